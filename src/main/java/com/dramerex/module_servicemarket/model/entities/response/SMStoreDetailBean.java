/*
 * Holds the parsed store detail response for the service market as a plain serializable tree of
 * top-level store fields, several nested section beans and two tag lists. Every member is a bare
 * getter or setter with no checks or defaults, so absent fields stay null and the int ids stay 0.
 * The homepage activity reads shareData to fill its share dialog. It also walks itemTagList and
 * itemServiceList to build analytics tag arrays. The nested classes only group related fields and
 * carry no behaviour of their own.
 */
package com.dramerex.module_servicemarket.model.entities.response;

import java.io.Serializable;
import java.util.List;

public class SMStoreDetailBean implements Serializable {

    private String banner;
    private String description;
    private String logoImgUrl;
    private String name;
    private String code;
    /**
     * Primitive, so a response without an id leaves it at 0 rather than null, and callers cannot
     * tell a missing id from a real 0.
     */
    private int id;
    /**
     * Each of the three box fields describes one page section; any of them may be null when the
     * response omits it, so readers must check before use.
     */
    private ArticleBoxBean articleBox;
    private GuideBoxBean guideBox;
    private ProductBoxBean productBox;
    private AdBean ad;
    private ShareDataBean shareData;
    private ExhibitionVoInfo exhibitionVo;//展会信息

    /**
     * Button label and target are a separate pair with nothing tying them together, so one can be
     * set without the other.
     */
    private String btnUrl;
    private String btnText;
    private String enquiryUrl;

    /**
     * Each TagBean pairs a display tag with its key, and the homepage copies both into parallel
     * arrays by index, so element order here becomes the order reported to analytics. A null list
     * means no tag properties at all, while an empty list gives empty arrays.
     */
    private List<TagBean> itemTagList;
    /**
     * Same shape and handling as itemTagList, but reported under the service properties instead of
     * the tag ones.
     */
    private List<TagBean> itemServiceList;


    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public ArticleBoxBean getArticleBox() {
        return articleBox;
    }

    public GuideBoxBean getGuideBox() {
        return guideBox;
    }

    public ProductBoxBean getProductBox() {
        return productBox;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setArticleBox(ArticleBoxBean articleBox) {
        this.articleBox = articleBox;
    }

    public void setGuideBox(GuideBoxBean guideBox) {
        this.guideBox = guideBox;
    }

    public void setProductBox(ProductBoxBean productBox) {
        this.productBox = productBox;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public ShareDataBean getShareData() {
        return shareData;
    }

    public void setShareData(ShareDataBean shareData) {
        this.shareData = shareData;
    }

    public ExhibitionVoInfo getExhibitionVo() {
        return exhibitionVo;
    }

    public void setExhibitionVo(ExhibitionVoInfo exhibitionVo) {
        this.exhibitionVo = exhibitionVo;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getEnquiryUrl() {
        return enquiryUrl;
    }

    public void setEnquiryUrl(String enquiryUrl) {
        this.enquiryUrl = enquiryUrl;
    }

    public List<TagBean> getItemTagList() {
        return itemTagList;
    }

    public void setItemTagList(List<TagBean> itemTagList) {
        this.itemTagList = itemTagList;
    }

    public List<TagBean> getItemServiceList() {
        return itemServiceList;
    }

    public void setItemServiceList(List<TagBean> itemServiceList) {
        this.itemServiceList = itemServiceList;
    }

    /**
     * Share payload for the store page: the homepage passes title, content, imgUrl and linkUrl to
     * the share dialog in that order, and it skips filling the dialog while this bean is null.
     */
    public static class ShareDataBean implements Serializable {

        private String imgUrl;
        private String linkUrl;
        private String content;
        private String title;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Exhibition details attached to the store; id is primitive and reads 0 when absent.
     */
    public static class ExhibitionVoInfo implements Serializable {
        private int id;
        private String booth;
        private String link;
        private String title;

        //展会名称
        public String getTitle() {
            return title;
        }

        //展位信息
        public String getBooth() {
            return booth;
        }

        //展会id
        public int getId() {
            return id;
        }

        //展会链接
        public String getLink() {
            return link;
        }

        public void setBooth(String booth) {
            this.booth = booth;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A label and its key; neither is checked, so either may be null inside a non-null list.
     */
    public static class TagBean  implements Serializable {
        private String tag;

        private String tagKey;

        public String getTag() {
            return tag;
        }

        public String getTagKey() {
            return tagKey;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTagKey(String tagKey) {
            this.tagKey = tagKey;
        }
    }

    /**
     * A titled section of article entries; datas may be null or empty independently of name.
     */
    public static class ArticleBoxBean implements Serializable {

        private String name;
        private List<SMArticleBean> datas;

        public String getName() {
            return name;
        }

        public List<SMArticleBean> getDatas() {
            return datas;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDatas(List<SMArticleBean> datas) {
            this.datas = datas;
        }
    }

    /**
     * A titled guide section holding a single image rather than a list.
     */
    public static class GuideBoxBean implements Serializable {

        private String name;
        private String imgUrl;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Products are nested two levels deep: the box has named groups and each group holds its own
     * product list, so counting all products means summing over the groups.
     */
    public static class ProductBoxBean implements Serializable {

        private String name;
        private List<GroupsBean> groups;

        public String getName() {
            return name;
        }

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGroups(List<GroupsBean> groups) {
            this.groups = groups;
        }

        /**
         * One named group of products inside the product box.
         */
        public static class GroupsBean implements Serializable {

            private String name;
            private List<SMProductBean> datas;

            public String getName() {
                return name;
            }

            public List<SMProductBean> getDatas() {
                return datas;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDatas(List<SMProductBean> datas) {
                this.datas = datas;
            }

        }

    }

    /**
     * A single advertisement made of an image to show and the link it opens; the two are set
     * independently and either may be null.
     */
    public static class AdBean implements Serializable {

        private String imgUrl;
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
