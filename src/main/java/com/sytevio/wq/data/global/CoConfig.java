package com.sytevio.wq.data.global;

/**
 * 定制版本的功能开关（编译时决定）
 */
public class CoConfig {

    /** 是否显示引导页 */
    public static boolean want_guide = true;
    /** 是否允许注册 */
    public static boolean want_registr = true;
    /** 是否可以邀请同事 */
    public static boolean want_invite = true;
    /** 是否有好友功能 */
    public static boolean want_friend = true;
    /** true：不显示 QQ 邀请；不显示微信邀请和面对面邀请 */
    public static boolean invite_qq = false;
    public static boolean invite_wexin = false;
    /** 验证码可以语音获取 */
    public static boolean want_callVocie = true;
    /** true：不使用第三方分享 */
    public static boolean common_share = false;
    /** 设置中的分享 */
    public static boolean setting_share = true;
    /** true：关于页不显示服务条款 */
    public static boolean about_provision = false;
    /** true：注册时不显示使用条款 */
    public static boolean use_law = false;
    /** 定制版本（不发送团队欢迎消息） */
    public static boolean zt = false;

}
