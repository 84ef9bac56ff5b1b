/*
 * Flux strings for reseller management: loading resellers, also by keyword, the BY_ and NEWST
 * values, the distributor and shop manager screens, showing the order list, and cancelling
 * resellers.
 */
package com.ixlevio.yidian.flux.actions;

public interface ResellerActions extends BaseActions{
    String LOAD_RESELLERS = "load-resellers";
    String BY_COUNT = "resellers";
    String BY_MONEY = "total_income";
    String BY_ORDERS = "orders";
    String BY_KEYWORD = "by-keyword";
    String NEWST = "s.id";
    String LOAD_RESELLERS_BY_KEYWORD = "load-resellers-by-keyword";
    String DISTRIBUTOR_MANAGER = "distributor-manager";
    String SHOP_MANAGER = "shop-manager";
    String SHOW_ORDER_LISET = "show-order-list";
    /**
     * The only constant here with explicit modifiers; as an interface field it is public static
     * final either way.
     */
    public static final String CANCEL_RESELLERS="cancel-resellers";
}
