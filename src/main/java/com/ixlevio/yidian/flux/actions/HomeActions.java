/*
 * Flux action-type strings for the home screen: refreshing user info and showing the merchant,
 * distributor, closed-shop, factory or scan-choice pages. GET_USER_INFO has the same value as
 * MemberActions.GET_USER_INFO.
 */
package com.ixlevio.yidian.flux.actions;

public interface HomeActions extends BaseActions {
	/**
	 * 更新个人信息
	 */
	public static final String GET_USER_INFO = "get-user-info";
	/**
	 * 跳转商户后台
	 */
	public static final String SHOW_SHOP_AUDIT="show-shop-audit";

	public static final String SHOW_DISTRIBUTOR="show-distributor";

	public static final String SHOW_SHOP_CLOSE="show-shop-close";

	public static final String SHOW_FACTORY="show-factory";
	/**
	 * 跳转扫码界面
	 */
	public static final String SHOW_CHOOSE_PAGE="show-choose-page";
}
