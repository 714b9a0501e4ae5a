/*
 * Names the item kinds a content list can hold: object, list and HTML entries.
 */
package com.dramerex.platform.adapter.type;

public enum ContentItemType {
    // 对象类型item
    ITEM_OBJECT,
    // 列表类型item
    ITEM_LIST,
    ITEM_HTML
}
