/*
 * Bundles two lists, courses and sliders, and serves as the payload of CourseResponseBean. It
 * implements Serializable, and both lists stay null until their setters are called.
 */
package com.dramerex.data.yuke.response;

import beans.YuKeRecomedBannelBean;
import beans.YuKeRecomedCourseBean;

import java.io.Serializable;
import java.util.List;

public class YuKeClasslifyBean implements Serializable {

    private List<YuKeRecomedCourseBean> courses;
    private List<YuKeRecomedBannelBean> sliders;

    public List<YuKeRecomedCourseBean> getCourses() {
        return courses;
    }

    public void setCourses(List<YuKeRecomedCourseBean> courses) {
        this.courses = courses;
    }

    public List<YuKeRecomedBannelBean> getSliders() {
        return sliders;
    }

    public void setSliders(List<YuKeRecomedBannelBean> sliders) {
        this.sliders = sliders;
    }
}
