/*
 * Defines a callback whose event bundles a keyword, a tag title and two parallel-typed lists of
 * tag names and tag ids. All four values are set once in the constructor and read back through
 * getters, with nothing checked or copied on the way.
 */
package com.dramerex.lib_coremodel.events;

import java.util.ArrayList;

public interface SearchProductTagListener {
    void canRefreshSearch(SearchProductTagEvent event);

    class SearchProductTagEvent {
        private String keyword;
        private String tagTitle;
        /**
         * The list is stored by reference, so later changes by the sender to the same list show up
         * through the getter.
         */
        private ArrayList<String> tagNames;
        /**
         * Nothing checks that tagIds and tagNames have the same size, or that either list is
         * non-null.
         */
        private ArrayList<Integer> tagIds;


        public SearchProductTagEvent(String keyword, String tagTitle, ArrayList<String> tagNames, ArrayList<Integer> tagIds) {
            this.keyword = keyword;
            this.tagTitle = tagTitle;
            this.tagNames = tagNames;
            this.tagIds = tagIds;
        }

        /**
         * The stored list itself is returned, so a listener that modifies it also changes what
         * other listeners see.
         */
        public ArrayList<Integer> getTagIds() {
            return tagIds;
        }

        public String getTagTitle() {
            return tagTitle;
        }

        public ArrayList<String> getTagNames() {
            return tagNames;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
