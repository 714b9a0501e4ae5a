/*
 * Describes an entry with an id, title, description, market and sell prices and an owner id,
 * together with the CardsBean entries it contains. Every field is public, so code can read or
 * write it directly as well as through the accessors, and both paths touch the same value. Use and
 * buy state are each held in two separate boolean fields with their own accessors, so setting one
 * field of a pair leaves the other unchanged.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

public class CanReceiveCardBageResponse implements Serializable {

    public int id;
    /**
     * Prices are primitive doubles, so an absent price reads 0.0 rather than null.
     */
    public double marketPrice;
    public String ownId;
    public double sellPrice;
    public String title;
    /**
     * isUse is read by isIsUse and written by setIsUse, while use is read by isUse and written by
     * setUse; the two flags are independent values.
     */
    public boolean isUse;
    public boolean use;
    /**
     * In the same way buy goes through isBuy and setBuy, and isBuy goes through isIsBuy and
     * setIsBuy.
     */
    public boolean buy;
    public boolean isBuy;
    public String description;
    public List<CardsBean> cards;

    public List<CardsBean> getCards() {
        return cards;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getOwnId() {
        return ownId;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsUse() {
        return isUse;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsUse(boolean use) {
        isUse = use;
    }

    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public boolean isIsBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * One entry in cards; like the outer class its fields are public and its accessors read and
     * write them as they stand.
     */
    public static class CardsBean implements Serializable {

        public int cardId;
        public String cardImgUrl;
        public String cardName;
        public int count;
        public String description;
        /**
         * Typed as Object, so getRecordId returns whatever value was stored and callers must check
         * its runtime type before casting.
         */
        public Object recordId;
        /**
         * timeOut and validDate are kept as plain strings; no parsing happens here.
         */
        public String timeOut;
        public String type;
        public String validDate;

        public int getCardId() {
            return cardId;
        }

        public String getCardImgUrl() {
            return cardImgUrl;
        }

        public String getCardName() {
            return cardName;
        }

        public int getCount() {
            return count;
        }

        public String getDescription() {
            return description;
        }

        public Object getRecordId() {
            return recordId;
        }

        public String getTimeOut() {
            return timeOut;
        }

        public String getType() {
            return type;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public void setCardImgUrl(String cardImgUrl) {
            this.cardImgUrl = cardImgUrl;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setRecordId(Object recordId) {
            this.recordId = recordId;
        }

        public void setTimeOut(String timeOut) {
            this.timeOut = timeOut;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }
    }
}
