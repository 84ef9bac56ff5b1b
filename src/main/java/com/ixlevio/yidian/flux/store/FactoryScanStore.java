/*
 * Turns factory scanning actions into HTTP calls and keeps the results for the screens that read
 * this store. onAction handles two kinds of action. Request actions build a RestApi for one member
 * endpoint and send GET or POST parameters. Response actions are typed with the prefix response-
 * followed by that same request URL; they record the URL in status and call emitStoreChange. Only
 * two responses keep data: the code lookup fills codeInfo, and the order listing appends to
 * factoryList, which a page 0 request clears first.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.FACTORYORDERSAVE;
import com.ixlevio.yidian.bean.FACTORY_CODE;
import com.ixlevio.yidian.bean.FACTORY_ORDER;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.utils.YSharePreference;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FactoryScanStore extends BaseStore {

    /**
     * Single shared store, created on the first get call; the dispatcher argument of later calls
     * is not used.
     */
    private static FactoryScanStore instance;

    /**
     * Last parsed factory_code response; null until that response arrives.
     */
    private FACTORY_CODE codeInfo;
    /**
     * Accumulates orders across pages: a factory-order action for page 0 empties it, and each
     * order response appends to it.
     */
    private List<FACTORY_ORDER> factoryList=new ArrayList<>();

    private FactoryScanStore(Dispatcher dispatcher){
        super(dispatcher);
    }

    public static FactoryScanStore get(Dispatcher dispatcher){
        if(instance==null){
            instance=new FactoryScanStore(dispatcher);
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
        switch (action.getType()) {
            case "factory-code": {
                String myUrl = "http://api.shop.example/api.php?app=member&act=factory_code";
                RestApi api = new RestApi(myUrl);
                // The scanned code arrives under the data key and is sent as the code parameter.
                String code = (String) action.getData().get("data");
                Map<String, String> param = new HashMap<>();
                param.put("code", code);
                api.get(param);
                break;
            }
            case "factory-product": {
                String myUrl = "http://api.shop.example/api.php?app=member&act=factory_product";
                RestApi api = new RestApi(myUrl);

                String goods_id = (String) action.getData().get("goods-id");
                String type = (String) action.getData().get("type");
                // The data entry may be any object, so it is serialized to JSON and sent as the
                // body field; clientId is the id of the logged-in user's shop, read from
                // preferences.
                String data = gson.toJson(action.getData().get("data"));

                Map<String, String> param = new HashMap<>();
                param.put("clientId", YSharePreference.getInstance().getUser().getShop().getId());
                param.put("productId", goods_id);
                param.put("bind", type);
                param.put("body", data);

                api.post(param);
                break;
            }
            case "factory-package": {
                String myUrl = "http://api.shop.example/api.php?app=member&act=factory_package2";
                RestApi api = new RestApi(myUrl);
                String type = (String) action.getData().get("type");
                String productId = (String) action.getData().get("product-id");
                // Unlike factory-product, data here must already be a JSON string and is posted
                // unchanged.
                String data = (String) action.getData().get("data");

                Map<String, String> param = new HashMap<>();
                param.put("clientId", YSharePreference.getInstance().getUser().getShop().getId());
                param.put("body", data);
                param.put("productId", productId);
                api.post(param);
                break;
            }
            case "factory-order": {
                String myUrl = "http://api.shop.example/api.php?app=member&act=factory_order";
                RestApi api = new RestApi(myUrl);
                // The page number arrives as an Integer under data and is unboxed by the cast; any
                // other type there throws ClassCastException.
                int page = (int) action.getData().get("data");
                // Page 0 starts a fresh listing, so earlier results are dropped before the
                // request. For example, loading pages 0 then 1 leaves both pages' orders in
                // factoryList, while reloading page 0 leaves only its own.
                if(page==0){
                    factoryList.clear();
                }
                api.get(page);
                break;
            }
            case "delete-factory-order":{
                String myUrl = "http://api.shop.example/api.php?app=member&act=factory_order_delete";
                RestApi api = new RestApi(myUrl);
                String id = (String) action.getData().get("data");
                Map<String, String> param = new HashMap<>();
                param.put("id", id);
                api.post(param);
                break;
            }
            case "un-bind":{
                String myUrl = "http://api.shop.example/api.php?app=member&act=factory_unpacking";
                RestApi api = new RestApi(myUrl);
                String code = (String) action.getData().get("data");
                Map<String, String> param = new HashMap<>();
                param.put("code", code);
                param.put("clientId", YSharePreference.getInstance().getUser().getShop().getId());
                api.post(param);
                break;
            }
            case "save-factory-order":{
                String myUrl = "http://api.shop.example/api.php?app=member&act=factory_order_save";
                RestApi api = new RestApi(myUrl);
                // The cast is unchecked; the whole list is serialized with Gson into a single body
                // field.
                List<FACTORYORDERSAVE> orders = (List<FACTORYORDERSAVE>) action.getData().get("data");

                Map<String, String> param = new HashMap<>();
                param.put("body", gson.toJson(orders));
                api.post(param);
                break;
            }
            // Responses are matched by the request URL with the response- prefix, so each URL here
            // must equal the one its request case used.
            case "response-http://api.shop.example/api.php?app=member&act=factory_code": {
                Object response = action.getData().get("data");
                // The raw response is turned into text and parsed into FACTORY_CODE before
                // emitStoreChange, so listeners that read getCodeInfo after the change see the new
                // value.
                codeInfo = gson.fromJson(response.toString(), FACTORY_CODE.class);
                status = "http://api.shop.example/api.php?app=member&act=factory_code";
                emitStoreChange();
                break;
            }
            case "response-http://api.shop.example/api.php?app=member&act=factory_product":{
                status="http://api.shop.example/api.php?app=member&act=factory_product";
                emitStoreChange();
                break;
            }
            case "response-http://api.shop.example/api.php?app=member&act=factory_package2":{
                status="http://api.shop.example/api.php?app=member&act=factory_package2";
                emitStoreChange();
                break;
            }
            case "response-http://api.shop.example/api.php?app=member&act=factory_order":{
                status="http://api.shop.example/api.php?app=member&act=factory_order";
                Object object=action.getData().get("data");
                // empty strings and empty-array strings become null before parsing
                String json = object.toString().replace("\"\"", "null");
                json = json.replace("\"[]\"", "null");
                // After the replacements, a field sent as "" or "[]" reaches Gson as JSON null,
                // e.g. {"remark":""} becomes {"remark":null}. A body that parses to null as a
                // whole is skipped by the next check.
                List<FACTORY_ORDER> list=gson.fromJson(json,new TypeToken<List<FACTORY_ORDER>>() {
                }.getType());
                if (list != null) {
                    factoryList.addAll(list);
                }
                emitStoreChange();
                break;
            }
            case "response-http://api.shop.example/api.php?app=member&act=factory_order_delete":{
                status="http://api.shop.example/api.php?app=member&act=factory_order_delete";
                emitStoreChange();
                break;
            }
            case "response-http://api.shop.example/api.php?app=member&act=factory_unpacking":{
                status="http://api.shop.example/api.php?app=member&act=factory_unpacking";
                emitStoreChange();
                break;
            }
            case "response-http://api.shop.example/api.php?app=member&act=factory_order_save":{
                status="http://api.shop.example/api.php?app=member&act=factory_order_save";
                emitStoreChange();
                break;
            }
        }
    }

    public FACTORY_CODE getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(FACTORY_CODE codeInfo) {
        this.codeInfo = codeInfo;
    }

    /**
     * Joins codes as bracketed, quoted entries separated by commas, e.g. codes a and b give
     * ['a'],['b']. The substring cuts the trailing comma, so the list must hold at least one code:
     * with an empty list the end index is -1 and substring throws.
     */
    private String getCodes(List<String> data) {
        String codes = "";
        for (String code : data
                ) {
            codes = codes + "['" + code + "'],";
        }
        return codes.substring(0, codes.length() - 1);
    }

    public List<FACTORY_ORDER> getFactoryList() {
        return factoryList;
    }

    /**
     * Replaces the list reference itself; later order responses append into whatever list was set
     * here.
     */
    public void setFactoryList(List<FACTORY_ORDER> factoryList) {
        this.factoryList = factoryList;
    }
}
