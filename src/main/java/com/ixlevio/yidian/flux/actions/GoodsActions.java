/*
 * Flux action-type strings for loading goods lists, home goods, and goods filtered by keyword or
 * type, plus strings for goods data, putting goods on or off sale, deleting goods and goods
 * detail.
 */
package com.ixlevio.yidian.flux.actions;

public interface GoodsActions extends BaseActions {
    public static final String LOAD_GOODS_LIST = "load-goods-list";
    public static final String LOAD_GOODS_LIST2 = "load-goods-list2";
    public static final String LOAD_HOME_GOODS = "load-home-goods";
    public static final String LOAD_GOODS_BY_KEYWORD = "load-goods-by-keyword";
    public static final String LOAD_GOODS_BY_TYPE = "load-goods-by-type";
    /**
     * The only upper-case value here, and string comparison is case-sensitive, so "goods" would
     * not match.
     */
    public static final String GOODS = "GOODS";
    public static final String GOODS_LIST = "goods-list";
    public static final String ONSALE_GOODS = "onsale-goods";
    public static final String OFFSALE_GOODS = "offsale-goods";
    // flux事件ID　删除商品
    public static final String DEL_GOODS = "del-goods";
    public static final String GOODS_DETAIL = "goods-detail";
}
