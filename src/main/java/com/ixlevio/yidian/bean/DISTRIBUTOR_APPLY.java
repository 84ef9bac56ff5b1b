/*
 * Serializable record of one application row. It holds the applicant fields (apply_member_id,
 * apply_shop_id, name, mobile, avatar, nick_name), a shop_id, the invite_code and
 * invitor_shop_name, and the fields reseller_type, id_pic, ip, add_time, audit_time, result and
 * status. Every field is a String reached through a getter and setter that store and return the
 * value unchanged, so codes, timestamps and the ip are never parsed or checked here. All fields
 * are null until set.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class DISTRIBUTOR_APPLY implements Serializable {

    /**
     * The id fields are Strings, so comparing them needs equals rather than ==, and an id that was
     * never set is null rather than zero.
     */
    private String id;
    private String shop_id;
    private String apply_shop_id;
    private String apply_member_id;
    private String invite_code;
    private String reason;
    private String reseller_type;
    private String id_pic;
    private String add_time;
    private String ip;
    private String audit_time;
    private String result;
    /**
     * status and result are free text: no enum or constant list limits them, so callers must
     * compare against whatever values the data holds.
     */
    private String status;
    private String mobile;
    private String name;
    private String avatar;
    private String nick_name;
    /**
     * Like the other fields, invitor_shop_name is plain text; setting it never touches shop_id or
     * apply_shop_id.
     */
    private String invitor_shop_name;

    public void setId(String id) {
        this.id = id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setApply_shop_id(String apply_shop_id) {
        this.apply_shop_id = apply_shop_id;
    }

    public void setApply_member_id(String apply_member_id) {
        this.apply_member_id = apply_member_id;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReseller_type(String reseller_type) {
        this.reseller_type = reseller_type;
    }

    public void setId_pic(String id_pic) {
        this.id_pic = id_pic;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getId() {
        return id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getApply_shop_id() {
        return apply_shop_id;
    }

    public String getApply_member_id() {
        return apply_member_id;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getReason() {
        return reason;
    }

    public String getReseller_type() {
        return reseller_type;
    }

    public String getId_pic() {
        return id_pic;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getIp() {
        return ip;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getInvitor_shop_name() {
        return invitor_shop_name;
    }

    public void setInvitor_shop_name(String invitor_shop_name) {
        this.invitor_shop_name = invitor_shop_name;
    }
}
