/*
 * Serializable holder that pairs an order_id with a shipping_company, a shipping_number and a
 * qrcodes value. Each is a String with a plain getter and setter and no checks.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class CONSIGNMENT implements Serializable{

    private String order_id;
    private String shipping_company;
    private String shipping_number;

    /**
     * Kept as one String rather than a list; nothing here splits, trims or validates it.
     */
    private String qrcodes;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getShipping_company() {
        return shipping_company;
    }

    public void setShipping_company(String shipping_company) {
        this.shipping_company = shipping_company;
    }

    public String getShipping_number() {
        return shipping_number;
    }

    public void setShipping_number(String shipping_number) {
        this.shipping_number = shipping_number;
    }

    public String getQrcodes() {
        return qrcodes;
    }

    public void setQrcodes(String qrcodes) {
        this.qrcodes = qrcodes;
    }
}
