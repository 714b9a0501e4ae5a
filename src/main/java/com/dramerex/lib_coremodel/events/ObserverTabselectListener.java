/*
 * Defines a callback that gets a bare int index, with no event wrapper and no range check.
 */
package com.dramerex.lib_coremodel.events;

public interface ObserverTabselectListener {
    void followObserverTop(int index);
}
