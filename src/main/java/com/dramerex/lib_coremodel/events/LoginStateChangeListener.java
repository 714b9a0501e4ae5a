package com.dramerex.lib_coremodel.events;

/**
 * 登录状态改变发送事件
 */
public interface LoginStateChangeListener {
    /**
     * On login state change.
     *
     * @param state the state
     */
    void onLoginStateChange(LoginState state);
    /**
     * The enum Login state.
     */
    enum LoginState {
        /**
         * Logined login state.
         */
        LOGINED,
        /**
         * Loginexit login state.
         */
        LOGINEXIT,
    }


}
