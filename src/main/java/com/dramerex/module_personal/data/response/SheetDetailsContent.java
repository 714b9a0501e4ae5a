/*
 * Pairs an untyped content object with an ItemType key and an optional observername string; not
 * Serializable, unlike most other response beans here.
 */
package com.dramerex.module_personal.data.response;

import com.dramerex.module_personal.vip.type.ItemType;

public class SheetDetailsContent{

    /**
     * Typed Object, so readers must cast it themselves; nothing here ties its runtime type to key.
     */
    private Object content;
    /**
     * Null until setKey runs; nothing checks that it matches content.
     */
    private ItemType key;

    /**
     * 额外参数用于Title展示
     */
    private String observername; // 观点作者名称

    public Object getContent() {
        return content;
    }

    public ItemType getKey() {
        return key;
    }

    public String getObservername() {
        return observername;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setKey(ItemType key) {
        this.key = key;
    }

    public void setObservername(String observername) {
        this.observername = observername;
    }
}
