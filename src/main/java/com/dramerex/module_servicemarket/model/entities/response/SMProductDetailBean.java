/*
 * Models one product's full detail: brand, prices as text, images, comments, discount, SKUs with
 * their properties, specifications, recommendations, related articles and share data. The outer
 * class and every nested class implement Serializable, because Java serialization of the outer
 * object walks into each field object and throws NotSerializableException on any that does not.
 * All nested types are static, so they hold no hidden reference to an enclosing instance and a
 * JSON mapper can build each one alone. Getters return the stored references, so changing a
 * returned list changes this bean.
 */
package com.dramerex.module_servicemarket.model.entities.response;

import java.io.Serializable;
import java.util.List;

public class SMProductDetailBean implements Serializable {
    /**
     * Null until set; callers reading brand fields must check it first.
     */
    private BrandBean brand;
    private String buyText;
    private int commentCount;
    /**
     * The overall score is a double, while each CommentBean carries its own rate as a float.
     */
    private double commentScore;
    private List<CommentBean> comments;
    private String content;
    private String delPriceText;
    private String description;
    private String detail;
    /**
     * The product-level discount; each SkusBean also carries a DiscountBean of its own.
     */
    private DiscountBean discount;
    private String enquiryUrl;
    /**
     * A long id, whereas SkusBean, ValuesBean and ProcurementInfo use int ids.
     */
    private long id;
    private List<String> imgUrls;
    /**
     * Same TagBean type that SMProductBean uses for its service and tag lists.
     */
    private List<TagBean> itemServiceList;
    private List<TagBean> itemTagList;
    private String name;
    private String notice;
    private String priceText;
    private List<RecommendBean> recommends;
    /**
     * Related items are SMArticleBean, the same article type the store page lists as dynamic
     * entries.
     */
    private List<SMArticleBean> relates;
    private List<String> service;
    private ShareData shareData;
    /**
     * One entry per purchasable variant, each with its own price text, image, stock and property
     * list.
     */
    private List<SkusBean> skus;
    // 商品属性  颜色，型号，配置、、、、
    private List<SpecificationsBean> specifications;
    /**
     * An int with no named constants here; an unset type reads as 0.
     */
    private int type;

    public BrandBean getBrand() {
        return brand;
    }

