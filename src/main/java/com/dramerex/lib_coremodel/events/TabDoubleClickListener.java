/*
 * Defines a callback with an event class that has no fields.
 */
package com.dramerex.lib_coremodel.events;

public interface TabDoubleClickListener {
    void onTabDoubleClick(TabDoubleClickEvent event);

    class TabDoubleClickEvent {
    }
}
