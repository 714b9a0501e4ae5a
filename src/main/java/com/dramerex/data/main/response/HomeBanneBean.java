/*
 * Plain data holder for a banner's two logos, link, floating image, rule type, cache key and cover
 * flag, filled through setters and read back through getters. Two getters normalize on read: the
 * cache key always gets a fixed suffix, and the rule type falls back to a default.
 */
package com.dramerex.data.main.response;

import android.text.TextUtils;

public class HomeBanneBean {
    private String afterLogo;
    private String ruleType;
    private String cacheKey;
    private String beforeLogo;
    private String linkUrl;
    private String suspendedImg;
    private boolean isCover;

    public String getAfterLogo() {
        return afterLogo;
    }

    public String getBeforeLogo() {
        return beforeLogo;
    }

    public String getCacheKey() {
        // A null or empty key becomes "" before the suffix is added, so a missing key yields just
        // "7.2.0" and not "null7.2.0"; this also rewrites the stored field.
        cacheKey = TextUtils.isEmpty(cacheKey) ? "":cacheKey;
        return cacheKey+ "7.2.0";
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getRuleType() {
        // A null or empty rule type reads as "FIRST", and the stored field is left unchanged.
        return TextUtils.isEmpty(ruleType)?"FIRST":ruleType;
    }

    public String getSuspendedImg() {
        return suspendedImg;
    }

    public boolean isCover() {
        return isCover;
    }

    public void setAfterLogo(String afterLogo) {
        this.afterLogo = afterLogo;
    }

    public void setBeforeLogo(String beforeLogo) {
        this.beforeLogo = beforeLogo;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCover(boolean cover) {
        isCover = cover;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public void setSuspendedImg(String suspendedImg) {
        this.suspendedImg = suspendedImg;
    }
}
