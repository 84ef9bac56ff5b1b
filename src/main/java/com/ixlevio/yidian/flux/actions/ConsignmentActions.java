/*
 * Groups the flux strings for the consignment and micro-agent flow, from fetching goods info
 * through QR spot checks to order verification. FACTORY_CODE has the same value as
 * FactoryScanActions.FACTORY_CODE.
 */
package com.ixlevio.yidian.flux.actions;

public interface ConsignmentActions extends BaseActions {
	/**
	 * 寄售
	 */
	public static final String CONSIGNMENT = "consignment";
	/**
	 * 获取微代理商品信息
	 */
	public static final String GET_GOODS_INFO = "get-goods-info";
	/**
	 * 抽查二维码
	 */
	public static final String CHECKED_QE_CODE = "checked-qr-code";
	/**
	 * 获取查询的码
	 */
	public static final String GET_CODES = "get-codes";
	/**
	 * 商品厂商码
	 */
	public static final String FACTORY_CODE="factory-code";
	/**
	 * 验证微代理借口
	 */
	public static final String CHECKED_ORDERS = "checked-orders";
}
