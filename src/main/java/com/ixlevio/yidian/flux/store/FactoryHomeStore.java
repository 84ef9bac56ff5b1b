/*
 * Turns the factory home screen's two navigation actions into a status of the same name and emits
 * a FactoryHomeEvent. The action names match those in the distributor home store; the event type
 * returned by changeEvent is what sets the two stores' changes apart for listeners.
 */
package com.ixlevio.yidian.flux.store;

import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.events.FactoryHomeEvent;
import com.squareup.otto.Subscribe;

public class FactoryHomeStore extends BaseStore {

    private static FactoryHomeStore self;

    private FactoryHomeStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static FactoryHomeStore get(Dispatcher dispatcher) {
        if (self == null)
            self = new FactoryHomeStore(dispatcher);
        return self;
    }


    @Override
    StoreChangeEvent changeEvent() {
        return new FactoryHomeEvent();
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        super.onAction(action);
        // Any other action type leaves status as it was and emits nothing.
        switch (action.getType()) {
            case "show-order-list":
                status = "show-order-list";
                emitStoreChange();
                break;
            case "distributor-manager":
                status = "distributor-manager";
                emitStoreChange();
                break;
        }
    }
}
