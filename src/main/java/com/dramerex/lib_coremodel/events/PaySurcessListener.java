/*
 * Defines a callback whose event class carries no data of its own.
 */
package com.dramerex.lib_coremodel.events;

public interface PaySurcessListener {
    void onPaySurcessListener(PaySurcessEvent event);

    class PaySurcessEvent {
    }
}
