/*
 * Holds one income record; IncomeAdapter shows its order number, time and money, while the id is
 * kept but not displayed there.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class INCOME implements Serializable {

    private String id;
    private String order_sn;
    private String money;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }
}
