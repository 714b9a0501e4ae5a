/*
 * Defines a callback whose event type has no data members.
 */
package com.dramerex.lib_coremodel.events;

public interface UserLiveSubscribeRefreshListener {
    void refreshSubscribe(UserLiveSubscribeRefreshEvent event);

    class UserLiveSubscribeRefreshEvent {
    }
}
