/*
 * Holds a service search result: an adviser card, a count and a list of result items, each with
 * labels, slogans and a price setting. All members only store and return values through getter and
 * setter pairs, with null for unset objects and 0 or false for unset primitives. The items reuse
 * ServiceOrderResponse.ServicesBean.LabelBean for their labels, so that class's shape is part of
 * this one.
 */
package com.dramerex.data.services.response;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID. Changing a field here or in a nested type
 * therefore changes the derived ID, and previously serialized copies can no longer be read.
 */
public class ServiceSearchContentResponse implements Serializable {


    /**
     * adviser : {"buttonTitle":"string","id":0,"image":"string","title":"string"}
     * count : 0
     * data : [{"id":0,"isSelfSupport":true,"labels":[{"description":"string","key":"string","sortIndex":0,"title":"string","url":"string"}],"logo":"string","priceSetting":{"beginPrice":0,"beginSection":"string","detail":"string","endSection":"string","isCustom":true,"marketPrice":"string","sellPrice":"string","title":"string","type":"string"},"slogans":["string"],"title":"string"}]
     */

    private AdviserBean adviser;
    /**
     * Stored independently of data, because setCount never looks at the list. A count of 40 can
     * sit beside 10 items in data, and nothing here reconciles the two.
     */
    private int count;
    /**
     * The getter returns this exact list reference and the setter keeps the caller's, so both
     * sides share one list. Null and empty are distinct.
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
     * A compact adviser card, separate from the adviser types in ServiceOrderResponse. Its id is
     * an int that reads 0 when unset.
     */
    public static class AdviserBean implements Serializable{
        /**
         * buttonTitle : string
         * id : 0
         * image : string
         * title : string
         */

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
        /**
         * id : 0
         * isSelfSupport : true
         * labels : [{"description":"string","key":"string","sortIndex":0,"title":"string","url":"string"}]
         * logo : string
         * priceSetting : {"beginPrice":0,"beginSection":"string","detail":"string","endSection":"string","isCustom":true,"marketPrice":"string","sellPrice":"string","title":"string","type":"string"}
         * slogans : ["string"]
         * title : string
         */

        private int id;
        /**
         * Exposed via isSelfSupport()/setSelfSupport, so the JavaBeans property is selfSupport.
         * MerchantBean in ServiceOrderResponse exposes a field of the same name as the property
         * isSelfSupport.
         */
        private boolean isSelfSupport;
        private String logo;
        private PriceSettingBean priceSetting;
        private String title;
        /**
         * Typed with ServiceOrderResponse's label bean rather than a local one, so this class
         * cannot compile or deserialize without that class.
         */
        private List<ServiceOrderResponse.ServicesBean.LabelBean> labels;
        private List<String> slogans;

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

        public List<String> getSlogans() {
            return slogans;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelfSupport() {
            return isSelfSupport;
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
         * Price display data for one item. beginPrice is a double while marketPrice and sellPrice
         * are strings, so only beginPrice can be used in arithmetic without parsing.
         */
        public static class PriceSettingBean  implements Serializable{
            /**
             * beginPrice : 0
             * beginSection : string
             * detail : string
             * endSection : string
             * isCustom : true
             * marketPrice : string
             * sellPrice : string
             * title : string
             * type : string
             */

            private double beginPrice;
            private String beginSection;
            private String detail;
            private String endSection;
            /**
             * Exposed as isIsCustom/setIsCustom, so the bean property name keeps the "is" prefix,
             * unlike DataBean.isSelfSupport in this file.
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

            public boolean isIsCustom() {
                return isCustom;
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
