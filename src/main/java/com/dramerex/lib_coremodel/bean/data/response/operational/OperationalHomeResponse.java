/*
 * Carries the home page of an operational section as nested Serializable beans that are filled and
 * read through getters and setters. The top level holds single values (product id, banner, form
 * link, placement style), lists of placements and hot picks, and five content groups: four share
 * ArticleBean, a count beside a page of DataBean rows, while observer uses ObserverBeanX with
 * ObserverBean rows. ArticleBean.DataBean also serves as the row type of
 * OperationalDetailListResponse, so the home page and the per-tab lists share it. Unset numbers
 * read 0, flags false and objects null.
 */
package com.dramerex.lib_coremodel.bean.data.response.operational;

import java.io.Serializable;
import java.util.List;

/**
 * Home page of an operational section: banner, placements, hot channels and the content groups
 * (article, observer, document, zhibo, activity) that the home list shows in that order.
 */
public class OperationalHomeResponse implements Serializable {
    /**
     * An unset productId reads as 0; nothing here tells that apart from a real id of 0.
     */
    private int productId;
    private String banner;
    private String formUrl;
    /**
     * An int code with no named values in this class; unset it reads 0, and what each value means
     * is decided outside this class.
     */
    private int indexPlacementStyle;
    /**
     * indexPlacement and portraitPlacement share the IndexPlacementBean row of image and link, so
     * code that reads one list reads the other the same way; either can be null.
     */
    private List<IndexPlacementBean> indexPlacement;
    private List<IndexPlacementBean> portraitPlacement;
    /**
     * Rows of HotRecomeInfo, each an id, a name and an identity label that may be null; the list
     * reads null when unset.
     */
    private List<HotRecomeInfo> hotRecommend;
    /**
     * article, document, zhibo and activity all use ArticleBean, so a change to it or its DataBean
     * row changes all four groups at once.
     */
    private ArticleBean article;
    /**
     * The one group not built on ArticleBean: its rows are ArticleBean.DataBean.ObserverBean, the
     * same type a DataBean row carries in its observer field.
     */
    private ObserverBeanX observer;
    private ArticleBean document;
    private ArticleBean zhibo;
    private ArticleBean activity;
    /**
     * Reads null when unset; nothing here fills in default share text.
     */
    private ShareBean share;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public int getIndexPlacementStyle() {
        return indexPlacementStyle;
    }

    public void setIndexPlacementStyle(int indexPlacementStyle) {
        this.indexPlacementStyle = indexPlacementStyle;
    }

    public List<IndexPlacementBean> getIndexPlacement() {
        return indexPlacement;
    }

    public void setIndexPlacement(List<IndexPlacementBean> indexPlacement) {
        this.indexPlacement = indexPlacement;
    }

    public List<IndexPlacementBean> getPortraitPlacement() {
        return portraitPlacement;
    }

    public void setPortraitPlacement(List<IndexPlacementBean> portraitPlacement) {
        this.portraitPlacement = portraitPlacement;
    }

    public List<HotRecomeInfo> getHotRecommend() {
        return hotRecommend;
    }

    public void setHotRecommend(List<HotRecomeInfo> hotRecommend) {
        this.hotRecommend = hotRecommend;
    }

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public ObserverBeanX getObserver() {
        return observer;
    }

    public void setObserver(ObserverBeanX observer) {
        this.observer = observer;
    }

    public ArticleBean getDocument() {
        return document;
    }

    public void setDocument(ArticleBean document) {
        this.document = document;
    }

    public ArticleBean getZhibo() {
        return zhibo;
    }

    public void setZhibo(ArticleBean zhibo) {
        this.zhibo = zhibo;
    }

    public ArticleBean getActivity() {
        return activity;
    }

