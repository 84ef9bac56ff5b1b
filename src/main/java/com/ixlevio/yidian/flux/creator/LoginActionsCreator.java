/*
 * Sends login credentials and a login result string as two separate named actions.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

import java.util.Map;

public class LoginActionsCreator {
    private static LoginActionsCreator instance;

    final Dispatcher dispatcher;

    private LoginActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Lazy singleton bound to the first dispatcher.
     */
    public static LoginActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new LoginActionsCreator(dispatcher);
        }
        return instance;
    }

    public void login(Map<String, String> params) {
        // Credentials go under "key-text", while the result in doLogin goes under "user".
        dispatcher.dispatch("login", "key-text", params);
    }

    public void doLogin(String result) {
        dispatcher.dispatch("do-login", "user", result);
    }

}
