/*
 * Sends the factory scanning actions: checking a scanned code, recording products for a goods
 * item, packaging products, paging factory orders, unbinding or deleting by code, and saving
 * orders for later. Each call is one dispatch; the product and package calls carry several key and
 * value pairs in a single action.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.bean.FACTORYORDERSAVE;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

import java.util.List;

public class FactoryScanActionsCreator {
    private static FactoryScanActionsCreator instance;

    final Dispatcher dispatcher;

    private FactoryScanActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The first call fixes the dispatcher; later calls return the same instance.
     */
    public static FactoryScanActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new FactoryScanActionsCreator(dispatcher);
        }
        return instance;
    }

    public void check_code(String code) {
        dispatcher.dispatch("factory-code", "data", code);
    }

    public void factoryProduct(String goods_id, String type, List<String> list) {
        // The list of codes goes under "data", with the goods id and type beside it, all in one
        // action.
        dispatcher.dispatch("factory-product",
                "data", list,
                "goods-id", goods_id,
                "type", type);
    }

    /**
     * The int forceBind is sent under the key "qiang-zhi", alongside data, type and product id.
     */
    public void factoryPackage(String type, String productId, String data, int forceBind) {
        dispatcher.dispatch("factory-package",
                "data", data,
                "type", type,
                "product-id", productId,
                "qiang-zhi", forceBind);
    }

    public void getFactoryOrder(int page) {
        // Unlike the other paged calls in these creators, this one sends the page number under
        // "data", not "page".
        dispatcher.dispatch("factory-order", "data", page);
    }

    public void unBind(String code) {
        dispatcher.dispatch("un-bind", "data", code);
    }

    public void deleteFactoryOrder(String code) {
        // The code goes under "data" with the action name "delete-factory-order".
        dispatcher.dispatch("delete-factory-order", "data", code);
    }

    /**
     * 暂存工单
     *
     * @param orders
     */
    public void saveFactoryOrder(List<FACTORYORDERSAVE> orders) {
        // The whole list of orders is sent in one action under "data".
        dispatcher.dispatch("save-factory-order", "data", orders);
    }
}
