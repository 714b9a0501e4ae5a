/*
 * Holds the full detail of one service order: the parties involved (adviser, contact, agent,
 * guide, recommender), location and platform keys, identifiers, milestone timestamps, status
 * strings, progress flags and investment tags. It is a passive container. Every getter returns the
 * stored value or reference and every setter overwrites it, with no derived values, parsing or
 * cross-field checks. Several progress flags appear twice, once plain and once with an is prefix,
 * as separate fields with separate accessors, so each one must be read and written on its own.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

public class ServerOrderDetailResponse implements Serializable {

    /**
     * The nested AdviserBean, ContactBean and Tag are Serializable too, since serializing this
     * object follows these references and fails on any one that is not serializable.
     */
    private AdviserBean adviser;
    /**
     * Independent of isAgent below: setAgent changes only this field and isAgent() reads only this
     * field, while setIsAgent and isIsAgent work on the other one.
     */
    private boolean agent;
    private String agentName;
    private String area;
    private String areaKey;
    private int bagId;
    /**
     * All timestamps in this class are strings stored as received; no ordering between the create,
     * pay, examine, shop, success and close times is checked.
     */
    private String closeTime;
    private ContactBean contact;
    private String createTime;
    private boolean examine;
    private boolean examineComplete;
    private String examineTime;
    /**
     * Declared as Object, so its runtime type is whatever was stored. Callers must test it with
     * instanceof before casting, because a cast to the wrong type throws ClassCastException.
     */
    private Object fee;
    private String guideName;
    /**
     * Primitive ints such as id, bagId, shopFormId and worksheetId read as 0 when never set, so 0
     * cannot be told apart from a missing value.
     */
    private int id;
    /**
     * Second flag family: isAgent, isExamine, isExamineComplete and isShopComplete have getters
     * named isIsAgent and so on. They never reflect the plain flags agent, examine,
     * examineComplete and shopComplete.
     */
    private boolean isAgent;
    private boolean isExamine;
    private boolean isExamineComplete;
    private boolean isShopComplete;
    private String linkUrl;
    private String mode;
    private String no;
    private String payTime;
    private String platform;
    private String platformKey;
    private String recommendName;
    private String recordId;
    /**
     * Both requestStatus and status are free strings that are not mapped to a fixed set here, so
     * comparisons must use equals, not ==.
     */
    private String requestStatus;

    private boolean shopComplete;
    private int shopFormId;
    private String shopTime;
    private String status;
    private String successTime;
    private int worksheetId;
    /**
     * Object-typed like fee, so the same instanceof check applies before use.
     */
    private Object worksheetTime;

    /**
     * Null until set, so code iterating the tags must guard against null as well as an empty list.
     */
    private List<Tag> investmentTags;

    public AdviserBean getAdviser() {
        return adviser;
    }

    public boolean isAgent() {
        return agent;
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

    public int getBagId() {
        return bagId;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public ContactBean getContact() {
        return contact;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isExamine() {
        return examine;
    }

    public boolean isExamineComplete() {
        return examineComplete;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public Object getFee() {
        return fee;
    }

    public String getGuideName() {
        return guideName;
    }

    public int getId() {
        return id;
    }

    /**
     * Reads the is-prefixed field, not the one behind isAgent(), and the two can disagree.
     */
    public boolean isIsAgent() {
        return isAgent;
    }

    public boolean isIsExamine() {
        return isExamine;
    }

    public boolean isIsExamineComplete() {
        return isExamineComplete;
    }

    public boolean isIsShopComplete() {
        return isShopComplete;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMode() {
        return mode;
    }

    public String getNo() {
        return no;
    }

    public String getPayTime() {
        return payTime;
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

    public String getRecordId() {
        return recordId;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    /**
     * Reads shopComplete, while isIsShopComplete() reads the separate isShopComplete field.
     */
    public boolean isShopComplete() {
        return shopComplete;
    }

    public int getShopFormId() {
        return shopFormId;
    }

    public String getShopTime() {
        return shopTime;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public int getWorksheetId() {
        return worksheetId;
    }

    public Object getWorksheetTime() {
        return worksheetTime;
    }

    public List<Tag> getInvestmentTags() {
        return investmentTags;
    }

    /**
     * Keeps the reference, so later changes to the passed AdviserBean show through getAdviser().
     */
    public void setAdviser(AdviserBean adviser) {
        this.adviser = adviser;
    }

    public void setAgent(boolean agent) {
        this.agent = agent;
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

    public void setBagId(int bagId) {
        this.bagId = bagId;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExamine(boolean examine) {
        this.examine = examine;
    }

    public void setExamineComplete(boolean examineComplete) {
        this.examineComplete = examineComplete;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

    public void setFee(Object fee) {
        this.fee = fee;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAgent(boolean isAgent) {
        this.isAgent = isAgent;
    }

    public void setIsExamine(boolean isExamine) {
        this.isExamine = isExamine;
    }

    public void setIsExamineComplete(boolean isExamineComplete) {
        this.isExamineComplete = isExamineComplete;
    }

    public void setIsShopComplete(boolean isShopComplete) {
        this.isShopComplete = isShopComplete;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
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

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setShopComplete(boolean shopComplete) {
        this.shopComplete = shopComplete;
    }

    public void setShopFormId(int shopFormId) {
        this.shopFormId = shopFormId;
    }

    public void setShopTime(String shopTime) {
        this.shopTime = shopTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public void setWorksheetId(int worksheetId) {
        this.worksheetId = worksheetId;
    }

    public void setWorksheetTime(Object worksheetTime) {
        this.worksheetTime = worksheetTime;
    }

    public void setInvestmentTags(List<Tag> investmentTags) {
        this.investmentTags = investmentTags;
    }

    public static class AdviserBean implements Serializable {

        /**
         * The adviser id is a String, unlike the int id of the order itself, so comparing the two
         * needs an explicit conversion.
         */
        private String id;
        private String imgUrl;
        private String name;
        private String qrcode;

        public String getId() {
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

        public void setId(String id) {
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
     * Contact details are held as strings and none is validated, so an email or tel value is
     * whatever was stored.
     */
    public static class ContactBean implements Serializable {

        private String company;
        private String email;
        private String name;
        /**
         * Object-typed, so its type must be checked before casting, as with fee.
         */
        private Object remark;
        private String tel;

        public String getCompany() {
            return company;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public Object getRemark() {
            return remark;
        }

        public String getTel() {
            return tel;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * A key/name pair; the list keeps the stored order and does not remove duplicates.
     */
    public static class Tag implements Serializable{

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
