/*
 * Holds two flags, index and my, read back through isIndex and isMy; both are false until set.
 */
package com.dramerex.data.taskapp.response;

import java.io.Serializable;

public class MenuStatusResponse implements Serializable {
    private boolean index;
    private boolean my;

    public boolean isIndex() {
        return index;
    }

    public boolean isMy() {
        return my;
    }

    public void setIndex(boolean index) {
        this.index = index;
    }

    public void setMy(boolean my) {
        this.my = my;
    }
}
