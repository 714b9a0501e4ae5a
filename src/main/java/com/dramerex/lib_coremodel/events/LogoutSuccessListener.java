package com.dramerex.lib_coremodel.events;

/**
 * 退出登录成功
 */
public interface LogoutSuccessListener {
    /**
     * Logout account.
     *
     * @param event the event
     */
    void logoutAccount(LogoutSuccessEvent event);

    /**
     * The type Logout success event.
     */
    class LogoutSuccessEvent {
    }
}
