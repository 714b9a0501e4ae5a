/*
 * Holds one circle's display and membership fields as a plain mutable value, read and written
 * through paired getters and setters or filled at once through the seven-argument constructor. It
 * is Serializable, so it can travel inside the serializable response types that list circles.
 */
package com.dramerex.data.community.response;

import java.io.Serializable;

public class CircleBean implements Serializable{

    private String circleIco;
    private String circleName;
    /**
     * The numeric fields are boxed Integer, so each stays null until set, and unboxing one into an
     * int before then throws NullPointerException.
     */
    private Integer circleId;
    private Integer inCircle;
    private String circleType;
    private Integer isOfficial;
    private Integer templateType;

    public CircleBean() {
    }

    public String getCircleIco() {
        return circleIco;
    }

    public Integer getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleType() {
        return circleType;
    }

    public Integer getInCircle() {
        return inCircle;
    }

    public Integer getIsOfficial() {
        return isOfficial;
    }

    public Integer getTemplateType() {
        return templateType;
    }

    public void setCircleIco(String circleIco) {
        this.circleIco = circleIco;
    }

    public void setCircleId(Integer circleId) {
        this.circleId = circleId;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    public void setInCircle(Integer inCircle) {
        this.inCircle = inCircle;
    }

    public void setIsOfficial(Integer isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setTemplateType(Integer templateType) {
        this.templateType = templateType;
    }

    /**
     * Parameters come in a different order from the fields: name comes before icon, and circleType
     * sits between circleId and inCircle, so positional calls must follow this signature, not the
     * field list.
     */
    public CircleBean(String circleName, String circleIco, Integer circleId, String circleType, Integer inCircle, Integer isOfficial,Integer templateType) {
        this.circleName = circleName;
        this.circleIco = circleIco;
        this.circleId = circleId;
        this.circleType = circleType;
        this.inCircle = inCircle;
        this.isOfficial = isOfficial;
        this.templateType=templateType;
    }
}
