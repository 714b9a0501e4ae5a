package com.dramerex.lib_coremodel.events;

/**
 * 绑定手机事件
 */
public interface BindPhoneSuccessListener {
    /**
     * Bind success.
     *
     * @param event the event
     */
    void bindSuccess(BindPhoneSuccessEvent event);
    /**
     * The type Bind phone success event.
     */
    class BindPhoneSuccessEvent {
    }
}
