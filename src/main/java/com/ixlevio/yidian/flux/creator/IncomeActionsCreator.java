/*
 * Sends income actions: a summary load, three paged lists by settlement state, a paged history and
 * a withdrawal request. Every paged call puts the page under "page"; withdraw sends its map under
 * "data".
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

import java.util.Map;

public class IncomeActionsCreator {
    private static IncomeActionsCreator instance;

    final Dispatcher dispatcher;

    private IncomeActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The first call builds and caches the instance; later dispatcher arguments are not used.
     */
    public static IncomeActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new IncomeActionsCreator(dispatcher);
        }
        return instance;
    }

    public void myIcome() {
        dispatcher.dispatch("my-income");
    }

    public void finishIncome(int page) {
        dispatcher.dispatch("finish-income", "page", page);
    }

    public void unfinishIncome(int page) {
        dispatcher.dispatch("unfinish-income", "page", page);
    }

    public void freezeIncome(int page) {
        dispatcher.dispatch("freeze-income", "page", page);
    }

    public void IncomeHistory(int page) {
        dispatcher.dispatch("income-history", "page", page);
    }

    public void withdraw(Map<String, String> params) {

        // The map is forwarded as given, with no key checked here.
        dispatcher.dispatch("withdraw", "data", params);
    }
}
