/*
 * Defines a callback whose event type carries no data.
 */
package com.dramerex.lib_coremodel.events;

public interface SMOrderCancelListener {
    void onOrderCancel(SMOrderCancelEvent event);

    class SMOrderCancelEvent {
    }
}
