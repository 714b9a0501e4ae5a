/*
 * Defines a callback paired with a payload-free event class.
 */
package com.dramerex.lib_coremodel.events;

public interface StudyHomeItemClickListener {
    void onStudyItemClick(StudyHomeItemClickEvent event);

    class StudyHomeItemClickEvent {

    }
}
