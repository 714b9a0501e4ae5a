package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * Response model for a service product's detail view. Every field is set only through its setter
 * and is never checked, so any list or object here is null until something sets it. Nested types
 * implement Serializable so the whole object can be passed as one Serializable value.
 */
public class ServiceProductDetailsResponse implements Serializable {

    /**
     * Reuses the adviser type nested in ServiceOrderResponse rather than declaring one here, so
     * changes to that type also change this response.
     */
    private ServiceOrderResponse.AdviserUser adviserUser;
    private List<AttributeListBean> attributeList;
    private List<ButtonSettingBean> buttonSetting;
    private String careContent;
    private List<ConsultDtos> consultDtos;
    private String content;
    /**
     * Kept apart from content. The two strings are stored and returned on their own, and setting
     * one never touches the other.
     */
    private String contentM;
    private String createTime;
    private String description;
    private List<String> imgUrls;
    private MerchantBean merchant;

    /**
     * Accessors for merchantAppUrl sit above the field itself. Where they sit does not change how
     * Java binds them to the field.
     */
    public String getMerchantAppUrl() {
        return merchantAppUrl;
    }

    public void setMerchantAppUrl(String merchantAppUrl) {
        this.merchantAppUrl = merchantAppUrl;
    }

    private String merchantAppUrl;
    private List<ModulesProduct> modules;
    private PriceSettingBean priceSetting;
    private List<PropertiesBean> properties;
    private List<RecomeProduct> recommends;
    private SeoBean seo;
    private ShareBean share;
    /**
     * A single SKU object, unlike the list-valued fields around it. It is null until setSku is
     * called.
     */
    private SkuInfo sku;
    private List<String> slogans;
    private String title;



    public ServiceOrderResponse.AdviserUser getAdviserUser() {
        return adviserUser;
    }

    public List<AttributeListBean> getAttributeList() {
        return attributeList;
    }

    public List<ButtonSettingBean> getButtonSetting() {
        return buttonSetting;
    }

    public String getCareContent() {
        return careContent;
    }

    public List<ConsultDtos> getConsultDtos() {
        return consultDtos;
    }

    public String getContent() {
        return content;
    }

