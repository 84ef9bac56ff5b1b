/*
 * Holds an order's id, order number and creation time as read-only strings.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class FACTORY_ORDER implements Serializable {

    private String id;
    private String order_sn;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }
}
