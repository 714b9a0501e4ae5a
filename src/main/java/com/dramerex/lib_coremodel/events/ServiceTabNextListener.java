/*
 * Defines a callback whose event carries a tab name string, fixed at construction.
 */
package com.dramerex.lib_coremodel.events;

public interface ServiceTabNextListener {
    void nextTabChange(ServiceTabNextEvent event);

    class ServiceTabNextEvent {
        /**
         * Private with no setter, so the name cannot change after creation; a null name is kept.
         */
        private String tabName;

        public ServiceTabNextEvent(String tabName) {
            this.tabName = tabName;
        }

        public String getTabName() {
            return tabName;
        }
    }
}
