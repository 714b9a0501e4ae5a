/*
 * Defines a callback whose event carries one int version number, stored without any check.
 */
package com.dramerex.lib_coremodel.events;

public interface RefreshDataBaseListener {
    void refreshDataBase(RefreshDataBaseEvent event);

    class RefreshDataBaseEvent {
        /**
         * Any int is accepted, including zero and negatives, and the getter returns it unchanged.
         */
        int dataVersion;

        public RefreshDataBaseEvent(int dataVersion) {
            this.dataVersion = dataVersion;
        }

        public int getDataVersion() {
            return dataVersion;
        }

    }
}
