/*
 * Describes one activity as serializable data: ids, title and place, status text with its
 * background color, start and end times as strings, location fields, label lists, price codes, an
 * observer and an adviser, share details, button lists, recommended products and nested child
 * activities. The nested static classes give the shapes of those sub-objects, and each of them
 * implements Serializable so Java serialization can reach them through the outer object. Every
 * accessor only stores or returns a field, with no checks and no copying, so lists passed in stay
 * shared with the caller.
 */
package com.dramerex.data.activity.response;

import com.dramerex.data.services.response.ServiceDetailsResponse;
import com.dramerex.data.services.response.ServiceOrderResponse;

import java.io.Serializable;
import java.util.List;

public class ActivityInfoBean implements Serializable {

    /**
     * id and productId are primitive ints, so an unset value reads as 0 rather than null. Callers
     * cannot tell a missing id from an id of 0.
     */
    private int id;
    private int productId;
    private String title;
    private String place;
    private String undeterminedText;
    private String type;
    /**
     * status, statusText and statusBgColor are three separate strings. Setting one leaves the
     * others unchanged, so a caller that changes status must also update the text and color if
     * they should match.
     */
    private String status;
    private String statusText;
    private String statusBgColor;
    /**
     * Times are kept as the raw strings that were set. Nothing here parses or compares them, so
     * any ordering between start and end is left to the reader.
     */
    private String startTime;
    private String endTime;
    private String logo;
    private String address;
    private String city;
    private String province;
    private String adCode;
    /**
     * Coordinates are strings, not numbers. A caller that needs numeric values must parse them and
     * handle null or malformed text itself.
     */
    private String longitude;
    private String latitude;
    /**
     * setUndetermined writes this field; the is prefix is part of the field name. The flag and
     * undeterminedText are independent, so setting one does not set the other.
     */
    private boolean isUndetermined;

    /**
     * labels and subjectLabels share the LabelsBeanX type but are separate lists, so the same
     * title and key may appear in both.
     */
    private List<LabelsBeanX> labels;

    private List<LabelsBeanX> subjectLabels;

    private List<SkusBean> skus;

    /**
     * A plain string with its accessors placed next to it. It is independent of status and
     * statusText.
     */
    private String enrollExplain;

    public String getEnrollExplain() {
        return enrollExplain;
    }

    public void setEnrollExplain(String enrollExplain) {
        this.enrollExplain = enrollExplain;
    }

    /**
     * observer and adviser are single objects, not lists, and they stay null until set. Readers
     * must check them before use.
     */
    private ObserverBean observer;


    private AdviserBean adviser;

    /**
     * Share details reuse a nested type from UserJoinActResponse instead of a local class, so any
     * change to that type changes what this field holds.
     */
    private UserJoinActResponse.DataBean.ActiveBean.ShareBean share;
    /**
     * detailButton and ticketButton both hold DetailButtonInfo entries but are kept in separate
     * lists with separate setters.
     */
    private List<DetailButtonInfo> detailButton;


    /**
     * A standalone image address, not tied to the imgUrl values in either button list.
     */
    private String miniAppImgUrl;
    private String seriesId;
    private boolean hideNavigation;
    /**
     * Children have the same type as this class, so activities can nest to any depth. Code that
     * walks them recursively must stop on a null or empty list.
     */
    private List<ActivityInfoBean> children;

    /**
     * Recommended products use the lighter RecomeProductInfo shape, not ActivityInfoBean. They
     * carry only an id, title, logo, self-support flag, price setting, labels and slogans.
     */
    private List<RecomeProductInfo> recommend;

    public String getMiniAppImgUrl() {
        return miniAppImgUrl;
    }

    public void setMiniAppImgUrl(String miniAppImgUrl) {
        this.miniAppImgUrl = miniAppImgUrl;
    }

