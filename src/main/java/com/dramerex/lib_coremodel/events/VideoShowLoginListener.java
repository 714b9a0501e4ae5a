/*
 * Defines a callback paired with a field-less event.
 */
package com.dramerex.lib_coremodel.events;

public interface VideoShowLoginListener {
    void showLoginDialog(VideoShowLoginEvent event);

    class VideoShowLoginEvent {
    }
}
