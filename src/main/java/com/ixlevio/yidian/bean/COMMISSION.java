/*
 * Holds a named money amount as two mutable strings; the amount is text, so any number parsing
 * happens where it is used.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class COMMISSION implements Serializable {

    private String name;
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
