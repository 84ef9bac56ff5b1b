/*
 * Keeps a paged list of goods and one goods detail in step with the server, driven by actions from
 * the dispatcher. Request actions build a RestApi call for the seller's list, the factory list,
 * the home list, a type or keyword search, a detail, a delete or an on/off-sale change. A page of
 * 0 clears the list first, so later pages append to it. Each reply arrives as an action whose type
 * is "response-" plus the request URL, plus the tag given to the two-argument RestApi; its case
 * parses the JSON with Gson, updates the list or detail, sets status to the endpoint and calls
 * emitStoreChange. All list loads share one list, so its contents belong to whichever load ran
 * last, and delete and sale replies act on the goodsId remembered when the request went out.
 */
package com.ixlevio.yidian.flux.store;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsStore extends BaseStore{

    /**
     * Single shared instance, created on the first call to get.
     */
    private static GoodsStore instance;
    /**
     * Shared result list for every list and search load; it is appended to page by page and edited
     * in place by the delete and sale-status replies.
     */
    private List<GOODS> Goodses = new ArrayList<>();
    /**
     * Last goods detail parsed from a detail reply; it is left unchanged when a reply carries no
     * data.
     */
    private GOODS goods;
    /**
     * Id from the most recent delete or sale request, read back when the reply arrives because
     * those reply cases carry no id of their own; a second request sent before the first reply
     * overwrites it.
     */
    private String goodsId;
    /**
     * Page number of the last list load; the type and keyword searches use their own locals
     * instead.
     */
    private int page;

    private GoodsStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the dispatcher passed on the first call is used; later calls return the existing
     * instance and ignore their argument.
     */
    public static GoodsStore get(Dispatcher dispatcher){
        if (instance == null){
            instance = new GoodsStore(dispatcher);
        }
        return instance;
    }

    @Override
    Store.StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    @Override
    @Subscribe
    public void onAction( Action action ){
        super.onAction(action);
        switch ( action.getType() ){
            case "load-goods-list":
                // A page of 0 starts a fresh list; any other page keeps the loaded entries, so the
                // reply appends after them.
                page = (Integer) action.getData().get("page");
                if (page == 0){
                    Goodses.clear();
                }
                RestApi goodListAPI = new RestApi("http://api.shop.example/api.php?app=eshop&act=my_goods");
                goodListAPI.get(page);
                break;
            case "load-goods-list2":
                page = (Integer) action.getData().get("page");
                if (page == 0){
                    Goodses.clear();
                }
                // Same flow as the seller list, but the factory flag makes this a different URL
                // and so routes the reply to a different case.
                RestApi goodListAPI2 = new RestApi("http://api.shop.example/api.php?app=eshop&act=my_goods&factory=yes");
                goodListAPI2.get(page);
                break;
            case "del-goods":
                // Remember the id so the delete reply can find and remove the same entry locally.
                goodsId = (String) action.getData().get("data");
                RestApi delAPI = new RestApi("http://api.shop.example/api.php?app=goods&act=delete");
                Map<String,String> params = new HashMap<>();
                params.put("goods_id",goodsId);
                delAPI.post(params);
                break;
            case "onsale-goods":
                // The on-sale and off-sale replies set status 1 and 0 on the entry with this
                // remembered id.
                goodsId = (String) action.getData().get("data");
                RestApi onSaleAPI = new RestApi("http://api.shop.example/api.php?app=goods&act=on_sale");
                Map<String,String> params2 = new HashMap<>();
                params2.put("goods_id",goodsId);
                onSaleAPI.post(params2);
                break;
            case "offsale-goods":
                goodsId = (String) action.getData().get("data");
                RestApi offSaleAPI = new RestApi("http://api.shop.example/api.php?app=goods&act=off_sale");
                Map<String,String> params3 = new HashMap<>();
                params3.put("goods_id",goodsId);
                offSaleAPI.post(params3);
                break;

            case "goods-detail":
                // The detail lookup uses a local id, so the goodsId of a pending delete or sale
                // request is not disturbed.
                String goods_id = (String) action.getData().get("data");
                RestApi restApi = new RestApi("http://api.shop.example/api.php?app=goods&act=detail");
                Map<String,String> param = new HashMap<>();
                param.put("goods_id",goods_id);
                restApi.get(param);
                break;

            case "response-http://api.shop.example/api.php?app=eshop&act=my_goods":
                Object object = action.getData().get("data");
                // A null or empty payload still sets status and emits, so listeners learn the load
                // finished with nothing to add; return then leaves onAction at once.
                if (object == null || object.toString().equals("")){
                    status = "http://api.shop.example/api.php?app=eshop&act=my_goods";
                    emitStoreChange();
                    return;
                }
                Type type = new TypeToken<List<GOODS>>() {}.getType();
                if (!TextUtils.isEmpty(object.toString())){
                    // Every pair of double quotes, that is each empty JSON string, becomes null
                    // before parsing, so empty fields deserialize as null; for example
                    // {"price":""} is read as {"price":null}.
                    List<GOODS> tempGoodes = gson.fromJson(object.toString().replaceAll("\"\"", "null"), type);
                    Goodses.addAll(tempGoodes);
                }
                status = "http://api.shop.example/api.php?app=eshop&act=my_goods";
                emitStoreChange();
                break;

            case "response-http://api.shop.example/api.php?app=eshop&act=my_goods&factory=yes":
                Object object2 = action.getData().get("data");
                if (object2 == null || object2.toString().equals("")){
                    status = "http://api.shop.example/api.php?app=eshop&act=my_goods&factory=yes";
                    emitStoreChange();
                    return;
                }
                Type type2 = new TypeToken<List<GOODS>>() {}.getType();
                if (!TextUtils.isEmpty(object2.toString())){
                    List<GOODS> tempGoodes2 = gson.fromJson(object2.toString().replaceAll("\"\"", "null"), type2);
                    Goodses.addAll(tempGoodes2);
                }
                status = "http://api.shop.example/api.php?app=eshop&act=my_goods&factory=yes";
                emitStoreChange();
                break;

            case "response-http://api.shop.example/api.php?app=goods&act=delete":
                status = "http://api.shop.example/api.php?app=goods&act=delete";
                // The local removal happens only after the server reply, using the id saved when
                // the request was sent.
                delGoodById(goodsId);
                emitStoreChange();
                break;

            case "response-http://api.shop.example/api.php?app=goods&act=on_sale":
                status = "http://api.shop.example/api.php?app=goods&act=on_sale";
                // 1 marks the entry on sale here, and 0 marks it off sale in the next case.
                changeGoodsStatus(goodsId,1);
                emitStoreChange();
                break;
            case "response-http://api.shop.example/api.php?app=goods&act=off_sale":
                status = "http://api.shop.example/api.php?app=goods&act=off_sale";
                changeGoodsStatus(goodsId,0);
                emitStoreChange();
                break;

            case "load-home-goods":
                page = (Integer) action.getData().get("page");
                RestApi loadHomeGoodsAPI = new RestApi("http://api.shop.example/api.php?app=goods&act=index");
                if (page == 0){
                    Goodses.clear();
                }
                loadHomeGoodsAPI.get(page);
                break;

            case "response-http://api.shop.example/api.php?app=goods&act=index":
                Object homeGoodsObject = action.getData().get("data");
                Type homeType = new TypeToken<List<GOODS>>() {}.getType();
                // Home reply data is expected to be a JSONObject holding the goods under a "goods"
                // array.
                JSONObject jsonObject = (JSONObject) homeGoodsObject;
                JSONArray jsonArray = jsonObject.optJSONArray("goods");
                // optJSONArray gives null when "goods" is missing or not an array; then nothing is
                // added and status ends in index1, so listeners can tell the empty case apart.
                if (jsonArray != null){
                    List<GOODS> HomeTempGoods = gson.fromJson(jsonArray.toString(),homeType);
                    Goodses.addAll(HomeTempGoods);
                    status = "http://api.shop.example/api.php?app=goods&act=index";
                }else{
                    status = "http://api.shop.example/api.php?app=goods&act=index1";
                }

                emitStoreChange();
                break;

            case "load-goods-by-type":
                // This local page hides the field, so the field keeps the value from the last
                // non-search load.
                int page = (Integer) action.getData().get("page");
                String typeId = (String) action.getData().get("data");

                if (page == 0){
                    Goodses.clear();
                }
                // The second argument tags the request, so type and keyword searches, which share
                // one URL, come back as different reply types.
                RestApi restApi1 = new RestApi("http://api.shop.example/api.php?app=goods&act=search", "load-goods-by-type");
                Map<String,String> paramsType = new HashMap<>();
                paramsType.put("type_id",typeId);
                restApi1.get(paramsType,page);
                break;

            case "load-goods-by-keyword":

                int pageKeyword = (Integer) action.getData().get("page");
                String keyword = (String) action.getData().get("data");
                if (pageKeyword == 0){
                    Goodses.clear();
                }
                RestApi keyworkApi = new RestApi("http://api.shop.example/api.php?app=goods&act=search", "load-goods-by-keyword");
                Map<String,String> keywordParams = new HashMap<>();
                keywordParams.put("keyword",keyword);
                keyworkApi.get(keywordParams,pageKeyword);
                break;

            case "response-http://api.shop.example/api.php?app=goods&act=searchload-goods-by-type":
                Object typeObject = action.getData().get("data");
                Type typeType = new TypeToken<List<GOODS>>() {}.getType();

                // Search replies carry a JSONArray directly; a null payload adds nothing but still
                // emits.
                JSONArray typeArray = (JSONArray) typeObject;
                if(typeArray != null){
                    List<GOODS> foundGoods = gson.fromJson(typeArray.toString(), typeType);
                    Goodses.addAll(foundGoods);
                }
                // Both search replies set this same status, without the tag.
                status = "http://api.shop.example/api.php?app=goods&act=search";
                emitStoreChange();
                break;

            case "response-http://api.shop.example/api.php?app=goods&act=searchload-goods-by-keyword":
                Object keywordObject = action.getData().get("data");
                Type typekey = new TypeToken<List<GOODS>>() {}.getType();

                JSONArray keywordArray = (JSONArray) keywordObject;
                if(keywordArray != null){
                    List<GOODS> foundGoods = gson.fromJson(keywordArray.toString(), typekey);
                    Goodses.addAll(foundGoods);
                }
                status = "http://api.shop.example/api.php?app=goods&act=search";
                emitStoreChange();
                break;

            case "response-http://api.shop.example/api.php?app=goods&act=detail":
                Object goodsObject = action.getData().get("data");
                // With no data the previous detail stays in place, while status still reports a
                // finished detail load.
                if (goodsObject != null){
                    goods = gson.fromJson(goodsObject.toString(),new TypeToken<GOODS>(){}.getType());
                }
               status = "http://api.shop.example/api.php?app=goods&act=detail";
                emitStoreChange();
                break;
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later appends and removals.
     */
    public List<GOODS> getGoodses() {
        return Goodses;
    }

    /**
     * Replaces the list reference; later loads clear and append to the list given here.
     */
    public void setGoodses(List<GOODS> goodses) {
        Goodses = goodses;
    }

    /**
     * Looks the entry up twice, once for the object and once for its index, then writes the
     * updated object back at the same index.
     */
    private void changeGoodsStatus(String goodsId,int status) {
        GOODS goods = findGoodsById(goodsId);
        int index = findGoodsIndex(goodsId);
        goods.setStatus(status);
        Goodses.set(index, goods);
    }

    /**
     * If no entry has the id, findGoodsById returns null, and remove(null) finds nothing unless
     * the list holds a null entry.
     */
    private void delGoodById(String goodsId){
        GOODS goods = findGoodsById(goodsId);
        Goodses.remove(goods);
    }

    /**
     * Linear scan that returns the first entry whose id equals goodsId, or null when none does.
     */
    private GOODS findGoodsById(String goodsId) {
        GOODS goods = null;
        for (int i = 0 ;i < Goodses.size(); i++ ){
            GOODS temp = Goodses.get(i);
            if (temp.getId().equals(goodsId)){
                goods = temp;
                break;
            }
        }
        return goods;
    }

    /**
     * Same scan as findGoodsById, but it returns the position, or -1 when no id matches.
     */
    private int findGoodsIndex(String goodsId){
        for (int i = 0 ;i < Goodses.size(); i++ ){
            GOODS temp = Goodses.get(i);
            if (temp.getId().equals(goodsId)){
                return i;
            }
        }
        return -1;
    }

    public GOODS getGoods() {
        return goods;
    }

    public void setGoods(GOODS goods) {
        this.goods = goods;
    }
}
