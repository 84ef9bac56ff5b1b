/*
 * Saves the shop's free-shipping threshold: a free-shipping-price action posts the value to the
 * eshop free_shipping_price endpoint, and the matching response sets status and emits a store
 * change.
 */
package com.ixlevio.yidian.flux.store;

import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

public class FreeShippingStore extends BaseStore {
    private static FreeShippingStore instance;

    private FreeShippingStore(Dispatcher dispatcher){
        super(dispatcher);
    }

    public static FreeShippingStore get(Dispatcher dispatcher){
        if(instance==null){
            instance=new FreeShippingStore(dispatcher);
        }
        return instance;
    }

    @Override
    StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        super.onAction(action);
        switch (action.getType()){
            case "free-shipping-price": {
                // The amount is cast to String and posted unchanged; this store does no parsing or
                // range check on it.
                String free_shipping_price = (String) action.getData().get("free_shipping_price");
                RestApi restApi = new RestApi("http://api.shop.example/api.php?app=eshop&act=free_shipping_price");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("free_shipping_price", free_shipping_price);
                restApi.post(params);
                break;
            }
            case "response-http://api.shop.example/api.php?app=eshop&act=free_shipping_price":{
                // Setting status before emitStoreChange lets a listener check which request
                // finished when it receives the change.
                status="http://api.shop.example/api.php?app=eshop&act=free_shipping_price";
                emitStoreChange();
                break;
            }
        }
    }
}
