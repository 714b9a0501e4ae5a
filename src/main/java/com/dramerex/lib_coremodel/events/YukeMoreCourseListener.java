/*
 * Defines a callback with an event object that carries no details.
 */
package com.dramerex.lib_coremodel.events;

public interface YukeMoreCourseListener {
    void chageNav(YukeMoreCourseEvent event);

    class YukeMoreCourseEvent {
    }
}
