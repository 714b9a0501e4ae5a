package com.dramerex.lib_coremodel.events;

/**
 * 关注观察名家成功
 */
public interface FocusObserversSuccessListener {

    /**
     * Focus success.
     *
     * @param objevent the objevent
     */
    void focusSuccess(FocusObserversSuccessEvent objevent);

    /**
     * The type Focus observers success event.
     */
    class FocusObserversSuccessEvent {

    }
}
