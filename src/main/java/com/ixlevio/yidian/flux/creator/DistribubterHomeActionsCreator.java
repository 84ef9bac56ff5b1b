/*
 * Sends three navigation actions with no payload for the distributor home screen, using the
 * dispatcher from BaseActionsCreator.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class DistribubterHomeActionsCreator extends BaseActionsCreator {
    private static DistribubterHomeActionsCreator instance;

    private DistribubterHomeActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Lazy singleton; a dispatcher passed after the first call is not used.
     */
    public static DistribubterHomeActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new DistribubterHomeActionsCreator(dispatcher);
        }
        return instance;
    }

    public void showOrderList() {
        // "show-order-list" and "distributor-manager" are the same action names that
        // FactoryHomeActionsCreator sends.
        dispatcher.dispatch("show-order-list");
    }

    public void showDistributor() {
        dispatcher.dispatch("distributor-manager");
    }

    public void showShopList() {
        dispatcher.dispatch("shop-manager");
    }
}
