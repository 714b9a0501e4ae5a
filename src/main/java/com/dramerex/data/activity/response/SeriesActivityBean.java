/*
 * Serializable bean for one activity row that can also stand for a series: seriesActives holds the
 * same bean type for each entry, and selectId together with selectPosition mark the chosen one.
 * Getters and setters only store and return values; nothing here finds the chosen entry or keeps
 * selectId and selectPosition in step.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

/**
 * An activity of a group, or (type SERIES) a series of activities held in several cities, of
 * which one is selected. selectPosition is the selected one's place in the tag row, -1 until found.
 */
public class SeriesActivityBean implements Serializable {

    private int id;
    /**
     * Id of the chosen entry among seriesActives; 0 until set.
     */
    private int selectId;
    /**
     * Starts at -1 so that "not found yet" differs from position 0, the first tag.
     */
    private int selectPosition = -1;
    /**
     * Kept as a plain string; this class does not check its value.
     */
    private String type;
    private String title;
    private String logo;
    private PlatformBean platform;
    private String city;
    /**
     * Stored as the raw string given; nothing here parses it.
     */
    private String startTime;
    /**
     * Each entry is itself a SeriesActivityBean, so an entry can carry its own list; null until
     * set.
     */
    private List<SeriesActivityBean> seriesActives;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public PlatformBean getPlatform() {
        return platform;
    }

    public void setPlatform(PlatformBean platform) {
        this.platform = platform;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<SeriesActivityBean> getSeriesActives() {
        return seriesActives;
    }

    public void setSeriesActives(List<SeriesActivityBean> seriesActives) {
        this.seriesActives = seriesActives;
    }

    /** The platform that runs the activity; img is its logo. */
    public static class PlatformBean implements Serializable {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
