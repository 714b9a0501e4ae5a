/*
 * Declares six item-kind constants with no behaviour attached.
 */
package com.dramerex.subject.adapter.itemtype2;

public enum SubjectItemType {
    ITEM_ONLYMESSAGE,
    ITEM_ONLYADS,
    ITEM_RECOMEMESSAGE,
    ITEM_RECOMEADS,
    ITEM_SUBJECT,
    ITEM_POST
}
