/*
 * Turns account list, add, delete and edit requests into named actions sent through one shared
 * Dispatcher. Each method makes a single dispatch call with an action name followed by key and
 * value pairs, and keeps no other state.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.bean.ACOUNT;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class AcountActionsCreator {

    /**
     * Created lazily; the first get call decides which dispatcher it uses.
     */
    private static AcountActionsCreator instance;

    final Dispatcher dispatcher;

    private AcountActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Later calls return the existing instance and ignore the dispatcher passed in.
     */
    public static AcountActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new AcountActionsCreator(dispatcher);
        }
        return instance;
    }

    public void loadAcountList(int page) {
        dispatcher.dispatch("load-acount-list",
                "page", page);
    }

    public void addAcount(ACOUNT acount) {
        dispatcher.dispatch("add-acount", "data", acount);
    }

    public void deleteAcount(String acountId) {
        dispatcher.dispatch("delete-acount", "data",
                acountId);
    }

    /**
     * This dispatches "edit-acount" with the whole ACOUNT object under "data".
     */
    public void editAcount(ACOUNT acount) {
        dispatcher.dispatch("edit-acount", "data",
                acount);
    }
}
