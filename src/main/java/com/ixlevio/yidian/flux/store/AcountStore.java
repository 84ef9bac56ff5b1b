/*
 * Keeps the bank-account list and the account last sent for adding or editing, in one shared
 * instance obtained through get. onAction turns each request action into an HTTP call through
 * RestApi. When the matching action arrives, whose type is "response-" followed by that request's
 * URL, it updates the data, sets status and calls emitStoreChange so listeners can read the new
 * state through the getters. Paged loading must start at page 0, because only that page clears the
 * list before later responses are appended.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.ACOUNT;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class AcountStore extends BaseStore {
    /**
     * Created lazily by get; later calls return this same object whatever dispatcher they pass.
     */
    private static AcountStore instance;
    /**
     * Grows across pages: it is emptied only when page 0 is requested and appended to on each
     * non-empty list response.
     */
    private List<ACOUNT> acounts;
    private ACOUNT acount;

    private AcountStore(Dispatcher dispatcher) {
        super(dispatcher);
        acounts = new ArrayList<>();
    }

    /**
     * Lazy singleton, so only the first caller's dispatcher reaches BaseStore.
     */
    public static AcountStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new AcountStore(dispatcher);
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
        String url;
        // Types are matched as exact strings, and each response label embeds its request URL, so
        // changing a URL constant means changing its response case label as well.
        switch (action.getType()) {
            case "load-acount-list":
                //  加载账户列表
                int page = (int) action.getData().get("page");
                // Page 0 starts a fresh list: loading page 0 and then page 1 with 10 rows each
                // leaves 20 accounts, while asking for page 0 again drops back to the new rows
                // only.
                if (page == 0) {
                    acounts.clear();
                }
                url = "http://api.shop.example/api.php?app=bank&act=mybank";//  请求的接口
                RestApi apiLoad = new RestApi(url);
                apiLoad.get(page);
                break;
            case "add-acount":
                //  添加账户
                acount = (ACOUNT) action.getData().get("data");
                url = "http://api.shop.example/api.php?app=bank&act=add";//  请求的接口
                RestApi apiAdd = new RestApi(url);
                ObjectMapper objectMapper = new ObjectMapper();
                // Jackson turns the account bean's properties into a key-value map, which is
                // posted as the form body.
                Map<String, String> postData = objectMapper.convertValue(acount, Map.class);
                apiAdd.post(postData);
                break;
            case "edit-acount":
                //  修改账户信息
                acount = (ACOUNT) action.getData().get("data");
                url = "http://api.shop.example/api.php?app=bank&act=edit";//  请求的接口
                RestApi apiEdit = new RestApi(url);
                ObjectMapper objectMapper2 = new ObjectMapper();
                Map<String, String> postData2 = objectMapper2.convertValue(acount, Map.class);
                apiEdit.post(postData2);
                break;
            case "delete-acount":
                //  删除账户
                String id = (String) action.getData().get("data");
                url = "http://api.shop.example/api.php?app=bank&act=delete";//  请求的接口
                RestApi apiDelete = new RestApi(url);
                Map<String, String> data = new HashMap<>();
                data.put("id", id);
                apiDelete.post(data);
                break;
            case "response-http://api.shop.example/api.php?app=bank&act=mybank":
                //  获取账户列表成功
                Object responseLoad = action.getData().get("data");
                // An empty-string payload means no rows, so nothing is appended and no change is
                // emitted.
                if (!responseLoad.equals("")) {
                    List<ACOUNT> acountList;
                    Type listType = new TypeToken<List<ACOUNT>>() {
                    }.getType();
                    acountList = gson.fromJson(responseLoad.toString(), listType);
                    acounts.addAll(acountList);
                    // The list response reports "response-" as its status, while add, edit and
                    // delete report their request URL.
                    status = "response-";
                    emitStoreChange();
                }
                break;
            case "response-http://api.shop.example/api.php?app=bank&act=add":
                //  添加成功
                status = "http://api.shop.example/api.php?app=bank&act=add";
                emitStoreChange();
                break;
            case "response-http://api.shop.example/api.php?app=bank&act=edit":
                //  修改成功
                status = "http://api.shop.example/api.php?app=bank&act=edit";
                emitStoreChange();
                break;
            case "response-http://api.shop.example/api.php?app=bank&act=delete":
                //  删除账户成功
                status = "http://api.shop.example/api.php?app=bank&act=delete";
                emitStoreChange();
                break;
        }
    }

    public List<ACOUNT> getAcounts() {
        return acounts;
    }

    public void setAcounts(List<ACOUNT> acounts) {
        this.acounts = acounts;
    }

    public ACOUNT getAcount() {
        return acount;
    }
}
