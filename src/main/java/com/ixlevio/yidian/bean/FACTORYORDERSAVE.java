/*
 * Holds a goods_id, an int num that defaults to 0, and a list of strings that is annotated for
 * Gson.
 */
package com.ixlevio.yidian.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FACTORYORDERSAVE {

    private String goods_id;
    private int num;
    /**
     * package is a Java keyword, so the field is named packageX and this annotation maps it to the
     * JSON key package.
     */
    @SerializedName("package")
    private List<String> packageX;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public List<String> getPackageX() {
        return packageX;
    }

    public void setPackageX(List<String> packageX) {
        this.packageX = packageX;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
