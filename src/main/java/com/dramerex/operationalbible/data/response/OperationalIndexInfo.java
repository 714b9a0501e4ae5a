/*
 * Pairs an ItemType key with an untyped payload so that differently shaped items can sit in one
 * list. Readers must cast data themselves, and the object serializes only if the payload it holds
 * is itself serializable.
 */
package com.dramerex.operationalbible.data.response;

import com.dramerex.operational.adapter.delegate2.ItemType;

import java.io.Serializable;

public class OperationalIndexInfo implements Serializable {
    private ItemType indexDelegateKey;
    private Object data;

    public Object getData() {
        return data;
    }

    public ItemType getIndexDelegateKey() {
        return indexDelegateKey;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setIndexDelegateKey(ItemType indexDelegateKey) {
        this.indexDelegateKey = indexDelegateKey;
    }
}
