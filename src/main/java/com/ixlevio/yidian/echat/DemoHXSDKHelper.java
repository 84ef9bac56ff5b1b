package com.ixlevio.yidian.echat;

import com.easemob.chat.EMChatManager;

/**
 * App-wide access to the chat service state.
 */
public class DemoHXSDKHelper {
    private static DemoHXSDKHelper instance;

    public static synchronized DemoHXSDKHelper getInstance() {
        if (instance == null) {
            instance = new DemoHXSDKHelper();
        }
        return instance;
    }

    /**
     * True while a chat account is logged in.
     */
    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
