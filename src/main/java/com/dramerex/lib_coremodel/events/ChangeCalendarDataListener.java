package com.dramerex.lib_coremodel.events;

/**
 * desc   : 改变活动类别
 */
public interface ChangeCalendarDataListener {

    /**
     * Change activity type.
     *
     * @param objevent the objevent
     */
    void changeActivityType(ChangeCalendarDataEvent objevent);

    /**
     * The type Change calendar data event.
     */
    class ChangeCalendarDataEvent {
        /**
         * activityType selects the calendar category. needRefresh tells listeners whether to
         * reload data.
         */
        private int activityType;
        private boolean needRefresh;

        /**
         * Instantiates a new Change calendar data event.
         *
         * @param activityType the activity type
         * @param needRefresh  the need refresh
         */
        public ChangeCalendarDataEvent(int activityType, boolean needRefresh) {
            // Both values are fixed at construction. There are no setters.
            this.activityType = activityType;
            this.needRefresh = needRefresh;
        }

        /**
         * Gets activity type.
         *
         * @return the activity type
         */
        public int getActivityType() {
            return activityType;
        }

        /**
         * Is need refresh boolean.
         *
         * @return the boolean
         */
        public boolean isNeedRefresh() {
            return needRefresh;
        }
    }
}
