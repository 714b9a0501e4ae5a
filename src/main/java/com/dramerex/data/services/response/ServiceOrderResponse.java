/*
 * Holds one service order as a tree of serializable beans. The root carries the order's status
 * texts, finish flag, message and telephone, and links to the adviser, an intercept block, the
 * product with its SKUs, the list of service entries, the tags and the trade record. Every type
 * here only stores values through getter and setter pairs and computes, validates or copies
 * nothing. A field therefore reads back exactly what was last set: null for unset objects, and 0
 * or false for unset primitives. Several nested types are shared between branches, such as
 * ButtonSetting under both InterceptBean and each ServicesBean, and SkusBean under both the
 * product and the trade. Because every nested class is static and Serializable, the whole graph
 * can go through Java serialization, as long as the values placed in its Object and List fields
 * are serializable too.
 */
package com.dramerex.data.services.response;

import com.dramerex.data.observers.response.ObserversHomeResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the order tree. No serialVersionUID is declared, so the JVM derives one from the class
 * shape. Adding, removing or renaming a field therefore makes previously serialized copies fail to
 * deserialize with InvalidClassException, and the same holds for each nested class below.
 */
public class ServiceOrderResponse implements Serializable {

    /**
     * Uses the richer AdviserUserInfo type, which adds contactType, labels, qrCode, wxUrl and
     * isWxInvalid. ProductInfoBean holds the smaller AdviserUser type instead, so the two adviser
     * shapes cannot be assigned to each other.
     */
    private AdviserUserInfo adviserUser;

    /**
     * Primitive, so an order whose data never set this value reads false rather than unknown. Its
     * accessor is isFinished, not getFinished.
     */
    private boolean finished;

    /**
     * Typed as Object, so no structure is enforced. Under Java serialization whatever is stored
     * here must itself be Serializable, or writing the whole response throws
     * NotSerializableException.
     */
    private Object header;

    private InterceptBean intercept;

    private String message;

    private ProductInfoBean productInfo;

    private String serviceNo;

    /**
     * The setter keeps the caller's list reference and the getter returns it unchanged, so changes
     * made through either side show up in this object. Null means no services were set, which is
     * distinct from an empty list.
     */
    private List<ServicesBean> services;

    private String statusDesc;

    private String statusTitle;

    /**
     * The element type comes from ObserversHomeResponse in another package, so this class depends
     * on it. Java serialization of this response also needs the stored TagInfo instances to be
     * serializable.
     */
    private List<ObserversHomeResponse.TagInfo> tags;

    private String telephone;

    /**
     * Its sku reuses ProductInfoBean.SkusBean, so a change to that SKU type alters both the
     * productInfo SKU list and this trade entry.
     */
    private TradeBean tradeInfo;

    public AdviserUserInfo getAdviserUser() {
        return adviserUser;
    }

    public Object getHeader() {
        return header;
    }

