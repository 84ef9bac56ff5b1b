/*
 * Serializable flat bean for one goods item. It holds pricing, counter and commission fields, the
 * shop and member it belongs to with a location, picture and spec lists, package fields, two code
 * lists and a selection flag. Apart from the four lists, the ints status, is_reseller and num, and
 * the boolean isSelect, every field is a String whose getter and setter store and return it
 * unchanged. addPic is the only method with logic: it creates the pics list on first use. The
 * nested STATUS enum pairs OFFSALE with 0 and ONSALE with 1.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of a GOODS also writes its pics and specs lists. The PIC and SPEC objects in
 * them must therefore be serializable themselves, or writing fails with NotSerializableException.
 */
public class GOODS implements Serializable {

    private String id;
    private String name;
    private String default_pic;
    /**
     * price, special_price and shipping_fee are text. Any sum or comparison must parse them first
     * and handle null or non-numeric values; nothing here relates special_price to price.
     */
    private String price;
    private String special_price;
    /**
     * sales, clicks, stocks and comments hold numbers as Strings, so they order as text unless
     * parsed. For example, "10" sorts before "9".
     */
    private String sales;
    private String clicks;
    private String stocks;
    private String comments;
    private String type_id;
    private String add_time;
    /**
     * status is a raw int that defaults to 0 when never set, which is the same number STATUS gives
     * OFFSALE. The field is not typed as STATUS, so other ints can be stored.
     */
    private int status;
    private String sort;
    private String description;
    private String shop_id;
    private String recommend;
    private String edit_time;
    private String shipping_fee;
    private String commission_template_id;
    /**
     * Setting commission_template_id does not fill or recompute these three values.
     */
    private String commission1;
    private String commission2;
    private String commission3;
    /**
     * month and day are separate Strings next to add_time and edit_time; none of them is parsed or
     * kept in step with the others.
     */
    private String month;
    private String day;
    private String member_id;
    private String member_name;
    private String shop_name;
    /**
     * province, city, district and address are independent; setting one never clears or updates
     * the others.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * pics and specs start null. addPic creates pics on demand, but nothing creates specs, so
     * getSpecs can return null.
     */
    private List<PIC> pics;
    private List<SPEC> specs;
    private String commission_template_name;
    private String type_name;
    private String shop_avatar;
    /**
     * is_reseller is an int flag that reads 0 when never set.
     */
    private int is_reseller;
    /**
     * code and codes are two separate lists with no shared storage; writing one leaves the other
     * unchanged.
     */
    private List<String> code;
    private String packages;
    private String packages_goods_id;
    private String packages_goods_name;
    private int num;
    private List<String> codes;

    /**
     * Starts false on each new instance. Because it is not transient, Java serialization keeps its
     * value along with the data fields.
     */
    private boolean isSelect = false;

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

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefault_pic(String default_pic) {
        this.default_pic = default_pic;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpecial_price(String special_price) {
        this.special_price = special_price;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setCommission_template_id(String commission_template_id) {
        this.commission_template_id = commission_template_id;
    }

    public void setCommission1(String commission1) {
        this.commission1 = commission1;
    }

    public void setCommission2(String commission2) {
        this.commission2 = commission2;
    }

    public void setCommission3(String commission3) {
        this.commission3 = commission3;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDefault_pic() {
        return default_pic;
    }

    public String getPrice() {
        return price;
    }

    public String getSpecial_price() {
        return special_price;
    }

    public String getSales() {
        return sales;
    }

    public String getClicks() {
        return clicks;
    }

    public String getStocks() {
        return stocks;
    }

    public String getComments() {
        return comments;
    }

    public String getType_id() {
        return type_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getStatus() {
        return status;
    }

    public String getSort() {
        return sort;
    }

    public String getDescription() {
        return description;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getCommission_template_id() {
        return commission_template_id;
    }

    public String getCommission1() {
        return commission1;
    }

    public String getCommission2() {
        return commission2;
    }

    public String getCommission3() {
        return commission3;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<PIC> getPics() {
        return pics;
    }

    public void setPics(List<PIC> pics) {
        this.pics = pics;
    }

    public List<SPEC> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SPEC> specs) {
        this.specs = specs;
    }

    /**
     * Creates the list lazily, so a bean whose pics were never set can still collect pictures, and
     * after setPics(null) the next call starts a fresh list. A list passed to setPics is appended
     * to in place, so it must be modifiable.
     */
    public void addPic(PIC pic) {
        if (pics == null)
            pics = new ArrayList<>();
        pics.add(pic);
    }

    public String getCommission_template_name() {
        return commission_template_name;
    }

    public void setCommission_template_name(String commission_template_name) {
        this.commission_template_name = commission_template_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getShop_avatar() {
        return shop_avatar;
    }

    public void setShop_avatar(String shop_avatar) {
        this.shop_avatar = shop_avatar;
    }

    public int getIs_reseller() {
        return is_reseller;
    }

    public void setIs_reseller(int is_reseller) {
        this.is_reseller = is_reseller;
    }


    /**
     * Maps the two sale states to 0 and 1. value is package-private, so only code in this package
     * can read the number, and there is no lookup from an int back to a constant here.
     */
    public enum STATUS {
        OFFSALE(0), ONSALE(1);
        final int value;

        STATUS(int value) {
            this.value = value;
        }
    }

    /**
     * The getter is named isSelect and the setter setSelect, so JavaBeans introspection sees a
     * boolean property called select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<String> getCode() {
        return code;
    }

    public void setCode(List<String> code) {
        this.code = code;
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

    public String getPackages_goods_name() {
        return packages_goods_name;
    }

    public void setPackages_goods_name(String packages_goods_name) {
        this.packages_goods_name = packages_goods_name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<String> getCodes() {
        return codes;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
