package com.dramerex.lib_coremodel.events;

/**
 * The interface Live subscribe refresh listener.
 */
public interface LiveSubscribeRefreshListener {
    /**
     * Refresh subscribe.
     *
     * @param objevent the objevent
     */
    void refreshSubscribe(LiveSubscribeRefreshEvent objevent);

    /**
     * The type Live subscribe refresh event.
     */
    class LiveSubscribeRefreshEvent{}
}
