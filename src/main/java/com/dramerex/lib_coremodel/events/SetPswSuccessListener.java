/*
 * Defines a callback and a field-less event type.
 */
package com.dramerex.lib_coremodel.events;

public interface SetPswSuccessListener {
    void setPswSuccess(SetPswSuccessEvent event);

    class SetPswSuccessEvent {
    }
}
