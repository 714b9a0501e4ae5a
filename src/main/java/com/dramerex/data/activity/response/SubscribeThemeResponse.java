/*
 * Holds a list of subject ids and a subscribedStatus flag. The ids are boxed Integer values, so an
 * element may be null, and unboxing a null element into an int throws NullPointerException.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class SubscribeThemeResponse implements Serializable {
    private List<Integer> subjects;
    private boolean subscribedStatus;

    public List<Integer> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Integer> subjects) {
        this.subjects = subjects;
    }

    public boolean isSubscribedStatus() {
        return subscribedStatus;
    }

    public void setSubscribedStatus(boolean subscribedStatus) {
        this.subscribedStatus = subscribedStatus;
    }
}
