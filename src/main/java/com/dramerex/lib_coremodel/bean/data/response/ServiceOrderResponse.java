/*
 * Holds one service-order response as a tree of plain mutable beans: the top level keeps order
 * status text and flags, a list of offered services, the product with its merchant and SKUs, an
 * intercept prompt and the trade record. Nested types link by reference only: ProductInfoBean
 * holds an AdviserUser, a MerchantBean and SkusBean items, TradeBean points at a SkusBean of its
 * own, and ButtonSetting appears under both InterceptBean and ServicesBean. No type has a declared
 * constructor, validation or derived value, so every getter returns exactly what the matching
 * setter last stored. Until then it returns null, 0 or false.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and so does every nested type, because default Java serialization walks
 * each referenced object. A nested bean that was not Serializable would make writing the whole
 * response throw NotSerializableException. No serialVersionUID is declared, so the JVM computes
 * one from the class shape, and adding or renaming fields makes older serialized copies fail to
 * read back.
 */
public class ServiceOrderResponse implements Serializable {

    /**
     * Primitive flag, so a response whose setter is never called reads as false rather than
     * unknown.
     */
    private boolean finished;
    private String message;
    private String serviceNo;
    private String statusDesc;
    private String statusTitle;
    private String telephone;

    /**
     * Stays null until setServices is called, so callers must handle both a null list and an empty
     * one.
     */
    private List<ServicesBean> services;


    /**
     * These three nested beans are separate objects and stay null until set; nothing here fills
     * them from one another.
     */
    private ProductInfoBean productInfo;
    private InterceptBean intercept;
    private TradeBean tradeInfo;

    /**
     * Typed as Object, so it accepts any value. Serializing the response then fails at run time if
     * the stored value is not itself Serializable.
     */
    private Object header;

    /**
     * Like every setter in this file, stores the argument as given with no checks; null is
     * accepted for reference types.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProductInfo(ProductInfoBean productInfo) {
        this.productInfo = productInfo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTradeInfo(TradeBean tradeInfo) {
        this.tradeInfo = tradeInfo;
    }




    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * through getServices.
     */
    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean, so bean introspection sees a
     * property named finished.
     */
    public boolean isFinished() {
        return finished;
    }

    public String getMessage() {
        return message;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }


