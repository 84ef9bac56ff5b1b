/*
 * Tracks which home screen variant to show and the logged-in user's profile. The show actions only
 * set currentPage and emit, and changeEvent makes each emission a new ShowHomePageEvent. The
 * user-info reply hands the whole JSON to MainHandlerManager. Then, when a "member" object is
 * present, it parses that object into USER, saves it to YSharePreference and posts a UserInfoEvent
 * before the usual store change.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.events.ShowHomePageEvent;
import com.ixlevio.yidian.flux.events.UserInfoEvent;
import com.ixlevio.yidian.utils.MainHandlerManager;
import com.ixlevio.yidian.utils.YSharePreference;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class HomeStore extends BaseStore {

    private static HomeStore instance;

    /**
     * Home screen variants chosen by the show actions; the choose-page action maps to CUSTUMER,
     * which is also the starting value.
     */
    public enum Page {
        CUSTUMER,
        DISTRIBUTOR,
        FACTORY,
        FREEZE,      //冻结
        AUDIT        //审核
    }

    public Page currentPage = Page.CUSTUMER;
    private USER user;

    private HomeStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the first call's dispatcher is used; later calls return the same instance.
     */
    public static HomeStore get(Dispatcher dispatcher){
        if (instance == null){
            instance = new HomeStore(dispatcher);
        }
        return instance;
    }

    @Override
    Store.StoreChangeEvent changeEvent() {
        return new ShowHomePageEvent();
    }

    @Override
    @Subscribe
    public void onAction( Action action ){
        super.onAction(action);
        switch ( action.getType() ){

            case "show-choose-page":
                currentPage = Page.CUSTUMER;
                emitStoreChange();
                break;

            case "show-distributor":
                currentPage = Page.DISTRIBUTOR;
                emitStoreChange();
                break;

            case "show-factory":
                currentPage = Page.FACTORY;
                emitStoreChange();
                break;

            case "show-shop-audit":
                currentPage = Page.AUDIT;
                emitStoreChange();
                break;

            case "show-shop-close":
                currentPage = Page.FREEZE;
                emitStoreChange();
                break;

            case "get-user-info":
                RestApi restApi = new RestApi("http://api.shop.example/api.php?app=home&act=index");
                restApi.get();
                break;

            case "response-http://api.shop.example/api.php?app=home&act=index":
                // Status carries the request action name, not the endpoint URL.
                status = "get-user-info";
                JSONObject jsonObject = (JSONObject) action.getData().get("data");
                MainHandlerManager.gerInstanse().sendNotify(jsonObject);
                JSONObject member = jsonObject.optJSONObject("member");
                // Without a member object the stored user is left as is and no UserInfoEvent is
                // sent, but the page change is still emitted.
                if (member != null){
                    Type type = new TypeToken<USER>(){}.getType();
                    user = gson.fromJson(member.toString(),type);
                    YSharePreference.getInstance().setUser(user);
                    dispatcher.emitChange(new UserInfoEvent());
                }
                emitStoreChange();
                break;
        }
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public Page getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Page currentPage) {
        this.currentPage = currentPage;
    }

    public USER getUser() {
        return user;
    }

    public void setUser(USER user) {
        this.user = user;
    }
}
