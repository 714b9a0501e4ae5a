/*
 * Listener contract whose callback receives a CollectionSuccessEvent wrapping one CollectionInfo,
 * which is passed through as given.
 */
package com.dramerex.lib_coremodel.events;

import com.dramerex.lib_coremodel.bean.CollectionInfo;

/**
 * desc   : 收藏事件通知
 */
public interface CollectionSuccessListener {
    void checkCollectionSubscribe(CollectionSuccessEvent objevent);

    class CollectionSuccessEvent {
        /**
         * Set only by the constructor; getInfo returns this same reference.
         */
        private CollectionInfo info;

        public CollectionSuccessEvent(CollectionInfo info) {
            this.info = info;
        }

        public CollectionInfo getInfo() {
            return info;
        }
    }

}
