/*
 * Holds a reply with a success flag and a list of YuKeRecomedCourseBean items. Unlike the other
 * replies here, it has no message field and no isSuccess alias.
 */
package com.dramerex.data.yuke.response;

import beans.YuKeRecomedCourseBean;

import java.io.Serializable;
import java.util.List;

public class PlatformCourseResponse implements Serializable {

    private boolean result;
    private List<YuKeRecomedCourseBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<YuKeRecomedCourseBean> getData() {
        return data;
    }

    public void setData(List<YuKeRecomedCourseBean> data) {
        this.data = data;
    }

}
