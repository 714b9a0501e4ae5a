/*
 * Carries one rights-package record: bag identity, card details, prices, phone, status, validity
 * and link fields, plus a show flag. Every accessor only reads or writes its field. None converts,
 * validates or derives a value, so callers get back exactly what was stored or deserialized.
 */
package com.dramerex.data.rightspackage.response;

import java.io.Serializable;

public class RightsPackageResponse implements Serializable{

    private String appUrl;
    private String applicableProducts;
    private String bagCreateTime;
    /**
     * bagId, count, recordId and status are primitive ints that default to 0, so an absent value
     * can't be told apart from a real 0.
     */
    private int bagId;
    private String bagName;
    private String cardSort;
    /**
     * clickEffect alone among the numeric fields is a boxed Integer and may be null. Unboxing it
     * into an int without a null check throws NullPointerException.
     */
    private Integer clickEffect;
    private int count;
    private String customerImgUrl;
    private String description;
    /**
     * discountPrice and minPrice are kept as Strings here, unlike the numeric coupon prices in
     * RightsOrderResponse. Any arithmetic or comparison needs a parse first, and parsing null or
     * non-numeric text fails.
     */
    private String discountPrice;
    private String minPrice;
    private String no;
    private String phone;
    private int recordId;
    private String relationDescription;
    private String relationId;
    private String relationImgUrl;
    private String remarks;
    private int status;
    private String title;
    private String type;
    private String url;
    private String useTime;
    private String validDate;

    /**
     * The field is named isShow, but by JavaBeans naming the accessors isShow() and
     * setShow(boolean) describe a property called show. Code that maps by field name and code that
     * maps by property name therefore see different names.
     */
    private boolean isShow;

    /**
     * Returns false until setShow(true) is called, since a boolean field defaults to false.
     */
    public boolean isShow() {
        return isShow;
    }

    /**
     * Writes the isShow field; the parameter is named show to match the setter name, not the
     * field.
     */
    public void setShow(boolean show) { isShow = show; }

    public String getAppUrl() { return appUrl; }

    public void setAppUrl(String appUrl) { this.appUrl = appUrl; }

    public String getApplicableProducts() { return applicableProducts; }

    public void setApplicableProducts(String applicableProducts) { this.applicableProducts = applicableProducts; }

    public String getBagCreateTime() { return bagCreateTime; }

    public void setBagCreateTime(String bagCreateTime) { this.bagCreateTime = bagCreateTime; }

    public int getBagId() { return bagId; }

    public void setBagId(int bagId) { this.bagId = bagId; }

    public String getBagName() { return bagName; }

    public void setBagName(String bagName) { this.bagName = bagName; }

    public String getCardSort() { return cardSort; }

    public void setCardSort(String cardSort) { this.cardSort = cardSort; }

    public Integer getClickEffect() { return clickEffect; }

    public void setClickEffect(Integer clickEffect) { this.clickEffect = clickEffect; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public String getCustomerImgUrl() { return customerImgUrl; }

    public void setCustomerImgUrl(String customerImgUrl) { this.customerImgUrl = customerImgUrl; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getDiscountPrice() { return discountPrice; }

    public void setDiscountPrice(String discountPrice) { this.discountPrice = discountPrice; }

    public String getMinPrice() { return minPrice; }

    public void setMinPrice(String minPrice) { this.minPrice = minPrice; }

    public String getNo() { return no; }

    public void setNo(String no) { this.no = no; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public int getRecordId() { return recordId; }

    public void setRecordId(int recordId) { this.recordId = recordId; }

    public String getRelationDescription() { return relationDescription; }

    public void setRelationDescription(String relationDescription) { this.relationDescription = relationDescription; }

    public String getRelationId() { return relationId; }

    public void setRelationId(String relationId) { this.relationId = relationId; }

    public String getRelationImgUrl() { return relationImgUrl; }

    public void setRelationImgUrl(String relationImgUrl) { this.relationImgUrl = relationImgUrl; }

    public String getRemarks() { return remarks; }

    public void setRemarks(String remarks) { this.remarks = remarks; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getUseTime() { return useTime; }

    public void setUseTime(String useTime) { this.useTime = useTime; }

    public String getValidDate() { return validDate; }

    public void setValidDate(String validDate) { this.validDate = validDate; }



}
