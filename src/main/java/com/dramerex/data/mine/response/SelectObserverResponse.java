/*
 * Carries two independent boolean flags, read with isAuth and isObserver and written with setAuth
 * and setObserver; each reads false until set.
 */
package com.dramerex.data.mine.response;

import java.io.Serializable;

public class SelectObserverResponse implements Serializable {
    private boolean isAuth;
    private boolean isObserver;

    public boolean isAuth() {
        return isAuth;
    }

    public boolean isObserver() {
        return isObserver;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public void setObserver(boolean observer) {
        isObserver = observer;
    }
}
