/*
 * Forwards a password change request, as a map of string parameters, to the dispatcher under the
 * "change-password" action.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

import java.util.Map;

public class ChangePasswordActionsCreator {
    private static ChangePasswordActionsCreator instance;

    final Dispatcher dispatcher;

    private ChangePasswordActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The first call creates and caches the instance; later dispatcher arguments are ignored.
     */
    public static ChangePasswordActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ChangePasswordActionsCreator(dispatcher);
        }
        return instance;
    }


    public void ChangePassword(Map<String,String> params){
        // The map is passed under "data" as given, with no key checked here.
        dispatcher.dispatch("change-password", "data", params);
    }
}
