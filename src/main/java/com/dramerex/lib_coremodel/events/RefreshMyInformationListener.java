/*
 * Defines a callback with a data-less event class.
 */
package com.dramerex.lib_coremodel.events;

public interface RefreshMyInformationListener {
    void RefreshInformation(RefreshMyInformationEvent event);

    class RefreshMyInformationEvent {
    }
}
