package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * noticeNum is a primitive and reads 0 when unset, so "no unread" and "not reported" look the
 * same. type is free text.
 */
public class UnReadCountResponse implements Serializable{

    private int noticeNum;
    private String type;

    public int getNoticeNum() {
        return noticeNum;
    }

    public String getType() {
        return type;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public void setType(String type) {
        this.type = type;
    }
}
