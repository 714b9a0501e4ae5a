/*
 * Listener contract for home navigation tab changes; the event carries one tab-name string, which
 * getTabName returns unchanged.
 */
package com.dramerex.lib_coremodel.events;

/**
 * desc   : 主页TAB改变
 */
public interface HomeTabChangeListener {

    void onNavTabChange(HomeTabChangeEvent event);

    /**
     * The type Home tab change event.
     */
    class HomeTabChangeEvent{
        String tabName;

        public HomeTabChangeEvent(String tabName){
            this.tabName = tabName;
        }

        public String getTabName() {
            return tabName;
        }
    }
}
