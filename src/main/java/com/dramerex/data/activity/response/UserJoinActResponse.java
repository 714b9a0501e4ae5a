/*
 * Holds a response as a tree of plain mutable beans: the top level carries a timestamp and a list
 * of DataBean entries, each DataBean points to one ActiveBean and one SkuBean, and ActiveBean in
 * turn owns single nested beans and lists of further beans. No type does any work beyond storing
 * what its setters receive and returning it unchanged from its getters, so whatever code fills the
 * tree decides every value and every null. Every class here implements Serializable, so the whole
 * graph can be written as one object stream if the runtime values in its List and Object fields
 * are serializable too. No constructors are declared, so each bean is built with the implicit
 * no-arg constructor and then filled one setter at a time.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. No serialVersionUID is declared here or in any nested class, so the JVM
 * derives one from each class's shape; adding, removing or retyping a field in any of these
 * classes makes streams written before that change fail to read back with InvalidClassException.
 */
public class UserJoinActResponse implements Serializable{

    /**
     * Has no initializer, so it is null until setData runs; a reader has to tell null apart from
     * an empty list before iterating.
     */
    private List<DataBean> data;
    /**
     * Primitive long, so a response whose setTimestamp was never called reads as 0 and looks the
     * same as one that was set to 0.
     */
    private long timestamp;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Keeps the given reference as is; null and empty lists are both accepted, and later changes
     * the caller makes to that same list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * One entry of data, tying the ActiveBean and SkuBean it carries to its own ids, amounts and
     * text fields. It does not override equals or hashCode, so two entries with identical field
     * values still compare unequal and both stay in a HashSet.
     */
    public static class DataBean implements Serializable{

        /**
         * Nested bean that starts null; nothing in this class keeps activeId equal to
         * active.getId(), since each has its own setter, so setActiveId(5) leaves
         * getActive().getId() at whatever was set before, or 0 on a fresh ActiveBean.
         */
        private ActiveBean active;
        private int activeId;
        /**
         * Whole-number int fields that default to 0; unlike ActiveBean.SkusBean.sellPrice, which
         * is a double, amount and payPrice cannot hold a fraction, so a fractional value has to be
         * scaled or rounded before it is passed to setAmount or setPayPrice.
         */
        private int amount;
        private int id;
        private int payPrice;
        private String qrCode;
        /**
         * Typed Object, so it accepts any value; a reader has to check the runtime type with
         * instanceof before casting, and a value that is not Serializable makes writing the
         * enclosing object stream throw NotSerializableException.
         */
        private Object recommendSubjects;
        /**
         * Also Object, unlike the String time fields in ActiveBean and SkuBean, so the same
         * instanceof check applies before treating it as text or a number.
         */
        private Object signInTime;
        /**
         * A single SkuBean, which is a separate class from the ActiveBean.SkusBean elements in
         * active.skus even though their field names match; a value cannot be assigned from one
         * type to the other and has to be copied field by field.
         */
        private SkuBean sku;
        /**
         * Free text; no set of constants is defined here, so comparisons go through equals against
         * whatever the producer wrote, and calling status.equals on a null status throws
         * NullPointerException.
         */
        private String status;
        private String telephone;
        private String ticketNo;
        private String userName;

        public ActiveBean getActive() {
            return active;
        }

        public int getActiveId() {
            return activeId;
        }

        public int getAmount() {
            return amount;
        }

        public int getId() {
            return id;
        }

        public int getPayPrice() {
            return payPrice;
        }

        public String getQrCode() {
            return qrCode;
        }

        public Object getRecommendSubjects() {
            return recommendSubjects;
        }

        public Object getSignInTime() {
            return signInTime;
        }

