package com.dramerex.lib_coremodel.events;

/**
 * 退出登录失败
 */
public interface LogoutFaildListener {

    /**
     * Logout account faild.
     *
     * @param event the event
     */
    void logoutAccountFaild(LogoutFailedEvent event);

    /**
     * The type Logout failed event.
     */
    class LogoutFailedEvent {
    }
}
