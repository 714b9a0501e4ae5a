package com.dramerex.lib_coremodel.events;

public interface PayTypeListener {
    void onPayType(PayTypeEvent event);

    /**
     * Carries no pay type value; listeners must read it from elsewhere.
     */
    class PayTypeEvent {
    }
}
