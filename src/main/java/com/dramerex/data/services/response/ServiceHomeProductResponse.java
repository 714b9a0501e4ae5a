/*
 * A Java-serializable holder for a titled group with an int id and a list of ModelsBean entries.
 * Each entry carries display text, two label lists, a belongModel block, a numeric price block and
 * a priceSetting block. Every method is a plain getter or setter: setters store the argument as
 * given and getters hand back the same reference. No call order is needed, and unset fields read
 * as null, 0 or false. The PriceSettingBean here is a different class from
 * ServiceDetailsResponse.PriceSettingBean. It holds most price values as Strings and has only the
 * isCustom flag, so values cannot be moved between the two by direct assignment.
 */
package com.dramerex.data.services.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Changing fields
 * breaks reading bytes written earlier, with InvalidClassException.
 */
public class ServiceHomeProductResponse implements Serializable {
    /**
     * The id defaults to 0 when unset.
     */
    private int id;
    /**
     * Declared as the List interface. Serialization succeeds only if the concrete list stored here
     * is serializable.
     */
    private List<ModelsBean> models;
    private String title;

    public int getId() {
        return id;
    }

    public List<ModelsBean> getModels() {
        return models;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModels(List<ModelsBean> models) {
        this.models = models;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested, so it is created without an outer instance. Its own nested types are static
     * too and are named through it, for example ServiceHomeProductResponse.ModelsBean.PriceBean.
     */
    public static class ModelsBean implements Serializable {
        /**
         * belongModel : {}
         * buttonTitle : 字符串示例
         * description : 字符串示例
         * id : 123
         * isRecommend : true
         * labels : [{"key":"字符串示例","title":"字符串示例","url":"字符串示例"}]
         * logo : 字符串示例
         * picture : 图片地址
         * price : {"custom":"字符串示例","marketPrice":1.5,"sellPrice":2.5}
         * priceSetting : {}
         * slogans : ["字符串示例"]
         * sortIndex : 123
         * title : 字符串示例
         * type : 字符串示例
         * url : 字符串示例
         */

        private BelongModelBean belongModel;
        private String buttonTitle;
        private String description;
        private int id;
        /**
         * Accessed through getIsRecommend() and setIsRecommend() rather than an is-prefixed
         * getter, so bean introspection names this property isRecommend.
         */
        private boolean isRecommend;
        /**
         * Uses LabelsBeanX, while BelongModelBean.labels uses LabelsBean. The two have identical
         * fields but are distinct types, so one list cannot be assigned to the other.
         */
        private List<LabelsBeanX> labels;
        private String logo;
        private String picture;
        /**
         * price and priceSetting both carry marketPrice and sellPrice: price as doubles,
         * priceSetting as Strings. Nothing here keeps the two in step.
         */
        private PriceBean price;
        private PriceSettingBean priceSetting;
        private List<String> slogans;
        /**
         * Held as a String, so sorting by it compares text, and "10" sorts before "9". Parse it to
         * a number to order numerically. Integer.parseInt throws NumberFormatException on null or
         * non-digit text.
         */
        private String sortIndex;
        private String title;
        private String type;
        private String url;

        public BelongModelBean getBelongModel() {
            return belongModel;
        }

        public String getButtonTitle() {
            return buttonTitle;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public boolean getIsRecommend() {
            return isRecommend;
        }

        public List<LabelsBeanX> getLabels() {
            return labels;
        }

        public String getLogo() {
            return logo;
        }

        public String getPicture() {
            return picture;
        }

        public PriceBean getPrice() {
            return price;
        }

        public PriceSettingBean getPriceSetting() {
            return priceSetting;
        }

        public List<String> getSlogans() {
            return slogans;
        }

        public String getSortIndex() {
            return sortIndex;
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

        public void setBelongModel(BelongModelBean belongModel) {
            this.belongModel = belongModel;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsRecommend(boolean recommend) {
            isRecommend = recommend;
        }

        public void setLabels(List<LabelsBeanX> labels) {
            this.labels = labels;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setPrice(PriceBean price) {
            this.price = price;
        }

        public void setPriceSetting(PriceSettingBean priceSetting) {
            this.priceSetting = priceSetting;
        }

        public void setSlogans(List<String> slogans) {
            this.slogans = slogans;
        }

        public void setSortIndex(String sortIndex) {
            this.sortIndex = sortIndex;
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

        /**
         * The prices are doubles defaulting to 0.0, so an unset price reads as zero. custom is a
         * free String that sits alongside them, and nothing here ties it to either price.
         */
        public static class PriceBean implements Serializable{
            /**
             * custom : 字符串示例
             * marketPrice : 1.5
             * sellPrice : 2.5
             */

            private String custom;
            private double marketPrice;
            private double sellPrice;

            public String getCustom() {
                return custom;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public double getSellPrice() {
                return sellPrice;
            }

            public void setCustom(String custom) {
                this.custom = custom;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setSellPrice(double sellPrice) {
                this.sellPrice = sellPrice;
            }
        }

        /**
         * Its boolean is read through getIsSelfSupport(), giving bean property isSelfSupport. Its
         * qualifications is one String, whereas ServiceDetailsResponse.MerchantBean keeps a List
         * of strings.
         */
        public static class BelongModelBean implements Serializable {
            /**
             * code : 字符串示例
             * description : 字符串示例
             * img : 字符串示例
             * isSelfSupport : true
             * labels : [{"key":"字符串示例","title":"字符串示例","url":"字符串示例"}]
             * qualifications : 字符串示例
             * storeType : 字符串示例
             * title : 字符串示例
             */

            private String code;
            private String description;
            private String img;
            private boolean isSelfSupport;
            private List<LabelsBean> labels;
            private String qualifications;
            private String storeType;
            private String title;

            public String getCode() {
                return code;
            }

            public String getDescription() {
                return description;
            }

            public String getImg() {
                return img;
            }

            public boolean getIsSelfSupport() {
                return isSelfSupport;
            }

            public List<LabelsBean> getLabels() {
                return labels;
            }

            public String getQualifications() {
                return qualifications;
            }

            public String getStoreType() {
                return storeType;
            }

            public String getTitle() {
                return title;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setIsSelfSupport(boolean selfSupport) {
                isSelfSupport = selfSupport;
            }

            /**
             * Stores the list reference as given, so later edits by the caller show through
             * getLabels().
             */
            public void setLabels(List<LabelsBean> labels) {
                this.labels = labels;
            }


            public void setQualifications(String qualifications) {
                this.qualifications = qualifications;
            }

            public void setStoreType(String storeType) {
                this.storeType = storeType;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Nested inside BelongModelBean, so its full name is
             * ModelsBean.BelongModelBean.LabelsBean. It is not interchangeable with
             * ModelsBean.LabelsBeanX despite the identical key, title and url fields.
             */
            public static class LabelsBean implements Serializable {
                /**
                 * key : 字符串示例
                 * title : 字符串示例
                 * url : 字符串示例
                 */

                private String key;
                private String title;
                private String url;

                public String getKey() {
                    return key;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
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
        }

        /**
         * Used only by ModelsBean.labels. It has the same three String fields as
         * BelongModelBean.LabelsBean.
         */
        public static class LabelsBeanX implements Serializable {
            /**
             * key : 字符串示例
             * title : 字符串示例
             * url : 字符串示例
             */

            private String key;
            private String title;
            private String url;

            public String getKey() {
                return key;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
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

        /**
         * Only beginPrice is numeric. beginSection, endSection, marketPrice and sellPrice are
         * Strings, so comparing them as text misorders values: "10.5".compareTo("9.5") is
         * negative. Parse first, for example with Double.parseDouble, which throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        public static class PriceSettingBean implements Serializable{
            /**
             * beginPrice : 1.5
             * beginSection : 字符串示例
             * detail : 字符串示例
             * endSection : 字符串示例
             * isCustom : true
             * marketPrice : 字符串示例
             * sellPrice : 字符串示例
             * title : 字符串示例
             * type : 字符串示例
             */

            private double beginPrice;
            private String beginSection;
            private String detail;
            private String endSection;
            /**
             * The only custom flag in this class. It is read by isIsCustom() and written by
             * setIsCustom(), so introspection names the property isCustom.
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

            /**
             * The parameter is named custom but writes the isCustom field.
             */
            public void setIsCustom(boolean custom) {
                isCustom = custom;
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
