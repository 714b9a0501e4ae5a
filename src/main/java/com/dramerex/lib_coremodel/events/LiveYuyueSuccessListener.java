package com.dramerex.lib_coremodel.events;

/**
 * desc   : 预约成功
 */
public interface LiveYuyueSuccessListener {

    /**
     * Reload success.
     *
     * @param objevent the objevent
     */
    void reloadSuccess(LiveReservationSuccessEvent objevent);

    /**
     * The type Live reservation success event.
     */
    class LiveReservationSuccessEvent {

        /**
         * Stored, but the class has no getter, so listeners cannot read the live id.
         */
        private int liveId;

        /**
         * Instantiates a new Live reservation success event.
         *
         * @param liveId the live id
         */
        public LiveReservationSuccessEvent(int liveId) {
            this.liveId = liveId;
        }
    }
}
