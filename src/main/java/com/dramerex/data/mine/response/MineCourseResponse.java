/*
 * Holds a course list reply as a result flag and a list of YuKeRecomedCourseBean. The flag and the
 * list are set independently, so callers check both.
 */
package com.dramerex.data.mine.response;

import beans.YuKeRecomedCourseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程
 */
public class MineCourseResponse implements Serializable {
    private boolean result;
    private List<YuKeRecomedCourseBean> data;

    public List<YuKeRecomedCourseBean> getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(List<YuKeRecomedCourseBean> data) {
        this.data = data;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
