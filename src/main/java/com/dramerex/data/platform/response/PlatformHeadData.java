/*
 * Holds the menu list and the PlatformDetailBean, the same two parts PlatformDetailResponse
 * carries in its menu and platformInfo fields, as a smaller Serializable unit.
 */
package com.dramerex.data.platform.response;

import java.io.Serializable;
import java.util.List;

public class PlatformHeadData implements Serializable {
    private List<PlatformMenuBean> menu;
    private PlatformDetailBean platformInfo;

    public List<PlatformMenuBean> getMenu() {
        return this.menu;
    }

    public PlatformDetailBean getPlatformInfo() {
        return this.platformInfo;
    }

    public void setMenu(List<PlatformMenuBean> menu) {
        this.menu = menu;
    }

    public void setPlatformInfo(PlatformDetailBean platformDetailBean) {
        this.platformInfo = platformDetailBean;
    }
}
