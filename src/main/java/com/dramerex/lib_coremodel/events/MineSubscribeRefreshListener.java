/*
 * Defines a callback whose event class has no fields, so a listener learns only that the event
 * happened.
 */
package com.dramerex.lib_coremodel.events;

public interface MineSubscribeRefreshListener {
    void refreshMineSubscribe(MineSubscribeRefreshEvent event);

    class MineSubscribeRefreshEvent {
    }
}
