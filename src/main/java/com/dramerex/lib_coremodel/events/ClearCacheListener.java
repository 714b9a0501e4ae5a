package com.dramerex.lib_coremodel.events;

/**
 * The interface Clear cache listener.
 */
public interface ClearCacheListener {

    /**
     * On clear cache.
     *
     * @param objevent the objevent
     */
    void onClearCache(ClearCacheEvent objevent);

    /**
     * The type Clear cache event.
     */
    class ClearCacheEvent {
    }
}
