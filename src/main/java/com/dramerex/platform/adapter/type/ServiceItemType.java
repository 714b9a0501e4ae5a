/*
 * Lists the item kinds a service list tells apart: empty, footer and consultation entries.
 */
package com.dramerex.platform.adapter.type;

public enum ServiceItemType {
    ITEM_NULL,
    ITEM_FOOT,
    // 服务咨询
    ITEM_CONSULT,
    
}
