/*
 * Defines a callback and a field-less event type; a listener is told only that the event occurred.
 */
package com.dramerex.lib_coremodel.events;

/**
 * 支付取消
 */
public interface PayCancelListener {
    void payCancel(PayCancelEvent event);

    class PayCancelEvent {

    }
}
