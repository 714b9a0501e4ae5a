package com.dramerex.lib_coremodel.events;

/**
 * desc   : 切换手机
 */
public interface ChangePhoneSuccessListener {

    /**
     * Change success.
     *
     * @param event the event
     */
    void changeSuccess(ChangePhoneSuccessEvent event);

    /**
     * The type Change phone success event.
     */
    class ChangePhoneSuccessEvent {
    }
}
