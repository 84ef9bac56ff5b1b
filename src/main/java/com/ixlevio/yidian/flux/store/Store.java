/*
 * Declares the base store type and the change event interface it emits.
 */
package com.ixlevio.yidian.flux.store;

public abstract class Store {

    public interface StoreChangeEvent {
        String getAction();
    }
}
