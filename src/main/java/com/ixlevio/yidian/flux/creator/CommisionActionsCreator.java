/*
 * Sends commission template list, add, delete and edit requests as named dispatcher actions, each
 * carrying its argument under one key. Like the other creators, it is a lazily built singleton
 * bound to the first dispatcher it is given.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.bean.COMMISSION_TEMPLATE;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

/**
 * 佣金
 */
public class CommisionActionsCreator {

    private static CommisionActionsCreator instance;

    final Dispatcher dispatcher;

    private CommisionActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Returns the cached instance once it exists, whatever dispatcher is passed.
     */
    public static CommisionActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new CommisionActionsCreator(dispatcher);
        }
        return instance;
    }

    public void loadCommisionList(int page) {
        dispatcher.dispatch("load-commision-list",
                "page", page);
    }

    public void addCommision(COMMISSION_TEMPLATE commissionTemplate) {
        // Action names are matched as exact strings, so "add-commistion" and "edit-commistion" are
        // spelled differently from "load-commision-list" and "delete-commision". Handlers must use
        // each spelling exactly as written here.
        dispatcher.dispatch("add-commistion", "data", commissionTemplate);
    }

    public void deleteCommision(String commistionId) {
        dispatcher.dispatch("delete-commision", "data",
                commistionId);
    }

    public void editCommission(COMMISSION_TEMPLATE commissionTemplate) {
        dispatcher.dispatch("edit-commistion", "data", commissionTemplate);
    }
}
