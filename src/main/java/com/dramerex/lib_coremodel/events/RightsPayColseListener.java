/*
 * Defines a callback and an event class without fields.
 */
package com.dramerex.lib_coremodel.events;

public interface RightsPayColseListener {
    void payClose(RightsPayCloseEvent event);

    class RightsPayCloseEvent {
    }
}
