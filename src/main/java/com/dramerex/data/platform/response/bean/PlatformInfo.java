/*
 * Carries a platform page's header image and link, app link, image URL, adviserGid, description,
 * product id and title, together with a list of ModuleInfo entries. ModuleInfo extends
 * PlatformInfo, so each module has every field of the page, including its own module list, and
 * adds label and style. The structure can therefore nest to any depth. All members are plain
 * getters and setters that store references as given.
 */
package com.dramerex.data.platform.response.bean;

import java.io.Serializable;
import java.util.List;

public class PlatformInfo implements Serializable {
    private String adviserGid;
    private String description;
    private String headImage;
    private String headLinkUrl;
    private String imgUrl;
    private String linkUrlApp;
    private List<ModuleInfo> module;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int productId;
    private String title;

    public String getAdviserGid() {
        return adviserGid;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getHeadLinkUrl() {
        return headLinkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrlApp() {
        return linkUrlApp;
    }

    public List<ModuleInfo> getModule() {
        return module;
    }

    public int getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public void setAdviserGid(String adviserGid) {
        this.adviserGid = adviserGid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setHeadLinkUrl(String headLinkUrl) {
        this.headLinkUrl = headLinkUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrlApp(String linkUrlApp) {
        this.linkUrlApp = linkUrlApp;
    }

    public void setModule(List<ModuleInfo> module) {
        this.module = module;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Because of the inheritance, getModule on a ModuleInfo returns that module's children, not
     * its siblings. Code walking the tree should stop when that list is null or empty.
     */
    public static class ModuleInfo extends PlatformInfo implements Serializable{
        private String label;
        private String style;

        public String getLabel() {
            return label;
        }

        public String getStyle() {
            return style;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }
}
