/*
 * Turns the distributor home screen's three navigation actions into a status of the same name and
 * a change event. changeEvent returns a DistributorHomeEvent, so the change goes out as that type
 * rather than the default one.
 */
package com.ixlevio.yidian.flux.store;

import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.events.DistributorHomeEvent;
import com.squareup.otto.Subscribe;

public class DistributorHomeStore extends BaseStore {

    private static DistributorHomeStore self;

    private DistributorHomeStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static DistributorHomeStore get(Dispatcher dispatcher) {
        if (self == null)
            self = new DistributorHomeStore(dispatcher);
        return self;
    }


    @Override
    StoreChangeEvent changeEvent() {
        return new DistributorHomeEvent();
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        super.onAction(action);
        // Each case copies the action type into status unchanged; any other type leaves status
        // alone and emits nothing.
        switch (action.getType()) {
            case "show-order-list":
                status = "show-order-list";
                emitStoreChange();
                break;
            case "distributor-manager":
                status = "distributor-manager";
                emitStoreChange();
                break;
            case "shop-manager":
                status = "shop-manager";
                emitStoreChange();
                break;
        }
    }
}
