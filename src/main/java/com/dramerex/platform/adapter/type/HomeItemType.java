package com.dramerex.platform.adapter.type;

/**
 * Constants for the home list item kinds; only the names are shown here, so the view each one maps
 * to is fixed elsewhere.
 */
public enum HomeItemType {
    // 顶部标题
    ITEM_HEADER,

    ITEM_CALENDAR,
    // 公告
    ITEM_MESSAGE,
    // 权益包
    ITEM_RIGHTS_PACKAGE,
    // 文字文字轮播
    ITEM_TEXT_PAGER,
    // 广告位
    ITEM_AD,
    // 物流专区
    ITEM_LOGISTICS
}
