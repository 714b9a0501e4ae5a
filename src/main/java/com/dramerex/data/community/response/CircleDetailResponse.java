/*
 * Carries the detail of a single circle together with a status code and message: header images,
 * name, type, membership and official flags, member count, a list of member head strings and share
 * text. All state lives in mutable fields set through setters, and isSuccess is the only method
 * that derives a result from a field.
 */
package com.dramerex.data.community.response;

import java.io.Serializable;
import java.util.List;

public class CircleDetailResponse implements Serializable {

    private String circleBgPic;
    private String circleIco;
    private String circleName;
    private String circleType;
    /**
     * These counters and flags are primitive int, so any that is never set reads as 0 rather than
     * null, and an unset value cannot be told apart from an explicit 0.
     */
    private int inCircle;
    private int isOfficial;
    /**
     * memberNums is stored independently of memberHeads, and nothing here keeps it equal to that
     * list's size.
     */
    private int memberNums;
    private String message;
    private String sharePic;
    private String shareSummary;
    private String shareTitle;
    private String shareUrl;
    private int state;
    /**
     * memberHeads is null until setMemberHeads is called, and the setter stores the given list
     * reference itself.
     */
    private List<String> memberHeads;

    private int templateType;

    public String getCircleBgPic() {
        return circleBgPic;
    }

    public String getCircleIco() {
        return circleIco;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleType() {
        return circleType;
    }

    public int getInCircle() {
        return inCircle;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public List<String> getMemberHeads() {
        return memberHeads;
    }

    public int getMemberNums() {
        return memberNums;
    }

    public String getMessage() {
        return message;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getState() {
        return state;
    }

    public int getTemplateType() {
        return templateType;
    }

    /**
     * Only the exact value 1 counts as success: state 0, the default when never set, or any other
     * value such as 2 or -1 gives false.
     */
    public boolean isSuccess(){
        return this.state == 1;
    }

    public void setCircleBgPic(String circleBgPic) {
        this.circleBgPic = circleBgPic;
    }

    public void setCircleIco(String circleIco) {
        this.circleIco = circleIco;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    public void setInCircle(int inCircle) {
        this.inCircle = inCircle;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setMemberHeads(List<String> memberHeads) {
        this.memberHeads = memberHeads;
    }

    public void setMemberNums(int memberNums) {
        this.memberNums = memberNums;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }
}
