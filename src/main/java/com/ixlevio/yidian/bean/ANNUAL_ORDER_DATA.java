/*
 * Holds one order record of an annual list: id, order number, amount, creation time and status,
 * each kept as a read-only string.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class ANNUAL_ORDER_DATA implements Serializable {

    private String id;
    private String order_sn;
    private String amount;
    private String add_time;
    private String status;

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAmount() {
        return amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus() {
        return status;
    }
}
