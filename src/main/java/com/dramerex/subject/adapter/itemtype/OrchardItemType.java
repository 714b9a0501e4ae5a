package com.dramerex.subject.adapter.itemtype;

/**
 * Each delegate claims rows by comparing the item's key to one of these constants, so renaming or
 * removing one leaves its rows unmatched.
 */
public enum OrchardItemType {
    HEADER,
    BANNER,
    ITEM_MENU,
    /*官方*/
    ITEM_OFFICIAL,
    /*精选一*/
    ITEM_PRODUCTONLY,
    /*精选二*/
    ITEM_PRODUCTTWO,
    /*精选三*/
    ITEM_PRODUCTMOST,
    /*技能*/
    ITEM_SKILL,
    /*视频*/
    ITEM_TV,
    /*文字*/
    ITEM_TEXT,
    /*热点*/
    ITEM_HOT,
    /*动态*/
    ITEM_POST,
    /*专题*/
    ITEM_SPECIAL,
    /*话题*/
    ITEM_TALK,
    /*服务*/
    ITEM_SERVICE;
}
