/*
 * Sends password-change requests and reports when they succeed. A "change-password" action posts
 * the caller's form map through RestApi. The matching response action sets status to the request
 * URL and emits a change; no response data is kept.
 */
package com.ixlevio.yidian.flux.store;

import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.util.Map;

public class ChangePasswordStore extends BaseStore {
    private static ChangePasswordStore instance;

    private ChangePasswordStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static ChangePasswordStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ChangePasswordStore(dispatcher);
        }
        return instance;
    }

    @Override
    StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        super.onAction(action);
        Map<String,String> data;
        String url;
        switch (action.getType()) {
            case "change-password":
                //  修改密码
                data = (Map<String, String>) action.getData().get("data");
                url = "http://api.shop.example/api.php?app=member&act=password";//  请求的接口
                RestApi apiPassword = new RestApi(url);
                apiPassword.post(data);
                break;
            case "response-http://api.shop.example/api.php?app=member&act=password":
                //  修改密码成功
                status = "http://api.shop.example/api.php?app=member&act=password";
                emitStoreChange();
                break;
        }
    }
    
}