    public List<RecomeProductInfo> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecomeProductInfo> recommend) {
        this.recommend = recommend;
    }

    /**
     * The price setting type comes from ServiceDetailsResponse and is shared with
     * RecomeProductInfo.priceSetting, so both levels hold prices in one shape.
     */
    private ServiceDetailsResponse.PriceSettingBean priceSetting;

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getPlace() {
        return place;
    }

    public String getUndeterminedText() {
        return undeterminedText;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatusBgColor() {
        return statusBgColor;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public boolean isUndetermined() {
        return isUndetermined;
    }

    public List<LabelsBeanX> getLabels() {
        return labels;
    }

    public List<LabelsBeanX> getSubjectLabels() {
        return subjectLabels;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public ObserverBean getObserver() {
        return observer;
    }

    public AdviserBean getAdviser() {
        return adviser;
    }

    public UserJoinActResponse.DataBean.ActiveBean.ShareBean getShare() {
        return share;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public boolean isHideNavigation() {
        return hideNavigation;
    }

    public List<ActivityInfoBean> getChildren() {
        return children;
    }




    public List<DetailButtonInfo> getDetailButton() {
        return detailButton;
    }

    /**
     * Declared among the accessors instead of with the other fields; Java allows a field to appear
     * anywhere in the class body.
     */
    private List<DetailButtonInfo> ticketButton;

    public List<DetailButtonInfo> getTicketButton() {
        return ticketButton;
    }

    public void setTicketButton(List<DetailButtonInfo> ticketButton) {
        this.ticketButton = ticketButton;
    }

    public void setDetailButton(List<DetailButtonInfo> detailButton) {
        this.detailButton = detailButton;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ServiceDetailsResponse.PriceSettingBean getPriceSetting() {
        return priceSetting;
    }

    public void setPriceSetting(ServiceDetailsResponse.PriceSettingBean priceSetting) {
        this.priceSetting = priceSetting;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setUndeterminedText(String undeterminedText) {
        this.undeterminedText = undeterminedText;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setStatusBgColor(String statusBgColor) {
        this.statusBgColor = statusBgColor;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setUndetermined(boolean undetermined) {
        isUndetermined = undetermined;
    }

    public void setLabels(List<LabelsBeanX> labels) {
        this.labels = labels;
    }

    public void setSubjectLabels(List<LabelsBeanX> subjectLabels) {
        this.subjectLabels = subjectLabels;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }

    public void setObserver(ObserverBean observer) {
        this.observer = observer;
    }

    public void setAdviser(AdviserBean adviser) {
        this.adviser = adviser;
    }

    public void setShare(UserJoinActResponse.DataBean.ActiveBean.ShareBean share) {
        this.share = share;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setHideNavigation(boolean hideNavigation) {
        this.hideNavigation = hideNavigation;
    }

    public void setChildren(List<ActivityInfoBean> children) {
        this.children = children;
    }

    /**
     * Has the same title and key fields as AdviserBean.LabelsBean but is a separate type, so a
     * list of one cannot be assigned to a list of the other.
     */
    public static class LabelsBeanX implements Serializable {
        private String title;
        private String key;

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * Holds img, key and title as strings stored exactly as given. All three stay null until set.
     */
    public static class ObserverBean implements Serializable {
        private String img;
        private String key;
        private String title;

        public String getImg() {
            return img;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds a description, title, url, wxUrl, head image, key, contactType string, an int gid that
     * reads 0 when unset, and labels of its own LabelsBean type. Nothing checks that contactType
     * matches which url is filled.
     */
    public static class AdviserBean implements Serializable{
        private String description;
        private String title;
        private String url;
        private int gid;
        private String contactType;
        private String wxUrl;
        private String headImage;
        private String key;

        private List<LabelsBean> labels;

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getGid() {
            return gid;
        }

        public String getContactType() {
            return contactType;
        }

        public String getWxUrl() {
            return wxUrl;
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

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setContactType(String contactType) {
            this.contactType = contactType;
        }

        public void setWxUrl(String wxUrl) {
            this.wxUrl = wxUrl;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        public static class LabelsBean implements Serializable {
            private String title;
            private String key;

            public String getTitle() {
                return title;
            }

            public String getKey() {
                return key;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }

    /**
     * Prices are kept as strings exactly as set, so any formatting of sellPrice or marketPrice, or
     * arithmetic on them, is left to the caller after parsing.
     */
    public static class SkusBean  implements Serializable {
        private String sellPrice;
        private String marketPrice;
        private String code;

        public String getSellPrice() {
            return sellPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getCode() {
            return code;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * A reduced product shape used for the recommend entries. Its slogans are a plain list of
     * strings kept in the order they were given.
     */
    public static class RecomeProductInfo implements Serializable {
        private int id;
        private String title;
        private String logo;
        /**
         * The boolean field keeps its is prefix while its setter is setSelfSupport. It reads false
         * until set.
         */
        private boolean isSelfSupport;
        private ServiceDetailsResponse.PriceSettingBean priceSetting;
        /**
         * Labels reuse ServiceOrderResponse.ServicesBean.LabelBean, which is a different type from
         * the LabelsBeanX used by the outer activity's labels.
         */
        private List<ServiceOrderResponse.ServicesBean.LabelBean> labels;
        private List<String> slogans;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isSelfSupport() {
            return isSelfSupport;
        }

        public ServiceDetailsResponse.PriceSettingBean getPriceSetting() {
            return priceSetting;
        }

        public List<ServiceOrderResponse.ServicesBean.LabelBean> getLabels() {
            return labels;
        }

        public List<String> getSlogans() {
            return slogans;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setSelfSupport(boolean selfSupport) {
            isSelfSupport = selfSupport;
        }

        public void setPriceSetting(ServiceDetailsResponse.PriceSettingBean priceSetting) {
            this.priceSetting = priceSetting;
        }

        public void setLabels(List<ServiceOrderResponse.ServicesBean.LabelBean> labels) {
            this.labels = labels;
        }

        public void setSlogans(List<String> slogans) {
            this.slogans = slogans;
        }


    }
    /**
     * Holds three link strings (appLinkUrl, linkUrl, miniLinkUrl), an image url, a title and a
     * type. Any of them may be null, and nothing here chooses which link applies.
     */
    public static class DetailButtonInfo  implements Serializable {
        private String appLinkUrl;
        private String linkUrl;
        private String miniLinkUrl;
        private String imgUrl;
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

        public String getImgUrl() {
            return imgUrl;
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

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
