/*
 * Holds the data for one service page as nested plain value objects: top-level text and image
 * fields, an adviser card, a list of modules that each carry their own adviser, and SEO and share
 * blocks. Every class only stores and returns what its setters receive, with no validation or
 * derived values. Every class also implements Serializable, so the whole tree can be written out
 * with Java serialization. Readers walk it top-down, for example
 * getModules().get(i).getAdviser().getSlogans().
 */
package com.dramerex.data.services.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in any of these classes, so the serialization id comes from each
 * class's structure, and any field change stops earlier serialized copies from being read back.
 */
public class SearchServiceResponse implements Serializable {


    /**
     * The page-level adviser is an AdviserBean, which lacks the slogans list that the per-module
     * AdviserBeanX has; the two are separate types and not interchangeable.
     */
    private AdviserBean adviser;
    /**
     * banner and defaultBanner are stored side by side with no fallback logic here; using
     * defaultBanner when banner is null or empty is left to the reader.
     */
    private String banner;
    private String defaultBanner;
    private String description;
    /**
     * Plain int, so a page whose id was never set reads 0.
     */
    private int id;
    private String linkUrl;
    private String logo;
    /**
     * Null until set; when set, the caller's list is kept by reference, so changing that list
     * afterwards changes what getModules returns.
     */
    private List<ModulesBean> modules;
    private String navTitle;
    private String newLogo;
    private String path;
    private SeoBean seo;
    private ShareBean share;
    /**
     * tagKeys and tagNames are single strings, not lists; this class neither splits them nor
     * checks that they line up.
     */
    private String tagKeys;
    private String tagNames;
    private String title;
    private String type;

    public AdviserBean getAdviser() {
        return adviser;
    }

    public String getBanner() {
        return banner;
    }

    public String getDefaultBanner() {
        return defaultBanner;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLogo() {
        return logo;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public String getNavTitle() {
        return navTitle;
    }

    public String getNewLogo() {
        return newLogo;
    }

    public String getPath() {
        return path;
    }

    public SeoBean getSeo() {
        return seo;
    }

    public ShareBean getShare() {
        return share;
    }

    public String getTagKeys() {
        return tagKeys;
    }

    public String getTagNames() {
        return tagNames;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAdviser(AdviserBean adviser) {
        this.adviser = adviser;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setDefaultBanner(String defaultBanner) {
        this.defaultBanner = defaultBanner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public void setNewLogo(String newLogo) {
        this.newLogo = newLogo;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSeo(SeoBean seo) {
        this.seo = seo;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setTagKeys(String tagKeys) {
        this.tagKeys = tagKeys;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * SEO text block whose three strings are independent and default to null.
     */
    public static class SeoBean implements Serializable {

        private String description;
        private String keywords;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Two parallel sets of share text, the app-prefixed fields and the plain ones, plus wxLinkUrl;
     * nothing here picks between the sets or fills one from the other.
     */
    public static class ShareBean  implements Serializable{

        private String appDescription;
        private String appImgUrl;
        private String appLinkUrl;
        private String appTitle;
        private String description;
        private String imgUrl;
        private String linkUrl;
        private String title;
        private String wxLinkUrl;

        public String getAppDescription() {
            return appDescription;
        }

        public String getAppImgUrl() {
            return appImgUrl;
        }

        public String getAppLinkUrl() {
            return appLinkUrl;
        }

        public String getAppTitle() {
            return appTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getWxLinkUrl() {
            return wxLinkUrl;
        }

        public void setAppDescription(String appDescription) {
            this.appDescription = appDescription;
        }

        public void setAppImgUrl(String appImgUrl) {
            this.appImgUrl = appImgUrl;
        }

        public void setAppLinkUrl(String appLinkUrl) {
            this.appLinkUrl = appLinkUrl;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWxLinkUrl(String wxLinkUrl) {
            this.wxLinkUrl = wxLinkUrl;
        }
    }

    /**
     * One section of the page; the class does no sorting, so list position is whatever order the
     * setter's list had.
     */
    public static class ModulesBean  implements Serializable{

        private AdviserBeanX adviser;
        private String description;
        private int id;
        private String path;
        /**
         * A string, so sorting modules by it directly is lexicographic, putting "10" before "2";
         * parse it to a number first when numeric order matters.
         */
        private String sortIndex;
        private String title;

        public AdviserBeanX getAdviser() {
            return adviser;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        public String getSortIndex() {
            return sortIndex;
        }

        public String getTitle() {
            return title;
        }

        public void setAdviser(AdviserBeanX adviser) {
            this.adviser = adviser;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSortIndex(String sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Per-module adviser card; it matches AdviserBean field for field except for the added
         * slogans list.
         */
        public static class AdviserBeanX  implements Serializable{

            private String buttonTitle;
            private int id;
            private String image;
            /**
             * May be null or empty; stored by reference like the other list fields.
             */
            private List<String> slogans;
            private String title;

            public String getButtonTitle() {
                return buttonTitle;
            }

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public List<String> getSlogans() {
                return slogans;
            }

            public String getTitle() {
                return title;
            }

            public void setButtonTitle(String buttonTitle) {
                this.buttonTitle = buttonTitle;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setSlogans(List<String> slogans) {
                this.slogans = slogans;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Adviser card for the page itself, with a button label, image and title; its id stays 0 if
     * never set.
     */
    public static class AdviserBean  implements Serializable{

        private String buttonTitle;
        private int id;
        private String image;
        private String title;

        public String getButtonTitle() {
            return buttonTitle;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
