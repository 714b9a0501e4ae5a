package com.dramerex.lib_coremodel.events;

/**
 * The interface Activity subscribe refresh listener.
 */
public interface ActivitySubscribeRefreshListener {
    /**
     * Refresh subscribe.
     *
     * @param objevent the objevent
     */
    void refreshSubscribe(ActivitySubscribeRefreshEvent objevent);
    /**
     * The type Activity subscribe refresh event.
     */
    class ActivitySubscribeRefreshEvent{}
}
