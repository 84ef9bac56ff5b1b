/*
 * Sends fan list paging and fan removal actions through a lazily created shared instance.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class FansActionsCreator {

    private static FansActionsCreator instance;

    final Dispatcher dispatcher;

    private FansActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The dispatcher given to the first call is the one all later calls use.
     */
    public static FansActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new FansActionsCreator(dispatcher);
        }
        return instance;
    }

    public void loadFansList(int page) {
        // page is passed through unchanged; no range check is made here.
        dispatcher.dispatch("load-fans-list",
                "page", page);
    }

    public void deleteFans(String fansId) {
        dispatcher.dispatch("delete-fans",
                "data", fansId);
    }
}
