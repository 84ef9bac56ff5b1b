/*
 * Sends order actions through the dispatcher held by BaseActionsCreator: loading a list by status
 * and page, loading a detail, agreeing, disagreeing with a reason, and changing the price. The
 * status or order id always travels under the key data, and any second value goes under its own
 * key.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class OrderActionsCreator extends BaseActionsCreator {

    private static OrderActionsCreator instance;

    private OrderActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Returns one shared instance; only the first call's dispatcher is used.
     */
    public static OrderActionsCreator get(Dispatcher dispatcher) {
        if (instance == null)
            instance = new OrderActionsCreator(dispatcher);
        return instance;
    }

    public void loadOrderList(String status, int page) {
        dispatcher.dispatch("load-order-list", "data", status, "page", page);
    }

    public void loadOrder(String orderId) {
        dispatcher.dispatch("load-order-detail", "data", orderId);
    }

    public void agree(String orderId) {
        dispatcher.dispatch("agree", "data", orderId);
    }

    public void disagree(String orderId, String content) {
        dispatcher.dispatch("disagree", "data", orderId, "disagree", content);
    }

    public void changePrice(String orderId, String price) {
        dispatcher.dispatch("change-price", "data", orderId, "change-price", price);
    }


}
