/*
 * Carries one ticket record as a Serializable bean. The outer class holds fields such as activeId,
 * payPrice, telephone and userName, a list of per-ticket TicketBean entries and a list of
 * recommended subjects, while SkuActInfo and PropertiesBean describe a SKU. Both the outer class
 * and TicketBean have their own amount, audit, pay, status, qrCode and sku fields, and nothing
 * here keeps the two levels in step. All the classes only store and return values; no field is
 * validated or computed. Each nested class implements Serializable, so the whole tree can be
 * serialized as long as the referenced lists and types allow it.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 我的票务详情
 */
public class TicketsInfoBean implements Serializable {

    /**
     * active holds an ActivityInfoBean object and activeId holds an id on its own; setting one
     * does not update the other.
     */
    private ActivityInfoBean active;
    private int activeId;
    /**
     * Primitive ints such as amount, auditStatus, id and payStatus stay 0 when never set, which
     * reads the same as a real 0.
     */
    private int amount;
    private String auditReason;
    private int auditStatus;
    private String gid;
    private int id;
    /**
     * The accessors for this field are isMulti and setMulti, so by bean naming the property is
     * called multi even though the field is named isMulti.
     */
    private boolean isMulti;
    private boolean needPay;
    /**
     * payPrice is a double and priceText is a separate String; nothing here derives one from the
     * other.
     */
    private double payPrice;
    /**
     * Status values are kept as raw codes, payStatus and auditStatus as ints and status as a
     * String, and this class does not map them to names.
     */
    private int payStatus;
    private String priceText;
    private String qrCode;
    private String remark;
    /**
     * Kept as a String and never parsed into a time type, so its format is whatever the setter was
     * given.
     */
    private String signInTime;
    /**
     * This outer sku and the sku of each TicketBean are separate SkuActInfo references and may
     * differ.
     */
    private SkuActInfo sku;
    private String status;
    private String telephone;
    private String ticketNo;
    /**
     * The setter stores the list reference as given and the getter returns it as is, so null stays
     * null and changes the caller makes to the list are visible here.
     */
    private List<TicketBean> tickets;
    private String userName;
    /**
     * Declared after the other fields, with its accessors near the end of the class; it uses the
     * same ActivityThemeInfo element type as ThemeDetailsResponse.recommends.
     */
    private List<ActivityThemeInfo> recommendSubjects;

    public ActivityInfoBean getActive() {
        return active;
    }

    public int getActiveId() {
        return activeId;
    }

    public int getAmount() {
        return amount;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getGid() {
        return gid;
    }

    public int getId() {
        return id;
    }

    public boolean isMulti() {
        return isMulti;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public SkuActInfo getSku() {
        return sku;
    }

    public String getStatus() {
        return status;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public List<TicketBean> getTickets() {
        return tickets;
    }

    public String getUserName() {
        return userName;
    }

    public void setActive(ActivityInfoBean active) {
        this.active = active;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Assigns the field without this., which works because the parameter is named multi and so
     * does not shadow the field isMulti.
     */
    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public void setSku(SkuActInfo sku) {
        this.sku = sku;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTickets(List<TicketBean> tickets) {
        this.tickets = tickets;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<ActivityThemeInfo> getRecommendSubjects() {
        return recommendSubjects;
    }

    public void setRecommendSubjects(List<ActivityThemeInfo> recommendSubjects) {
        this.recommendSubjects = recommendSubjects;
    }

    /**
     * One entry of the tickets list. It repeats the outer class's amount, audit, pay, status,
     * qrCode and sku fields for a single ticket and adds orderNo, tradeNo and categroyName.
     */
    public static class TicketBean implements Serializable {
        private int amount;
        private String auditReason;
        private int auditStatus;
        /**
         * The spelling categroyName is shared by the field, getCategroyName and setCategroyName,
         * so the bean property is categroyName; renaming only one of the three breaks that
         * pairing.
         */
        private String categroyName;
        private String orderNo;
        private double payPrice;
        private int payStatus;
        private String qrCode;
        private SkuActInfo sku;
        private String status;
        private String ticketNo;
        private String tradeNo;

        public int getAmount() {
            return amount;
        }

        public String getAuditReason() {
            return auditReason;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public String getQrCode() {
            return qrCode;
        }

        public SkuActInfo getSku() {
            return sku;
        }

        public String getStatus() {
            return status;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAuditReason(String auditReason) {
            this.auditReason = auditReason;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setSku(SkuActInfo sku) {
            this.sku = sku;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getCategroyName() {
            return categroyName;
        }

        public void setCategroyName(String categroyName) {
            this.categroyName = categroyName;
        }

    }

    /**
     * A title/value pair. In this file it appears only as the element type of
     * SkuActInfo.properties.
     */
    public static class PropertiesBean implements Serializable {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Describes a SKU, with prices as doubles and counts as ints. Both TicketsInfoBean.sku and
     * TicketBean.sku use this type.
     */
    public static class SkuActInfo implements Serializable {
        private String code;
        private String explain;
        /**
         * marketPrice and sellPrice are two independent prices; no relation between them is
         * enforced.
         */
        private double marketPrice;
        private double sellPrice;
        /**
         * soldCount and stockCount are stored independently. Nothing here checks that either is
         * non-negative or changes one when the other is set.
         */
        private int soldCount;
        private List<PropertiesBean> properties;
        private int stockCount;

        public String getCode() {
            return code;
        }

        public String getExplain() {
            return explain;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public List<PropertiesBean> getProperties() {
            return properties;
        }

        public double getSellPrice() {
            return sellPrice;
        }

        public int getSoldCount() {
            return soldCount;
        }

        public int getStockCount() {
            return stockCount;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setProperties(List<PropertiesBean> properties) {
            this.properties = properties;
        }

        public void setSellPrice(double sellPrice) {
            this.sellPrice = sellPrice;
        }

        public void setSoldCount(int soldCount) {
            this.soldCount = soldCount;
        }

        public void setStockCount(int stockCount) {
            this.stockCount = stockCount;
        }


    }
}
