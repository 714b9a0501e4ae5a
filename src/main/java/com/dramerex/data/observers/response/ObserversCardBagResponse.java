/*
 * Holds one card bag offer: its title, description, prices, sales count, creation time, bought and
 * recommended flags, and the cards it contains. Each card is a CardsBean with its own count and
 * validity date. Getters and setters only read or store their field, so a missing cards list comes
 * back as null and strings may be null too. Both classes implement Serializable, which lets the
 * bag travel with its card list through Java serialization.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;
import java.util.List;

public class ObserversCardBagResponse implements Serializable {

    /**
     * Kept as a String; this class does no date parsing.
     */
    private String bagCreateTime;
    //是否已购买
    private boolean buy;
    private String description;
    private int id;
    /**
     * Prices are doubles, which hold binary approximations, so a computed 0.1 + 0.2 prints as
     * 0.30000000000000004 unless it is formatted first.
     */
    private double marketPrice;
    private int sellCount;
    private double sellPrice;
    private String title;
    /**
     * Exposed as isRecommend() and setRecommend(boolean), so bean-style tools see the property as
     * "recommend"; it defaults to false.
     */
    private boolean isRecommend;
    /**
     * Returned as stored and null if never set; setCards keeps the caller's list itself rather
     * than a copy.
     */
    private List<CardsBean> cards;

    public String getBagCreateTime() {
        return bagCreateTime;
    }

    public void setBagCreateTime(String bagCreateTime) {
        this.bagCreateTime = bagCreateTime;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    /**
     * One card in the bag; its fields are returned as stored, with no null fallbacks.
     */
    public static class CardsBean implements Serializable {

        /**
         * The card's own int id, held separately from the bag's id.
         */
        private int cardId;
        private String cardImgUrl;
        private String cardName;
        private int count;
        private String description;
        /**
         * Kept as a String, so comparing or checking validity by date is left to the caller.
         */
        private String validDate;

        public int getCardId() {
            return cardId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public String getCardImgUrl() {
            return cardImgUrl;
        }

        public void setCardImgUrl(String cardImgUrl) {
            this.cardImgUrl = cardImgUrl;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }
    }
}
