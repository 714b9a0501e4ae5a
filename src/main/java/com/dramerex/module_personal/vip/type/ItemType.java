/*
 * Three item-kind constants, ordinals 0 to 2 in declaration order.
 */
package com.dramerex.module_personal.vip.type;

public enum ItemType {
    ITEM_INFORMATION, ITEM_NEWINFORMATION, ITEM_LOVEINFORMATION
}
