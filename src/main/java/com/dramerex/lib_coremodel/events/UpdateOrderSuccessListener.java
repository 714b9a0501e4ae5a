/*
 * Defines a callback and an empty event object.
 */
package com.dramerex.lib_coremodel.events;

public interface UpdateOrderSuccessListener {
    void updateOrder(UpdateOrderSuccessEvent event);

    class UpdateOrderSuccessEvent {
    }
}
