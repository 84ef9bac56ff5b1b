/*
 * Dispatches reseller actions: a paged search by keyword, a paged listing by an orderBy value, and
 * cancelling by id.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class ResellerActionsCreator extends BaseActionsCreator {

    private static ResellerActionsCreator instance;

    private ResellerActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the dispatcher from the first call is stored; later calls return that same instance.
     */
    public static ResellerActionsCreator get(Dispatcher dispatcher) {
        if (instance == null)
            instance = new ResellerActionsCreator(dispatcher);
        return instance;
    }

    /**
     * The parameters are page and then keyword, but the keyword is dispatched first, under data,
     * with page after it.
     */
    public void loadResellersByKeyWord(int page, String keyword) {
        dispatcher.dispatch("load-resellers-by-keyword", "data", keyword, "page", page);
    }

    public void loadResellersByType(String orderBy, int page) {
        dispatcher.dispatch("load-resellers", "data", orderBy, "page", page);
    }

    public void cancel(String id) {
        dispatcher.dispatch("cancel-resellers", "data", id);
    }


}
