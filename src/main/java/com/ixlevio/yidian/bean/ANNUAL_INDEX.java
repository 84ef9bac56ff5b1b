/*
 * Holds a price and a tips text as read-only strings.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class ANNUAL_INDEX implements Serializable {

    private String price;
    private String tips;

    public String getPrice() {
        return price;
    }

    public String getTips() {
        return tips;
    }
}
