package com.dramerex.lib_coremodel.events;

public interface DiscoverCardClickGoodListener {
    void clickGood(DiscoverCardClickGoodEvent objevent);

    /**
     * The type Discover card click good event.
     */
    class DiscoverCardClickGoodEvent {

        /**
         * liked is stored, but only cardId has a getter.
         */
        private int cardId;
        private boolean liked;

        /**
         * Instantiates a new Discover card click good event.
         *
         * @param cardId the card id
         * @param liked  the liked
         */
        public DiscoverCardClickGoodEvent(int cardId, boolean liked) {
            // Both values are fixed at construction.
            this.cardId = cardId;
            this.liked = liked;
        }

        /**
         * Gets card id.
         *
         * @return the card id
         */
        public int getCardId() {
            return cardId;
        }
    }
}
