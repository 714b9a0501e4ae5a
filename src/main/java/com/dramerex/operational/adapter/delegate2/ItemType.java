/*
 * Lists eleven item kinds in a fixed declaration order, with no fields or behaviour.
 */
package com.dramerex.operational.adapter.delegate2;

public enum ItemType {

    /**
     * 广告位
     */
    ITEM_AD_ONE,

    ITEM_AD_TWO,
    ITEM_AD_THREE,
    /**
     * 热门推荐
     */
    ITEM_HOTRECOME,

    ITEM_MESSAGE,

    ITEM_MODULETITLE,

    ITEM_FILE,

    ITEM_OBSERVER,

    ITEM_LIVE,

    ITEM_ACTIVITY,

    ITEM_FOOTVIEW
}
