package com.dramerex.lib_coremodel.events;

/**
 * 清除所有订阅列表数据
 */
public interface ClearAutoSubscribeListener {

    /**
     * Clear subscribe.
     *
     * @param objevent the objevent
     */
    void clearSubscribe(ClearAutoSubscribeEvent objevent);

    /**
     * The type Clear auto subscribe event.
     */
    class ClearAutoSubscribeEvent {
    }
}
