/*
 * Defines a callback whose event class is empty and passes no details.
 */
package com.dramerex.lib_coremodel.events;

public interface PlayEventListener {
    void recordsPlayEvent(PlayRecordEvent event);

    class PlayRecordEvent {

    }
}
