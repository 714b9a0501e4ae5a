package com.dramerex.lib_coremodel.events;

/**
 * desc   : 取消收藏事件
 */
public interface CancelCollectionListener {

    /**
     * Cancel success.
     *
     * @param objevent the objevent
     */
    void cancelSuccess(CancelCollectionEvent objevent);
    /**
     * The type Cancel collection event.
     */
    class CancelCollectionEvent {
        /**
         * Package-private field, so classes in the same package can still reassign it after
         * construction.
         */
        String collectionId;

        /**
         * Instantiates a new Cancel collection event.
         *
         * @param collectionId the collection id
         */
        public CancelCollectionEvent(String collectionId) {
            // Id of the collection item whose collection was cancelled. It may be null, since
            // nothing checks it.
            this.collectionId = collectionId;
        }

        /**
         * Gets collection id.
         *
         * @return the collection id
         */
        public String getCollectionId() {
            return collectionId;
        }
    }
}
