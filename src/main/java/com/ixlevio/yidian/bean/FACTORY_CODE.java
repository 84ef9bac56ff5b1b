/*
 * Holds a code with its client id, product id and count; the count is a string, not a number.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class FACTORY_CODE implements Serializable {

    private String code;
    private String clientId;
    private String count;
    private String productId;

    public String getCode() {
        return code;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCount() {
        return count;
    }

    public String getProductId() {
        return productId;
    }
}
