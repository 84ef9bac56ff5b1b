/*
 * Holds an update notice: version, content text and a url, all as read-only strings.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    private String version;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
