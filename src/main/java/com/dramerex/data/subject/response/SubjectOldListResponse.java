/*
 * Holds a subject list result with a load start, a message, a state code and the subject list, and
 * derives success from the state code alone.
 */
package com.dramerex.data.subject.response;

import beans.SubjectBeans;

import java.io.Serializable;
import java.util.List;

public class SubjectOldListResponse implements Serializable {
    private int loadStart;
    private String message;
    private int state;
    private List<SubjectBeans> subjectList;


    public int getLoadStart() {
        return loadStart;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public List<SubjectBeans> getSubjectList() {
        return subjectList;
    }


    /**
     * Only state 1 counts as success; any other value, including the default 0 when no state was
     * set, reads as failure.
     */
    public boolean isSuccess() {
        return state == 1;
    }


    public void setLoadStart(int loadStart) {
        this.loadStart = loadStart;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubjectList(List<SubjectBeans> subjectList) {
        this.subjectList = subjectList;
    }
}
