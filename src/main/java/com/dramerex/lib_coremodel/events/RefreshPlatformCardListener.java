/*
 * Defines a callback paired with an empty event type.
 */
package com.dramerex.lib_coremodel.events;

public interface RefreshPlatformCardListener {
    void refreshCard(RefreshPlatformCardEvent event);

    class RefreshPlatformCardEvent {
    }
}
