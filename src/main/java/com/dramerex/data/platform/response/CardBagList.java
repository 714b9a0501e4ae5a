/*
 * Holds one element of the cardBagList in PlatformDetailResponse: an id, title, type, description,
 * a purchase flag, two prices and its nested Cards. Values are stored and returned unchanged, with
 * no validation.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

public class CardBagList  implements Serializable {

    private List<Cards> cards;
    private String description;
    private int id;
    /**
     * Primitive boolean read through isIs_buy and written through setIs_buy; it is false until
     * set.
     */
    private boolean is_buy;
    /**
     * Boxed Double, so an absent price stays null, and unboxing it, for example in arithmetic,
     * throws NullPointerException.
     */
    private Double marketPrice;
    private Double sellPrice;
    private String title;
    private String type;

    public List<Cards> getCards() {
        return cards;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public boolean isIs_buy() {
        return is_buy;
    }

    public Double getMarketPrice() {
        return marketPrice;
    }

    public Double getSellPrice() {
        return sellPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the given list reference as is, so later changes to that list are visible through
     * getCards.
     */
    public void setCards(List<Cards> cards) {
        this.cards = cards;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    public void setMarketPrice(Double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setSellPrice(Double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Card entry of this class; it is a separate type from CardBageResponse.Cards and
     * CanReceiveCardBageResponse.CardsBean, so instances cannot be passed between them even though
     * their fields overlap.
     */
    public static class Cards implements Serializable{

        /**
         * Boxed Integer, so a missing id stays null, whereas count is a primitive int that reads 0
         * when unset.
         */
        private Integer cardId;
        private String cardImgUrl;
        private String cardName;
        private int count;
        private String description;
        /**
         * timeOut and validDate are kept as strings and never parsed here.
         */
        private String timeOut;
        private String type;
        private String validDate;

        public Integer getCardId() {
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

        public String getTimeOut() {
            return timeOut;
        }

        public String getType() {
            return type;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setCardId(Integer cardId) {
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
