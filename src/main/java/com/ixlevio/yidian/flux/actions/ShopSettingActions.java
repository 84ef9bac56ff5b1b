/*
 * Flux strings for shop settings: a general set action, setting the name, description, avatar and
 * background, and keys for the name, description and shop.
 */
package com.ixlevio.yidian.flux.actions;

public interface ShopSettingActions extends BaseActions{

    /**
     * The general set action, separate from the per-field setters that follow.
     */
    public static final String SET_SHOP = "set-shop";
    public static final String SET_SHOP_NAME = "set-shop-name";
    public static final String SHOP_NAME = "shop-name";
    public static final String SET_SHOP_DESCRIPTION = "set-shop-description";
    public static final String SHOP_DESTRIPTION="shop-description";
    public static final String SET_SHOP_AVATAR="set-shop-avatar";
    public static final String SET_SHOP_BACKGROUND="set-shop-background";
    /**
     * Same value as OpenShopActions.SHOP.
     */
    public static final String SHOP="shop";

}
