/*
 * Sends the home screen's actions, none with a payload: choosing a page, showing the distributor,
 * factory, closed-shop or shop-audit views, and requesting user info.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class HomeActionsCreator {
    private static HomeActionsCreator instance;

    final Dispatcher dispatcher;

    private HomeActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Lazy singleton tied to the first dispatcher given.
     */
    public static HomeActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new HomeActionsCreator(dispatcher);
        }
        return instance;
    }

    public void showChoosePage() {
        dispatcher.dispatch("show-choose-page");
    }

    public void showDistributor() {
        dispatcher.dispatch("show-distributor");
    }

    public void showFactory() {
        dispatcher.dispatch("show-factory");
    }

    public void showFreeze() {
        // The method is named showFreeze, but the action it sends is "show-shop-close".
        dispatcher.dispatch("show-shop-close");
    }

    public void showAudit() {
        dispatcher.dispatch("show-shop-audit");
    }

    public void getUserInfo() {
        // MemberCreator.getUserInfo sends the same "get-user-info" action.
        dispatcher.dispatch("get-user-info");
    }
}
