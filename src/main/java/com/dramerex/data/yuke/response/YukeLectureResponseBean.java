package com.dramerex.data.yuke.response;

import java.util.List;

import beans.YuKeRecomedCourseBean;
import beans.YuKeTeacherBean;

/**
 * A lecturer's home page: the lecturer and the first page of the lecturer's courses; result is
 * the success flag.
 */
public class YukeLectureResponseBean {

    private boolean result;
    private String message;
    private LectureData data;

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

    public LectureData getData() {
        return data;
    }

    public void setData(LectureData data) {
        this.data = data;
    }

    /** The lecturer (name, job, picture) with the courses. */
    public static class LectureData extends YuKeTeacherBean {
        private List<YuKeRecomedCourseBean> courses;

        public List<YuKeRecomedCourseBean> getCourses() {
            return courses;
        }

        public void setCourses(List<YuKeRecomedCourseBean> courses) {
            this.courses = courses;
        }
    }
}
