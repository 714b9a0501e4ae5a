/*
 * Holds one display item: styling values, naming fields, an OrchardItemType key and an untyped
 * content payload. It is a plain mutable bean and, unlike the DtoBean section classes, does not
 * implement Serializable.
 */
package com.dramerex.data.orchard.response;

import com.dramerex.subject.adapter.itemtype.OrchardItemType;

/**
 * 数据源
 */
public class OrchardDetialData {

    private String bgColor;
    private int id;
    private String tagName;
    private String codeName;
    /**
     * Null until setKey is called, so a reader switching on it must handle null first.
     */
    private OrchardItemType key;
    /**
     * Both carousel sizes are ints and read as 0 when never set, so a caller computing a ratio
     * from them must handle zero.
     */
    private int carouseImgWidth;
    private int carouseImgHeight;
    /**
     * Typed as Object, so a reader must cast it. Nothing in this class links the runtime type of
     * content to key, so a cast should be checked first.
     */
    private Object content;

    public String getBgColor() {
        return bgColor;
    }

    public int getCarouseImgHeight() {
        return carouseImgHeight;
    }

    public int getCarouseImgWidth() {
        return carouseImgWidth;
    }

    public String getCodeName() {
        return codeName;
    }

    public Object getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public OrchardItemType getKey() {
        return key;
    }

    public String getTagName() {
        return tagName;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setCarouseImgHeight(int carouseImgHeight) {
        this.carouseImgHeight = carouseImgHeight;
    }

    public void setCarouseImgWidth(int carouseImgWidth) {
        this.carouseImgWidth = carouseImgWidth;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(OrchardItemType key) {
        this.key = key;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
