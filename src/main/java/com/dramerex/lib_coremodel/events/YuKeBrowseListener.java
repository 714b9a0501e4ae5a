/*
 * Defines a callback whose event class is empty.
 */
package com.dramerex.lib_coremodel.events;

public interface YuKeBrowseListener {
    void browse(YuKeBrowseEvent event);

    class YuKeBrowseEvent {
    }
}
