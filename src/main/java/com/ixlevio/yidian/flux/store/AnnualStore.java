/*
 * Holds three annual-meeting results in one shared instance obtained through get: the history, the
 * order data returned by a purchase, and the index data for the selection screen. Each request
 * action triggers a GET or POST through RestApi. The matching response action parses its payload
 * with Gson into the right bean, stores it, sets status to the request URL and emits a change.
 * Listeners tell the three results apart by status and then read the matching getter.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.ANNUAL;
import com.ixlevio.yidian.bean.ANNUAL_INDEX;
import com.ixlevio.yidian.bean.ANNUAL_ORDER_DATA;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.Map;

public class AnnualStore extends BaseStore {
    private static AnnualStore instance;
    private ANNUAL annual;
    private ANNUAL_ORDER_DATA annual_order_data;
    private ANNUAL_INDEX annual_index;

    private AnnualStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Lazy singleton: the dispatcher is used only on the first call.
     */
    public static AnnualStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new AnnualStore(dispatcher);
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
        Map<String, String> data;
        String url;
        switch (action.getType()) {
            case "load-annual-history":
                //  获取年会信息
                url = "http://api.shop.example/api.php?app=annual&act=history";//  请求的接口
                RestApi apiHistory = new RestApi(url);
                apiHistory.get();
                break;
            case "pay-annual":
                //  支付年会信息
                data = (Map<String, String>) action.getData().get("data");
                url = "http://api.shop.example/api.php?app=annual&act=buy";//  请求的接口
                RestApi apiBuy = new RestApi(url);
                apiBuy.post(data);
                break;
            case "annual-index":
                //  年会选择界面
                url = "http://api.shop.example/api.php?app=annual&act=index";//  请求的接口
                RestApi apiIndex = new RestApi(url);
                apiIndex.get();
                break;
            case "response-http://api.shop.example/api.php?app=annual&act=history":
                Object responseData = action.getData().get("data");
                Type objectType = new TypeToken<ANNUAL>() {
                }.getType();
                // Every pair of adjacent double quotes becomes null before parsing, so
                // {"title":""} turns into {"title":null} and leaves the bean field null instead of
                // empty. The buy and index responses skip this step.
                annual = gson.fromJson(responseData.toString().replace("\"\"", "null"), objectType);
                // Status is the request URL, so listeners compare against that same string to know
                // the history is ready.
                status = "http://api.shop.example/api.php?app=annual&act=history";
                emitStoreChange();
                break;
            case "response-http://api.shop.example/api.php?app=annual&act=buy":
                Object responseData2 = action.getData().get("data");
                Type objectType2 = new TypeToken<ANNUAL_ORDER_DATA>() {
                }.getType();
                annual_order_data = gson.fromJson(responseData2.toString(), objectType2);
                setAnnual_order_data(annual_order_data);
                status = "http://api.shop.example/api.php?app=annual&act=buy";
                emitStoreChange();
                break;
            case "response-http://api.shop.example/api.php?app=annual&act=index":
                Object responseDataIndex = action.getData().get("data");
                Type objectTypeIndex = new TypeToken<ANNUAL_INDEX>() {
                }.getType();
                // Parsed into a single ANNUAL_INDEX object, not a list.
                annual_index = gson.fromJson(responseDataIndex.toString(), objectTypeIndex);
                setAnnual_index(annual_index);
                status = "http://api.shop.example/api.php?app=annual&act=index";
                emitStoreChange();
                break;
        }
    }

    public ANNUAL getAnnual() {
        return annual;
    }

    public void setAnnual(ANNUAL annual) {
        this.annual = annual;
    }

    public ANNUAL_ORDER_DATA getAnnual_order_data() {
        return annual_order_data;
    }

    public void setAnnual_order_data(ANNUAL_ORDER_DATA annual_order_data) {
        this.annual_order_data = annual_order_data;
    }

    public ANNUAL_INDEX getAnnual_index() {
        return annual_index;
    }

    public void setAnnual_index(ANNUAL_INDEX annual_index) {
        this.annual_index = annual_index;
    }
}
