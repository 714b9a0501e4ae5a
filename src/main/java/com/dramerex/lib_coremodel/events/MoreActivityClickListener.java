/*
 * Pairs a callback method with an empty event class that carries no payload.
 */
package com.dramerex.lib_coremodel.events;

public interface MoreActivityClickListener {
    void onMoreActivityClick(MoreActivityClickEvent event);

    class MoreActivityClickEvent {
    }
}
