/*
 * Defines a callback that takes one of two enum constants directly instead of an event object, so
 * adding a state means adding an enum constant.
 */
package com.dramerex.lib_coremodel.events;

public interface ObserverScrollListener {

    enum ObserverScrollState {
        TASK_POSITION, REFRESH_DATA
    }

    void onLoginStateChange(ObserverScrollState observerScrollState);
}
