/*
 * Pairs a goods id with one code; only setters exist, for callers that build it.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class GOODS_CODES implements Serializable {

    private String goods_id;
    private String code;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
