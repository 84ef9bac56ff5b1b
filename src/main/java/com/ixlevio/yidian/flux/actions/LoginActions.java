/*
 * Flux strings for login, registration and password recovery: response parameter keys, success and
 * failure broadcast tags, and user ID and text keys. REGISTER has the same value as
 * RegisterActions.REGISTER.
 */
package com.ixlevio.yidian.flux.actions;

/**
 * 登陆时用到的动作
 */
public interface LoginActions extends BaseActions {
    /** 返回的数据中提交的用户名参数值（保持原样） */
    static final String USER = "user";
    /** 返回的数据中提交的密码参数值（保持原样） */
    static final String LOGIN = "login";
    /** 返回的数据中提交的注册信息参数值（保持原样） */
    String REGISTER = "register";
    /** 登录请求成功时广播触发的tag标签 */
    static final String LOGIN_SUCCESS = "login_success";
    /** 登录请求失败时广播触发的tag标签 */
    static final String LOGIN_FAILED = "login_failed";
    /** USER GUID */
    static final String KEY_ID = "key-id";
    /** USER Text 手机号或用户名 */
    static final String KEY_TEXT = "key-text";

    /**
     * Interface fields are implicitly public static final, so the mixed modifiers in this file
     * change nothing.
     */
    static final String DO_LOGIN = "do-login";

    static final String FORGOT_PASSWORD = "forgot-password";
}
