package com.dramerex.lib_coremodel.events;

/**
 * desc   : 下载监听
 */
public interface DownLoadListener {
    /**
     * Down load.
     *
     * @param event the event
     */
    void downLoad(DownLoadEvent event);
    /**
     * The enum Down load state.
     */
    enum DownLoadState {
        /**
         * Downloading down load state.
         */
        DOWNLOADING,
        /**
         * Down down load state.
         */
        DOWN,
        /**
         * Downstart down load state.
         */
        DOWNSTART,
    }
    /**
     * The type Down load event.
     */
    class DownLoadEvent {
        /**
         * Progress counts in whatever unit the sender uses. Nothing here enforces downloaded <=
         * total, or that total is non-zero.
         */
        private int downloaded;
        private int total;
        /**
         * Download phase. Listeners should check it before using the counts.
         */
        private DownLoadState state;

        /**
         * Instantiates a new Down load event.
         *
         * @param downloaded the downloaded
         * @param total      the total
         * @param state      the state
         */
        public DownLoadEvent(int downloaded, int total, DownLoadState state) {
            // All values are fixed at construction. A listener computing a percentage must guard
            // against total being 0.
            this.downloaded = downloaded;
            this.total = total;
            this.state = state;
        }

        /**
         * Gets downloaded.
         *
         * @return the downloaded
         */
        public int getDownloaded() {
            return downloaded;
        }

        /**
         * Gets total.
         *
         * @return the total
         */
        public int getTotal() {
            return total;
        }

        /**
         * Gets state.
         *
         * @return the state
         */
        public DownLoadState getState() {
            return state;
        }
    }
}
