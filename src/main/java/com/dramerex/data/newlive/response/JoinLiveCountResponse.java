/*
 * Carries two int values, count and next, returned unchanged from their setters; both read as 0 if
 * never set, not null.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;

public class JoinLiveCountResponse implements Serializable {
    private int count;
    private int next;

    public int getCount() {
        return count;
    }

    public int getNext() {
        return next;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNext(int next) {
        this.next = next;
    }
}
