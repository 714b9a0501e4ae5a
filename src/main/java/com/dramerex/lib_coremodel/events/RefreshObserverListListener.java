/*
 * Defines a callback whose event object carries no information.
 */
package com.dramerex.lib_coremodel.events;

public interface RefreshObserverListListener {
    void onRefreshObserver(RefreshObserverListEvent event);

    class RefreshObserverListEvent {
    }
}
