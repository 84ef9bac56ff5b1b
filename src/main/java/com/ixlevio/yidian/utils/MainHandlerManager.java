package com.ixlevio.yidian.utils;

import android.os.Handler;

import com.easemob.chat.EMChatManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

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

    /**
     * The counters a server answer carries (index_notify, order_notify, notify): kept for the screens
     * that read them, and sent to MainActivity as message 100; the chat's unread count as message 101.
     */
    public void sendNotify(JSONObject counters) {
        YSharePreference.getInstance().setIndex_notify(counters.optInt("index_notify"));
        YSharePreference.getInstance().setNotify(counters.optInt("notify"));
        if (handler == null) {
            return;
        }
        Map<String, Boolean> dots = new HashMap<>();
        for (String key : new String[]{"index_notify", "order_notify", "notify"}) {
            dots.put(key, counters.optInt(key) > 0);
        }
        handler.obtainMessage(100, dots).sendToTarget();
        handler.obtainMessage(101, EMChatManager.getInstance().getUnreadMsgsCount() > 0).sendToTarget();
    }
}
