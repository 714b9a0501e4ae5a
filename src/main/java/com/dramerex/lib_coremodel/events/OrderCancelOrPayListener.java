/*
 * Defines a callback with a data-less event, so a listener cannot tell which operation triggered
 * it.
 */
package com.dramerex.lib_coremodel.events;

public interface OrderCancelOrPayListener {
    void operationSuccess(OrderCancelOrPayEvent event);

    class OrderCancelOrPayEvent {
    }
}
