/*
 * Defines a callback whose event class is empty.
 */
package com.dramerex.lib_coremodel.events;

public interface SellerFirstStepSuccessListener {
    void nextStep(SellerFirstStepSuccessEvent event);

    class SellerFirstStepSuccessEvent {
    }
}
