/*
 * Sends a single "load-category" action with no payload through a lazily created shared instance.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class CategoryActionsCreator {
    private static CategoryActionsCreator instance;

    final Dispatcher dispatcher;

    private CategoryActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The dispatcher argument is only used on the first call; after that the cached instance, with
     * its original dispatcher, is returned.
     */
    public static CategoryActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new CategoryActionsCreator(dispatcher);
        }
        return instance;
    }

    public void loadCategory() {
        dispatcher.dispatch("load-category");
    }
}
