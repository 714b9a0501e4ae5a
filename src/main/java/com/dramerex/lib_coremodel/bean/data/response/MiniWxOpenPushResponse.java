/*
 * Stores a gid, an openId and an isOpenWx flag through plain accessors.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

public class MiniWxOpenPushResponse implements Serializable {

    private String gid;
    private String openId;
    /**
     * Accessors are isOpenWx and setOpenWx, so the JavaBeans property is openWx; false when never
     * set.
     */
    private boolean isOpenWx;

    public String getGid() {
        return gid;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isOpenWx() {
        return isOpenWx;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenWx(boolean openWx) {
        isOpenWx = openWx;
    }
}
