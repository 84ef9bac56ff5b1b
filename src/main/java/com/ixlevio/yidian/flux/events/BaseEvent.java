/*
 * Supplies a StoreChangeEvent whose action string subclasses set through the protected field.
 */
package com.ixlevio.yidian.flux.events;

import com.ixlevio.yidian.flux.store.Store;

public class BaseEvent implements Store.StoreChangeEvent {

    protected String action;

    @Override
    public String getAction() {
        return action;
    }
}
