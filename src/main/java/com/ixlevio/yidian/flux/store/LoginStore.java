/*
 * Logs a user in and keeps the result in YSharePreference. The login action posts the credential
 * map taken from the action's "key-text" entry. The reply is parsed into USER with Gson, saved
 * through setUser and announced with a LoginStoreChangeEvent. If the reply is not valid JSON,
 * status becomes "ERROR", errorMsg gets a fixed message and the change is emitted without parsing
 * a user.
 */
package com.ixlevio.yidian.flux.store;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.utils.YSharePreference;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStore extends BaseStore {

    private static LoginStore instance;
    /**
     * Static, so every caller shares it; getUser refreshes it from preferences on each call.
     */
    private static USER user;
    private LoginStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static LoginStore get(Dispatcher dispatcher){
        if (instance == null){
            instance = new LoginStore(dispatcher);
        }
        return instance;
    }

    @Override
    Store.StoreChangeEvent changeEvent() {
        return new LoginStoreChangeEvent();
    }

    @Override
    @Subscribe
    public void onAction( Action action ){
        super.onAction( action );

        switch ( action.getType() ){
            case "login":
                Map<String,String> params = (Map<String, String>) action.getData().get("key-text");
                RestApi loginApi = new RestApi("http://api.shop.example/api.php?app=passport&act=login");
                loginApi.post(params);
                break;

            case "response-http://api.shop.example/api.php?app=passport&act=login":
                Object response = action.getData().get("data");
                JSONObject jsonObject = null;
                // an empty "shop" value is replaced by JSON null before parsing
                try {
                    // A JSONException here jumps to the catch, which emits the error and breaks
                    // out of the switch, so the Gson step never runs on bad input.
                    jsonObject = new JSONObject(response.toString());
                    Object shop =jsonObject.opt("shop");
                    if(TextUtils.isEmpty(shop.toString())){
                        jsonObject.putOpt("shop",JSONObject.NULL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    status = "ERROR";
                    errorMsg = "登录失败";
                    emitStoreChange();
                    break;
                }

                Type type = new TypeToken<USER>(){}.getType();
                user = gson.fromJson(jsonObject.toString(), type);
                status = "http://api.shop.example/api.php?app=passport&act=login";
                // Saving goes to preferences; getUser reads the user back from there, not from
                // this field.
                setUser(user);
                emitStoreChange();
                break;
        }

    }

    /**
     * Reads from YSharePreference on every call and caches the result in the static field before
     * returning it.
     */
    public static USER getUser() {
        YSharePreference ySharePreference = YSharePreference.getInstance();
        user = ySharePreference.getUser();
        return user;
    }

    public static void setUser(USER user) {
        YSharePreference ySharePreference = YSharePreference.getInstance();
        ySharePreference.setUser(user);
    }

    public class LoginStoreChangeEvent implements Store.StoreChangeEvent{

        /**
         * Carries no action name; the login outcome is held in status and errorMsg.
         */
        @Override
        public String getAction() {
            return null;
        }
    }
}