    public String getServiceNo() {
        return serviceNo;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public String getTelephone() {
        return telephone;
    }

    public TradeBean getTradeInfo() {
        return tradeInfo;
    }

    /**
     * Returns the raw Object, so callers must know and cast the runtime type themselves.
     */
    public Object getHeader() {
        return header;
    }

    public void setIntercept(InterceptBean intercept) {
        this.intercept = intercept;
    }

    public void setHeader(Object header) {
        this.header = header;
    }

    /**
     * Returns the stored list itself, not a copy; adding or removing items through it changes this
     * response.
     */
    public List<ServicesBean> getServices() {
        return services;
    }

    public InterceptBean getIntercept() {
        return intercept;
    }

    /**
     * Product block: identity and display fields, plus the merchant, the adviser and the
     * selectable SKUs.
     */
    public static class ProductInfoBean implements Serializable {

        private AdviserUser adviserUser;
        /**
         * Primitive int, so an unset id reads as 0, which cannot be told apart from a real id of
         * 0.
         */
        private int id;
        private String logo;
        private String title;
        private MerchantBean merchant;
        /**
         * Each SkusBean here is a separate object from TradeBean's sku, even when both describe
         * the same code.
         */
        private List<SkusBean> skus;

        public void setAdviserUser(AdviserUser adviserUser) {
            this.adviserUser = adviserUser;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMerchant(MerchantBean merchant) {
            this.merchant = merchant;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        public AdviserUser getAdviserUser() {
            return adviserUser;
        }

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public MerchantBean getMerchant() {
            return merchant;
        }

        /**
         * Returns the live list reference stored by setSkus, or null if none was set.
         */
        public List<SkusBean> getSkus() {
            return skus;
        }

        /**
         * Merchant details for the product; all text fields are free strings with no fixed set of
         * values enforced here.
         */
        public static class MerchantBean implements Serializable {

            private int id;
            private String logo;
            private String title;
            /**
             * With no setter call this stays false.
             */
            private boolean isSelfSupport;
            private String type;
            private String cooperationType;

            public void setId(int id) {
                this.id = id;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * The accessor pair is named setIsSelfSupport and isIsSelfSupport, so JavaBeans
             * introspection derives the property name isSelfSupport, which matches the field name.
             */
            public void setIsSelfSupport(boolean isSelfSupport) {
                this.isSelfSupport = isSelfSupport;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setCooperationType(String cooperationType) {
                this.cooperationType = cooperationType;
            }

            public int getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public boolean isIsSelfSupport() {
                return isSelfSupport;
            }

            public String getType() {
                return type;
            }

            public String getCooperationType() {
                return cooperationType;
            }
        }

        /**
         * One purchasable variant of the product, with pricing, stock counts and descriptive
         * properties.
         */
        public static class SkusBean implements Serializable {

            private String code;
            /**
             * Independent of the order field declared below: each has its own accessor pair, and
             * neither setter touches the other field.
             */
            private boolean isOrder;
            /**
             * Market price is an int while sellPrice is a double, so comparing or subtracting them
             * widens marketPrice to double.
             */
            private int marketPrice;
            private double sellPrice;
            private int soldCount;
            private int stockCount;
            private String custom;
            /**
             * Held as a String here, while ServicesBean.formId is an int, so matching the two
             * needs an explicit conversion.
             */
            private String formId;
            private List<PropertiesBean> properties;
            private boolean order;

            public void setCode(String code) {
                this.code = code;
            }

            /**
             * Writes only isOrder. For example, after setIsOrder(true) alone, isIsOrder() returns
             * true but isOrder() still returns false.
             */
            public void setIsOrder(boolean isOrder) {
                this.isOrder = isOrder;
            }

            public void setMarketPrice(int marketPrice) {
                this.marketPrice = marketPrice;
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

            public void setCustom(String custom) {
                this.custom = custom;
            }

            public void setFormId(String formId) {
                this.formId = formId;
            }

            public void setProperties(List<PropertiesBean> properties) {
                this.properties = properties;
            }

            public String getCode() {
                return code;
            }

            /**
             * Reads the isOrder field. The doubled Is comes from prefixing is onto a field already
             * named isOrder.
             */
            public boolean isIsOrder() {
                return isOrder;
            }

            public int getMarketPrice() {
                return marketPrice;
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

            public String getCustom() {
                return custom;
            }

            public String getFormId() {
                return formId;
            }

            public List<PropertiesBean> getProperties() {
                return properties;
            }

            /**
             * Reads the order field, not isOrder. It is only changed by setOrder, so calling
             * setIsOrder has no effect on this result.
             */
            public boolean isOrder() {
                return order;
            }

            public void setOrder(boolean order) {
                this.order = order;
            }

            /**
             * Title and value pair describing one attribute of a SKU; the list order is whatever
             * setProperties received.
             */
            public static class PropertiesBean implements Serializable{

                private String title;
                private String value;

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getTitle() {
                    return title;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }

    /**
     * Record of the purchase tied to this order: amount, payment time, status and the chosen SKU.
     */
    public static class TradeBean implements Serializable{

        /**
         * Integer amount, while SkusBean.sellPrice is a double; nothing here relates the two
         * values.
         */
        private int amount;
        private String payTime;
        /**
         * Reuses the SkusBean type from ProductInfoBean. Neither class overrides equals, so
         * comparing it with an entry in productInfo's skus is an identity check unless the same
         * instance was stored in both places.
         */
        private ProductInfoBean.SkusBean sku;
        private String status;
        private String statusText;
        /**
         * Separate from the top-level telephone field; setting one does not update the other.
         */
        private String telephone;
        private String tradeNo;

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public int getAmount() {
            return amount;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public ProductInfoBean.SkusBean getSku() {
            return sku;
        }

        public void setSku(ProductInfoBean.SkusBean sku) {
            this.sku = sku;
        }
    }

    /**
     * Prompt data shown to intercept the user: texts, an image, target links and an optional
     * button configuration.
     */
    public static class InterceptBean implements Serializable{

        /**
         * Same ButtonSetting type that ServicesBean uses; the two beans each hold their own
         * reference.
         */
        private ButtonSetting buttonSetting;
        private String buttonTitle;
        private String content;
        /**
         * Stored independently of content; nothing here picks between the two or keeps them in
         * sync.
         */
        private String contentM;
        private String description;
        private String headImage;
        private String title;
        private String type;
        private String url;
        /**
         * A second link kept apart from url; choosing which one to open is left to the caller.
         */
        private String wxUrl;

        public void setButtonSetting(ButtonSetting buttonSetting) {
            this.buttonSetting = buttonSetting;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentM(String contentM) {
            this.contentM = contentM;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWxUrl(String wxUrl) {
            this.wxUrl = wxUrl;
        }

        public ButtonSetting getButtonSetting() {
            return buttonSetting;
        }

        public String getButtonTitle() {
            return buttonTitle;
        }

        public String getContent() {
            return content;
        }

        public String getContentM() {
            return contentM;
        }

        public String getDescription() {
            return description;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getWxUrl() {
            return wxUrl;
        }

    }

    /**
     * One service entry from the services list, with display text, button setup, completion state,
     * label and link data.
     */
    public static class ServicesBean implements Serializable {

        private ButtonSetting buttonSetting;
        private String buttonText;
        private String content;
        private String defaultSku;
        private int id;
        /**
         * Primitive, so an entry whose setter is never called reads as not finished.
         */
        private boolean isFinish;
        private boolean isPriorityShow;
        private String logo;
        private String title;
        /**
         * Int here, unlike the String formId in SkusBean.
         */
        private int formId;
        private LabelBean label;
        private String successDesc;
        private String successTitle;
        private String linkUrl;
        /**
         * Untyped extra data; as with header, it must be Serializable at run time for the response
         * to serialize.
         */
        private Object extraParam;
        private int productId;
        private String type;
        /**
         * Kept separately from defaultSku; nothing here checks that defaultSku appears in this
         * list.
         */
        private List<String> skuCode;

        public void setButtonSetting(ButtonSetting buttonSetting) {
            this.buttonSetting = buttonSetting;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDefaultSku(String defaultSku) {
            this.defaultSku = defaultSku;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Named setFinish while the field is isFinish, so introspection derives the property name
         * finish from this pair, not isFinish.
         */
        public void setFinish(boolean isFinish) {
            this.isFinish = isFinish;
        }

        /**
         * Same naming split as setFinish: the property seen through the accessors is priorityShow.
         */
        public void setPriorityShow(boolean isPriorityShow) {
            this.isPriorityShow = isPriorityShow;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFormId(int formId) {
            this.formId = formId;
        }

        public void setLabel(LabelBean label) {
            this.label = label;
        }

        public void setSuccessDesc(String successDesc) {
            this.successDesc = successDesc;
        }

        public void setSuccessTitle(String successTitle) {
            this.successTitle = successTitle;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setExtraParam(Object extraParam) {
            this.extraParam = extraParam;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSkuCode(List<String> skuCode) {
            this.skuCode = skuCode;
        }

        public ButtonSetting getButtonSetting() {
            return buttonSetting;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getContent() {
            return content;
        }

        public String getDefaultSku() {
            return defaultSku;
        }

        public int getId() {
            return id;
        }

        public boolean isFinish() {
            return isFinish;
        }

        public boolean isPriorityShow() {
            return isPriorityShow;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public int getFormId() {
            return formId;
        }

        public LabelBean getLabel() {
            return label;
        }

        public String getSuccessDesc() {
            return successDesc;
        }

        public String getSuccessTitle() {
            return successTitle;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        /**
         * Returns the stored Object unchanged; callers must cast it to the type they expect.
         */
        public Object getExtraParam() {
            return extraParam;
        }

        public int getProductId() {
            return productId;
        }

        public String getType() {
            return type;
        }

        public List<String> getSkuCode() {
            return skuCode;
        }

        /**
         * Tag attached to a service, with a key, texts, a link and a sort position.
         */
        public static class LabelBean implements Serializable {

            private String description;
            private String key;
            /**
             * Stored as a double so it can hold fractional positions; no code here sorts services
             * by it.
             */
            private double sortIndex;
            private String title;
            private String url;

            public void setDescription(String description) {
                this.description = description;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setSortIndex(double sortIndex) {
                this.sortIndex = sortIndex;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDescription() {
                return description;
            }

            public String getKey() {
                return key;
            }

            public double getSortIndex() {
                return sortIndex;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * Shared button configuration: whether to show it, plus its image, title, type and target
     * link.
     */
    public static class ButtonSetting implements Serializable {

        private String image;
        private boolean isShow;
        private String title;
        private String type;
        private String url;

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Assigns to isShow without this because the parameter is named show, so there is no
         * shadowing.
         */
        public void setShow(boolean show) {
            isShow = show;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        /**
         * Reads the isShow flag, which stays false until setShow(true) is called.
         */
        public boolean isShow() {
            return isShow;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Adviser shown with the product, holding a numeric gid and text, image and link fields.
     */
    public static class AdviserUser implements Serializable {

        private String description;
        /**
         * Primitive int, so an unset gid reads as 0.
         */
        private int gid;
        private String headImage;
        private String key;
        private String title;
        private String url;

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the stored int directly; a value of 0 may mean the setter was never called.
         */
        public int getGid() {
            return gid;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
