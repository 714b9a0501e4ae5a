/*
 * Models a response that holds an int count and a list of PlatformOrderBean records, and each
 * record nests one Adviser and a list of Tags. The four classes are plain Serializable beans with
 * no logic. Setters store exactly what they are given and getters return it. Nothing is validated,
 * copied or defaulted beyond Java's own defaults of 0, 0.0, false and null. None of them declares
 * a serialVersionUID, so Java derives one from each class's shape, and adding or removing a field
 * changes it.
 */
package com.dramerex.data.mine.response;

import java.io.Serializable;
import java.util.List;

public class MyPlatformOrderResponse implements Serializable {

    /**
     * Set separately from data; nothing here keeps it equal to data.size(), so read the list
     * itself when the number of entries held matters.
     */
    private int count;

    /**
     * Stays null until setData is called, since no empty-list default is created; check for null
     * before iterating.
     */
    private List<PlatformOrderBean> data;

    public int getCount() {
        return count;
    }

    public List<PlatformOrderBean> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show through
     * getData.
     */
    public void setData(List<PlatformOrderBean> data) {
        this.data = data;
    }

    /**
     * Flat record of one order. Unset int ids read as 0, unset text fields as null, and fee is a
     * double with no rounding applied here.
     */
    public static class PlatformOrderBean implements Serializable{

        private Adviser adviser;

        private String agentName;

        private String area;

        private String areaKey;

        private int cardId;

        private String company;

        private String createTime;

        private double fee;

        private String guideName;

        private int id;

        /**
         * Null until setInvestmentTags is called; each element is a key and name pair.
         */
        private List<Tags> investmentTags;

        /**
         * Two accessor pairs reach this one field: getIsAgent/setIsAgent and isAgent/setAgent. A
         * value written through either pair is read back by both getters, so mappers that use
         * either naming convention see the same flag.
         */
        private boolean isAgent;

        private String mode;

        private String no;

        private String platform;

        private String platformKey;

        private String recommendName;

        private int shopFormId;

        private String status;

        private int worksheetId;

        /**
         * Unlike isAgent, only isShopComplete and setShopComplete reach this field, and it reads
         * false until set.
         */
        private boolean isShopComplete;

        public Adviser getAdviser() {
            return adviser;
        }

        public String getAgentName() {
            return agentName;
        }

        public String getArea() {
            return area;
        }

        public String getAreaKey() {
            return areaKey;
        }

        public int getCardId() {
            return cardId;
        }

        public String getCompany() {
            return company;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getFee() {
            return fee;
        }

        public String getGuideName() {
            return guideName;
        }

        public int getId() {
            return id;
        }

        public List<Tags> getInvestmentTags() {
            return investmentTags;
        }

        public boolean getIsAgent() {
            return isAgent;
        }

        public String getMode() {
            return mode;
        }

        public String getNo() {
            return no;
        }

        public String getPlatform() {
            return platform;
        }

        public String getPlatformKey() {
            return platformKey;
        }

        public String getRecommendName() {
            return recommendName;
        }

        public int getShopFormId() {
            return shopFormId;
        }

        public String getStatus() {
            return status;
        }

        public int getWorksheetId() {
            return worksheetId;
        }

        public void setAdviser(Adviser adviser) {
            this.adviser = adviser;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAreaKey(String areaKey) {
            this.areaKey = areaKey;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setGuideName(String guideName) {
            this.guideName = guideName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInvestmentTags(List<Tags> investmentTags) {
            this.investmentTags = investmentTags;
        }

        public void setIsAgent(boolean isAgent) {
            this.isAgent = isAgent;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPlatformKey(String platformKey) {
            this.platformKey = platformKey;
        }

        public void setRecommendName(String recommendName) {
            this.recommendName = recommendName;
        }

        public void setShopFormId(int shopFormId) {
            this.shopFormId = shopFormId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setWorksheetId(int worksheetId) {
            this.worksheetId = worksheetId;
        }

        public boolean isAgent() {
            return isAgent;
        }

        public boolean isShopComplete() {
            return isShopComplete;
        }

        /**
         * Writes the same field as setIsAgent, so after setAgent(true) both getIsAgent() and
         * isAgent() return true.
         */
        public void setAgent(boolean agent) {
            isAgent = agent;
        }

        public void setShopComplete(boolean shopComplete) {
            isShopComplete = shopComplete;
        }
    }

    /**
     * Referenced from PlatformOrderBean, so it must stay Serializable for a bean that holds a
     * non-null Adviser to serialize.
     */
    public static class Adviser implements Serializable {

        private int id;

        private String imgUrl;

        private String name;

        private String qrcode;

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }
    }

    /**
     * Element type of investmentTags. Being Serializable lets a bean with a non-empty tag list
     * serialize along with its order.
     */
    public static class Tags implements Serializable {

        private String key;

        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
