/*
 * Sends two navigation actions with no payload for the factory home screen through the inherited
 * dispatcher.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class FactoryHomeActionsCreator extends BaseActionsCreator {
    private static FactoryHomeActionsCreator instance;

    private FactoryHomeActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Returns the cached instance; later dispatcher arguments have no effect.
     */
    public static FactoryHomeActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new FactoryHomeActionsCreator(dispatcher);
        }
        return instance;
    }

    public void showOrderList() {
        // DistribubterHomeActionsCreator also sends these two action names.
        dispatcher.dispatch("show-order-list");
    }

    public void showDistributor() {
        dispatcher.dispatch("distributor-manager");
    }
}
