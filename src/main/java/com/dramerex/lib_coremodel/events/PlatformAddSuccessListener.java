/*
 * Defines a callback and an empty event type that signals occurrence only.
 */
package com.dramerex.lib_coremodel.events;

public interface PlatformAddSuccessListener {
    void addSuccess(PlatformAddSuccessEvent event);

    class PlatformAddSuccessEvent {
    }
}
