/*
 * Flux strings for the free-shipping price; the two values differ only in hyphens versus
 * underscores.
 */
package com.ixlevio.yidian.flux.actions;

public interface FreeShippingActions extends BaseActions {
    public static final String FREE_SHIPPING = "free-shipping-price";
    public static final String PRICE = "free_shipping_price";
}
