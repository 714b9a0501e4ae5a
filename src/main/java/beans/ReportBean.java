/*
 * Carries one report's display data: cover, title, summary, link, two price strings, a count and
 * an id. Only the implicit no-argument constructor exists, so every field starts null and is set
 * one by one through the setters.
 */
package beans;

import java.io.Serializable;

//报告实体类
public class ReportBean implements Serializable {
    private String reportCover;
    /**
     * reportId and reportNum are Integers, so an unset one is null rather than 0.
     */
    private Integer reportId;
    private String reportLink;
    private Integer reportNum;
    /**
     * Both prices are kept as text exactly as set, so comparing or adding them needs parsing
     * first, and a value such as null passes through unchanged.
     */
    private String reportOriginalPrice;
    private String reportPrice;
    private String reportSummary;
    private String reportTitle;

    public String getReportCover() {
        return reportCover;
    }

    public Integer getReportId() {
        return reportId;
    }

    public String getReportLink() {
        return reportLink;
    }

    public Integer getReportNum() {
        return reportNum;
    }

    public String getReportOriginalPrice() {
        return reportOriginalPrice;
    }

    public String getReportPrice() {
        return reportPrice;
    }

    public String getReportSummary() {
        return reportSummary;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportCover(String reportCover) {
        this.reportCover = reportCover;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }

    public void setReportLink(String reportLink) {
        this.reportLink = reportLink;
    }

    public void setReportNum(Integer reportNum) {
        this.reportNum = reportNum;
    }

    public void setReportOriginalPrice(String reportOriginalPrice) {
        this.reportOriginalPrice = reportOriginalPrice;
    }

    public void setReportPrice(String reportPrice) {
        this.reportPrice = reportPrice;
    }

    public void setReportSummary(String reportSummary) {
        this.reportSummary = reportSummary;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }
}
