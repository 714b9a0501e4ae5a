/*
 * Share destinations, each with a text label. ShareMessageBuilder checks only WECHATFRIEND, to
 * choose the WeChat timeline.
 */
package com.dramerex.lib_coremodel.share;

public enum ShareChannel {

    WEICHAT("WeChat"),
    WECHATFRIEND("WeChatFriend"),
    QQ("QQ"),
    WEIBO("Weibo"),
    DINGDING("DingDing"),
    ZHUOMIAN("ZhuoMian"),
    COPYLINK("CopyLink");

    private String label;

    ShareChannel(String label) {
        this.label = label;
    }
}
