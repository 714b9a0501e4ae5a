/*
 * Describes a priced entry with app, market and sell prices, an authorization id, a type, a title
 * and description, the Cards it contains, and four state flags for buy, recommend, select and
 * user. Fields are private and reach callers only through the accessors, which store and return
 * values unchanged.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

public class CardBageResponse implements Serializable {

    /**
     * All three prices are boxed Doubles, so each stays null when absent and must be null-checked
     * before unboxing.
     */
    private Double appPrice;
    /**
     * Primitive int, so a missing authorization id reads 0.
     */
    private int authorizationId;
    /**
     * Each is-prefixed flag is read by a getter of the same name and written by a setter without
     * the prefix: isBuy pairs with setBuy, isRecommend with setRecommend, isSelect with setSelect
     * and isUser with setUser.
     */
    private boolean isBuy;
    private List<Cards> cards;
    private String description;
    private int id;
    private Double marketPrice;
    private boolean isRecommend;
    private boolean isSelect;
    private Double sellPrice;
    private String title;
    private String type;
    private boolean isUser;


    public Double getAppPrice() {
        return appPrice;
    }

    public int getAuthorizationId() {
        return authorizationId;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public List<Cards> getCards() {
        return cards;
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

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setAppPrice(Double appPrice) {
        this.appPrice = appPrice;
    }

    public void setAuthorizationId(int authorizationId) {
        this.authorizationId = authorizationId;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    /**
     * Keeps the given list reference; no copy is made, so edits to the caller's list show through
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

    public void setMarketPrice(Double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    public void setUser(boolean user) {
        isUser = user;
    }

    /**
     * Card entry nested in this class, carrying fewer fields than CardBagList.Cards: there is no
     * timeOut or type here.
     */
    public static class Cards implements Serializable {

        /**
         * cardId and count are primitive ints, so both read 0 when never set.
         */
        private int cardId;
        private String cardImgUrl;
        private String cardName;
        private int count;
        private String description;
        /**
         * validDate is a plain string and is not parsed.
         */
        private String validDate;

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

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }
    }

}
