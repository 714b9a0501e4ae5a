package com.dramerex.data.yuke.response;

import java.util.List;

import beans.YuKeRecomedCourseBean;

/**
 * One more page of a lecturer's courses; result is the success flag, data the page
 * (empty at the end).
 */
public class YukeLectureMoreResponseBean {

    private boolean result;
    private String message;
    private List<YuKeRecomedCourseBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<YuKeRecomedCourseBean> getData() {
        return data;
    }

    public void setData(List<YuKeRecomedCourseBean> data) {
        this.data = data;
    }
}
