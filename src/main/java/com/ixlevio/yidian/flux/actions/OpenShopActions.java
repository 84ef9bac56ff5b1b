/*
 * Flux strings for opening a shop: a check, loading categories, submitting the shop, uploading two
 * ID card images, a licence and other files, and a shop key.
 */
package com.ixlevio.yidian.flux.actions;

public interface OpenShopActions extends BaseActions {
	public static final String CHECK = "check";
	/**
	 * The underscore value differs from CategoryActions.LOAD_CATEGORY ("load-category"), so the
	 * two never match.
	 */
	public static final String LOAD_CATEGORY = "load_category";
	public static final String SUBMIT_SHOP = "submit-shop";
	public static final String UPLOAD_IDCARD1 = "upload-idcard-1";
	public static final String UPLOAD_IDCARD2 = "upload-idcard-2";
	public static final String UPLOAD_LICENCE = "upload-licence";
	public static final String UPLOAD_OTHER = "upload-other";
	/**
	 * Same value as ShopSettingActions.SHOP.
	 */
	public static final String SHOP = "shop";
}
