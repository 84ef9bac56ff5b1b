/*
 * Groups four public text fields, title, content, imageUrl and url, with no accessors or checks.
 */
package com.ixlevio.yidian.bean;

public class ShareContent {
    public String title;
    public String content;
    public String imageUrl;
    public String url;
}
