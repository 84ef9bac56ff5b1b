/*
 * Sends approve or reject decisions for an application through the inherited dispatcher, each with
 * the application id under "data".
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class FactoryAuditActionsCreator extends BaseActionsCreator {
    private static FactoryAuditActionsCreator instance;

    private FactoryAuditActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Lazy singleton bound to the first dispatcher given.
     */
    public static FactoryAuditActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new FactoryAuditActionsCreator(dispatcher);
        }
        return instance;
    }

    public void agree(String id) {
        dispatcher.dispatch("agree-apply", "data", id);
    }

    public void disagree(String id) {
        // Rejection uses the exact action name "dis-agree-apply".
        dispatcher.dispatch("dis-agree-apply", "data", id);
    }
}
