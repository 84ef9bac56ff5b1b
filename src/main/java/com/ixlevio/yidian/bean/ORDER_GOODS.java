/*
 * Serializable line item of an order: which goods were bought, with its picture, spec, price and
 * quantity, a qrcode string, three commission percent and money values with their reseller shop
 * ids, and two packages fields. Every member is a get/set pair that stores or returns the value
 * unchanged, and every field is a String that starts as null. ORDER keeps a List of these, but
 * nothing links a line's order_id or shop_id to the fields of the ORDER that holds it.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class ORDER_GOODS implements Serializable {

    private String id;

    private String shop_id;

    /**
     * order_id is set on its own. Putting this line into an ORDER's goods list does not fill it in
     * or check it against that order's id.
     */
    private String order_id;

    private String goods_id;

    private String goods_name;

    private String goods_pic;

    private String spec;

    /**
     * price and quantity are text, so a line total needs both parsed. For example, "12.50" and "3"
     * give 37.50 after new BigDecimal on each and multiply. Null or empty text makes that parse
     * throw.
     */
    private String price;

    private String quantity;

    private String qrcode;

    /**
     * No method works out commission_money from commission_percent, so changing a percent leaves
     * the matching money value as it was until the caller recomputes and sets it.
     */
    private String commission_percent1;

    private String commission_percent2;

    private String commission_percent3;

    private String commission_money1;

    private String commission_money2;

    private String commission_money3;

    /**
     * The reseller ids pair with the percents and money values above only by the suffix 1 to 3.
     */
    private String reseller_shop_id1;

    private String reseller_shop_id2;

    private String reseller_shop_id3;

    /**
     * The two packages fields have no relation enforced between them or with goods_id.
     */
    private String packages;
    private String packages_goods_id;
    public void setId(String id) {
        this.id = id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setCommission_percent1(String commission_percent1) {
        this.commission_percent1 = commission_percent1;
    }

    public void setCommission_percent2(String commission_percent2) {
        this.commission_percent2 = commission_percent2;
    }

    public void setCommission_percent3(String commission_percent3) {
        this.commission_percent3 = commission_percent3;
    }

    public void setCommission_money1(String commission_money1) {
        this.commission_money1 = commission_money1;
    }

    public void setCommission_money2(String commission_money2) {
        this.commission_money2 = commission_money2;
    }

    public void setCommission_money3(String commission_money3) {
        this.commission_money3 = commission_money3;
    }

    public void setReseller_shop_id1(String reseller_shop_id1) {
        this.reseller_shop_id1 = reseller_shop_id1;
    }

    public void setReseller_shop_id2(String reseller_shop_id2) {
        this.reseller_shop_id2 = reseller_shop_id2;
    }

    public void setReseller_shop_id3(String reseller_shop_id3) {
        this.reseller_shop_id3 = reseller_shop_id3;
    }

    public String getId() {
        return id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getSpec() {
        return spec;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getCommission_percent1() {
        return commission_percent1;
    }

    public String getCommission_percent2() {
        return commission_percent2;
    }

    public String getCommission_percent3() {
        return commission_percent3;
    }

    public String getCommission_money1() {
        return commission_money1;
    }

    public String getCommission_money2() {
        return commission_money2;
    }

    public String getCommission_money3() {
        return commission_money3;
    }

    public String getReseller_shop_id1() {
        return reseller_shop_id1;
    }

    public String getReseller_shop_id2() {
        return reseller_shop_id2;
    }

    public String getReseller_shop_id3() {
        return reseller_shop_id3;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getPackages_goods_id() {
        return packages_goods_id;
    }

    public void setPackages_goods_id(String packages_goods_id) {
        this.packages_goods_id = packages_goods_id;
    }
}
