/*
 * Sends user feedback text to the member feedback endpoint and reports when the server answers. A
 * feedback action posts the content value as its only parameter. The matching response action,
 * typed with the response- prefix followed by the request URL, sets status to that URL and emits a
 * store change so listeners can react.
 */
package com.ixlevio.yidian.flux.store;

import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

/**
 * Use a FeedbackStore To Leave User Suggestion
 */

public class FeedBackStore extends BaseStore {

    /**
     * Created once by get; later calls return this instance whatever dispatcher they pass.
     */
    private static FeedBackStore instance;

    private FeedBackStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static FeedBackStore get(Dispatcher dispatcher){
        if(instance==null){
            instance=new FeedBackStore(dispatcher);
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
            case "feedback":{
                String content=(String) action.getData().get("content");
                RestApi restApi=new RestApi("http://api.shop.example/api.php?app=member&act=feedback");
                HashMap<String,String> params=new HashMap<>();
                params.put("content",content);
                restApi.post(params);
                break;
            }
            case "response-http://api.shop.example/api.php?app=member&act=feedback":{
                status="http://api.shop.example/api.php?app=member&act=feedback";
                emitStoreChange();
                break;
            }
        }
    }
}
