/*
 * Defines a callback whose event records a source and a target tab index, both set once at
 * construction.
 */
package com.dramerex.lib_coremodel.events;

public interface TabChangeListener {
    void onTabChange(TabChangeEvent event);

    class TabChangeEvent {
        /**
         * Neither index is range-checked, and equal values such as 2 and 2 are allowed, so a
         * listener cannot assume the tab actually changed.
         */
        private int fromTab;
        private int toTab;

        public TabChangeEvent(int fromTab, int toTab) {
            this.fromTab = fromTab;
            this.toTab = toTab;
        }

        public int getFromTab() {
            return fromTab;
        }

        public int getToTab() {
            return toTab;
        }
    }
}
