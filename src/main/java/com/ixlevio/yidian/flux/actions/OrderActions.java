/*
 * Flux action-type strings for loading order lists and details, changing a price, and agreeing or
 * disagreeing.
 */
package com.ixlevio.yidian.flux.actions;

public interface OrderActions extends BaseActions {
    public static final String LOAD_ORDER_LIST = "load-order-list";
    public static final String LOAD_ORDER_DETAIL = "load-order-detail";
    public static final String CHANGE_PRICE = "change-price";
    public static final String AGRESS = "agree";
    public static final String DISAGREE = "disagree";
}
