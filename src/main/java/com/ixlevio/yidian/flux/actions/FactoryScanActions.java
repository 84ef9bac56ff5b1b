/*
 * Flux strings for the factory scan flow, covering goods and barcode identifiers, forced binding,
 * unbinding, packaging lookups, and saving or deleting factory orders. FACTORY_CODE has the same
 * value as ConsignmentActions.FACTORY_CODE.
 */
package com.ixlevio.yidian.flux.actions;

public interface FactoryScanActions extends BaseActions {
	/**
	 * 商品ID
	 */
	public static final String GOODS_ID = "goods-id";
	/**
	 * 商品条码
	 */
	public static final String PRODUCT_ID = "product-id";
	/**
	 * 是否强制绑定
	 */
	public static final String QIANG_ZHI = "qiang-zhi";
	/**
	 * 厂商码
	 */
	public static final String FACTORY_CODE = "factory-code";
	/**
	 * 解绑
	 */
	public static final String UNBIND = "un-bind";

	/**
	 * 厂家获取包装码
	 */
	public static final String FACTORY_PRODUCT = "factory-product";

	/**
	 * 厂商码获取所有包装信息
	 */
	public static final String FACTORY_PACKAGE = "factory-package";
	/**
	 * 保存订单
	 */
	public static final String SAVE_FACTORY_ORDER = "save-factory-order";
	/**
	 * 删除订单
	 */
	public static final String DELETE_FACTORY_ORDER = "delete-factory-order";

	/**
	 * A separate value from SAVE_FACTORY_ORDER and DELETE_FACTORY_ORDER; matching uses the whole
	 * string.
	 */
	public static final String FACTORY_ORDER = "factory-order";

	/**
	 * Generic "type" string shared within the scan flow.
	 */
	public static final String TYPE = "type";
}
