/*
 * Sends a password reset request, given as a list of strings, through the dispatcher inherited
 * from BaseActionsCreator.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

import java.util.List;

public class ForgetPasswordCreator extends BaseActionsCreator {
    private static ForgetPasswordCreator instance;

    private ForgetPasswordCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Caches the first instance built and returns it on every later call.
     */
    public static ForgetPasswordCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ForgetPasswordCreator(dispatcher);
        }
        return instance;
    }

    public void resetPassword(List<String> list) {
        // The list is sent as given under "data"; its order and contents are not checked here.
        dispatcher.dispatch("reset-password", "data", list);
    }
}
