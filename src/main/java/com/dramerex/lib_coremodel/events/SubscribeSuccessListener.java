/*
 * Defines a callback whose event class holds nothing.
 */
package com.dramerex.lib_coremodel.events;

public interface SubscribeSuccessListener {
    void setSubscribe(SubscribeSuccessEvent event);

    class SubscribeSuccessEvent {
    }
}
