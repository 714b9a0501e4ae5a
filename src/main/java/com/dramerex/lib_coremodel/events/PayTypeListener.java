package com.dramerex.lib_coremodel.events;

public interface PayTypeListener {
    void onPayType(PayTypeEvent event);

    /**
     * Whether the payment's result is to be broadcast to the page that started it.
     */
    class PayTypeEvent {
        public boolean useBroadcast;
    }
}
