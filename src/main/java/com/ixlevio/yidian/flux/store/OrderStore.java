/*
 * Loads the order list and order details, and sends return-goods decisions and price changes for
 * an order. A request action builds parameters and calls a new RestApi. The matching "response-"
 * action parses data with the inherited gson, updates orders or order, sets status to an
 * endpoint-based string and emits a change. The page field links a list request to its response:
 * it records the last requested page, so the response knows whether to reset the list.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.ORDER;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderStore extends BaseStore {

    private static OrderStore instance;

    /**
     * Accumulated across pages; it is cleared both when page 0 is requested and when a page-0
     * response arrives.
     */
    private List<ORDER> orders = new ArrayList<>();
    private ORDER order = null;
    /**
     * Last page requested. The list response handler reads it, so each response is judged against
     * the most recent request.
     */
    private int page;

    private OrderStore(Dispatcher dispatcher) {
        super(dispatcher);
        orders = new ArrayList<>();
    }

    public static OrderStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new OrderStore(dispatcher);
        }
        return instance;
    }

    @Override
    Store.StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        super.onAction(action);
        switch (action.getType()) {
            case "load-order-list":
                String orderType = (String) action.getData().get("data");
                page = (int) action.getData().get("page");
                if (page == 0) {
                    orders.clear();
                }
                RestApi restApi = new RestApi("http://backend.example/api.php?app=shop_order&act=index");
                Map<String, String> params = new HashMap<>();
                // "-100" means no status filter: the status parameter is left out. Any other value
                // is sent as is.
                if (!orderType.equals("-100")) {
                    params.put("status", orderType + "");
                }
                restApi.get(params, page);
                break;
            case "load-order-detail":
                String orderId = (String) action.getData().get("data");
                RestApi orderApi = new RestApi("http://backend.example/api.php?app=shop_order&act=detail");
                Map<String, String> detailParams = new HashMap<>();
                detailParams.put("id", orderId);
                orderApi.get(detailParams);
                break;
            case "agree":
                // Agree and disagree share one endpoint and differ only in status, 1 versus -1;
                // only disagree also sends a reason.
                orderId = (String) action.getData().get("data");
                params = new HashMap<>();
                params.put("order_id", orderId);
                params.put("status", "1");
                orderApi = new RestApi("http://backend.example/api.php?app=member&act=order_check_return_goods");
                orderApi.post(params);
                break;
            case "disagree":
                orderId = (String) action.getData().get("data");
                String reason = (String) action.getData().get("disagree");
                params = new HashMap<>();
                params.put("order_id", orderId);
                params.put("status", "-1");
                params.put("reason", reason);
                orderApi = new RestApi("http://backend.example/api.php?app=member&act=order_check_return_goods");
                orderApi.post(params);
                break;
            case "change-price":
                orderId = (String) action.getData().get("data");
                String price = (String) action.getData().get("change-price");
                params = new HashMap<>();
                // The order key here is id, whereas the return-goods requests use order_id.
                params.put("id", orderId);
                params.put("price", price);
                orderApi = new RestApi("http://backend.example/api.php?app=member&act=order_change_price");
                orderApi.post(params);
                break;
            case "response-http://backend.example/api.php?app=shop_order&act=index":

                Object object = action.getData().get("data");
                Type type = new TypeToken<List<ORDER>>() {
                }.getType();
                // Rewrites goods values that arrive as an empty string into JSON null, so Gson
                // binds those orders with a null goods value instead of an empty string.
                String s = object.toString().replace("\"goods\":\"\"", "\"goods\":null");
                List<ORDER> tempOrder = gson.fromJson(s, type);
                if (page == 0) {
                    orders.clear();
                }
                // The status suffix tells views whether this page added orders. For example, if
                // page 3 returns [] the list stays as it was and status ends in index1 instead of
                // index.
                if (tempOrder.size() > 0) {
                    orders.addAll(tempOrder);
                    status = "http://backend.example/api.php?app=shop_order&act=index";
                } else {
                    status = "http://backend.example/api.php?app=shop_order&act=index1";
                }
                emitStoreChange();
                break;
            case "response-http://backend.example/api.php?app=shop_order&act=detail":
                Object detail = action.getData().get("data");
                Type detailType = new TypeToken<ORDER>() {
                }.getType();
                // Replaces the previous detail; the list is untouched.
                order = gson.fromJson(detail.toString(), detailType);
                status = "http://backend.example/api.php?app=shop_order&act=detail";
                emitStoreChange();
                break;
            case "response-http://backend.example/api.php?app=member&act=order_check_return_goods":
                // Both decisions report through this one status, so views cannot tell agree from
                // disagree by status alone.
                status = "http://backend.example/api.php?app=member&act=order_check_return_goods";
                emitStoreChange();
                break;
            case "response-http://backend.example/api.php?app=member&act=order_change_price":
                status = "http://backend.example/api.php?app=member&act=order_change_price";
                emitStoreChange();
                break;
        }
    }

    public List<ORDER> getOrders() {
        return orders;
    }

    public void setOrders(List<ORDER> orders) {
        this.orders = orders;
    }

    public ORDER getOrder() {
        return order;
    }

    public void setOrder(ORDER order) {
        this.order = order;
    }
}
