package com.dramerex.articletheme.controller.listener;

/**
 * 下一个分类：a classify tab's list has ended, and the classify page moves on to its next tab.
 */
public interface ClassifyTabNextListener {

    void nextTabChange(ClassifyTab classifyTab);

    /**
     * The event posted on the bus; the posters give a step of 1, and the page always moves one tab.
     */
    class ClassifyTab {
        public ClassifyTab(int step) {
        }
    }
}
