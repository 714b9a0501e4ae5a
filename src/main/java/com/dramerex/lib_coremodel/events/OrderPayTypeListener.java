/*
 * Defines a callback whose event carries one string, stored unchecked and returned as is.
 */
package com.dramerex.lib_coremodel.events;

public interface OrderPayTypeListener {
    void setPayType(OrderPayTypeEvent event);

    class OrderPayTypeEvent {
        /**
         * This field is package-private, so classes in this package can read or replace it without
         * the getter.
         */
        String payType;

        public OrderPayTypeEvent(String payType) {
            this.payType = payType;
        }

        public String getPayType() {
            return payType;
        }
    }
}
