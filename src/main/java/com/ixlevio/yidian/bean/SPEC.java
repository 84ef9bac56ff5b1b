/*
 * Holds one spec line: spec name, price, special price and stock, using boxed number types so an
 * unset value stays null.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class SPEC implements Serializable {

    // public: PublishGoodsStore.checkSpec reads them through getClass().getFields()
    public String spec;
    public Float price;
    public Float special_price;
    public Integer stocks;

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getSpecial_price() {
        return special_price;
    }

    /**
     * Takes a primitive float, so through this setter special_price can be set but never cleared
     * back to null.
     */
    public void setSpecial_price(float special_price) {
        this.special_price = special_price;
    }

    public Integer getStocks() {
        return stocks;
    }

    public void setStocks(Integer stocks) {
        this.stocks = stocks;
    }
}
