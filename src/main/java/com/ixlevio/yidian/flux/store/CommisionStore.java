/*
 * Manages commission templates: a paged list, plus the template last sent for adding or editing,
 * in one shared instance obtained through get. Request actions become RestApi calls. Add and edit
 * convert the template bean to a form map with Jackson, while delete sends only an id. The
 * matching response action either appends to the list or just sets status to the request URL, then
 * emits a change. Loading must start at page 0, since only that page clears the list before later
 * pages are appended.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.COMMISSION_TEMPLATE;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class CommisionStore extends BaseStore {
    private static CommisionStore instance;
    /**
     * Created empty in the constructor, so list responses can append to it straight away.
     */
    private List<COMMISSION_TEMPLATE> commissionTemplates;
    private COMMISSION_TEMPLATE commissionTemplate;

    private CommisionStore(Dispatcher dispatcher) {
        super(dispatcher);
        commissionTemplates = new ArrayList<>();
    }

    /**
     * Lazy singleton: the dispatcher is used only on the first call.
     */
    public static CommisionStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new CommisionStore(dispatcher);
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
        // Type strings must match exactly, including the spellings "add-commistion" and
        // "edit-commistion" beside "load-commision-list" and "delete-commision"; an action with
        // any other spelling reaches no case.
        switch (action.getType()) {
            case "load-commision-list":
                //  加载佣金模板列表
                int page = (int) action.getData().get("page");
                // Page 0 empties the list first; page 1 and later only add rows.
                if (page == 0) {
                    commissionTemplates.clear();
                }
                url = "http://api.shop.example/api.php?app=commission&act=index";//  请求的接口
                RestApi apiLoad = new RestApi(url);
                apiLoad.get(page);
                break;
            case "add-commistion":
                //  添加佣金模板
                commissionTemplate = (COMMISSION_TEMPLATE) action.getData().get("data");
                url = "http://api.shop.example/api.php?app=commission&act=add";//  请求的接口
                RestApi apiAdd = new RestApi(url);
                ObjectMapper objectMapper = new ObjectMapper();
                // Jackson turns the template bean's properties into a key-value map, which is
                // posted as the form body.
                Map<String, String> postData = objectMapper.convertValue(commissionTemplate, Map.class);
                apiAdd.post(postData);
                break;
            case "edit-commistion":
                //  修改佣金模板信息
                commissionTemplate = (COMMISSION_TEMPLATE) action.getData().get("data");
                url = "http://api.shop.example/api.php?app=commission&act=edit";//  请求的接口
                RestApi apiEdit = new RestApi(url);
                ObjectMapper objectMapper2 = new ObjectMapper();
                Map<String, String> postData2 = objectMapper2.convertValue(commissionTemplate, Map.class);
                apiEdit.post(postData2);
                break;
            case "delete-commision":
                //  删除佣金模板
                String id = (String) action.getData().get("data");
                url = "http://api.shop.example/api.php?app=commission&act=delete";//  请求的接口
                RestApi apiDelete = new RestApi(url);
                Map<String, String> data = new HashMap<>();
                data.put("id", id);
                apiDelete.post(data);
                break;
            case "response-http://api.shop.example/api.php?app=commission&act=index":
                //  获取佣金模板成功
                Type listType = new TypeToken<List<COMMISSION_TEMPLATE>>() {
                }.getType();
                Object responseLoad = action.getData().get("data");
                List<COMMISSION_TEMPLATE> templates = gson.fromJson(responseLoad.toString(), listType);
                // Parsed rows follow those of earlier pages: pages 0 and 1 with 10 rows each give
                // 20 templates.
                commissionTemplates.addAll(templates);
                // The list response reports "response-" as its status, like the account list,
                // rather than its URL.
                status = "response-";
                emitStoreChange();
                break;
            case "response-http://api.shop.example/api.php?app=commission&act=add":
                //  添加成功
                status = "http://api.shop.example/api.php?app=commission&act=add";
                emitStoreChange();
                break;
            case "response-http://api.shop.example/api.php?app=commission&act=edit":
                //  修改成功
                status = "http://api.shop.example/api.php?app=commission&act=edit";
                emitStoreChange();
                break;
            case "response-http://api.shop.example/api.php?app=commission&act=delete":
                //  删除佣金模板成功
                status = "http://api.shop.example/api.php?app=commission&act=delete";
                emitStoreChange();
                break;
        }
    }

    public List<COMMISSION_TEMPLATE> getCommissionTemplates() {
        return commissionTemplates;
    }

    public void setCommissionTemplates(List<COMMISSION_TEMPLATE> commissionTemplates) {
        this.commissionTemplates = commissionTemplates;
    }

    /**
     * Returns the template last sent by add or edit, not a value from any response.
     */
    public COMMISSION_TEMPLATE getCommissionTemplate() {
        return commissionTemplate;
    }
}
