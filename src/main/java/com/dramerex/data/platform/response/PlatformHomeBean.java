/*
 * A serializable group of a title and a list of platform entries, with the list returned exactly
 * as stored.
 */
package com.dramerex.data.platform.response;

import android.text.TextUtils;

import com.dramerex.data.platform.response.bean.PlatformInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 平台企业圈子
 */
public class PlatformHomeBean implements Serializable {

    private  String title;

    private List<PlatformInfo> platform;

    public List<PlatformInfo> getPlatform() {
        return platform;
    }

    public String getTitle() {
        // TextUtils.isEmpty is true for both null and "", so this never returns null; for example,
        // a null title reads back as "".
        return TextUtils.isEmpty(title)? "" : title;
    }

    public void setPlatform(List<PlatformInfo> platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
