/*
 * Gives subclasses a protected dispatcher field, set once through the constructor.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class BaseActionsCreator {
    protected Dispatcher dispatcher;

    public BaseActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
