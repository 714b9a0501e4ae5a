/*
 * Defines a callback whose event carries one tab index, fixed when the event is created.
 */
package com.dramerex.lib_coremodel.events;

public interface TabClickForRefreshListener {
    void onTabClick(TabClickForRefreshEvent event);

    class TabClickForRefreshEvent {
        /**
         * Any int is accepted, including negatives, because the constructor does not validate it.
         */
        private int tabIndex;

        public TabClickForRefreshEvent(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public int getTabIndex() {
            return tabIndex;
        }
    }
}
