package com.dramerex.lib_coremodel.events;

/**
 * 分享成功通知刷新抽奖列表
 */
public interface LuckyDrawShareListener {

    /**
     * Share success.
     *
     * @param objevent the objevent
     */
    void shareSuccess(LuckyDrawShareEvent objevent);

    /**
     * The type Lucky draw share event.
     */
    class LuckyDrawShareEvent {
    }
}
