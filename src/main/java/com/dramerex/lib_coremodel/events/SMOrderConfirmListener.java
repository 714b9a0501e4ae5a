/*
 * Defines a callback paired with an empty event object.
 */
package com.dramerex.lib_coremodel.events;

public interface SMOrderConfirmListener {
    void onOrderConfirm(SMOrderConfirmEvent event);

    class SMOrderConfirmEvent {

    }
}
