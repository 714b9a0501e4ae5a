/*
 * Serializable bean holding one flag, canback, which reads false until it is set.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class WebHideBackBean implements Serializable {

    private boolean canback;

    public boolean isCanback() {
        return canback;
    }

    public void setCanback(boolean canback) {
        this.canback = canback;
    }
}
