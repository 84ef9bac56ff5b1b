/*
 * Sends message list paging, mark-as-read and delete actions through a lazily created shared
 * instance.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.bean.Message;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class MessageActionsCreator {

    private static MessageActionsCreator instance;

    final Dispatcher dispatcher;

    private MessageActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Later calls reuse the first instance and its dispatcher.
     */
    public static MessageActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new MessageActionsCreator(dispatcher);
        }
        return instance;
    }

    public void loadMessageList(int page) {
        dispatcher.dispatch("load-message-list", "page",
                page);
    }

    public void readMessage(Message message) {
        // Reading takes the whole Message object, while deleting takes only its id string.
        dispatcher.dispatch("read-message", "data",
                message);
    }

    public void deleteMessage(String messageId) {
        dispatcher.dispatch("delete-message", "data",
                messageId);
    }
}
