/*
 * Pairs an order goods id with its goods codes; only setters exist, so callers fill it but nothing
 * here reads it back.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;
import java.util.List;

public class CODES implements Serializable {

    private String order_goods_id;
    private List<GOODS_CODES> goods_codes;

    public void setOrder_goods_id(String order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    public void setGoods_codes(List<GOODS_CODES> goods_codes) {
        this.goods_codes = goods_codes;
    }
}