    public void setActivity(ArticleBean activity) {
        this.activity = activity;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * One placement: an image and the link paired with it, both plain strings.
     */
    public static class IndexPlacementBean implements Serializable {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A hot pick with an int id that reads 0 when unset and a nested IdentityBean label.
     */
    public static class HotRecomeInfo implements Serializable {
        private int id;
        private String name;
        private IdentityBean identity;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public IdentityBean getIdentity() {
            return identity;
        }

        public void setIdentity(IdentityBean identity) {
            this.identity = identity;
        }

        /**
         * A key and title pair shaped like DirectoriesBean.LabelBean, but a distinct class, so the
         * two are not interchangeable.
         */
        public static class IdentityBean implements Serializable {
            private String key;
            private String title;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Shaped like ArticleBean, a count beside a list, but with ObserverBean rows; count is its own
     * field and need not match the list's size.
     */
    public static class ObserverBeanX implements Serializable {
        private int count;
        private List<ArticleBean.DataBean.ObserverBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ArticleBean.DataBean.ObserverBean> getData() {
            return data;
        }

        public void setData(List<ArticleBean.DataBean.ObserverBean> data) {
            this.data = data;
        }
    }

    /**
     * All five fields are plain strings; linkUrl and miniLinkUrl are stored side by side and
     * neither falls back to the other here.
     */
    public static class ShareBean implements Serializable {
        private String title;
        private String description;
        private String imgUrl;
        private String linkUrl;
        private String miniLinkUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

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

        public String getMiniLinkUrl() {
            return miniLinkUrl;
        }

        public void setMiniLinkUrl(String miniLinkUrl) {
            this.miniLinkUrl = miniLinkUrl;
        }
    }

    /**
     * Declared at this level and used by DataBean.tabList, one id and name per tab; an unset id
     * reads 0.
     */
    public static class TabInfo implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * count is a field apart from data, so a count of 20 with 6 rows is a shape the class permits.
     */
    public static class ArticleBean implements Serializable {
        private int count;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One row type for every group and for OperationalDetailListResponse, so it carries fields
         * for all of them: times, city, file type, downloads, price, observer and tabs. Nothing
         * here ties a field to the type value, so any of them may be unset in a given row. No
         * serialVersionUID is declared, so Java derives one from the class shape, and adding or
         * removing a field makes copies serialized before unreadable.
         */
        public static class DataBean implements Serializable {
            private int id;
            private String type;
            private String title;
            private String description;
            private String coverImage;
            private String author;
            private String authorAvatar;
            /**
             * The four Format fields hold text already formatted; the class keeps no raw time or
             * duration to format again.
             */
            private String createTimeFormat;
            private String startTimeFormat;
            private String durationFormat;
            private String resourceInsertTimeFormat;
            private String city;
            private String fileType;
            /**
             * downloadCount and likeCount read 0 when unset, the same as a real zero.
             */
            private int downloadCount;
            private int likeCount;
            /**
             * A free string; no set of template types is checked here.
             */
            private String tabShowTemplateType;
            /**
             * The fields keep the is prefix while the accessors are isSelfSupport, setSelfSupport,
             * isShowAll and setShowAll, so JavaBeans introspection sees the properties selfSupport
             * and showAll.
             */
            private boolean isSelfSupport;
            private boolean isShowAll;
            /**
             * A single ObserverBean, the same type as the rows of ObserverBeanX; reads null when
             * unset.
             */
            private ObserverBean observer;
            /**
             * Reads null when unset; its prices are strings, as PriceSettingBean shows.
             */
            private PriceSettingBean priceSetting;
            /**
             * Rows of TabInfo, declared on the outer class.
             */
            private List<TabInfo> tabList;
            private List<VirtualUserBean> virtualUserList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getAuthorAvatar() {
                return authorAvatar;
            }

            public void setAuthorAvatar(String authorAvatar) {
                this.authorAvatar = authorAvatar;
            }

            public String getCreateTimeFormat() {
                return createTimeFormat;
            }

            public void setCreateTimeFormat(String createTimeFormat) {
                this.createTimeFormat = createTimeFormat;
            }

            public String getStartTimeFormat() {
                return startTimeFormat;
            }

            public void setStartTimeFormat(String startTimeFormat) {
                this.startTimeFormat = startTimeFormat;
            }

            public String getDurationFormat() {
                return durationFormat;
            }

            public void setDurationFormat(String durationFormat) {
                this.durationFormat = durationFormat;
            }

            public String getResourceInsertTimeFormat() {
                return resourceInsertTimeFormat;
            }

            public void setResourceInsertTimeFormat(String resourceInsertTimeFormat) {
                this.resourceInsertTimeFormat = resourceInsertTimeFormat;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public int getDownloadCount() {
                return downloadCount;
            }

            public void setDownloadCount(int downloadCount) {
                this.downloadCount = downloadCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public String getTabShowTemplateType() {
                return tabShowTemplateType;
            }

            public void setTabShowTemplateType(String tabShowTemplateType) {
                this.tabShowTemplateType = tabShowTemplateType;
            }

            public boolean isSelfSupport() {
                return isSelfSupport;
            }

            public void setSelfSupport(boolean isSelfSupport) {
                this.isSelfSupport = isSelfSupport;
            }

            public boolean isShowAll() {
                return isShowAll;
            }

            public void setShowAll(boolean isShowAll) {
                this.isShowAll = isShowAll;
            }

            public ObserverBean getObserver() {
                return observer;
            }

            public void setObserver(ObserverBean observer) {
                this.observer = observer;
            }

            public PriceSettingBean getPriceSetting() {
                return priceSetting;
            }

            public void setPriceSetting(PriceSettingBean priceSetting) {
                this.priceSetting = priceSetting;
            }

            public List<TabInfo> getTabList() {
                return tabList;
            }

            public void setTabList(List<TabInfo> tabList) {
                this.tabList = tabList;
            }

            public List<VirtualUserBean> getVirtualUserList() {
                return virtualUserList;
            }

            public void setVirtualUserList(List<VirtualUserBean> virtualUserList) {
                this.virtualUserList = virtualUserList;
            }

            /**
             * Used both as DataBean.observer and as the row of ObserverBeanX, so a change here
             * reaches both places.
             */
            public static class ObserverBean implements Serializable {
                private String key;
                private String name;
                private String description;
                private String coverImage;
                /**
                 * button and article are nested objects that read null when unset.
                 */
                private ObserverButton button;
                private ArticleInfo article;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getCoverImage() {
                    return coverImage;
                }

                public void setCoverImage(String coverImage) {
                    this.coverImage = coverImage;
                }

                public ObserverButton getButton() {
                    return button;
                }

                public void setButton(ObserverButton button) {
                    this.button = button;
                }

                public ArticleInfo getArticle() {
                    return article;
                }

                public void setArticle(ArticleInfo article) {
                    this.article = article;
                }

                public static class ObserverButton implements Serializable {
                    /**
                     * type, title and linkUrl are free strings; no button type is checked here.
                     */
                    private String type;
                    private String title;
                    private String linkUrl;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getLinkUrl() {
                        return linkUrl;
                    }

                    public void setLinkUrl(String linkUrl) {
                        this.linkUrl = linkUrl;
                    }
                }

                /**
                 * A minimal article reference, an id and a title, separate from DataBean; an unset
                 * id reads 0.
                 */
                public static class ArticleInfo implements Serializable {
                    private int id;
                    private String title;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }
                }
            }

            /**
             * Every price and section is a String, so comparing or adding prices means parsing
             * them first, and text that is not a number stays as it came.
             */
            public static class PriceSettingBean implements Serializable {
                private String type;
                /**
                 * beginPrice stands apart from sellPrice and marketPrice, and beginSection and
                 * endSection are separate strings; nothing here orders them or checks them against
                 * each other.
                 */
                private String beginPrice;
                private String beginSection;
                private String endSection;
                private String sellPrice;
                private String marketPrice;
                private String detail;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getBeginPrice() {
                    return beginPrice;
                }

                public void setBeginPrice(String beginPrice) {
                    this.beginPrice = beginPrice;
                }

                public String getBeginSection() {
                    return beginSection;
                }

                public void setBeginSection(String beginSection) {
                    this.beginSection = beginSection;
                }

                public String getEndSection() {
                    return endSection;
                }

                public void setEndSection(String endSection) {
                    this.endSection = endSection;
                }

                public String getSellPrice() {
                    return sellPrice;
                }

                public void setSellPrice(String sellPrice) {
                    this.sellPrice = sellPrice;
                }

                public String getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(String marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public String getDetail() {
                    return detail;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }
            }

            /**
             * One head string per entry, which reads null when unset.
             */
            public static class VirtualUserBean implements Serializable {
                private String head;

                public String getHead() {
                    return head;
                }

                public void setHead(String head) {
                    this.head = head;
                }
            }
        }
    }
}
