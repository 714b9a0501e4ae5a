/*
 * Holds a calendar entry's title, content and start time as strings, exactly as a web page passes
 * them.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;

/**
 * A calendar entry that a web page hands to the app.
 */
public class HtmlCalendarBean implements Serializable {

    private String title;
    private String content;
    /**
     * The start time is raw text; whoever creates the calendar event must parse it, because
     * nothing here checks its format.
     */
    private String startTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
