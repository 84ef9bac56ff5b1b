/*
 * Sends user feedback text to the dispatcher as a "feedback" action.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class FeedBackActionsCreator {
    private static FeedBackActionsCreator instance;

    final Dispatcher dispatcher;

    private FeedBackActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Lazy singleton; later dispatcher arguments are ignored.
     */
    public static FeedBackActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new FeedBackActionsCreator(dispatcher);
        }
        return instance;
    }

    public void feedBack(String content) {
        // The text goes under "content" rather than the "data" key that most creators use.
        dispatcher.dispatch("feedback", "content", content);
    }
}
