/*
 * Groups a list of code strings under one product id; only setters exist, so callers fill it.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;
import java.util.List;

public class FACTORY_ORDERS implements Serializable {

    private String productId;
    private List<String> codes;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
