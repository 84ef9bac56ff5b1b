/*
 * Holds one follower's id, name and avatar address, which MyFansAdapter reads to fill a row.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class FAN implements Serializable {

    private String id;
    private String name;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