    public String getContentM() {
        return contentM;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public List<ModulesProduct> getModules() {
        return modules;
    }

    public PriceSettingBean getPriceSetting() {
        return priceSetting;
    }

    public List<PropertiesBean> getProperties() {
        return properties;
    }

    public List<RecomeProduct> getRecommends() {
        return recommends;
    }

    public SeoBean getSeo() {
        return seo;
    }

    public ShareBean getShare() {
        return share;
    }

    public SkuInfo getSku() {
        return sku;
    }

    public List<String> getSlogans() {
        return slogans;
    }

    public String getTitle() {
        return title;
    }

    public void setAdviserUser(ServiceOrderResponse.AdviserUser adviserUser) {
        this.adviserUser = adviserUser;
    }

    public void setAttributeList(List<AttributeListBean> attributeList) {
        this.attributeList = attributeList;
    }

    public void setButtonSetting(List<ButtonSettingBean> buttonSetting) {
        this.buttonSetting = buttonSetting;
    }

    public void setCareContent(String careContent) {
        this.careContent = careContent;
    }

    public void setConsultDtos(List<ConsultDtos> consultDtos) {
        this.consultDtos = consultDtos;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentM(String contentM) {
        this.contentM = contentM;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setMerchant(MerchantBean merchant) {
        this.merchant = merchant;
    }

    public void setModules(List<ModulesProduct> modules) {
        this.modules = modules;
    }

    public void setPriceSetting(PriceSettingBean priceSetting) {
        this.priceSetting = priceSetting;
    }

    public void setProperties(List<PropertiesBean> properties) {
        this.properties = properties;
    }

    public void setRecommends(List<RecomeProduct> recommends) {
        this.recommends = recommends;
    }

    public void setSeo(SeoBean seo) {
        this.seo = seo;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setSku(SkuInfo sku) {
        this.sku = sku;
    }

    public void setSlogans(List<String> slogans) {
        this.slogans = slogans;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One title/value pair. No rule ties the title to the value or makes titles unique within
     * attributeList.
     */
    public static class AttributeListBean implements Serializable{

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
     * Holds two independent show flags, isShow and show. isIsShow() reads isShow and isShow()
     * reads show, so a caller must pick the getter that matches the flag it means. Setting one
     * flag leaves the other unchanged.
     */
    public static class ButtonSettingBean implements Serializable{

        private String description;
        /**
         * A primitive int, so it reads 0 when never set. A real type of 0 cannot be told apart
         * from an unset one.
         */
        private int intentionType;
        private boolean isShow;
        private String orderTitle;
        private boolean show;
        private String title;

        public String getDescription() {
            return description;
        }

        public int getIntentionType() {
            return intentionType;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The doubled "Is" is needed because isShow() already returns the separate show field.
         */
        public boolean isIsShow() {
            return isShow;
        }

        public boolean isShow() {
            return show;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIntentionType(int intentionType) {
            this.intentionType = intentionType;
        }

        /**
         * Writes isShow only. setShow below writes the other field.
         */
        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public void setOrderTitle(String orderTitle) {
            this.orderTitle = orderTitle;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One question-and-answer entry. id is a primitive int and reads 0 until setId is called.
     */
    public static class ConsultDtos  implements Serializable{

        private String answer;
        private int id;
        private String question;
        private String type;

        public String getAnswer() {
            return answer;
        }

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public String getType() {
            return type;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Like ButtonSettingBean, this keeps two unrelated flags. isIsSelfSupport() reads
     * isSelfSupport and isSelfSupport() reads selfSupport. Each flag has its own setter and they
     * are never kept in sync.
     */
    public static class MerchantBean  implements Serializable{

        private String description;
        private int id;
        private boolean isSelfSupport;
        private String logo;
        private List<String> qualifications;
        private boolean selfSupport;
        /**
         * Typed as StoreInfo even though the accessors call it storeSetting. It is null when the
         * merchant carries no store data.
         */
        private StoreInfo storeSetting;
        private String title;
        private String type;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public List<String> getQualifications() {
            return qualifications;
        }

        public StoreInfo getStoreSetting() {
            return storeSetting;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * Reads the isSelfSupport field, not selfSupport.
         */
        public boolean isIsSelfSupport() {
            return isSelfSupport;
        }

        public boolean isSelfSupport() {
            return selfSupport;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public void setQualifications(List<String> qualifications) {
            this.qualifications = qualifications;
        }

        public void setSelfSupport(boolean selfSupport) {
            this.selfSupport = selfSupport;
        }

        public void setStoreSetting(StoreInfo storeSetting) {
            this.storeSetting = storeSetting;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Unlike the beans above, this has only one flag. The bean property "show" (setShow / isShow)
     * is stored in the field isShow.
     */
    public static class StoreInfo implements Serializable{

        private StoreInfoData data;
        private boolean isShow;
        private String type;

        public StoreInfoData getData() {
            return data;
        }

        public String getType() {
            return type;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setData(StoreInfoData data) {
            this.data = data;
        }

        /**
         * Assigns the field isShow. A parameter named show does not shadow it, so no "this." is
         * needed.
         */
        public void setShow(boolean show) {
            isShow = show;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Store reference with a numeric id and a string key. id defaults to 0 when unset.
     */
    public static class StoreInfoData implements Serializable{
        private int id;
        private String key;
        private String title;

        public int getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A content module. The last three fields carry view state that is set locally, not read from
     * the response text. They are Serializable like the rest and travel with the object.
     */
    public static class ModulesProduct  implements Serializable {

        private String content;
        private String contentM;
        private String label;
        private String title;
        /**
         * 是否选中
         */
        private boolean isSelect;
        /**
         * 是否显示label
         */
        private boolean isShowLabel;
        /**
         * 本地position
         */
        private int localPosition;

        public String getContent() {
            return content;
        }

        public String getContentM() {
            return contentM;
        }

        public String getLabel() {
            return label;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Named isSelect() for the field isSelect. Its setter is setSelect.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public boolean isShowLabel() {
            return isShowLabel;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentM(String contentM) {
            this.contentM = contentM;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The parameter select differs from the field name, so the plain assignment writes the
         * field isSelect.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Likewise writes isShowLabel through the parameter showLabel.
         */
        public void setShowLabel(boolean showLabel) {
            isShowLabel = showLabel;
        }

        /**
         * Defaults to 0 until it is set, so 0 cannot be used to mean "no position".
         */
        public int getLocalPosition() {
            return localPosition;
        }

        public void setLocalPosition(int localPosition) {
            this.localPosition = localPosition;
        }
    }

    /**
     * Price settings held as doubles. Every value is a primitive that reads 0.0 when unset, so a
     * price of 0 and a missing price look the same. Nothing checks that beginSection is at most
     * endSection.
     */
    public static class PriceSettingBean  implements Serializable {

        private double beginPrice;
        private double beginSection;
        /**
         * custom and isCustom are separate flags. isCustom() reads custom and isIsCustom() reads
         * isCustom, each with its own setter.
         */
        private boolean custom;
        private String detail;
        private double endSection;
        private boolean isCustom;
        private double marketPrice;
        private double sellPrice;
        private String title;
        private String type;

        public double getBeginPrice() {
            return beginPrice;
        }

        public double getBeginSection() {
            return beginSection;
        }

        public String getDetail() {
            return detail;
        }

        public double getEndSection() {
            return endSection;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public double getSellPrice() {
            return sellPrice;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public boolean isCustom() {
            return custom;
        }

        /**
         * The doubled "Is" avoids a clash with isCustom(), which returns the other field.
         */
        public boolean isIsCustom() {
            return isCustom;
        }

        public void setBeginPrice(double beginPrice) {
            this.beginPrice = beginPrice;
        }

        public void setBeginSection(double beginSection) {
            this.beginSection = beginSection;
        }

        public void setCustom(boolean custom) {
            this.custom = custom;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setEndSection(double endSection) {
            this.endSection = endSection;
        }

        public void setIsCustom(boolean isCustom) {
            this.isCustom = isCustom;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setSellPrice(double sellPrice) {
            this.sellPrice = sellPrice;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * A titled group of string values. values is null until set, and may hold duplicates since
     * nothing filters them.
     */
    public static class PropertiesBean  implements Serializable{

        private String title;
        private List<String> values;

        public String getTitle() {
            return title;
        }

        public List<String> getValues() {
            return values;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }
    }

    /**
     * Short product card for the recommends list. id reads 0 when unset.
     */
    public static class RecomeProduct implements Serializable {

        private int id;
        private String logo;
        private List<String> slogans;
        private String title;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public List<String> getSlogans() {
            return slogans;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setSlogans(List<String> slogans) {
            this.slogans = slogans;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class SeoBean implements Serializable {

        private String description;
        private String keywords;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Share data with separate app-specific and plain variants of title, description, image and
     * link, plus a distinct wxLinkUrl. None of them falls back to another here, and each is null
     * until set.
     */
    public static class ShareBean implements Serializable  {

        private String appDescription;
        private String appImgUrl;
        private String appLinkUrl;
        private String appTitle;
        private String description;
        private String imgUrl;
        private String linkUrl;
        private String title;
        private String wxLinkUrl;

        public String getAppDescription() {
            return appDescription;
        }

        public String getAppImgUrl() {
            return appImgUrl;
        }

        public String getAppLinkUrl() {
            return appLinkUrl;
        }

        public String getAppTitle() {
            return appTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getWxLinkUrl() {
            return wxLinkUrl;
        }

        public void setAppDescription(String appDescription) {
            this.appDescription = appDescription;
        }

        public void setAppImgUrl(String appImgUrl) {
            this.appImgUrl = appImgUrl;
        }

        public void setAppLinkUrl(String appLinkUrl) {
            this.appLinkUrl = appLinkUrl;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWxLinkUrl(String wxLinkUrl) {
            this.wxLinkUrl = wxLinkUrl;
        }
    }


    /**
     * Stock and price for the product's SKU. custom is a String here, while PriceSettingBean uses
     * booleans of the same name. soldCount and stockCount are ints defaulting to 0, so an unset
     * stock reads as zero stock.
     */
    public static class SkuInfo  implements Serializable{

        private String custom;
        private boolean isOrder;
        private double marketPrice;
        private List<SkuProperties> properties;
        private double sellPrice;
        private int soldCount;
        private int stockCount;

        public String getCustom() {
            return custom;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public List<SkuProperties> getProperties() {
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

        /**
         * Reads the field isOrder through the bean property "order" (setOrder).
         */
        public boolean isOrder() {
            return isOrder;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        /**
         * The parameter order does not shadow isOrder, so the bare assignment writes the field.
         */
        public void setOrder(boolean order) {
            isOrder = order;
        }

        public void setProperties(List<SkuProperties> properties) {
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

    /**
     * A title/value pair for one SKU property. It has the same shape as AttributeListBean but is a
     * separate type.
     */
    public static class SkuProperties  implements Serializable{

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