        public SkuBean getSku() {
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

        public String getUserName() {
            return userName;
        }

        /**
         * Stores the reference without copying, so one ActiveBean can be shared by several
         * DataBean entries, and a change made through one entry shows in every entry holding it.
         */
        public void setActive(ActiveBean active) {
            this.active = active;
        }

        /**
         * Sets only this int; the nested active bean keeps its own id untouched.
         */
        public void setActiveId(int activeId) {
            this.activeId = activeId;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPayPrice(int payPrice) {
            this.payPrice = payPrice;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setRecommendSubjects(Object recommendSubjects) {
            this.recommendSubjects = recommendSubjects;
        }

        public void setSignInTime(Object signInTime) {
            this.signInTime = signInTime;
        }

        public void setSku(SkuBean sku) {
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

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Largest node of the tree: text, numeric and coordinate fields plus single nested beans
         * (adviser, observer, priceSetting, seo, share, shareAward) and lists (detailButton,
         * ticketButton, labels, modules, properties, skus). Each of these references starts null,
         * so a freshly built ActiveBean returns null from their getters until the matching setter
         * runs.
         */
        public static class ActiveBean implements Serializable{

            /**
             * int defaulting to 0, so an unset value cannot be told from one set to 0.
             */
            private int adCode;
            private String address;
            private AdviserBean adviser;
            private String city;
            private String content;
            private String contentM;
            /**
             * Same element type as ticketButton, but the two lists are independent fields: filling
             * one leaves the other null, and the same DetailButtonBean instance may sit in both.
             */
            private List<DetailButtonBean> detailButton;
            private String district;
            /**
             * Times are kept as raw Strings with no parsing here, so comparing startTime with
             * endTime needs the caller to parse them; String.compareTo matches chronological order
             * only when both use the same zero-padded format, e.g. "09:00" sorts before "10:00"
             * but "9:00" sorts after it.
             */
            private String endTime;
            private String enrollAbleStatus;
            /**
             * Primitive boolean defaulting to false, so a bean that never had
             * setEnrollButtonShowStatus called reports false.
             */
            private boolean enrollButtonShowStatus;
            private String enrollButtonText;
            private String enrollExplain;
            /**
             * int count defaulting to 0; no setter here raises or lowers it in step with any list.
             */
            private int enrollNumber;
            private int id;
            private String intro;
            private List<LabelsBean> labels;
            /**
             * Doubles defaulting to 0.0; since 0.0/0.0 is itself a valid coordinate pair, an unset
             * location cannot be told from one set to exactly 0.0.
             */
            private double latitude;
            private String logo;
            private double longitude;
            private int merchantId;
            private String miniAppImgUrl;
            private List<ModulesBean> modules;
            private ObserverBean observer;
            private PriceSettingBean priceSetting;
            private int productId;
            /**
             * Holds PropertiesBeanX elements, whose values is a List<String>, while
             * SkusBean.properties holds PropertiesBean elements with a single value string; the
             * two lists are not interchangeable.
             */
            private List<PropertiesBeanX> properties;
            private String province;
            /**
             * related, subject, tags and userHeads are all typed Object, so each can hold any
             * value; a reader checks the runtime type before casting, and each value must be
             * Serializable for the tree to be written to an object stream.
             */
            private Object related;
            private SeoBean seo;
            private ShareBean share;
            private ShareAwardBean shareAward;
            /**
             * Elements are ActiveBean.SkusBean, not the DataBean.SkuBean class, so an element
             * cannot be passed where a SkuBean is expected.
             */
            private List<SkusBean> skus;
            private String startTime;
            /**
             * status, statusBgColor and statusText are three independent strings; setting one
             * leaves the other two as they were.
             */
            private String status;
            private String statusBgColor;
            private String statusText;
            private Object subject;
            private Object tags;
            private List<DetailButtonBean> ticketButton;
            private String title;
            private Object userHeads;

            public int getAdCode() {
                return adCode;
            }

            public String getAddress() {
                return address;
            }

            public AdviserBean getAdviser() {
                return adviser;
            }

            public String getCity() {
                return city;
            }

            public String getContent() {
                return content;
            }

            public String getContentM() {
                return contentM;
            }

            public List<DetailButtonBean> getDetailButton() {
                return detailButton;
            }

            public String getDistrict() {
                return district;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getEnrollAbleStatus() {
                return enrollAbleStatus;
            }

            public String getEnrollButtonText() {
                return enrollButtonText;
            }

            public String getEnrollExplain() {
                return enrollExplain;
            }

            public int getEnrollNumber() {
                return enrollNumber;
            }

            public int getId() {
                return id;
            }

            public String getIntro() {
                return intro;
            }

            public List<LabelsBean> getLabels() {
                return labels;
            }

            public double getLatitude() {
                return latitude;
            }

            public String getLogo() {
                return logo;
            }

            public double getLongitude() {
                return longitude;
            }

            public int getMerchantId() {
                return merchantId;
            }

            public String getMiniAppImgUrl() {
                return miniAppImgUrl;
            }

            public List<ModulesBean> getModules() {
                return modules;
            }

            public ObserverBean getObserver() {
                return observer;
            }

            public PriceSettingBean getPriceSetting() {
                return priceSetting;
            }

            public int getProductId() {
                return productId;
            }

            public List<PropertiesBeanX> getProperties() {
                return properties;
            }

            public String getProvince() {
                return province;
            }

            public Object getRelated() {
                return related;
            }

            public SeoBean getSeo() {
                return seo;
            }

            public ShareBean getShare() {
                return share;
            }

            public ShareAwardBean getShareAward() {
                return shareAward;
            }

            public List<SkusBean> getSkus() {
                return skus;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusBgColor() {
                return statusBgColor;
            }

            public String getStatusText() {
                return statusText;
            }

            public Object getSubject() {
                return subject;
            }

            public Object getTags() {
                return tags;
            }

            public List<DetailButtonBean> getTicketButton() {
                return ticketButton;
            }

            public String getTitle() {
                return title;
            }

            public Object getUserHeads() {
                return userHeads;
            }

            /**
             * Boolean getter with the is prefix, so bean introspection exposes the property as
             * enrollButtonShowStatus, matching setEnrollButtonShowStatus.
             */
            public boolean isEnrollButtonShowStatus() {
                return enrollButtonShowStatus;
            }

            public void setAdCode(int adCode) {
                this.adCode = adCode;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAdviser(AdviserBean adviser) {
                this.adviser = adviser;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setContentM(String contentM) {
                this.contentM = contentM;
            }

            public void setDetailButton(List<DetailButtonBean> detailButton) {
                this.detailButton = detailButton;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setEnrollAbleStatus(String enrollAbleStatus) {
                this.enrollAbleStatus = enrollAbleStatus;
            }

            public void setEnrollButtonShowStatus(boolean enrollButtonShowStatus) {
                this.enrollButtonShowStatus = enrollButtonShowStatus;
            }

            public void setEnrollButtonText(String enrollButtonText) {
                this.enrollButtonText = enrollButtonText;
            }

            public void setEnrollExplain(String enrollExplain) {
                this.enrollExplain = enrollExplain;
            }

            public void setEnrollNumber(int enrollNumber) {
                this.enrollNumber = enrollNumber;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setLabels(List<LabelsBean> labels) {
                this.labels = labels;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setMerchantId(int merchantId) {
                this.merchantId = merchantId;
            }

            public void setMiniAppImgUrl(String miniAppImgUrl) {
                this.miniAppImgUrl = miniAppImgUrl;
            }

            public void setModules(List<ModulesBean> modules) {
                this.modules = modules;
            }

            public void setObserver(ObserverBean observer) {
                this.observer = observer;
            }

            public void setPriceSetting(PriceSettingBean priceSetting) {
                this.priceSetting = priceSetting;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setProperties(List<PropertiesBeanX> properties) {
                this.properties = properties;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setRelated(Object related) {
                this.related = related;
            }

            public void setSeo(SeoBean seo) {
                this.seo = seo;
            }

            public void setShare(ShareBean share) {
                this.share = share;
            }

            public void setShareAward(ShareAwardBean shareAward) {
                this.shareAward = shareAward;
            }

            public void setSkus(List<SkusBean> skus) {
                this.skus = skus;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusBgColor(String statusBgColor) {
                this.statusBgColor = statusBgColor;
            }

            public void setStatusText(String statusText) {
                this.statusText = statusText;
            }

            public void setSubject(Object subject) {
                this.subject = subject;
            }

            public void setTags(Object tags) {
                this.tags = tags;
            }

            public void setTicketButton(List<DetailButtonBean> ticketButton) {
                this.ticketButton = ticketButton;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUserHeads(Object userHeads) {
                this.userHeads = userHeads;
            }

            /**
             * Contact details nested in ActiveBean: contactType and title are Strings and gid an
             * int, while the other five fields are Object, so the content type of those five is
             * set entirely by whoever fills them.
             */
            public static class AdviserBean implements Serializable{

                private String contactType;
                private Object description;
                /**
                 * int defaulting to 0 when never set.
                 */
                private int gid;
                private Object headImage;
                private Object key;
                private String title;
                private Object url;
                private Object wxUrl;

                public String getContactType() {
                    return contactType;
                }

                public Object getDescription() {
                    return description;
                }

                public int getGid() {
                    return gid;
                }

                public Object getHeadImage() {
                    return headImage;
                }

                public Object getKey() {
                    return key;
                }

                public String getTitle() {
                    return title;
                }

                public Object getUrl() {
                    return url;
                }

                public Object getWxUrl() {
                    return wxUrl;
                }

                public void setContactType(String contactType) {
                    this.contactType = contactType;
                }

                public void setDescription(Object description) {
                    this.description = description;
                }

                public void setGid(int gid) {
                    this.gid = gid;
                }

                public void setHeadImage(Object headImage) {
                    this.headImage = headImage;
                }

                public void setKey(Object key) {
                    this.key = key;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUrl(Object url) {
                    this.url = url;
                }

                public void setWxUrl(Object wxUrl) {
                    this.wxUrl = wxUrl;
                }
            }

            /**
             * Button entry with a title, a type string and three separate link strings; nothing
             * here picks among appLinkUrl, linkUrl and miniLinkUrl, so that choice is left to the
             * code reading the button. Used for both detailButton and ticketButton.
             */
            public static class DetailButtonBean implements Serializable {

                private String appLinkUrl;
                private String linkUrl;
                private String miniLinkUrl;
                private String title;
                private String type;

                public String getAppLinkUrl() {
                    return appLinkUrl;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public String getMiniLinkUrl() {
                    return miniLinkUrl;
                }

                public String getTitle() {
                    return title;
                }

                public String getType() {
                    return type;
                }

                public void setAppLinkUrl(String appLinkUrl) {
                    this.appLinkUrl = appLinkUrl;
                }

                public void setLinkUrl(String linkUrl) {
                    this.linkUrl = linkUrl;
                }

                public void setMiniLinkUrl(String miniLinkUrl) {
                    this.miniLinkUrl = miniLinkUrl;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * sortIndex is only stored; the labels list keeps the order it was set in, so labels
             * given with indices 3, 1, 2 stay in that order until sorted, e.g. with
             * Comparator.comparingInt(LabelsBean::getSortIndex).
             */
            public static class LabelsBean implements Serializable {

                private String description;
                private String key;
                /**
                 * int defaulting to 0, so several unset labels tie at 0 and a stable sort keeps
                 * their list order.
                 */
                private int sortIndex;
                private String title;
                private String url;

                public String getDescription() {
                    return description;
                }

                public String getKey() {
                    return key;
                }

                public int getSortIndex() {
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

                public void setSortIndex(int sortIndex) {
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
             * Module entry with a title, a type string, one ParamBean and two visibility flags.
             */
            public static class ModulesBean implements Serializable{

                /**
                 * isShow and show are two independent fields: setIsShow(true) leaves isShow()
                 * returning false. Bean introspection maps isIsShow/setIsShow to a property named
                 * isShow and isShow/setShow to one named show, so the two can be filled
                 * separately.
                 */
                private boolean isShow;
                private ParamBean param;
                private boolean show;
                private String title;
                private String type;

                public ParamBean getParam() {
                    return param;
                }

                public String getTitle() {
                    return title;
                }

                public String getType() {
                    return type;
                }

                /**
                 * Returns the isShow field; the shorter isShow() method returns the other field,
                 * show.
                 */
                public boolean isIsShow() {
                    return isShow;
                }

                public boolean isShow() {
                    return show;
                }

                public void setIsShow(boolean isShow) {
                    this.isShow = isShow;
                }

                public void setParam(ParamBean param) {
                    this.param = param;
                }

                public void setShow(boolean show) {
                    this.show = show;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * Carries content and contentM as separate strings plus an Object observers,
                 * which, unlike ActiveBean.observer, is not typed as ObserverBean, so a reader
                 * casts only after an instanceof check.
                 */
                public static class ParamBean implements Serializable {

                    private String content;
                    private String contentM;
                    private Object observers;

                    public String getContent() {
                        return content;
                    }

                    public String getContentM() {
                        return contentM;
                    }

                    public Object getObservers() {
                        return observers;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public void setContentM(String contentM) {
                        this.contentM = contentM;
                    }

                    public void setObservers(Object observers) {
                        this.observers = observers;
                    }
                }
            }

            /**
             * Single nested bean with text fields and an int gid that defaults to 0; nothing links
             * it to ParamBean.observers.
             */
            public static class ObserverBean implements Serializable {

                private String avatar;
                private String description;
                private int gid;
                private String key;
                private String name;

                public String getAvatar() {
                    return avatar;
                }

                public String getDescription() {
                    return description;
                }

                public int getGid() {
                    return gid;
                }

                public String getKey() {
                    return key;
                }

                public String getName() {
                    return name;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setGid(int gid) {
                    this.gid = gid;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Price settings: int beginPrice, beginSection and endSection, two boolean flags and
             * Object marketPrice and sellPrice. The setters store any pair of sections, including
             * one where beginSection is larger than endSection.
             */
            public static class PriceSettingBean implements Serializable {

                private int beginPrice;
                private int beginSection;
                /**
                 * custom and isCustom are independent booleans, both false by default: isCustom()
                 * returns custom and isIsCustom() returns isCustom, so setIsCustom(true) leaves
                 * isCustom() false.
                 */
                private boolean custom;
                private String detail;
                private int endSection;
                private boolean isCustom;
                /**
                 * Typed Object here, whereas SkusBean uses int for marketPrice and double for
                 * sellPrice, and SkuBean uses int for both; a value has to be type-checked and
                 * converted before moving between these classes.
                 */
                private Object marketPrice;
                private Object sellPrice;
                private String title;
                private String type;

                public int getBeginPrice() {
                    return beginPrice;
                }

                public int getBeginSection() {
                    return beginSection;
                }

                public String getDetail() {
                    return detail;
                }

                public int getEndSection() {
                    return endSection;
                }

                public Object getMarketPrice() {
                    return marketPrice;
                }

                public Object getSellPrice() {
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

                public boolean isIsCustom() {
                    return isCustom;
                }

                public void setBeginPrice(int beginPrice) {
                    this.beginPrice = beginPrice;
                }

                public void setBeginSection(int beginSection) {
                    this.beginSection = beginSection;
                }

                public void setCustom(boolean custom) {
                    this.custom = custom;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public void setEndSection(int endSection) {
                    this.endSection = endSection;
                }

                public void setIsCustom(boolean isCustom) {
                    this.isCustom = isCustom;
                }

                public void setMarketPrice(Object marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public void setSellPrice(Object sellPrice) {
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
             * A title with a list of string values; the list may be null or empty, and getValues
             * returns the stored list itself, so edits through it change this bean.
             */
            public static class PropertiesBeanX implements Serializable {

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
             * Three plain strings; keywords is a single String rather than a list, so splitting it
             * into separate words is left to the reader.
             */
            public static class SeoBean implements Serializable{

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
             * Holds app-prefixed and plain variants of title, description, image and link side by
             * side, plus wxLinkUrl; nothing falls back between them, so getAppTitle() returns null
             * even when title is set.
             */
            public static class ShareBean implements Serializable {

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
             * Five independent strings: content and four image or logo URLs. Each starts null
             * until its setter runs.
             */
            public static class ShareAwardBean implements Serializable {

                private String appPopImgUrl;
                private String appSuccessImgUrl;
                private String content;
                private String pcFloatLogoUrl;
                private String pcPopImgUrl;

                public String getAppPopImgUrl() {
                    return appPopImgUrl;
                }

                public String getAppSuccessImgUrl() {
                    return appSuccessImgUrl;
                }

                public String getContent() {
                    return content;
                }

                public String getPcFloatLogoUrl() {
                    return pcFloatLogoUrl;
                }

                public String getPcPopImgUrl() {
                    return pcPopImgUrl;
                }

                public void setAppPopImgUrl(String appPopImgUrl) {
                    this.appPopImgUrl = appPopImgUrl;
                }

                public void setAppSuccessImgUrl(String appSuccessImgUrl) {
                    this.appSuccessImgUrl = appSuccessImgUrl;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setPcFloatLogoUrl(String pcFloatLogoUrl) {
                    this.pcFloatLogoUrl = pcFloatLogoUrl;
                }

                public void setPcPopImgUrl(String pcPopImgUrl) {
                    this.pcPopImgUrl = pcPopImgUrl;
                }
            }

            /**
             * Element of ActiveBean.skus. It has the same field names as SkuBean but is a separate
             * class, and its sellPrice is a double where SkuBean's is an int.
             */
            public static class SkusBean implements Serializable {

                private Object cardBagId;
                private Object cardBagName;
                private String code;
                private Object custom;
                private String endTime;
                private String explain;
                private int formId;
                /**
                 * isOrder and order are independent booleans, exposed through isIsOrder() and
                 * isOrder() respectively, so setting one leaves the other unchanged. isShow has no
                 * matching show field in this class.
                 */
                private boolean isOrder;
                private boolean isShow;
                /**
                 * marketPrice is an int and sellPrice a double, so in a comparison the int widens
                 * to double automatically, e.g. marketPrice 100 against sellPrice 99.5 gives 100.0
                 * > 99.5.
                 */
                private int marketPrice;
                private boolean order;
                private List<PropertiesBean> properties;
                private double sellPrice;
                /**
                 * soldCount and stockCount are separate ints; no setter here changes one when the
                 * other is set, so any bookkeeping between them belongs to the caller.
                 */
                private int soldCount;
                private String startTime;
                private int stockCount;

                public Object getCardBagId() {
                    return cardBagId;
                }

                public Object getCardBagName() {
                    return cardBagName;
                }

                public String getCode() {
                    return code;
                }

                public Object getCustom() {
                    return custom;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getExplain() {
                    return explain;
                }

                public int getFormId() {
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

                public String getStartTime() {
                    return startTime;
                }

                public int getStockCount() {
                    return stockCount;
                }

                public boolean isIsOrder() {
                    return isOrder;
                }

                public boolean isIsShow() {
                    return isShow;
                }

                public boolean isOrder() {
                    return order;
                }

                public void setCardBagId(Object cardBagId) {
                    this.cardBagId = cardBagId;
                }

                public void setCardBagName(Object cardBagName) {
                    this.cardBagName = cardBagName;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setCustom(Object custom) {
                    this.custom = custom;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setExplain(String explain) {
                    this.explain = explain;
                }

                public void setFormId(int formId) {
                    this.formId = formId;
                }

                public void setIsOrder(boolean isOrder) {
                    this.isOrder = isOrder;
                }

                public void setIsShow(boolean isShow) {
                    this.isShow = isShow;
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

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public void setStockCount(int stockCount) {
                    this.stockCount = stockCount;
                }

                /**
                 * A title/value pair. SkuBean also uses this class for its properties, so entries
                 * can be shared between a SkusBean and a SkuBean by reference.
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
        }

        /**
         * Single item attached to a DataBean, with the same field names as ActiveBean.SkusBean but
         * as its own class. properties reuses ActiveBean.SkusBean.PropertiesBean, while sellPrice
         * is an int.
         */
        public static class SkuBean implements Serializable{

            private Object cardBagId;
            private Object cardBagName;
            private String code;
            private Object custom;
            private String endTime;
            private String explain;
            private int formId;
            private boolean isOrder;
            private boolean isShow;
            private int marketPrice;
            private boolean order;
            /**
             * Same element type as ActiveBean.SkusBean.properties, so a list can be handed across
             * with setProperties(skus.getProperties()); both beans then share one list object.
             */
            private List<ActiveBean.SkusBean.PropertiesBean> properties;
            /**
             * int, unlike the double in ActiveBean.SkusBean; copying from there with an (int) cast
             * truncates toward zero, so 9.9 becomes 9.
             */
            private int sellPrice;
            private int soldCount;
            private String startTime;
            private int stockCount;

            public Object getCardBagId() {
                return cardBagId;
            }

            public Object getCardBagName() {
                return cardBagName;
            }

            public String getCode() {
                return code;
            }

            public Object getCustom() {
                return custom;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getExplain() {
                return explain;
            }

            public int getFormId() {
                return formId;
            }

            public int getMarketPrice() {
                return marketPrice;
            }

            public List<ActiveBean.SkusBean.PropertiesBean> getProperties() {
                return properties;
            }

            public int getSellPrice() {
                return sellPrice;
            }

            public int getSoldCount() {
                return soldCount;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getStockCount() {
                return stockCount;
            }

            /**
             * Returns the isOrder field; isOrder() below returns the separate order field.
             */
            public boolean isIsOrder() {
                return isOrder;
            }

            public boolean isIsShow() {
                return isShow;
            }

            public boolean isOrder() {
                return order;
            }

            public void setCardBagId(Object cardBagId) {
                this.cardBagId = cardBagId;
            }

            public void setCardBagName(Object cardBagName) {
                this.cardBagName = cardBagName;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setCustom(Object custom) {
                this.custom = custom;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public void setFormId(int formId) {
                this.formId = formId;
            }

            public void setIsOrder(boolean isOrder) {
                this.isOrder = isOrder;
            }

            public void setIsShow(boolean isShow) {
                this.isShow = isShow;
            }

            public void setMarketPrice(int marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setOrder(boolean order) {
                this.order = order;
            }

            public void setProperties(List<ActiveBean.SkusBean.PropertiesBean> properties) {
                this.properties = properties;
            }

            /**
             * Takes an int only, so a double from ActiveBean.SkusBean.getSellPrice() needs an
             * explicit cast or rounding before it can be passed here.
             */
            public void setSellPrice(int sellPrice) {
                this.sellPrice = sellPrice;
            }

            public void setSoldCount(int soldCount) {
                this.soldCount = soldCount;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            /**
             * Stores the count as given; negative values are accepted, since no setter in this
             * tree checks its input.
             */
            public void setStockCount(int stockCount) {
                this.stockCount = stockCount;
            }
        }
    }
}
