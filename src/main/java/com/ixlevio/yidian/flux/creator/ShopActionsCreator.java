/*
 * Dispatches shop actions for paged listing, detail loading, cancelling and fetching a shop.
 * Listing carries only a page key, while the other three pass the shop id under data.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class ShopActionsCreator extends BaseActionsCreator {

    private static ShopActionsCreator instance;

    private ShopActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static ShopActionsCreator get(Dispatcher dispatcher) {
        if (instance == null)
            instance = new ShopActionsCreator(dispatcher);
        return instance;
    }

    public void loadShopList(int page) {
        dispatcher.dispatch("load-shop-list", "page", page);
    }

    public void loadShopDetail(String shopId) {
        dispatcher.dispatch("load-shop-detail", "data", shopId);
    }

    public void cancel(String shopId){
        dispatcher.dispatch("cancel-proxy","data",shopId);
    }

    /**
     * Like loadShopDetail, this sends the shop id under data, and the two differ only in action
     * type, shop-detail versus load-shop-detail.
     */
    public void getShop(String shop_id) {
        dispatcher.dispatch("shop-detail","data",shop_id);

    }
}
