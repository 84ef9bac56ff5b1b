/*
 * Flux action-type strings for registration and password recovery: sending codes for registration
 * or a forgotten password, checking the code and the mobile number, submitting, resetting or
 * validating the password, and a mark. REGISTER has the same value as LoginActions.REGISTER.
 */
package com.ixlevio.yidian.flux.actions;

public interface RegisterActions extends BaseActions {

    // sendValidateCode 注册时发送验证码
    public static final String SEND_VALIDATE_CODE = "send-validate-code";
    // sendForgetValidateCode 找回密码时发送验证码(动作名称：send-forget-validate-code)
    public static final String SEND_FORGET_VALIDATE_CODE = "send-forget-validate-code";
    // 校验验证码
    public static final String CHECK_CODE = "check-code";
    // 检查用户名是否已经存在
    public static final String CHECK_MOBILE = "check-mobile";
    // 注册提交数据
    public static final String REGISTER = "register";
    // 注册时忘记密码重置密码
    public static final String RESET_PASSWORD = "reset-password";
    // 修改密码时验证用户输入的原密码，
    public static final String CHECK_VALIDATE = "check-validate";
    //	设置mark
    public static final String MARK= "mark";
}
