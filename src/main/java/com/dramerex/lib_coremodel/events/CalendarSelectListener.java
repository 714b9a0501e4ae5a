package com.dramerex.lib_coremodel.events;

/**
 * desc   : 日历日期选择事件
 */
public interface CalendarSelectListener {

    /**
     * Select calendar date.
     *
     * @param objevent the objevent
     */
    void selectCalendarDate(CalendarSelectEvent objevent);
    /**
     * The type Calendar select event.
     */
    class CalendarSelectEvent {
        /**
         * Calendar selection payload. The type is stored but has no getter, so listeners cannot
         * read it.
         */
        private String label;
        private int type;
        private int month;
        private int day;
        /**
         * Date as a string, kept alongside the separate month and day ints. Nothing here checks
         * that they agree.
         */
        private String date;

        /**
         * Instantiates a new Calendar select event.
         *
         * @param label the label
         * @param type  the type
         * @param month the month
         * @param day   the day
         * @param date  the date
         */
        public CalendarSelectEvent(String label, int type, int month, int day, String date) {
            // All fields are set once here. The class has no setters.
            this.label = label;
            this.type = type;
            this.month = month;
            this.day = day;
            this.date = date;
        }

        /**
         * Gets date.
         *
         * @return the date
         */
        public String getDate() {
            return date;
        }

        /**
         * Gets day.
         *
         * @return the day
         */
        public int getDay() {
            return day;
        }

        /**
         * Gets month.
         *
         * @return the month
         */
        public int getMonth() {
            return month;
        }

        /**
         * Gets label.
         *
         * @return the label
         */
        public String getLabel() {
            return label;
        }
    }
}
