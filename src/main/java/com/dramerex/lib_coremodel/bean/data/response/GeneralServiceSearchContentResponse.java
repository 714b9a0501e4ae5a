/*
 * Holds one set of service search results: a count, a list of DataBean entries and an optional
 * AdviserBean item. Each DataBean carries its own PriceSettingBean and reuses the label type
 * nested in ServiceOrderResponse, so changes to that LabelBean also change the shape of these
 * results. All classes only store what their setters receive, and count is set independently of
 * data.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * 服务搜索公共返回实体
 */
public class GeneralServiceSearchContentResponse implements Serializable {

    private AdviserBean adviser;
    /**
     * Nothing ties this to data.size(): a count of 40 can arrive alongside a 10-entry list, and
     * this class does not reconcile the two.
     */
    private int count;
    /**
     * The setter stores the list reference as given, so later changes to the caller's list show
     * through getData; null when never set.
     */
    private List<DataBean> data;

    public AdviserBean getAdviser() {
        return adviser;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setAdviser(AdviserBean adviser) {
        this.adviser = adviser;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An extra item with a title, image, button text and int id, kept apart from the result list;
     * null when none was set.
     */
    public static class AdviserBean implements Serializable {

        private String buttonTitle;
        private int id;
        private String image;
        private String title;

        public String getButtonTitle() {
            return buttonTitle;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class DataBean implements Serializable{

        private int id;
        /**
         * Typed with ServiceOrderResponse.ServicesBean.LabelBean, so search results and that
         * response share one label shape.
         */
        private List<ServiceOrderResponse.ServicesBean.LabelBean> labels;
        private String logo;
        private PriceSettingBean priceSetting;
        /**
         * The field keeps the is prefix, but its accessors are isSelfSupport and setSelfSupport,
         * so under JavaBeans naming the property is selfSupport.
         */
        private boolean isSelfSupport;
        private List<String> slogans;
        private String title;

        public int getId() {
            return id;
        }

        public List<ServiceOrderResponse.ServicesBean.LabelBean> getLabels() {
            return labels;
        }

        public String getLogo() {
            return logo;
        }

        public PriceSettingBean getPriceSetting() {
            return priceSetting;
        }

        public boolean isSelfSupport() {
            return isSelfSupport;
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

        public void setLabels(List<ServiceOrderResponse.ServicesBean.LabelBean> labels) {
            this.labels = labels;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPriceSetting(PriceSettingBean priceSetting) {
            this.priceSetting = priceSetting;
        }

        public void setSelfSupport(boolean selfSupport) {
            isSelfSupport = selfSupport;
        }

        public void setSlogans(List<String> slogans) {
            this.slogans = slogans;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Pricing for one entry: beginPrice is a double while marketPrice and sellPrice are
         * strings, so only beginPrice can be compared numerically without parsing.
         */
        public static class PriceSettingBean implements Serializable{

            /**
             * A primitive double, so an unset value reads as 0.0.
             */
            private double beginPrice;
            private String beginSection;
            private String detail;
            private String endSection;
            /**
             * Accessors are isIsCustom and setIsCustom, which under JavaBeans naming give a
             * property named isCustom, matching the field, unlike selfSupport above.
             */
            private boolean isCustom;
            private String marketPrice;
            private String sellPrice;
            private String title;
            private String type;

            public double getBeginPrice() {
                return beginPrice;
            }

            public String getBeginSection() {
                return beginSection;
            }

            public String getDetail() {
                return detail;
            }

            public String getEndSection() {
                return endSection;
            }

            public boolean isIsCustom() {
                return isCustom;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public String getSellPrice() {
                return sellPrice;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public void setBeginPrice(double beginPrice) {
                this.beginPrice = beginPrice;
            }

            public void setBeginSection(String beginSection) {
                this.beginSection = beginSection;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setEndSection(String endSection) {
                this.endSection = endSection;
            }

            public void setIsCustom(boolean isCustom) {
                this.isCustom = isCustom;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setSellPrice(String sellPrice) {
                this.sellPrice = sellPrice;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
