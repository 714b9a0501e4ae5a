/*
 * Describes one playable stream of a video by definition, format and play URL, plus a flag marking
 * the default stream. It has no logic, and nothing here keeps that flag unique across a list.
 */
package com.dramerex.data.video.response;

import java.io.Serializable;

public class VideoPlayInfo implements Serializable {

    private String definition;
    private String format;
    private boolean defaultPlayUrl;
    private String playUrl;

    public String getDefinition() {
        return definition;
    }

    public String getFormat() {
        return format;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public boolean isDefaultPlayUrl() {
        return defaultPlayUrl;
    }

    public void setDefaultPlayUrl(boolean defaultPlayUrl) {
        this.defaultPlayUrl = defaultPlayUrl;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
