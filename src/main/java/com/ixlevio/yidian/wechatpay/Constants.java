package com.ixlevio.yidian.wechatpay;

/**
 * 签名验证 参数
 */
public class Constants {
    //API密钥，在商户平台设置
    public static final String API_KEY = "YOUR_API_KEY";
    //APP_ID 替换为你的应用从官方网站申请到的合法appID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //商户号
    public static final String MCH_ID = "YOUR_MCH_ID";
}
