package com.dramerex.lib_coremodel.events;

/**
 * desc   : 老板权限状态改变
 */
public interface BossRightStateChangeListener {

    /**
     * On state change.
     *
     * @param rightState the right state
     */
    void onStateChange(BossRightState rightState);

    /**
     * The enum Boss right state.
     */
    enum BossRightState {
        /**
         * Success boss right state.
         */
        SUCCESS,
    }
}
