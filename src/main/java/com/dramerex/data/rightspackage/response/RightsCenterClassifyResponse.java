/*
 * Models a three-level tree: the root holds CardbagBeanX groups and VipBean entries, each group
 * holds a title and a list of CardbagBean items, and each item in turn carries lists of
 * CouponModelsBean, CardsBean and TagDtoBean plus plain string tags. Data moves only through
 * setters that store references and getters that return them, so any list put in stays shared with
 * whoever built it. Numeric and flag fields mix primitive and boxed types, so some read null when
 * unset and others read 0, 0.0 or false. Several identifiers are typed Object, so their runtime
 * type depends entirely on whatever value is set.
 */
package com.dramerex.data.rightspackage.response;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level classification result with two lists: card-bag groups and VIP entries. Both stay null
 * until they are set. Like the outer class, the nested types implement Serializable, so an
 * instance whose lists hold them can be Java-serialized when its Object-typed fields are too.
 */
public class RightsCenterClassifyResponse implements Serializable {
    /**
     * Outer list of groups; each element has its own inner list, also named cardbag, one level
     * down.
     */
    private List<CardbagBeanX> cardbag;
    private List<VipBean> vip;

    public List<CardbagBeanX> getCardbag() {
        return cardbag;
    }

    public List<VipBean> getVip() {
        return vip;
    }

    /**
     * Keeps the list reference passed in, so mutating that list later changes what getCardbag()
     * returns.
     */
    public void setCardbag(List<CardbagBeanX> cardbag) {
        this.cardbag = cardbag;
    }

    public void setVip(List<VipBean> vip) {
        this.vip = vip;
    }

    /**
     * Group wrapper made of a title plus the CardbagBean items listed beneath it. Its cardbag
     * field has the same name as the root's field but holds the inner item type.
     */
    public static class CardbagBeanX implements Serializable {

        private List<CardbagBean> cardbag;
        private String title;

        public List<CardbagBean> getCardbag() {
            return cardbag;
        }

        public String getTitle() {
            return title;
        }

