package com.dramerex.lib_coremodel.events;

/**
 * desc   : 曝光数据刷新事件
 */
public interface ExposureDataRefreshListener {
    void freshData(ExposureDataRefreshEvent objevent);

    /**
     * The type Exposure data refresh event.
     */
    class ExposureDataRefreshEvent {
        /**
         * exposureId names the exposure data. needRefresh tells listeners whether to reload it.
         */
        private int exposureId;
        private boolean needRefresh;

        /**
         * Instantiates a new Exposure data refresh event.
         *
         * @param exposureId the exposure id
         * @param needRefresh the need refresh
         */
        public ExposureDataRefreshEvent(int exposureId, boolean needRefresh) {
            // Both values are fixed at construction.
            this.exposureId = exposureId;
            this.needRefresh = needRefresh;
        }

        /**
         * Gets exposure id.
         *
         * @return the exposure id
         */
        public int getExposureId() {
            return exposureId;
        }

        /**
         * Is need refresh boolean.
         *
         * @return the boolean
         */
        public boolean isNeedRefresh() {
            return needRefresh;
        }
    }
}
