/*
 * Holds a category's id and name as read-only strings.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class CATEGORY implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
