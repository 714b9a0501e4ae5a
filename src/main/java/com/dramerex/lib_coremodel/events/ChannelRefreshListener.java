package com.dramerex.lib_coremodel.events;

/**
 * desc   : 频道刷新
 */
public interface ChannelRefreshListener {

    /**
     * Refresh channel.
     *
     * @param objevent the objevent
     */
    void refreshChannel(ChannelRefreshEvent objevent);

    /**
     * The type Channel refresh event.
     */
    class ChannelRefreshEvent {
    }
}
