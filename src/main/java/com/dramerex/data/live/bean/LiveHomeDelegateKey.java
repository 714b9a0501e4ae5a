package com.dramerex.data.live.bean;

/**
 * Keys for the sections of the live home list. Declaration order fixes ordinal(), so reordering
 * changes any ordinal-based mapping.
 */
public enum LiveHomeDelegateKey {
    //已报名直播
    ITEM_SIGNUP,
    //精彩回顾
    ITEM_BESTARTING,
    //最新发布
    ITEM_NEW,
    //正在直播
    ITEM_LIVEING_MOST,
    //直播预订
    ITEM_SUBSCRIBE
}
