/*
 * Eight keys; each constant's ordinal follows its declaration order.
 */
package com.dramerex.data.yuke.bean;

public enum YukeHomeDelegateKey {
    HEAD,
    ITEM_AD,
    ITEM_PLATFORMS,
    ITEM_RECOMMEND,
    ITEM_MODULES,
    ITEM_TEACHERS,
    ITEM_NEWSET,
    ITEM_MEMBER;
}
