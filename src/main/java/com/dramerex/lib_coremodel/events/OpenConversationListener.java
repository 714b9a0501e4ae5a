/*
 * Defines a callback whose event has no fields; receiving the call is the entire message.
 */
package com.dramerex.lib_coremodel.events;

public interface OpenConversationListener {
    void openSuccess(OpenConversationEvent event);

    class OpenConversationEvent {

    }
}
