/*
 * Defines a callback whose event carries a keyword, a tag name, a tag type and an int position,
 * all set by one constructor. The callback shares its method name with the one in
 * SearchProductTagListener. Because the parameter types differ, one class can implement both
 * interfaces as overloads.
 */
package com.dramerex.lib_coremodel.events;

public interface SearchTagReloadListener {
    void canRefreshSearch(SearchTagReloadEvent event);

    class SearchTagReloadEvent {
        private String keyword;
        private String tagName;
        private String tagType;
        /**
         * No getter exposes this value, so only code in this package can read it.
         */
        private int position;

        /**
         * All four arguments are stored exactly as passed; null strings and negative positions are
         * not rejected.
         */
        public SearchTagReloadEvent(String keyword, String tagName, String tagType, int position) {
            this.keyword = keyword;
            this.tagName = tagName;
            this.tagType = tagType;
            this.position = position;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTagType() {
            return tagType;
        }

        public String getKeyword() {
            return keyword;
        }

    }
}
