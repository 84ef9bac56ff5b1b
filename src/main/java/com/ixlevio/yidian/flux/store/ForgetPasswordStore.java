/*
 * Resets a forgotten password by posting the mobile number, verification code and new password to
 * the passport forget endpoint, then signals completion. The reset-password action carries the
 * three values in one list. The response action for the same URL sets status and emits a store
 * change without parsing any data.
 */
package com.ixlevio.yidian.flux.store;

import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgetPasswordStore extends BaseStore {
    private static ForgetPasswordStore instance;

    private ForgetPasswordStore(Dispatcher dispatcher){
        super(dispatcher);
    }

    public static ForgetPasswordStore get(Dispatcher dispatcher){
        if(instance==null){
            instance=new ForgetPasswordStore(dispatcher);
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
            case "reset-password":{
                // The list must hold at least three strings in this order: index 0 mobile, 1
                // verification code, 2 new password; a shorter list throws
                // IndexOutOfBoundsException.
                String mobile=(String)((List) action.getData().get("data")).get(0);
                String validateCode=(String)((List) action.getData().get("data")).get(1);
                String password=(String)((List) action.getData().get("data")).get(2);
                RestApi registApi=new RestApi("http://api.shop.example/api.php?app=passport&act=forget");
                Map<String,String> registerParams=new HashMap<String, String>();
                registerParams.put("mobile",mobile);
                registerParams.put("code",validateCode);
                registerParams.put("password",password);
                registApi.post(registerParams);
                break;
            }
            case "response-http://api.shop.example/api.php?app=passport&act=forget":{
                // status holds the endpoint URL, so a listener can tell this response from others
                // when the change arrives.
                status="http://api.shop.example/api.php?app=passport&act=forget";
                emitStoreChange();
                break;
            }
        }
    }
}