        public void setCardbag(List<CardbagBean> cardbag) {
            this.cardbag = cardbag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One item of a group, with display text, images, prices, flags and nested coupon, card
         * and tag lists; each list field is null until set.
         */
        public static class CardbagBean implements Serializable {

            private int id;
            /**
             * sort is a String while sortIndex below is an int; both exist side by side, and
             * neither is derived from the other in this class.
             */
            private String sort;
            private String type;
            private String title;
            private String description;
            /**
             * An int here, whereas CardsBean.sortIndex is a double; copying the latter into this
             * field needs an explicit cast that drops any fraction, so 2.7 becomes 2.
             */
            private int sortIndex;
            private String webUrl;
            private String pcImg;
            private String appImg;
            /**
             * With the accessors isIsShow() and setIsShow(), bean introspection names the property
             * isShow, matching the field. isRecommend, isBuy and isShare follow the same pattern,
             * unlike RegistPackageResponse, whose isBuy() maps to buy.
             */
            private boolean isShow;
            /**
             * appPrice and sellPrice are boxed and may read null; marketPrice below is a primitive
             * double that reads 0.0 when unset, so only the first two can signal absence.
             */
            private Double appPrice;
            private Double sellPrice;
            private boolean isRecommend;
            private boolean isBuy;
            /**
             * Typed Object, so it accepts any value; callers must check the runtime type before
             * casting, and a wrong cast throws ClassCastException.
             */
            private Object colorValue;
            private double marketPrice;
            private boolean isShare;
            /**
             * Creation time is kept as a String, with no parsing in this class.
             */
            private String bagCreateTime;
            /**
             * Plain string tags, separate from the structured tagDtoList below.
             */
            private List<String> bagTags;
            private List<CouponModelsBean> couponModels;
            /**
             * The element type is CardsBean, nested in this class, not RegistPackageResponse.Card.
             */
            private List<CardsBean> cards;
            private List<TagDtoBean> tagDtoList;

            public int getId() {
                return id;
            }

            public String getSort() {
                return sort;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public int getSortIndex() {
                return sortIndex;
            }

            public String getWebUrl() {
                return webUrl;
            }

            public String getPcImg() {
                return pcImg;
            }

            public String getAppImg() {
                return appImg;
            }

            public boolean isIsShow() {
                return isShow;
            }

            public Double getAppPrice() {
                return appPrice;
            }

            public Double getSellPrice() {
                return sellPrice;
            }

            public boolean isIsRecommend() {
                return isRecommend;
            }

            public boolean isIsBuy() {
                return isBuy;
            }

            public Object getColorValue() {
                return colorValue;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public boolean isIsShare() {
                return isShare;
            }

            public String getBagCreateTime() {
                return bagCreateTime;
            }

            public List<String> getBagTags() {
                return bagTags;
            }

            public List<CouponModelsBean> getCouponModels() {
                return couponModels;
            }

            public List<CardsBean> getCards() {
                return cards;
            }

            public List<TagDtoBean> getTagDtoList() {
                return tagDtoList;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setSortIndex(int sortIndex) {
                this.sortIndex = sortIndex;
            }

            public void setWebUrl(String webUrl) {
                this.webUrl = webUrl;
            }

            public void setPcImg(String pcImg) {
                this.pcImg = pcImg;
            }

            public void setAppImg(String appImg) {
                this.appImg = appImg;
            }

            public void setIsShow(boolean isShow) {
                this.isShow = isShow;
            }

            public void setAppPrice(Double appPrice) {
                this.appPrice = appPrice;
            }

            public void setSellPrice(Double sellPrice) {
                this.sellPrice = sellPrice;
            }

            public void setIsRecommend(boolean isRecommend) {
                this.isRecommend = isRecommend;
            }

            public void setIsBuy(boolean isBuy) {
                this.isBuy = isBuy;
            }

            public void setColorValue(Object colorValue) {
                this.colorValue = colorValue;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setIsShare(boolean isShare) {
                this.isShare = isShare;
            }

            public void setBagCreateTime(String bagCreateTime) {
                this.bagCreateTime = bagCreateTime;
            }

            public void setBagTags(List<String> bagTags) {
                this.bagTags = bagTags;
            }

            public void setCouponModels(List<CouponModelsBean> couponModels) {
                this.couponModels = couponModels;
            }

            public void setCards(List<CardsBean> cards) {
                this.cards = cards;
            }

            public void setTagDtoList(List<TagDtoBean> tagDtoList) {
                this.tagDtoList = tagDtoList;
            }

            /**
             * Coupon attached to an item. Unlike RegistPackageResponse.CouponModel it uses
             * primitive doubles for its amounts, so unset amounts read 0.0 rather than null, and
             * it adds type keys and a tag list.
             */
            public static class CouponModelsBean implements Serializable {

                private int id;
                /**
                 * serviceTypeKey, typeKey and subType are three independent strings; nothing here
                 * checks or relates their values.
                 */
                private String serviceTypeKey;
                private String typeKey;
                private String subType;
                /**
                 * Typed Object, while the sibling CouponModel uses int; whatever was set comes
                 * back as-is, so read it with an instanceof check before casting.
                 */
                private Object detailId;
                private String name;
                private String rule;
                /**
                 * Primitive doubles, so an absent amount and 0.0 look the same.
                 */
                private double discountPrice;
                private double minPrice;
                private String endTime;

                public int getId() {
                    return id;
                }

                public String getServiceTypeKey() {
                    return serviceTypeKey;
                }

                public String getTypeKey() {
                    return typeKey;
                }

                public String getSubType() {
                    return subType;
                }

                public Object getDetailId() {
                    return detailId;
                }

                public String getName() {
                    return name;
                }

                public String getRule() {
                    return rule;
                }

                public double getDiscountPrice() {
                    return discountPrice;
                }

                public double getMinPrice() {
                    return minPrice;
                }

                public String getEndTime() {
                    return endTime;
                }

                /**
                 * This getter comes before the tagList field it returns; declaration order does
                 * not change behaviour, and the list is null until setTagList runs.
                 */
                public List<String> getTagList() {
                    return tagList;
                }

                private List<String> tagList;

                public void setId(int id) {
                    this.id = id;
                }

                public void setServiceTypeKey(String serviceTypeKey) {
                    this.serviceTypeKey = serviceTypeKey;
                }

                public void setTypeKey(String typeKey) {
                    this.typeKey = typeKey;
                }

                public void setSubType(String subType) {
                    this.subType = subType;
                }

                public void setDetailId(Object detailId) {
                    this.detailId = detailId;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setRule(String rule) {
                    this.rule = rule;
                }

                public void setDiscountPrice(double discountPrice) {
                    this.discountPrice = discountPrice;
                }

                public void setMinPrice(double minPrice) {
                    this.minPrice = minPrice;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setTagList(List<String> tagList) {
                    this.tagList = tagList;
                }
            }

            /**
             * Card attached to an item. Besides the fields of RegistPackageResponse.Card it
             * carries cardSort and an int count, and it stores sortIndex as a double.
             */
            public static class CardsBean implements Serializable {

                private int cardId;
                private String cardName;
                private String cardImgUrl;
                private String type;
                private String description;
                /**
                 * Numeric, so sorting by it is numeric: 9.0 comes before 10.0, unlike with the
                 * String sortIndex of RegistPackageResponse.Card.
                 */
                private double sortIndex;
                /**
                 * cardSort is a String that is distinct from the numeric sortIndex above.
                 */
                private String cardSort;
                private String validDate;
                private String timeOut;
                /**
                 * Primitive int that defaults to 0 when not set.
                 */
                private int count;

                public int getCardId() {
                    return cardId;
                }

                public String getCardName() {
                    return cardName;
                }

                public String getCardImgUrl() {
                    return cardImgUrl;
                }

                public String getType() {
                    return type;
                }

                public String getDescription() {
                    return description;
                }

                public double getSortIndex() {
                    return sortIndex;
                }

                public String getCardSort() {
                    return cardSort;
                }

                public String getValidDate() {
                    return validDate;
                }

                public String getTimeOut() {
                    return timeOut;
                }

                public int getCount() {
                    return count;
                }

                public void setCardId(int cardId) {
                    this.cardId = cardId;
                }

                public void setCardName(String cardName) {
                    this.cardName = cardName;
                }

                public void setCardImgUrl(String cardImgUrl) {
                    this.cardImgUrl = cardImgUrl;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setSortIndex(double sortIndex) {
                    this.sortIndex = sortIndex;
                }

                public void setCardSort(String cardSort) {
                    this.cardSort = cardSort;
                }

                public void setValidDate(String validDate) {
                    this.validDate = validDate;
                }

                public void setTimeOut(String timeOut) {
                    this.timeOut = timeOut;
                }

                public void setCount(int count) {
                    this.count = count;
                }
            }

            /**
             * Tag attached to an item, with its own int id in addition to tagId.
             */
            public static class TagDtoBean implements Serializable {

                private int id;
                private int tagId;
                private String tagName;
                private String tagKey;
                /**
                 * Typed Object, unlike the int bagId in RegistPackageResponse.TagDto, so it may
                 * hold null or any other value that was set.
                 */
                private Object bagId;

                public int getId() {
                    return id;
                }

                public int getTagId() {
                    return tagId;
                }

                public String getTagName() {
                    return tagName;
                }

                public String getTagKey() {
                    return tagKey;
                }

                public Object getBagId() {
                    return bagId;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setTagId(int tagId) {
                    this.tagId = tagId;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }

                public void setTagKey(String tagKey) {
                    this.tagKey = tagKey;
                }

                public void setBagId(Object bagId) {
                    this.bagId = bagId;
                }
            }
        }
    }

    /**
     * Entry of the root vip list, made of text fields and a numeric sort key.
     */
    public static class VipBean implements Serializable {

        private String description;
        private String icon;
        /**
         * A primitive double that defaults to 0.0, so entries whose sort was never set all share
         * the value 0.0.
         */
        private double sort;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public double getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSort(double sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
