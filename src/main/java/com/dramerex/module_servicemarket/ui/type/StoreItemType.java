/*
 * Keys that decide which delegate renders each store detail row.
 */
package com.dramerex.module_servicemarket.ui.type;

public enum StoreItemType {
    HEAD,
    AD,
    PRODUCEMENTAD,
    DIV_PRODUCT,
    DIV_DYNAMICS,
    ITEM_PRODUCT,
    ITEM_DYNAMIC
}
