/*
 * Flux action-type strings for loading the shop list and a shop's detail, a detail key, and
 * cancelling a proxy.
 */
package com.ixlevio.yidian.flux.actions;

public interface ShopListActions extends BaseActions {
    public static final String LOAD_SHOP_LIST = "load-shop-list";
	public static final String LOAD_SHOP_DETAIL = "load-shop-detail";
	public static final String SHOP_DETAIL = "shop-detail";

	public static final String CANCEL_PRORXY = "cancel-proxy";
}
