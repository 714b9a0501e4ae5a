package com.dramerex.lib_coremodel.events;

/**
 * 关注观察名家成功
 */
public interface FocusObserverSuccessListener {

    /**
     * Focus success.
     *
     * @param objevent the objevent
     */
    void focusSuccess(FocusObserverSuccessEvent objevent);

    /**
     * The type Focus observer success event.
     */
    class FocusObserverSuccessEvent {

        /**
         * Package-private field, so it is readable and writable within this package as well as
         * through the getter.
         */
        String observerId;

        /**
         * Instantiates a new Focus observer success event.
         *
         * @param observerId the observer id
         */
        public FocusObserverSuccessEvent(String observerId) {
            // Id of the observer that was just followed.
            this.observerId = observerId;
        }

        /**
         * Gets observer id.
         *
         * @return the observer id
         */
        public String getObserverId() {
            return observerId;
        }
    }
}