    public String getBuyText() {
        return buyText;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public double getCommentScore() {
        return commentScore;
    }

    /**
     * Returns the stored list itself, so it is null when no comments were set.
     */
    public List<CommentBean> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getDelPriceText() {
        return delPriceText;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public DiscountBean getDiscount() {
        return discount;
    }

    public String getEnquiryUrl() {
        return enquiryUrl;
    }

    public long getId() {
        return id;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public List<TagBean> getItemServiceList() {
        return itemServiceList;
    }

    public List<TagBean> getItemTagList() {
        return itemTagList;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getPriceText() {
        return priceText;
    }

    public List<RecommendBean> getRecommends() {
        return recommends;
    }

    public List<SMArticleBean> getRelates() {
        return relates;
    }

    public List<String> getService() {
        return service;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public int getType() {
        return type;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public void setBuyText(String buyText) {
        this.buyText = buyText;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentScore(double commentScore) {
        this.commentScore = commentScore;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelPriceText(String delPriceText) {
        this.delPriceText = delPriceText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDiscount(DiscountBean discount) {
        this.discount = discount;
    }

    public void setEnquiryUrl(String enquiryUrl) {
        this.enquiryUrl = enquiryUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setItemServiceList(List<TagBean> itemServiceList) {
        this.itemServiceList = itemServiceList;
    }

    public void setItemTagList(List<TagBean> itemTagList) {
        this.itemTagList = itemTagList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setRecommends(List<RecommendBean> recommends) {
        this.recommends = recommends;
    }

    public void setRelates(List<SMArticleBean> relates) {
        this.relates = relates;
    }

    public void setService(List<String> service) {
        this.service = service;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }

    public void setSpecifications(List<SpecificationsBean> specifications) {
        this.specifications = specifications;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One variant of the product; its price is held only as display text, not as a number.
     */
    public static class SkusBean implements Serializable {
        private String delPriceText;
        private DiscountBean discount;
        private int id;
        private String imgUrl;
        private String priceText;
        /**
         * Integer values whose link to specification values is not made in this class.
         */
        private List<Integer> properties;
        /**
         * Stock count as an int; 0 both when unset and when out of stock, with nothing here to
         * tell the two apart.
         */
        private int storage;

        public String getDelPriceText() {
            return delPriceText;
        }

        public DiscountBean getDiscount() {
            return discount;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPriceText() {
            return priceText;
        }

        public List<Integer> getProperties() {
            return properties;
        }

        public int getStorage() {
            return storage;
        }

        public void setDelPriceText(String delPriceText) {
            this.delPriceText = delPriceText;
        }

        public void setDiscount(DiscountBean discount) {
            this.discount = discount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPriceText(String priceText) {
            this.priceText = priceText;
        }

        public void setProperties(List<Integer> properties) {
            this.properties = properties;
        }

        public void setStorage(int storage) {
            this.storage = storage;
        }
    }

    /**
     * One user review; createTime is kept as the received string and never parsed here.
     */
    public static class CommentBean implements Serializable {
        private String content;
        private String createTime;
        /**
         * A float rate per review, separate from the product's double commentScore.
         */
        private float rate;
        private String userHeadImgUrl;
        private String userName;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public float getRate() {
            return rate;
        }

        public String getUserHeadImgUrl() {
            return userHeadImgUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public void setUserHeadImgUrl(String userHeadImgUrl) {
            this.userHeadImgUrl = userHeadImgUrl;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    //商品属性
    public static class SpecificationsBean implements Serializable {
        /**
         * A specification name together with the values offered under it.
         */
        private String name;
        private List<ValuesBean> values;

        public String getName() {
            return name;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValues(List<ValuesBean> values) {
            this.values = values;
        }

        /**
         * One selectable value of a specification, identified by an int id and shown by name.
         */
        public static class ValuesBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * The brand or store that sells the product, with its code, logo, link and exhibition data.
     */
    public static class BrandBean implements Serializable {
        private String code;
        private String description;
        /**
         * The field is named exhibitionVo but its type is the nested ProcurementInfo, which
         * carries booth, id, link and title.
         */
        private ProcurementInfo exhibitionVo;
        /**
         * A long id, while the nested ProcurementInfo uses an int id.
         */
        private long id;
        private String logo;
        private String name;
        private String url;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public ProcurementInfo getExhibitionVo() {
            return exhibitionVo;
        }

        public long getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExhibitionVo(ProcurementInfo exhibitionVo) {
            this.exhibitionVo = exhibitionVo;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * 展会
         */
        public static class ProcurementInfo implements Serializable{
            private String booth;
            private int id;
            private String link;
            private String title;

            public String getBooth() {
                return booth;
            }

            public int getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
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
    }

    /**
     * A discount label plus a ticket value stored as a long.
     */
    public static class DiscountBean implements Serializable {
        private String name;
        private long ticket;

        public String getName() {
            return name;
        }

        public long getTicket() {
            return ticket;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTicket(long ticket) {
            this.ticket = ticket;
        }
    }

    /**
     * A lighter product card for recommendations, with prices only as text and a long id like the
     * main product.
     */
    public static class RecommendBean implements Serializable {
        private String delPriceText;
        private String description;
        private long id;
        private String imgUrl;
        private String name;
        private String priceText;
        private String tag;

        public String getDelPriceText() {
            return delPriceText;
        }

        public String getDescription() {
            return description;
        }

        public long getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getPriceText() {
            return priceText;
        }

        public String getTag() {
            return tag;
        }

        public void setDelPriceText(String delPriceText) {
            this.delPriceText = delPriceText;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPriceText(String priceText) {
            this.priceText = priceText;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Content, image, link and title used when the product is shared.
     */
    public static class ShareData implements Serializable {
        private String content;
        private String imgUrl;
        private String linkUrl;
        private String title;

        public String getContent() {
            return content;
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

        public void setContent(String content) {
            this.content = content;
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
    }

    /**
     * A display tag with its key, shared by SMProductDetailBean and SMProductBean lists.
     */
    public static class TagBean implements Serializable{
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
}
