package com.dramerex.lib_coremodel.manager;

import android.text.TextUtils;

import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.JumpUrlParser;

/**
 * Decides whether an incoming link may only be opened by a logged-in user, and remembers that a
 * link was turned away to the login page.
 */
public class LinkLoginManager {

    private static volatile LinkLoginManager instance;

    private boolean waitingLogin;

    public static LinkLoginManager getInstance() {
        if (instance == null) {
            synchronized (LinkLoginManager.class) {
                if (instance == null) {
                    instance = new LinkLoginManager();
                }
            }
        }
        return instance;
    }

    private LinkLoginManager() {
    }

    /**
     * A link needs login when it resolves to one of JumpUrlParser.specialTypes, the types that
     * open only for a logged-in user. An empty link needs none.
     */
    public boolean needLogin(String link, String origin, JumpUrlBean jumpUrl) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        int type = JumpUrlParser.getJumpType(null, link);
        for (Integer special : JumpUrlParser.specialTypes) {
            if (special == type) {
                return true;
            }
        }
        return false;
    }

    public void setWaitingLogin(boolean waitingLogin) {
        this.waitingLogin = waitingLogin;
    }
}
