/*
 * Loads the shop's follower list page by page and deletes followers through the eshop endpoints. A
 * load-fans-list action for page 0 empties fans before the GET, and each followers response
 * appends its parsed FAN entries, so the list grows as pages arrive. A delete posts the member id;
 * its response only sets status and emits a change, leaving fans as it was.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.FAN;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansStore extends BaseStore {

    private static FansStore instance;
    private List<FAN> fans=new ArrayList<>();
    private FAN fan;

    private FansStore(Dispatcher dispatcher){
        super(dispatcher);
    }

    public static FansStore get(Dispatcher dispatcher){
        if(instance==null){
            instance=new FansStore(dispatcher);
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
            case "load-fans-list":{
                // page is read as an Integer and unboxed; page 0 marks a fresh listing.
                int page=(int)action.getData().get("page");
                if(page==0){
                    fans.clear();
                }
                String myUrl= "http://api.shop.example/api.php?app=eshop&act=followers";
                RestApi restApi=new RestApi(myUrl);
                restApi.get(page);
                break;
            }
            case "response-http://api.shop.example/api.php?app=eshop&act=followers":{
                Object object=action.getData().get("data");
                // An empty string means the page had no followers; the case stops before status is
                // set, so no change event is emitted for it.
                if(object.equals("")){
                    break;
                }
                Type type=new TypeToken<List<FAN>>(){}.getType();
                // Parsed entries are appended after earlier pages, e.g. page 0 with 10 fans then
                // page 1 with 5 leaves 15.
                List<FAN> fansList=gson.fromJson(object.toString(),type);
                fans.addAll(fansList);
                status="http://api.shop.example/api.php?app=eshop&act=followers";
                emitStoreChange();
                break;
            }
            case "delete-fans":{
                String fansId=(String)action.getData().get("data");
                String myUrl= "http://api.shop.example/api.php?app=eshop&act=follower_delete";
                RestApi restApi=new RestApi(myUrl);
                Map<String,String> params=new HashMap<>();
                // The follower's id is sent under the member_id key.
                params.put("member_id",fansId);
                restApi.post(params);
                break;
            }
            case "response-http://api.shop.example/api.php?app=eshop&act=follower_delete":{
                status="http://api.shop.example/api.php?app=eshop&act=follower_delete";
                emitStoreChange();
                break;
            }
        }
    }

    public List<FAN> getFans() {
        return fans;
    }

    public void setFans(List<FAN> fans) {
        this.fans = fans;
    }

    public FAN getFan(){
        return fan;
    }
}
