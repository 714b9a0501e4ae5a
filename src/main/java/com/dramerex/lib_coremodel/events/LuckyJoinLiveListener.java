package com.dramerex.lib_coremodel.events;

/**
 * 点击去直播间按钮通知关闭抽奖
 */
public interface LuckyJoinLiveListener {

    /**
     * Join live.
     *
     * @param objevent the objevent
     */
    void joinLive(LuckyJoinLiveEvent objevent);

    /**
     * The type Lucky join live event.
     */
    class LuckyJoinLiveEvent {
    }
}
