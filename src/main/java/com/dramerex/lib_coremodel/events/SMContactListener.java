/*
 * Defines a callback with an empty event that signals a change without any details.
 */
package com.dramerex.lib_coremodel.events;

public interface SMContactListener {
    void onContactChange(SMContactEvent event);

    class SMContactEvent {

    }
}
