package com.dramerex.lib_coremodel.events;

/**
 * desc   : 评价结果返回并关闭评论相关页面
 */
public interface LiveEvaluationSucesssListener {
    /**
     * On evaluation sucesss.
     *
     * @param objevent the objevent
     */
    void onEvaluationSucesss(LiveEvaluationSuccessEvent objevent);

    /**
     * The type Live evaluation success event.
     */
    class LiveEvaluationSuccessEvent {
    }
}
