/*
 * Serializable holder for one order record: delivery address, money amounts, status, payment and
 * shipping data, three-level commission and reseller fields, invoice details, and the order's list
 * of ORDER_GOODS lines. Every member is a plain get/set pair that stores or returns the field
 * unchanged. No method validates, converts or derives anything, so amounts and times stay as text
 * and callers must parse them. The string constants at the top list status codes, but nothing here
 * checks that status holds one of them or keeps status and status_name in step.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;
import java.util.List;

public class ORDER implements Serializable {
    /**
     * Status codes are strings, not ints, so test them with equals, as in
     * ORDER.PAYED.equals(order.getStatus()); with == a status read from elsewhere with the same
     * text may still not match.
     */
    public static final String UNPAY = "0";
    public static final String PAYED = "1";
    public static final String SHIPPED = "2";
    public static final String COMPLETED = "3";
    public static final String PINGJIA = "4";
    /**
     * The negative codes run from -1 to -3 and the non-negative ones from 0 to 4. Ordering or
     * range checks need Integer.parseInt first, because comparing the strings compares characters,
     * not numbers.
     */
    public static final String REFUND = "-2";
    public static final String CANCEL = "-1";
    public static final String RETURNED = "-3";
    private String id;
    private String member_id;
    private String province;
    private String city;
    private String district;
    private String address;
    private String zipcode;
    private String name;
    private String mobile;
    /**
     * The three amounts are text, so any arithmetic needs parsing, such as new
     * BigDecimal(total_price). A null or non-numeric value fails at that parse, not when it is set
     * here.
     */
    private String total_price;
    private String shipping_price;
    private String discount_price;

    private String coupon_sn;
    /**
     * status and status_name are separate fields with separate setters, so changing one leaves the
     * other as it was.
     */
    private String status;
    private String add_time;
    private String ip;
    private String order_sn;
    private String shop_id;
    private String factory_shop_id;
    private String parent_order_sn;
    private String trade_no;
    private String shipping_number;
    private String shipping_company;
    private String shipping_time;
    private String shouhuo_time;
    private String pay_method;
    /**
     * Nothing keeps commission_total_money equal to the sum of commission_money1 to
     * commission_money3. Each is set on its own, so a caller that changes one must update the
     * total itself.
     */
    private String commission_money1;
    private String commission_money2;
    private String commission_money3;
    private String commission_total_money;
    /**
     * The reseller ids, the reseller names declared below and the commission amounts are paired
     * only by their suffix 1 to 3. The class does not enforce that pairing.
     */
    private String reseller_shop_id1;
    private String reseller_shop_id2;
    private String reseller_shop_id3;
    private String pay_time;
    private String status_name;
    /**
     * goods stays null until setGoods is called, so callers must check for null before iterating.
     */
    private List<ORDER_GOODS> goods;
    private String shop_name;
    private String shop_avatar;
    private String reseller_shop_name1, reseller_shop_name2, reseller_shop_name3;
    /**
     * readed is a primitive int, so it starts at 0 rather than null, unlike the String fields. A
     * value that was never set therefore looks the same as an explicit 0.
     */
    private int readed;
    private String invoice_type;
    private String invoice_name;
    private String invoice_content;
    /**
     * refund and return_goods are typed Object, so readers must check the type with instanceof
     * before casting. Serializing an ORDER throws NotSerializableException if either holds an
     * object that is not Serializable.
     */
    private Object refund;
    private Object return_goods;
    private String ask_refund_time;
    private String member_name;

    public void setId(String id) {
        this.id = id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setShipping_price(String shipping_price) {
        this.shipping_price = shipping_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    /**
     * Any string is accepted here, including null or a code that matches none of the constants
     * above.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setFactory_shop_id(String factory_shop_id) {
        this.factory_shop_id = factory_shop_id;
    }

    public void setParent_order_sn(String parent_order_sn) {
        this.parent_order_sn = parent_order_sn;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setShipping_number(String shipping_number) {
        this.shipping_number = shipping_number;
    }

    public void setShipping_company(String shipping_company) {
        this.shipping_company = shipping_company;
    }

    public void setShipping_time(String shipping_time) {
        this.shipping_time = shipping_time;
    }

    public void setShouhuo_time(String shouhuo_time) {
        this.shouhuo_time = shouhuo_time;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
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

    public void setCommission_total_money(String commission_total_money) {
        this.commission_total_money = commission_total_money;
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

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    /**
     * Setting status_name does not change status, and setting status does not change status_name.
     */
    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getShipping_price() {
        return shipping_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public String getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getIp() {
        return ip;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getFactory_shop_id() {
        return factory_shop_id;
    }

    public String getParent_order_sn() {
        return parent_order_sn;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getShipping_number() {
        return shipping_number;
    }

    public String getShipping_company() {
        return shipping_company;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public String getShouhuo_time() {
        return shouhuo_time;
    }

    public String getPay_method() {
        return pay_method;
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

    public String getCommission_total_money() {
        return commission_total_money;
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

    public String getPay_time() {
        return pay_time;
    }

    public String getStatus_name() {
        return status_name;
    }

    /**
     * Returns the stored list reference itself, so adding to or removing from the result changes
     * this order's goods.
     */
    public List<ORDER_GOODS> getGoods() {
        return goods;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this order. The list and its elements must be serializable for the whole ORDER to serialize.
     */
    public void setGoods(List<ORDER_GOODS> goods) {
        this.goods = goods;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_avatar() {
        return shop_avatar;
    }

    public void setShop_avatar(String shop_avatar) {
        this.shop_avatar = shop_avatar;
    }

    public String getReseller_shop_name1() {
        return reseller_shop_name1;
    }

    public void setReseller_shop_name1(String reseller_shop_name1) {
        this.reseller_shop_name1 = reseller_shop_name1;
    }

    public String getReseller_shop_name2() {
        return reseller_shop_name2;
    }

    public void setReseller_shop_name2(String reseller_shop_name2) {
        this.reseller_shop_name2 = reseller_shop_name2;
    }

    public String getReseller_shop_name3() {
        return reseller_shop_name3;
    }

    public void setReseller_shop_name3(String reseller_shop_name3) {
        this.reseller_shop_name3 = reseller_shop_name3;
    }

    public int getReaded() {
        return readed;
    }

    /**
     * Only an int is stored. Zero and any other value are kept as given, with no range check.
     */
    public void setReaded(int readed) {
        this.readed = readed;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getInvoice_name() {
        return invoice_name;
    }

    public void setInvoice_name(String invoice_name) {
        this.invoice_name = invoice_name;
    }

    public String getInvoice_content() {
        return invoice_content;
    }

    public void setInvoice_content(String invoice_content) {
        this.invoice_content = invoice_content;
    }

    /**
     * Returns whatever object was last set, or null if none was.
     */
    public Object getRefund() {
        return refund;
    }

    public void setRefund(Object refund) {
        this.refund = refund;
    }

    public Object getReturn_goods() {
        return return_goods;
    }

    public void setReturn_goods(Object return_goods) {
        this.return_goods = return_goods;
    }

    public String getAsk_refund_time() {
        return ask_refund_time;
    }

    public void setAsk_refund_time(String ask_refund_time) {
        this.ask_refund_time = ask_refund_time;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }
}
