/*
 * Holds a single code string, which callers set and nothing here reads.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class QRCODE implements Serializable {

    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
