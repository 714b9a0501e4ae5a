package com.pelvador.uilibs.interactive.bean;

/** Stand-in for the live-video SDK's definition choice (vendor code, not in the tree): the title shown and the value played. */
public class PelvadorQualityBean {
    private final String qualityTitle;
    private final String qualityValue;

    public PelvadorQualityBean(String qualityTitle, String qualityValue) {
        this.qualityTitle = qualityTitle;
        this.qualityValue = qualityValue;
    }

    public String getQualityTitle() {
        return qualityTitle;
    }

    public String getQualityValue() {
        return qualityValue;
    }
}
