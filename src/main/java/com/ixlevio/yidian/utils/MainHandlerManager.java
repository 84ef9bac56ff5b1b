package com.ixlevio.yidian.utils;

import android.os.Handler;

/** Holds MainActivity's handler (red-dot messages 100/101). */
public class MainHandlerManager {

    private static MainHandlerManager instance;
    private Handler handler;

    public static MainHandlerManager gerInstanse() {
        if (instance == null) {
            instance = new MainHandlerManager();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
