/*
 * Gathers the content of one recommendation response: a banner image URL, share details, a grid of
 * MessageMenuBean items and a list of PlatformHomeBean groups, each of which holds PlatformInfo
 * entries. The class only stores these references, and any list or field may be null when it was
 * never set.
 */
package com.dramerex.data.platform.response;

import com.dramerex.data.message.response.MessageMenuBean;

import java.io.Serializable;
import java.util.List;

public class PlatformMenuRecomeResponse implements Serializable {

    private String bannerUrl;

    private ShareInfo share;

    private List<MessageMenuBean> gridApp;

    /**
     * Each group carries its own title, which PlatformHomeBean.getTitle turns into an empty string
     * when it is missing.
     */
    private List<PlatformHomeBean> groups;


    public String getBannerUrl() {
        return bannerUrl;
    }

    public List<MessageMenuBean> getGridApp() {
        return gridApp;
    }

    public List<PlatformHomeBean> getGroups() {
        return groups;
    }

    public ShareInfo getShare() {
        return share;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setGridApp(List<MessageMenuBean> gridApp) {
        this.gridApp = gridApp;
    }

    public void setGroups(List<PlatformHomeBean> groups) {
        this.groups = groups;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    /**
     * Serializable like its parent, so that serializing the response does not fail on the share
     * field. Its four strings default to null.
     */
    public static class ShareInfo implements Serializable {

        private String shareDescription;
        private String shareImage;
        private String shareTitle;
        private String shareUrl;

        public String getShareDescription() {
            return shareDescription;
        }

        public String getShareImage() {
            return shareImage;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
