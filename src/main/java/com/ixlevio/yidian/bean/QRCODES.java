/*
 * Pairs an order id with a list of CODES entries; both fields start as null and are stored and
 * returned unchanged.
 */
package com.ixlevio.yidian.bean;

import java.util.List;

public class QRCODES {
    private List<CODES> qrcodes;
    private String order_id;

    public List<CODES> getQrcodes() {
        return qrcodes;
    }

    public void setQrcodes(List<CODES> qrcodes) {
        this.qrcodes = qrcodes;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
