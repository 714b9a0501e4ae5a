/*
 * Pairs a report text with a click type. Its only constructor takes both values, so unlike the
 * other beans it has no no-argument constructor, and the setters can replace either value later.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;

public class ReportContentBean implements Serializable {
    private String reportContent;
    private String clickType;

    public ReportContentBean(String reportContent, String clickType) {
        this.reportContent = reportContent;
        this.clickType = clickType;
    }

    public String getClickType() {
        return clickType;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }
}
