/*
 * Holds one withdraw record; WithdrawRecordAdapter shows its time and money and turns status "1"
 * or "-1" into a state label.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class WITHDRAW implements Serializable {

    private String id;
    private String money;
    private String add_time;
    private String status;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus() {
        return status;
    }
}