    public InterceptBean getIntercept() {
        return intercept;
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

    public List<ServicesBean> getServices() {
        return services;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public List<ObserversHomeResponse.TagInfo> getTags() {
        return tags;
    }

    public String getTelephone() {
        return telephone;
    }

    public TradeBean getTradeInfo() {
        return tradeInfo;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setAdviserUser(AdviserUserInfo adviserUser) {
        this.adviserUser = adviserUser;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setHeader(Object header) {
        this.header = header;
    }

    public void setIntercept(InterceptBean intercept) {
        this.intercept = intercept;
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

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public void setTags(List<ObserversHomeResponse.TagInfo> tags) {
        this.tags = tags;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTradeInfo(TradeBean tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    /**
     * Adviser attached to the order as a whole. Its labels and qrCode use types declared inside
     * it, and gid is a primitive int that reads 0 when never set.
     */
    public static class AdviserUserInfo implements Serializable{

        private String contactType;

        private String description;

        private int gid;

        private String headImage;

        /**
         * Because the field name starts with "is", the accessor pair is
         * isIsWxInvalid/setIsWxInvalid and JavaBeans introspection names the property isWxInvalid.
         * ButtonSetting's isShow field, by contrast, is exposed as the property show. A mapper
         * that matches by field name and one that matches by accessor name treat these two
         * patterns differently.
         */
        private boolean isWxInvalid;

        private String key;

        private List<LabelsBean> labels;

        private QrCodeBean qrCode;

        private String title;

        private String url;

        private String wxUrl;

        public String getContactType() {
            return contactType;
        }

        public String getDescription() {
            return description;
        }

        public int getGid() {
            return gid;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getKey() {
            return key;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public QrCodeBean getQrCode() {
            return qrCode;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getWxUrl() {
            return wxUrl;
        }

        public boolean isIsWxInvalid() {
            return isWxInvalid;
        }

        public void setContactType(String contactType) {
            this.contactType = contactType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setIsWxInvalid(boolean isWxInvalid) {
            this.isWxInvalid = isWxInvalid;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        public void setQrCode(QrCodeBean qrCode) {
            this.qrCode = qrCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWxUrl(String wxUrl) {
            this.wxUrl = wxUrl;
        }

        /**
         * Has the same five fields as ServicesBean.LabelBean but is a separate type, so values
         * cannot be assigned between the two without copying field by field.
         */
        public static class LabelsBean implements Serializable{

            private String description;

            private String key;

            /**
             * A double rather than an int, so fractional sort keys survive. Nothing here sorts by
             * it; ordering the labels list is left to callers.
             */
            private double sortIndex;

            private String title;

            private String url;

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
        }

        /**
         * Both members are unvalidated strings. The inner string shares its name with the
         * enclosing AdviserUserInfo field that holds this bean, so reaching it takes
         * getQrCode().getQrCode().
         */
        public static class QrCodeBean implements Serializable{

            private String qrCode;

            private String state;

            public String getQrCode() {
                return qrCode;
            }

            public String getState() {
                return state;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }

            public void setState(String state) {
                this.state = state;
            }
        }

    }

    /**
     * Holds the texts, links and button setup stored under the root's intercept field. Its
     * buttonSetting is the same ButtonSetting type used by each ServicesBean, so a change to that
     * type affects both.
     */
    public static class InterceptBean implements Serializable{

        private ButtonSetting buttonSetting;

        private String buttonTitle;

        private String content;

        private String contentM;

        private String description;

        private String headImage;

        private String title;

        private String type;

        private String url;

        private String wxUrl;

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
    }

    /**
     * Shared by InterceptBean and ServicesBean. It holds four optional strings, which are null
     * when unset, and one boolean, which is false when unset.
     */
    public static class ButtonSetting implements Serializable{

        private String image;

        /**
         * Exposed through isShow()/setShow(boolean), so under JavaBeans naming the property is
         * show while the field is isShow. A field-based mapper expects the key isShow, and an
         * accessor-based one expects show.
         */
        private boolean isShow;

        private String title;

        private String type;

        private String url;

        public String getImage() {
            return image;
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

        public boolean isShow() {
            return isShow;
        }

        public void setImage(String image) {
            this.image = image;
        }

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
    }

    /**
     * Reduced adviser shape held by ProductInfoBean. It has none of AdviserUserInfo's contactType,
     * labels, qrCode, wxUrl or isWxInvalid fields.
     */
    public static class AdviserUser implements Serializable{

        private String description;

        private int gid;

        private String headImage;

        private String key;

        private String title;

        private String url;

        public String getDescription() {
            return description;
        }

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
    }

    public static class TradeBean  implements Serializable {
        /**
         * amount : 0
         * payTime : string
         * sku : {"code":"string","custom":"string","formId":"string","isOrder":true,"marketPrice":0,"properties":[{"title":"string","value":"string"}],"sellPrice":0,"soldCount":0,"stockCount":0}
         * status : string
         * statusText : string
         * telephone : string
         * tradeNo : string
         */

        private int amount;
        private String payTime;
        private ProductInfoBean.SkusBean sku;
        private String status;
        private String statusText;
        private String telephone;
        private String tradeNo;

        /**
         * A primitive int, so it reads 0 when unset and cannot hold a fraction. A value such as
         * 79.9, which SkusBean.sellPrice can carry as a double, does not fit here without rounding
         * or scaling by the caller.
         */
        public int getAmount() {
            return amount;
        }

        public String getPayTime() {
            return payTime;
        }

        public ProductInfoBean.SkusBean getSku() {
            return sku;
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

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setSku(ProductInfoBean.SkusBean sku) {
            this.sku = sku;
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

    }

    /**
     * Product attached to the order, holding its SKUs, its merchant and the reduced AdviserUser.
     * consultDtos and share use types from ServiceDetailsResponse, so this class depends on that
     * one.
     */
    public static class ProductInfoBean implements Serializable {

        private AdviserUser adviserUser;

        private List<ServiceDetailsResponse.ConsultDtos> consultDtos;

        /**
         * A primitive int that defaults to 0, so a reader cannot tell an unset id from an id of 0.
         */
        private int id;

        private String logo;

        private MerchantBean merchant;

        private ServiceDetailsResponse.ShareBean share;

        private List<SkusBean> skus;

        private String title;

        public AdviserUser getAdviserUser() {
            return adviserUser;
        }

        public List<ServiceDetailsResponse.ConsultDtos> getConsultDtos() {
            return consultDtos;
        }

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public MerchantBean getMerchant() {
            return merchant;
        }

        public ServiceDetailsResponse.ShareBean getShare() {
            return share;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        public String getTitle() {
            return title;
        }

        public void setAdviserUser(AdviserUser adviserUser) {
            this.adviserUser = adviserUser;
        }

        public void setConsultDtos(List<ServiceDetailsResponse.ConsultDtos> consultDtos) {
            this.consultDtos = consultDtos;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMerchant(MerchantBean merchant) {
            this.merchant = merchant;
        }

        public void setShare(ServiceDetailsResponse.ShareBean share) {
            this.share = share;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One variant of the product. It is also the type of TradeBean.sku, so one definition
         * serves both the product's list and the trade.
         */
        public static class SkusBean implements Serializable {

            private String code;

            private String custom;

            private String formId;

            /**
             * This field and order below are two separate booleans. isIsOrder/setIsOrder read and
             * write this one, while isOrder()/setOrder read and write the other.
             */
            private boolean isOrder;

            /**
             * An int, while sellPrice is a double. A market price of 99 with a sell price of 79.9
             * is held as 99 and 79.9, but a fractional market price cannot be stored here.
             */
            private int marketPrice;

            private boolean order;

            private List<PropertiesBean> properties;

            private double sellPrice;

            private int soldCount;

            private int stockCount;

            public String getCode() {
                return code;
            }

            public String getCustom() {
                return custom;
            }

            public String getFormId() {
                return formId;
            }

            public int getMarketPrice() {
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

            public boolean isIsOrder() {
                return isOrder;
            }

            /**
             * Returns the order field, not isOrder. A bean on which only setIsOrder(true) was
             * called still reads false here, because setOrder was never called.
             */
            public boolean isOrder() {
                return order;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setCustom(String custom) {
                this.custom = custom;
            }

            public void setFormId(String formId) {
                this.formId = formId;
            }

            public void setIsOrder(boolean isOrder) {
                this.isOrder = isOrder;
            }

            public void setMarketPrice(int marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setOrder(boolean order) {
                this.order = order;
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

            /**
             * A title and value pair describing one attribute of a SKU. The list holding these
             * pairs keeps whatever order the caller set.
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
        }

        /**
         * Merchant of the product. Its isSelfSupport field uses isIsSelfSupport/setIsSelfSupport,
         * unlike ServiceSearchContentResponse.DataBean, which exposes a field of the same name as
         * the property selfSupport.
         */
        public static class MerchantBean implements Serializable {

            private String cooperationType;

            private int id;

            private boolean isSelfSupport;

            private String logo;

            private String title;

            private String type;

            public String getCooperationType() {
                return cooperationType;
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

            public String getType() {
                return type;
            }

            public boolean isIsSelfSupport() {
                return isSelfSupport;
            }

            public void setCooperationType(String cooperationType) {
                this.cooperationType = cooperationType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsSelfSupport(boolean isSelfSupport) {
                this.isSelfSupport = isSelfSupport;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * One service entry of the order, with its own ButtonSetting and LabelBean. The booleans
     * isFinish and isPriorityShow are exposed through isFinish()/setFinish and
     * isPriorityShow()/setPriorityShow, so accessor-based mappers see the properties finish and
     * priorityShow.
     */
    public static class ServicesBean implements Serializable{

        private ButtonSetting buttonSetting;

        private String buttonText;

        private String content;

        private String defaultSku;

        /**
         * Typed as Object like the root header, so it must hold a Serializable value when the
         * response is written with Java serialization.
         */
        private Object extraParam;

        /**
         * Independent of the root's finished flag. Nothing here derives one from the other, so a
         * response can mark the order finished while its entries read false, or the reverse.
         */
        private boolean isFinish;

        private String formId;

        private String guideMethod;

        private int id;

        private LabelBean label;

        private String linkUrl;

        private String logo;

        private boolean isPriorityShow;

        /**
         * A plain int. Nothing here links it to ProductInfoBean.id, so matching the two, where
         * needed, is left to callers.
         */
        private int productId;

        /**
         * A list of code strings. Nothing here checks them against the code of any SkusBean or
         * relates them to defaultSku.
         */
        private List<String> skuCode;

        private String successDesc;

        private String successTitle;

        private String title;

        private String type;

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

        public Object getExtraParam() {
            return extraParam;
        }

        public boolean isFinish() {
            return isFinish;
        }

        public String getFormId() {
            return formId;
        }

        public String getGuideMethod() {
            return guideMethod;
        }

        public int getId() {
            return id;
        }

        public LabelBean getLabel() {
            return label;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isPriorityShow() {
            return isPriorityShow;
        }

        public int getProductId() {
            return productId;
        }

        public List<String> getSkuCode() {
            return skuCode;
        }

        public String getSuccessDesc() {
            return successDesc;
        }

        public String getSuccessTitle() {
            return successTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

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

        public void setExtraParam(Object extraParam) {
            this.extraParam = extraParam;
        }

        public void setFinish(boolean finish) {
            isFinish = finish;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public void setGuideMethod(String guideMethod) {
            this.guideMethod = guideMethod;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabel(LabelBean label) {
            this.label = label;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPriorityShow(boolean priorityShow) {
            isPriorityShow = priorityShow;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setSkuCode(List<String> skuCode) {
            this.skuCode = skuCode;
        }

        public void setSuccessDesc(String successDesc) {
            this.successDesc = successDesc;
        }

        public void setSuccessTitle(String successTitle) {
            this.successTitle = successTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Also the label element type of ServiceSearchContentResponse.DataBean, so altering its
         * fields changes that response's shape as well.
         */
        public static class LabelBean  implements Serializable {
            /**
             * description : string
             * key : string
             * sortIndex : 0
             * title : string
             * url : string
             */

            private String description;
            private String key;
            /**
             * A double, like LabelsBean.sortIndex, and it reads 0.0 when unset.
             */
            private double sortIndex;
            private String title;
            private String url;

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
        }

    }

}
