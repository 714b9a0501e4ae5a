/*
 * Defines a callback whose event type has no members beyond the default constructor.
 */
package com.dramerex.lib_coremodel.events;

public interface PushReceiveListener {
    void onReceive(PushReceiveEvent event);

    class PushReceiveEvent {
    }
}
