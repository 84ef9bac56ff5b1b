/*
 * Holds one shop's record as a serializable data object: a flat set of fields, nearly all kept as
 * text. Each field has a plain getter and setter that stores or returns the value unchanged, with
 * no validation, defaults or derived values. Counts and money amounts therefore arrive and leave
 * as strings, and whoever uses them must parse them. The int status code is turned into a named
 * state through the nested STATUS enum. The accessors need no particular call order.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class SHOP implements Serializable{

    /**
     * The identifier is kept as text and nothing here checks that it is set, so a fresh instance
     * returns null from getId until setId is called.
     */
    private String id;
    private String name;
    private String member_id;
    private String avatar;
    private String poster_pic;
    /**
     * The verify fields from here to cash_verify are separate strings. The class does not
     * interpret them or relate one to another, so any meaning of their values lives with the code
     * that sets and reads them.
     */
    private String idcard_verify;
    private String factory_verify;
    private String vip_verify;
    private String enterprise_verify;
    private String refund_verify;
    private String cash_verify;
    /**
     * The counts from goods to views are held as strings rather than numbers, unlike orders and
     * week_orders below. A caller must parse them before doing arithmetic and must handle null or
     * non-numeric text itself.
     */
    private String goods;
    private String resellers;
    private String followers;
    private String views;
    /**
     * The shop location is split into province, city, district and address; each part is set on
     * its own and nothing combines them into one string.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * This single-string return address is stored apart from the split return_province to
     * return_mobile fields further down, so setting one form does not update the other.
     */
    private String return_goods_address;
    private String mobile;
    private String qq;
    private String weixin;
    private String email;
    private String idcard_pic1;
    private String idcard_pic2;
    private String business_license_pic;
    private String enterprise_name;
    private String contacter;
    private String type_id;
    private String shop_type;
    private String add_time;
    private String audit_time;
    private String description;
    /**
     * These split return-location and contact parts are separate from return_goods_address above,
     * so code that needs a consistent return address must keep both forms in step itself.
     */
    private String return_province;
    private String return_city;
    private String return_district;
    private String return_address;
    private String return_name;
    private String return_mobile;
    /**
     * Other shops are linked only by identifier, held as text. No shop object is resolved here,
     * and factory_shop_name further down is a separate value, not derived from factory_shop_id.
     */
    private String parent_reseller_shop_id;
    private String factory_shop_id;
    /**
     * The money amounts from total_income to withdrawing_money are strings, and no sum or balance
     * rule between them is enforced here. For example, can_withdraw_money is not computed from
     * total_income minus withdrawed_money; each holds whatever was last set.
     */
    private String total_income;
    private String week_income;
    private String direct_sale_income;
    private String second_sale_income;
    private String can_withdraw_money;
    private String withdrawed_money;
    private String withdrawing_money;
    /**
     * The member name and avatar are copies kept on the shop itself, separate from member_id. They
     * are not looked up from the member and stay null unless set.
     */
    private String member_name;
    private String member_avatar;

    /**
     * An unset instance holds 0, which STATUS.toEnum maps to AUDIT; any value other than 0 or 1
     * maps to FREEZE.
     */
    private int status;
    /**
     * The order counts are ints, so unlike the string counts above they read 0 rather than null
     * when never set.
     */
    private int orders;
    private int week_orders;
    /**
     * shop_name is a separate field from name, and neither is ever copied into the other here.
     */
    private String shop_name;
    /**
     * The expiry flag and time are both text and independent, so setting expire_time does not
     * change expire_flag and a caller must update both if they are meant to agree.
     */
    private String expire_flag;

    private String expire_time;
    /**
     * This value is kept as a string like the money fields above, so comparing it against an
     * amount needs parsing by the caller.
     */
    private String free_shipping_price;

    private String gm_readed;

    public String getGm_readed() {
        return gm_readed;
    }

    public void setGm_readed(String gm_readed) {
        this.gm_readed = gm_readed;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getExpire_flag() {
        return expire_flag;
    }

    public void setExpire_flag(String expire_flag) {
        this.expire_flag = expire_flag;
    }

    public String getFree_shipping_price() {
        return free_shipping_price;
    }

    public void setFree_shipping_price(String free_shipping_price) {
        this.free_shipping_price = free_shipping_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPoster_pic(String poster_pic) {
        this.poster_pic = poster_pic;
    }

    public void setIdcard_verify(String idcard_verify) {
        this.idcard_verify = idcard_verify;
    }

    public void setFactory_verify(String factory_verify) {
        this.factory_verify = factory_verify;
    }

    public void setVip_verify(String vip_verify) {
        this.vip_verify = vip_verify;
    }

    public void setEnterprise_verify(String enterprise_verify) {
        this.enterprise_verify = enterprise_verify;
    }

    public void setRefund_verify(String refund_verify) {
        this.refund_verify = refund_verify;
    }

    public void setCash_verify(String cash_verify) {
        this.cash_verify = cash_verify;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setResellers(String resellers) {
        this.resellers = resellers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setViews(String views) {
        this.views = views;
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

    public void setReturn_goods_address(String return_goods_address) {
        this.return_goods_address = return_goods_address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdcard_pic1(String idcard_pic1) {
        this.idcard_pic1 = idcard_pic1;
    }

    public void setIdcard_pic2(String idcard_pic2) {
        this.idcard_pic2 = idcard_pic2;
    }

    public void setBusiness_license_pic(String business_license_pic) {
        this.business_license_pic = business_license_pic;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReturn_province(String return_province) {
        this.return_province = return_province;
    }

    public void setReturn_city(String return_city) {
        this.return_city = return_city;
    }

    public void setReturn_district(String return_district) {
        this.return_district = return_district;
    }

    public void setReturn_address(String return_address) {
        this.return_address = return_address;
    }

    public void setReturn_name(String return_name) {
        this.return_name = return_name;
    }

    public void setReturn_mobile(String return_mobile) {
        this.return_mobile = return_mobile;
    }

    public void setParent_reseller_shop_id(String parent_reseller_shop_id) {
        this.parent_reseller_shop_id = parent_reseller_shop_id;
    }

    public void setFactory_shop_id(String factory_shop_id) {
        this.factory_shop_id = factory_shop_id;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public void setWeek_income(String week_income) {
        this.week_income = week_income;
    }

    public void setDirect_sale_income(String direct_sale_income) {
        this.direct_sale_income = direct_sale_income;
    }

    public void setSecond_sale_income(String second_sale_income) {
        this.second_sale_income = second_sale_income;
    }

    public void setCan_withdraw_money(String can_withdraw_money) {
        this.can_withdraw_money = can_withdraw_money;
    }

    public void setWithdrawed_money(String withdrawed_money) {
        this.withdrawed_money = withdrawed_money;
    }

    public void setWithdrawing_money(String withdrawing_money) {
        this.withdrawing_money = withdrawing_money;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPoster_pic() {
        return poster_pic;
    }

    public String getIdcard_verify() {
        return idcard_verify;
    }

    public String getFactory_verify() {
        return factory_verify;
    }

    public String getVip_verify() {
        return vip_verify;
    }

    public String getEnterprise_verify() {
        return enterprise_verify;
    }

    public String getRefund_verify() {
        return refund_verify;
    }

    public String getCash_verify() {
        return cash_verify;
    }

    public String getGoods() {
        return goods;
    }

    public String getResellers() {
        return resellers;
    }

    public String getFollowers() {
        return followers;
    }

    public String getViews() {
        return views;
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

    public String getReturn_goods_address() {
        return return_goods_address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getEmail() {
        return email;
    }

    public String getIdcard_pic1() {
        return idcard_pic1;
    }

    public String getIdcard_pic2() {
        return idcard_pic2;
    }

    public String getBusiness_license_pic() {
        return business_license_pic;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getContacter() {
        return contacter;
    }

    public String getType_id() {
        return type_id;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public String getDescription() {
        return description;
    }

    public String getReturn_province() {
        return return_province;
    }

    public String getReturn_city() {
        return return_city;
    }

    public String getReturn_district() {
        return return_district;
    }

    public String getReturn_address() {
        return return_address;
    }

    public String getReturn_name() {
        return return_name;
    }

    public String getReturn_mobile() {
        return return_mobile;
    }

    public String getParent_reseller_shop_id() {
        return parent_reseller_shop_id;
    }

    public String getFactory_shop_id() {
        return factory_shop_id;
    }

    public String getTotal_income() {
        return total_income;
    }

    public String getWeek_income() {
        return week_income;
    }

    public String getDirect_sale_income() {
        return direct_sale_income;
    }

    public String getSecond_sale_income() {
        return second_sale_income;
    }

    public String getCan_withdraw_money() {
        return can_withdraw_money;
    }

    public String getWithdrawed_money() {
        return withdrawed_money;
    }

    public String getWithdrawing_money() {
        return withdrawing_money;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    /**
     * Returns the raw code. The class keeps no STATUS-typed field, so pass this code to
     * STATUS.toEnum to get a named state.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public int getWeek_orders() {
        return week_orders;
    }

    public void setWeek_orders(int week_orders) {
        this.week_orders = week_orders;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    /**
     * Reads reseller_type, which is declared after these accessors. Java lets a method use a field
     * declared later in the class, and as an int it reads 0 until set.
     */
    public int getReseller_type() {
        return reseller_type;
    }

    public void setReseller_type(int reseller_type) {
        this.reseller_type = reseller_type;
    }

    public String getOther_pic() {
        return other_pic;
    }

    public void setOther_pic(String other_pic) {
        this.other_pic = other_pic;
    }

    public String getLegal_person_mobile() {
        return legal_person_mobile;
    }

    public void setLegal_person_mobile(String legal_person_mobile) {
        this.legal_person_mobile = legal_person_mobile;
    }

    public String getFactory_shop_name() {
        return factory_shop_name;
    }

    public void setFactory_shop_name(String factory_shop_name) {
        this.factory_shop_name = factory_shop_name;
    }

    /**
     * These four fields sit after the accessors that use them. Like the others they start null, or
     * 0 for reseller_type, and change only through their setters or deserialization.
     */
    private int reseller_type;
    private String other_pic;
    private String legal_person_mobile;
    private String factory_shop_name;

    /**
     * The shop states carry the int codes FREEZE -1, AUDIT 0 and NORMAL 1. The value field gives a
     * constant's code, and toEnum goes the other way.
     */
    public enum STATUS{
        FREEZE(-1), AUDIT(0), NORMAL(1);

        public final int value;

        STATUS(int value){
            this.value = value;
        }

        /**
         * Maps a code to a state with a switch rather than by matching value, so the mapping must
         * be kept in step by hand if constants are added. For example, toEnum(1) gives NORMAL and
         * toEnum(0) gives AUDIT.
         */
        public static STATUS toEnum(int value){
            switch (value){
                case 0:
                    return AUDIT;
                case 1:
                    return NORMAL;
                // Every other code falls through to FREEZE, including -1 but also unknown codes
                // such as 2 or 99, so an unexpected code reads as frozen rather than raising an
                // error.
                default:
                    return FREEZE;
            }
        }
    }
}
