/*
 * Defines a callback and a field-less event class.
 */
package com.dramerex.lib_coremodel.events;

public interface SMCreateOrderListener {
    void onCreateOrder(SMCreateOrderEvent event);

    class SMCreateOrderEvent {

    }
}
