package com.dramerex.lib_coremodel.events;

/**
 * desc   : 绑定微信
 */
public interface BindWXSuccessListener {

    /**
     * Bind success.
     *
     * @param event the event
     */
    void bindSuccess(BindWxSuccessEvent event);
    /**
     * The type Bind wx success event.
     */
    class BindWxSuccessEvent {
    }
}
