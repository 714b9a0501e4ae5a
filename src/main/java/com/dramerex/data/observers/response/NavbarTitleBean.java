/*
 * Holds one navigation bar title together with whether it is selected.
 */
package com.dramerex.data.observers.response;

import android.text.TextUtils;

public class NavbarTitleBean {


    //导航栏标题
    private String navbarTitle;

    //是否选中
    private boolean select;

    /**
     * TextUtils.isEmpty is true for both null and "", so callers get "" instead of null.
     */
    public String getNavbarTitle() {
        return TextUtils.isEmpty(navbarTitle)?"":navbarTitle;
    }

    public boolean isSelect() {
        return select;
    }

    public void setNavbarTitle(String navbarTitle) {
        this.navbarTitle = navbarTitle;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
