package com.dramerex.lib_coremodel.events;

/**
 * The interface Activity subscribe cancel listener.
 */
public interface ActivitySubscribeCancelListener {

    /**
     * Cancel subscribe.
     *
     * @param objevent the objevent
     */
    void cancelSubscribe(ActivitySubscribeCancelEvent objevent);
    /**
     * The type Activity subscribe cancel event.
     */
    class ActivitySubscribeCancelEvent{
        /**
         * Id of the activity subscription that was cancelled. It is fixed at construction and has
         * no setter.
         */
        private int subscribeId;

        /**
         * Instantiates a new Activity subscribe cancel event.
         *
         * @param subscribeId the subscribe id
         */
        public ActivitySubscribeCancelEvent(int subscribeId){
            // The event is immutable after construction.
            this.subscribeId = subscribeId;
        }

        /**
         * Gets subscribe id.
         *
         * @return the subscribe id
         */
        public int getSubscribeId() {
            return subscribeId;
        }
    }

}
