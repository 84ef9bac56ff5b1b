/*
 * Holds one picture entry: its address, a memo and a file path, all mutable strings that stay null
 * until set.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class PIC implements Serializable {

    private String pic;
    private String memo;
    private String filePath;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
