/*
 * Bundles a shop with its goods list; both references are stored and returned as given, so the
 * list is shared, not copied.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;
import java.util.List;

public class SHOP_INDEX implements Serializable {

    private SHOP shop;
    private List<GOODS> goods;

    public SHOP getShop() {
        return shop;
    }

    public void setShop(SHOP shop) {
        this.shop = shop;
    }

    public List<GOODS> getGoods() {
        return goods;
    }

    public void setGoods(List<GOODS> goods) {
        this.goods = goods;
    }
}
