/*
 * Dispatches chat requests through the dispatcher inherited from BaseActionsCreator: one loads
 * avatars for a set of ids and the other fetches one contact.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class ChatActionsCreator extends BaseActionsCreator {
    private static ChatActionsCreator instance;

    private ChatActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Same lazy singleton pattern: the first dispatcher passed in is the one kept.
     */
    public static ChatActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ChatActionsCreator(dispatcher);
        }
        return instance;
    }

    public void loadAvatars(String ids) {
        // ids arrives as one String and is sent as it is under "data".
        dispatcher.dispatch("load-chat-avatars", "data", ids);
    }

    public void getContact(String id) {
        dispatcher.dispatch("get-contact", "data", id);
    }
}
