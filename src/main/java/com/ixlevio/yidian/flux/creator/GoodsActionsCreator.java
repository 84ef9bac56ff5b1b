/*
 * Sends goods actions: paging two goods lists and the home goods, filtering by type or keyword,
 * fetching one item's detail, and deleting, listing or delisting a goods id. Each method makes
 * exactly one dispatch call and keeps no state beyond the shared dispatcher.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class GoodsActionsCreator {
    private static GoodsActionsCreator instance;

    final Dispatcher dispatcher;

    private GoodsActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The dispatcher from the first call is kept.
     */
    public static GoodsActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new GoodsActionsCreator(dispatcher);
        }
        return instance;
    }

    public void getGoodsList(int page) {
        dispatcher.dispatch("load-goods-list", "page", page);
    }
    public void getGoodsList2(int page) {
        // Same payload as getGoodsList, but under the separate action name "load-goods-list2".
        dispatcher.dispatch("load-goods-list2", "page", page);
    }

    public void del(String goodsId) {
        dispatcher.dispatch("del-goods", "data", goodsId);
    }

    public void onSale(String goodsId) {
        dispatcher.dispatch("onsale-goods", "data", goodsId);
    }

    public void offSale(String goodsId) {
        dispatcher.dispatch("offsale-goods", "data", goodsId);
    }

    public void getHomeGoods(int page) {
        dispatcher.dispatch("load-home-goods", "page", page);
    }

    public void getGoodsByType(String typeId, int page) {
        // Filter calls carry two pairs in one action: the filter value under "data" and the page
        // under "page".
        dispatcher.dispatch("load-goods-by-type", "data", typeId, "page", page);
    }

    public void getGoodsByKeyword(String keyword, int page) {
        dispatcher.dispatch("load-goods-by-keyword", "data", keyword, "page", page);
    }

    public void getGoodsDetail(String goods_id) {
        // Unlike the paged calls, this one carries only the goods id under "data".
        dispatcher.dispatch("goods-detail", "data", goods_id);
    }
}
