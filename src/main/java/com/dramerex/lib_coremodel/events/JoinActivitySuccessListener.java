package com.dramerex.lib_coremodel.events;

/**
 * desc   : 参加活动
 */
public interface JoinActivitySuccessListener {

    /**
     * Join success.
     *
     * @param objevent the objevent
     */
    void joinSuccess(JoinActivitySuccessEvent objevent);

    /**
     * The type Join activity success event.
     */
    class JoinActivitySuccessEvent {
    }
}
