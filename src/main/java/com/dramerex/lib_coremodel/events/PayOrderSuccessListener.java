/*
 * Defines a callback whose event wraps a VipOrderResponse, handed in at construction and returned
 * by the getter as the same reference.
 */
package com.dramerex.lib_coremodel.events;

import com.dramerex.lib_coremodel.http.order.response.VipOrderResponse;

import java.io.Serializable;

/**
 * 支付成功事件
 */
public interface PayOrderSuccessListener {

    void paySuccess(PayOrderSuccessEvent event);

    /**
     * Java serialization of this event also serializes the held order, so it only succeeds if the
     * VipOrderResponse instance is itself serializable or the field is null.
     */
    class PayOrderSuccessEvent implements Serializable {
        VipOrderResponse order;

        public PayOrderSuccessEvent(VipOrderResponse order) {
            this.order = order;
        }

        public VipOrderResponse getOrder() {
            return order;
        }
    }
}
