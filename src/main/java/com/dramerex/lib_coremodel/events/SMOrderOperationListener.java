/*
 * Defines a callback whose event does not say which operation it concerns.
 */
package com.dramerex.lib_coremodel.events;

public interface SMOrderOperationListener {
    void onOperation(SMOrderOperationEvent event);

    class SMOrderOperationEvent {

    }
}
