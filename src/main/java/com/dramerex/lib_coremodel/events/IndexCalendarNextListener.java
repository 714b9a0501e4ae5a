package com.dramerex.lib_coremodel.events;

/**
 * 下一天
 */
public interface IndexCalendarNextListener {

    /**
     * Next date.
     *
     * @param objevent the objevent
     */
    void nextDate(IndexCalendarNextEvent objevent);

    /**
     * The type Index calendar next event.
     */
    class IndexCalendarNextEvent {
    }
}
