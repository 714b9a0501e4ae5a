/*
 * Defines a callback whose event holds one keyword string passed to the constructor.
 */
package com.dramerex.lib_coremodel.events;

public interface SearchEmptyListener {
    void isEmpty(SearchEmptyEvent event);

    class SearchEmptyEvent {
        /**
         * This field is package-private and unchecked, so a null or empty keyword reaches
         * listeners as given.
         */
        String keyword;

        public SearchEmptyEvent(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }

    }
}
