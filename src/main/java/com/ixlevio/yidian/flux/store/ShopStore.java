/*
 * Keeps the app's shop data and turns dispatched actions into REST calls for the factory shop
 * list, one shop's detail page and a factory delete. Each request action starts a call. The
 * matching "response-" action, whose type is the request URL with that prefix, parses the returned
 * data into shopList or shop_index. It then sets status to the request URL and emits a store
 * change. A page-0 list request clears shopList, and each later list response appends to it, so
 * pages build up in order. Subscribers check status and then read the getters.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.SHOP_INDEX;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopStore extends BaseStore {

    /**
     * Created by the first get call; later calls return the same object and ignore their
     * dispatcher argument.
     */
    public static ShopStore instance;

    /**
     * Holds every page loaded since the last page-0 request; setShopList can replace it, and it
     * may be set to null from outside.
     */
    List<SHOP> shopList = new ArrayList<>();

    /**
     * Never assigned by onAction; only setShop changes it.
     */
    SHOP shop;

    /**
     * Replaced on each detail response whose data is non-null; a null response leaves the previous
     * value in place.
     */
    SHOP_INDEX shop_index;

    private ShopStore( Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static ShopStore get( Dispatcher dispatcher){
        if(instance == null){
            instance = new ShopStore(dispatcher);
        }
        return instance;
    }

    @Override
    StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    @Subscribe public void onAction(Action action) {
        super.onAction(action);
        switch (action.getType()){
            case "load-shop-list":
                // The page must be stored as an Integer under "page"; a missing value fails on
                // unboxing.
                int page = (int) action.getData().get("page");
                // Page 0 means a fresh load, so old rows are dropped before the request; other
                // pages keep them so the response can append.
                if(page == 0 && shopList != null){
                    shopList.clear();
                }
                RestApi shopListAPI = new RestApi("http://shop-api.example/api.php?app=eshop&act=factories");
                shopListAPI.get(page);
                break;
            case "shop-detail":
                String shop_id = (String) action.getData().get("data");
                RestApi restApi = new RestApi("http://shop-api.example/api.php?app=eshop&act=other_shop_index");
                Map<String,String > param = new HashMap<String, String>();
                param.put("shop_id",shop_id);
                restApi.get(param);
                break;
            case "cancel-proxy":
                String id = (String) action.getData().get("data");
                RestApi orderCancelApi = new RestApi("http://shop-api.example/api.php?app=eshop&act=factory_delete");
                Map<String,String> params = new HashMap<String, String>();
                params.put("shop_id",id);
                orderCancelApi.post(params);
                break;

            case "response-http://shop-api.example/api.php?app=eshop&act=factories":
                Object shopListObjet = action.getData().get("data");
                Type listType = new TypeToken<List<SHOP>>() {
                }.getType();

                // The data must be a JSONArray or null; when it is null nothing is parsed, but the
                // change is still emitted.
                if((JSONArray)shopListObjet != null) {

                    List<SHOP> tempShopList = gson.fromJson(shopListObjet.toString(), listType);
                    if(shopList == null)
                        shopList = new ArrayList<>();


                    // Appends rather than replaces: with pages 0, 1 and 2 loaded, the list holds
                    // all three pages' shops in request order.
                    shopList.addAll(tempShopList);

                }
                // Subscribers tell which request finished by comparing status to the endpoint URL.
                status = "http://shop-api.example/api.php?app=eshop&act=factories";
                emitStoreChange();
                break;
            case "response-http://shop-api.example/api.php?app=eshop&act=factory_delete":
                status = "http://shop-api.example/api.php?app=eshop&act=factory_delete";
                emitStoreChange();
                break;

            case "response-http://shop-api.example/api.php?app=eshop&act=other_shop_index":
                Object shopObject = action.getData().get("data");

                // A null result skips parsing but still emits, leaving shop_index as it was.
                if(shopObject != null) {
                    shop_index = new SHOP_INDEX();
                    boolean noGoods = false;

                    JSONObject object = null;
                    try {
                        object = new JSONObject(shopObject.toString());
                        // A missing or empty-string "goods" field means the shop has no goods. In
                        // that case only its "shop" sub-object is parsed, and goods is set to an
                        // empty list.
                        if(object.opt("goods") != null && !object.opt("goods").equals(""))
                            noGoods = false;
                        else {
                            noGoods = true;
                            shopObject = object.opt("shop");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(noGoods){

                        shop_index.setGoods(new ArrayList<>());
                        shop_index.setShop(gson.fromJson(shopObject.toString(),SHOP.class));
                    }else {

                        // With goods present, the whole object is deserialized and replaces the
                        // SHOP_INDEX created above.
                        shop_index = gson.fromJson(shopObject.toString(), new TypeToken<SHOP_INDEX>() {
                        }.getType());
                    }
                }

                status = "http://shop-api.example/api.php?app=eshop&act=other_shop_index";
                emitStoreChange();

                break;



        }
    }

    public List<SHOP> getShopList() {
        return shopList;
    }

    public void setShopList(List<SHOP> shopList) {
        this.shopList = shopList;
    }

    public SHOP getShop() {
        return shop;
    }

    public void setShop(SHOP shop) {
        this.shop = shop;
    }

    public SHOP_INDEX getShop_index() {
        return shop_index;
    }

    public void setShop_index(SHOP_INDEX shop_index) {
        this.shop_index = shop_index;
    }
}
