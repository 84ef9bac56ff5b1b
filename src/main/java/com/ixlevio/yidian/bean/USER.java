/*
 * Holds one member's record as a serializable data object whose fields are set and read through
 * plain accessors with no validation. An embedded SHOP travels with it when the object is
 * serialized. member_type is the only field with a starting value, the CUSTOMER code 1, and all
 * string fields start null. The nested Type enum converts between member_type codes and named
 * kinds in both directions, while Status only lists codes and is not tied to the string status
 * field.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class USER implements Serializable {

    private String id;
    private String name;
    private String password;

    /**
     * password, origin_password and salt are three independent strings. Nothing here derives or
     * checks one against another, so whatever relation they have is kept by the code that sets
     * them.
     */
    private String origin_password;
    private String salt;

    private String real_name;
    private String mobile;
    private String reg_time;
    private String reg_ip;
    private String last_time;
    private String last_ip;
    private String logins;
    /**
     * Starts at Type.CUSTOMER.getValue(), so a new instance reports 1 until setMember_type is
     * called.
     */
    private int member_type = Type.CUSTOMER.getValue();
    private String experience;
    private String avatar;

    public String getOrigin_password() {
        return origin_password;
    }

    public void setOrigin_password(String origin_password) {
        this.origin_password = origin_password;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    private String udid;
    private String sign;
    private String weixin;
    private String qq;
    /**
     * status is a String while the Status enum below carries int codes, so comparing them needs a
     * conversion by the caller. For example, String.valueOf(Status.NORMAL.value) gives "1".
     */
    private String status;
    private String format_reg_time;

    /**
     * Because SHOP is itself Serializable, serializing a USER also writes this shop; the field
     * stays null until setShop is called.
     */
    private SHOP shop;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setLast_ip(String last_ip) {
        this.last_ip = last_ip;
    }

    public void setLogins(String logins) {
        this.logins = logins;
    }

    public int getMember_type() {
        return member_type;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFormat_reg_time(String format_reg_time) {
        this.format_reg_time = format_reg_time;
    }

    public SHOP getShop() {
        return shop;
    }

    public void setShop(SHOP shop) {
        this.shop = shop;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getLast_ip() {
        return last_ip;
    }

    public String getLogins() {
        return logins;
    }

    public void setMember_type(int member_type) {
        this.member_type = member_type;
    }

    public String getExperience() {
        return experience;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUdid() {
        return udid;
    }

    public String getSign() {
        return sign;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getQq() {
        return qq;
    }

    public String getStatus() {
        return status;
    }

    public String getFormat_reg_time() {
        return format_reg_time;
    }

    public	enum Status{
        CLOSED(0), NORMAL(1);
        public final int value;

        Status(int value){
            this.value = value;
        }
    }

    public enum Type{
        CUSTOMER(1), DISTRIBUTOR(2) ,FACTORY(3);

        public final int value;
        Type(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes such as 0 or 4 fall back to CUSTOMER rather than failing, so
         * fromInteger(getMember_type()) always yields a Type.
         */
        public static Type fromInteger(int x) {
            switch (x){
                case 1:
                    return CUSTOMER;
                case 2:
                    return DISTRIBUTOR;
                case 3:
                    return FACTORY;
            }
            return CUSTOMER;
        }

        /**
         * Returns the same numbers as value. Passing null makes the switch throw
         * NullPointerException, so the trailing return of 1 is reached only if a constant is added
         * without a case.
         */
        public static int toInteger(Type type){
            switch (type) {
                case CUSTOMER:
                    return 1;
                case DISTRIBUTOR:
                    return 2;
                case FACTORY:
                    return 3;
            }
            return 1;
        }
    }
}
