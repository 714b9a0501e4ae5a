/*
 * Describes one package as serializable bean state: its id, prices, text, sharing data, buy and
 * share flags, and three nested lists of Card, CouponModel and TagDto entries. Every accessor
 * reads or writes a single field with no validation or copying, so lists handed to a setter stay
 * shared with the caller. The prices use boxed Double and read null until set, whereas id and the
 * two flags fall back to 0 and false, so for those a missing value cannot be told apart from a
 * real zero or false. The nested static classes are themselves Serializable, so an instance
 * holding them can be Java-serialized.
 */
package com.dramerex.data.rightspackage.response;

import java.io.Serializable;
import java.util.List;

public class RegistPackageResponse implements Serializable {

    /**
     * Primitive int, so an unset id reads 0 rather than null.
     */
    private int id;
    /**
     * Boxed so it can be null; unboxing an unset value, as in double p = getAppPrice(), throws
     * NullPointerException. The same holds for marketPrice and sellPrice.
     */
    private Double appPrice;
    private List<Card> cards;
    private List<CouponModel> couponModels;
    private String description;
    /**
     * Because the accessors are isBuy() and setBuy(), bean-based tools see a property named buy,
     * while reflection on fields sees isBuy; isShare follows the same pattern with share.
     */
    private boolean isBuy;
    private boolean isShare;
    private Double marketPrice;
    private Double sellPrice;
    private String shareDescription;
    private String shareImgUrl;
    private String shareLinkUrl;
    private String shareTitle;
    /**
     * The element type is the nested TagDto below, not the TagDtoBean of the classification
     * response.
     */
    private List<TagDto> tagDtoList;
    private String title;
    private String type;

    public Double getAppPrice() {
        return appPrice;
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<CouponModel> getCouponModels() {
        return couponModels;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public Double getMarketPrice() {
        return marketPrice;
    }

    public Double getSellPrice() {
        return sellPrice;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public List<TagDto> getTagDtoList() {
        return tagDtoList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setAppPrice(Double appPrice) {
        this.appPrice = appPrice;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public void setCouponModels(List<CouponModel> couponModels) {
        this.couponModels = couponModels;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarketPrice(Double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setSellPrice(Double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setTagDtoList(List<TagDto> tagDtoList) {
        this.tagDtoList = tagDtoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Tag entry that links an int bagId to a tag given by an int tagId, a string key and a name;
     * both ids default to 0 when never set.
     */
    public static class TagDto implements Serializable{

        private int bagId;
        private int tagId;
        private String tagKey;
        private String tagName;

        public int getBagId() {
            return bagId;
        }

        public int getTagId() {
            return tagId;
        }

        public String getTagKey() {
            return tagKey;
        }

        public String getTagName() {
            return tagName;
        }

        public void setBagId(int bagId) {
            this.bagId = bagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagKey(String tagKey) {
            this.tagKey = tagKey;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

    /**
     * Card entry carried in cards; apart from the int cardId, every field, including validDate,
     * timeOut and sortIndex, is a String holding whatever text was set.
     */
    public static class Card implements Serializable{

        private int cardId;
        private String cardName;
        private String cardImgUrl;
        private String type;
        private String description;
        private String validDate;
        private String timeOut;
        /**
         * Kept as text, so ordering by it with String.compareTo is lexicographic: "10" sorts
         * before "9", and numeric order needs parsing first.
         */
        private String sortIndex;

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

        public String getValidDate() {
            return validDate;
        }

        public String getTimeOut() {
            return timeOut;
        }

        public String getSortIndex() {
            return sortIndex;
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

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public void setTimeOut(String timeOut) {
            this.timeOut = timeOut;
        }

        public void setSortIndex(String sortIndex) {
            this.sortIndex = sortIndex;
        }

    }

    /**
     * Coupon entry in couponModels, with int ids, nullable Double amounts, and string end time,
     * rule and subtype.
     */
    public static class CouponModel implements Serializable{

        private int detailId;
        /**
         * discountPrice and minPrice are boxed and null until set, so compare or unbox them only
         * after a null check.
         */
        private Double discountPrice;
        private String endTime;
        /**
         * Separate from detailId; both are primitive ints that default to 0 when absent.
         */
        private int id;
        private Double minPrice;
        private String name;
        private String rule;
        private String subType;

        public int getDetailId() {
            return detailId;
        }

        public Double getDiscountPrice() {
            return discountPrice;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public Double getMinPrice() {
            return minPrice;
        }

        public String getName() {
            return name;
        }

        public String getRule() {
            return rule;
        }

        public String getSubType() {
            return subType;
        }

        public void setDetailId(int detailId) {
            this.detailId = detailId;
        }

        public void setDiscountPrice(Double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMinPrice(Double minPrice) {
            this.minPrice = minPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }
}
