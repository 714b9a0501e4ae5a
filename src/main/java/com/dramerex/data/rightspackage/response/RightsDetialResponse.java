/*
 * Flat serializable record that holds, in one object, card fields, relation fields, price limits,
 * status and timing values, customer fields and a bag reference, each in a single field behind a
 * getter and a setter. Fields and accessors are interleaved in the source, which has no effect on
 * behaviour. Nothing is computed or validated: every setter overwrites its field and every getter
 * returns it unchanged, so keeping related fields such as cardSort and cardSortStr consistent is
 * up to the code that fills the object.
 */
package com.dramerex.data.rightspackage.response;

import java.io.Serializable;

public class RightsDetialResponse implements Serializable {

    private String title;
    private String cardSort;
    private String cardSortStr;
    private String relationTitle;
    private String relationImgUrl;
    private String type;
    private String description;
    private String validDate;
    /**
     * recordId, cardId and count are primitive ints and read 0 when never set.
     */
    private int recordId;
    private int cardId;
    private int count;
    private String no;
    /**
     * relationId is a String, whereas cardId and bagId are ints.
     */
    private String relationId;
    private String relationDescription;

    private String appUrl;

    /**
     * Primitive doubles, so an unset minPrice or discountPrice reads 0.0 and cannot be told apart
     * from a real zero.
     */
    private double minPrice;
    private double discountPrice;

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getApplicableProducts() {
        return applicableProducts;
    }

    public void setApplicableProducts(String applicableProducts) {
        this.applicableProducts = applicableProducts;
    }

    private String applicableProducts;

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public Integer getClickEffect() {
        return clickEffect;
    }

    public void setClickEffect(Integer clickEffect) {
        this.clickEffect = clickEffect;
    }

    /**
     * Boxed Integer, so it can be null; unboxing it, as in int e = getClickEffect(), throws
     * NullPointerException when it is unset.
     */
    private Integer clickEffect;


    public String getBagCreateTime() {
        return bagCreateTime;
    }

    public void setBagCreateTime(String bagCreateTime) {
        this.bagCreateTime = bagCreateTime;
    }

    private String bagCreateTime;

    public String getTitle() {
        return title;
    }

    public String getCardSort() {
        return cardSort;
    }

    public String getCardSortStr() {
        return cardSortStr;
    }

    public String getRelationTitle() {
        return relationTitle;
    }

    public String getRelationImgUrl() {
        return relationImgUrl;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getValidDate() {
        return validDate;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getCardId() {
        return cardId;
    }

    public int getCount() {
        return count;
    }

    public String getNo() {
        return no;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationDescription() {
        return relationDescription;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCardSort(String cardSort) {
        this.cardSort = cardSort;
    }

    public void setCardSortStr(String cardSortStr) {
        this.cardSortStr = cardSortStr;
    }

    public void setRelationTitle(String relationTitle) {
        this.relationTitle = relationTitle;
    }

    public void setRelationImgUrl(String relationImgUrl) {
        this.relationImgUrl = relationImgUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRelationDescription(String relationDescription) {
        this.relationDescription = relationDescription;
    }

    private String remarks;
    /**
     * A double, unlike the int sortIndex of CardbagBean.
     */
    private double sortIndex;
    /**
     * Both times are typed Object, while bagCreateTime is a String; callers need an instanceof
     * check before treating them as a specific type.
     */
    private Object cardCreateTime;
    private Object useTime;
    /**
     * Primitive int, so an unset status reads 0, the same as a status explicitly set to 0.
     */
    private int status;

    public String getRemarks() {
        return remarks;
    }

    public double getSortIndex() {
        return sortIndex;
    }

    public Object getCardCreateTime() {
        return cardCreateTime;
    }

    public Object getUseTime() {
        return useTime;
    }

    public int getStatus() {
        return status;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSortIndex(double sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setCardCreateTime(Object cardCreateTime) {
        this.cardCreateTime = cardCreateTime;
    }

    public void setUseTime(Object useTime) {
        this.useTime = useTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String customerGid;
    private String customerImgUrl;
    /**
     * Stored as a plain String with no format check.
     */
    private String phone;
    /**
     * bagId is an int here, while TagDtoBean keeps its bagId as Object.
     */
    private int bagId;
    private String bagName;

    public String getCustomerGid() {
        return customerGid;
    }

    public String getCustomerImgUrl() {
        return customerImgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getBagId() {
        return bagId;
    }

    public String getBagName() {
        return bagName;
    }

    public void setCustomerGid(String customerGid) {
        this.customerGid = customerGid;
    }

    public void setCustomerImgUrl(String customerImgUrl) {
        this.customerImgUrl = customerImgUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBagId(int bagId) {
        this.bagId = bagId;
    }

    public void setBagName(String bagName) {
        this.bagName = bagName;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Separate from appUrl; the two URL fields are set and read independently.
     */
    private String url;

}
