/*
 * Defines a callback whose event carries no payload.
 */
package com.dramerex.lib_coremodel.events;

public interface UpDateNameHeadImgeListener {
    void onNameHeadImgeUpdate(UpdateNameHeadImageEvent event);

    class UpdateNameHeadImageEvent {
    }
}
