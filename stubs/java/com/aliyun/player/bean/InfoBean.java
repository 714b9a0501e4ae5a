// Stand-in for the Aliyun player SDK's InfoBean (no registry serves it): one info report, a code and its value
// (a position in milliseconds for CurrentPosition and BufferedPosition).
package com.aliyun.player.bean;

public class InfoBean {
    private InfoCode code;
    private long extraValue;

    public InfoBean() {
    }

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() { return code; }

    public void setCode(InfoCode code) { this.code = code; }

    public long getExtraValue() { return extraValue; }

    public void setExtraValue(long extraValue) { this.extraValue = extraValue; }
}
