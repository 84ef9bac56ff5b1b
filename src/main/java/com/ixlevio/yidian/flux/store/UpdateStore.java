/*
 * Fetches app update information from two variants of the update endpoint, one with a t=1 query
 * parameter. Each request action sends a GET. The matching response action deserializes the data
 * into info, sets status and emits an UpdateEvent in place of the common change event.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.UpdateInfo;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.events.UpdateEvent;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;

public class UpdateStore extends BaseStore {

    /**
     * Lazily created by get; later dispatcher arguments are ignored.
     */
    private static UpdateStore instance;

    private UpdateInfo info;

    public static UpdateStore get(Dispatcher dispatcher){
        if( instance == null){
            instance = new UpdateStore(dispatcher);
        }
        return instance;
    }


    private UpdateStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    StoreChangeEvent changeEvent() {
        // Subscribers to this store must listen for UpdateEvent, not the common change event.
        return new UpdateEvent();
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        super.onAction(action);
        switch (action.getType()){
            case "update-info":
                RestApi restApi = new RestApi("http://shop-api.example/api.php?app=other&act=update");
                restApi.get();
                break;
            case "response-http://shop-api.example/api.php?app=other&act=update":
                Object object = action.getData().get("data");
                Type type = new TypeToken<UpdateInfo>() {}.getType();
                // The response data must be non-null, because toString is called on it directly.
                info = gson.fromJson(object.toString(),type);
                status = "http://shop-api.example/api.php?app=other&act=update";
                emitStoreChange();
                break;
            case "update-info1":
                RestApi restApiT = new RestApi("http://shop-api.example/api.php?app=other&act=update&t=1");
                restApiT.get();
                break;
            case "response-http://shop-api.example/api.php?app=other&act=update&t=1":
                Object object1 = action.getData().get("data");
                Type type1 = new TypeToken<UpdateInfo>() {}.getType();
                info = gson.fromJson(object1.toString(),type1);
                // This status does not match the request URL: it ends in "update1" instead of
                // "&t=1", and listeners must compare against this exact string.
                status = "http://shop-api.example/api.php?app=other&act=update1";
                emitStoreChange();
                break;
        }
    }


    public UpdateInfo getInfo() {
        return info;
    }

    public void setInfo(UpdateInfo info) {
        this.info = info;
    }
}
