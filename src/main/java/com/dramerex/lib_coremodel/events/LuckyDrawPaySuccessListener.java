package com.dramerex.lib_coremodel.events;

/**
 * desc   : 支付成功通知抽奖关闭
 */
public interface LuckyDrawPaySuccessListener {

    /**
     * Pay task success.
     *
     * @param objevent the objevent
     */
    void payTaskSuccess(LuckyDrawPaySuccessEvent objevent);

    /**
     * The type Lucky draw pay success event.
     */
    class LuckyDrawPaySuccessEvent {

    }
}
