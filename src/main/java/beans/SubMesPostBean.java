/*
 * Wraps one item with an id, a type number, a URL and its SubjectDataBean payload. The empty
 * constructor leaves all four fields null for the setters to fill, while the four-argument
 * constructor stores them directly.
 */
package beans;

import java.io.Serializable;

public class SubMesPostBean implements Serializable {
    private Integer itemId;
    private Integer itemType;
    private String itemUrl;
    private SubjectDataBean itemData;

    public SubMesPostBean() {

    }

    public SubjectDataBean getItemData() {
        return itemData;
    }

    public Integer getItemId() {
        return itemId;
    }

    public Integer getItemType() {
        return itemType;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemData(SubjectDataBean itemData) {
        this.itemData = itemData;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    /**
     * The payload object is kept by reference, so later changes to the passed SubjectDataBean show
     * through getItemData. itemId and itemType are both Integers, so passing them in swapped order
     * compiles without error.
     */
    public SubMesPostBean(Integer itemId, Integer itemType, String itemUrl, SubjectDataBean itemData) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.itemUrl = itemUrl;
        this.itemData = itemData;
    }
}
