package com.dramerex.lib_coremodel.events;

/**
 * desc   : 提问成功
 */
public interface AskQuestionSuccessListener {

    /**
     * Ask success.
     *
     * @param objevent the objevent
     */
    void askSuccess(AskQuestionSuccessEvent objevent);
    /**
     * The type Ask question success event.
     */
    class AskQuestionSuccessEvent {

    }
}
