/*
 * Holds a commission template: a fixed id, plus a name and three commission values that can all be
 * edited, every one stored as a string.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class COMMISSION_TEMPLATE implements Serializable {

    /**
     * The id has no setter, so it keeps whatever value the object was filled with.
     */
    private String id;
    private String name;
    private String commission1;
    private String commission2;
    private String commission3;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommission1() {
        return commission1;
    }

    public void setCommission1(String commission1) {
        this.commission1 = commission1;
    }

    public String getCommission2() {
        return commission2;
    }

    public void setCommission2(String commission2) {
        this.commission2 = commission2;
    }

    public String getCommission3() {
        return commission3;
    }

    public void setCommission3(String commission3) {
        this.commission3 = commission3;
    }
}
