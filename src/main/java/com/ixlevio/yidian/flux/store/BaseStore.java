/*
 * Gives every store its dispatcher, a Gson instance, and status and error fields, and handles
 * request failures that belong to it. Each action a store receives first marks it as owner of any
 * RestApi objects built afterwards.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.Gson;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

public abstract class BaseStore extends Store {

    protected final Dispatcher dispatcher;
    protected final Gson gson = new Gson();
    /**
     * Starts empty and becomes "ERROR" when one of this store's requests fails.
     */
    protected String status = "";
    protected String errorMsg;
    protected int notify;

    protected BaseStore(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    Store.StoreChangeEvent changeEvent() {
        return new CommonStoreChangeEvent();
    }

    /**
     * Posts a change event whose action is null; subscribers then read status and errorMsg.
     */
    protected void emitStoreChange() {
        dispatcher.emitChange(changeEvent());
    }

    /** Requests made while this runs belong to this store; their failures come back here only. */
    @Subscribe
    public void onAction(Action action) {
        RestApi.setOwner(this);
        // Compared by identity, so failures from other stores' requests, or with no owner, leave
        // this store untouched.
        if ("request-error".equals(action.getType()) && action.getData().get("owner") == this) {
            status = "ERROR";
            errorMsg = (String) action.getData().get("msg");
            emitStoreChange();
        }
    }

    public static class CommonStoreChangeEvent implements Store.StoreChangeEvent {
        @Override
        public String getAction() {
            return null;
        }
    }
}
