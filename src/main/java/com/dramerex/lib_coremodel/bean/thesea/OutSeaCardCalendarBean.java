/*
 * Holds one page of a calendar of activities as plain data, with no logic beyond getters and
 * setters. The nesting runs three levels deep: this bean keeps a list of CalendarDateInfo, and
 * each of those pairs a date string with a list of CustomActivityBean entries for that date. The
 * two int indices sit alongside the display strings and read 0 until set. Every class here
 * implements Serializable, so a whole tree can go through Java serialization as long as the List
 * instances put into it are serializable too.
 */
package com.dramerex.lib_coremodel.bean.thesea;

import java.io.Serializable;
import java.util.List;

public class OutSeaCardCalendarBean implements Serializable {

    /**
     * Defaults to 0 when never set, so an unset bean cannot be told apart from one set to index 0.
     */
    private int childSelectIndex;
    private int curPagerIndex;
    private String selectShowDate;
    private String showDate;
    /**
     * Null until setData is called, so callers that iterate it must check for null first. getData
     * returns this same list, not a copy, so changes made through it alter this bean.
     */
    private List<CalendarDateInfo> data;
    private String month;

    public int getChildSelectIndex() {
        return childSelectIndex;
    }

    public int getCurPagerIndex() {
        return curPagerIndex;
    }

    public String getSelectShowDate() {
        return selectShowDate;
    }

    public String getShowDate() {
        return showDate;
    }

    public List<CalendarDateInfo> getData() {
        return data;
    }

    public void setChildSelectIndex(int childSelectIndex) {
        this.childSelectIndex = childSelectIndex;
    }

    public void setCurPagerIndex(int curPagerIndex) {
        this.curPagerIndex = curPagerIndex;
    }

    public void setSelectShowDate(String selectShowDate) {
        this.selectShowDate = selectShowDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setData(List<CalendarDateInfo> data) {
        this.data = data;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * One date's entry, holding the date string and the activities listed under it; both fields
     * stay null until set.
     */
    public static class CalendarDateInfo implements Serializable {
        private String date;
        private List<CustomActivityBean> data;

        public String getDate() {
            return date;
        }

        public List<CustomActivityBean> getData() {
            return data;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setData(List<CustomActivityBean> data) {
            this.data = data;
        }
    }

    /**
     * Flat record for one activity. Times, status, colour and id are all kept as strings with no
     * parsing or checking here, so any format rule belongs to whoever fills or reads them. The two
     * booleans default to false.
     */
    public static class CustomActivityBean implements Serializable {
        private String title;
        private String startTime;
        private String status;
        private boolean isUndetermined;
        private String statusBgColor;
        private String id;
        private String statusText;
        private String city;
        private String address;
        private boolean isShow;
        private String endTime;
        private String seriesId;
        private String logo;

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The accessor pair is isIsUndetermined and setIsUndetermined, keeping the field's own
         * "is" inside the method names.
         */
        public boolean isIsUndetermined() {
            return isUndetermined;
        }

        public String getStatusBgColor() {
            return statusBgColor;
        }

        public String getId() {
            return id;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public boolean isIsShow() {
            return isShow;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setIsUndetermined(boolean isUndetermined) {
            this.isUndetermined = isUndetermined;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
