/*
 * Dispatches the two update actions, update-info and update-info1, neither of which carries any
 * key or value. A single instance is built on the first get call.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class UpdateActionsCreator {

    private static UpdateActionsCreator instance;
    final Dispatcher dispatcher;

    private UpdateActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Later calls return the first instance, whatever dispatcher they pass.
     */
    public static UpdateActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new UpdateActionsCreator(dispatcher);
        }
        return instance;
    }

    public void UpdateInfo() {
        dispatcher.dispatch("update-info");
    }

    public void UpdateInfo1() {
        dispatcher.dispatch("update-info1");
    }
}
