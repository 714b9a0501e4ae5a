/*
 * Holds the detail of one subject together with a status: a message string, an Integer state, the
 * subject's cover, summary and title, and a parallel set of share cover, summary and title plus a
 * share URL. The share fields are separate from the subject fields. Setting subjectTitle leaves
 * shareSubjectTitle unchanged, so each must be set on its own. Only the implicit constructor
 * exists, so all fields start null.
 */
package beans;

import java.io.Serializable;

//专题实体类
public class SubjectDetialBean implements Serializable {
    private String message;
    private String shareSubjectCover;
    private String shareSubjectSummary;
    private String shareSubjectTitle;
    private String shareUrl;
    /**
     * state is an Integer and is null until set, so unboxing it before setState has run throws
     * NullPointerException.
     */
    private Integer state;
    private String subjectCover;
    private String subjectSummary;
    private String subjectTitle;

    public String getMessage() {
        return message;
    }

    public String getShareSubjectCover() {
        return shareSubjectCover;
    }

    public String getShareSubjectSummary() {
        return shareSubjectSummary;
    }

    public String getShareSubjectTitle() {
        return shareSubjectTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Integer getState() {
        return state;
    }

    public String getSubjectCover() {
        return subjectCover;
    }

    public String getSubjectSummary() {
        return subjectSummary;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShareSubjectCover(String shareSubjectCover) {
        this.shareSubjectCover = shareSubjectCover;
    }

    public void setShareSubjectSummary(String shareSubjectSummary) {
        this.shareSubjectSummary = shareSubjectSummary;
    }

    public void setShareSubjectTitle(String shareSubjectTitle) {
        this.shareSubjectTitle = shareSubjectTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setSubjectCover(String subjectCover) {
        this.subjectCover = subjectCover;
    }

    public void setSubjectSummary(String subjectSummary) {
        this.subjectSummary = subjectSummary;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }
}
