/*
 * Holds the head section of an operational answer page. It keeps an observer summary, an operation
 * id, share settings, a banner image, and a super-topic block whose items may carry images, a vote
 * with options and comment previews. Everything is plain mutable data passed in by setters and
 * read back by getters, with no checks or copies. The share settings and each observer entry reuse
 * nested types of OperationalHomeResponse, so changing those types changes this bean's shape too.
 * Java serialization of a filled instance also needs them to be serializable.
 */
package com.dramerex.lib_coremodel.bean.data.response.operational;

import java.io.Serializable;
import java.util.List;

public class OperationalAnswerHeadResponse implements Serializable {

    /**
     * This is the ObserverInfo declared at the end of this file, a count plus a list. It is not
     * OpChannelHeadResponse.ObserverInfo.
     */
    private ObserverInfo observer;
    private int operationId;
    /**
     * Uses OperationalHomeResponse.ShareBean, a type separate from
     * OpChannelHeadResponse.ShareBean.
     */
    private OperationalHomeResponse.ShareBean share;
    private SuperTopicBean superTopic;

    private String bannerUrl;//banner图

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public ObserverInfo getObserver() {
        return observer;
    }

    public int getOperationId() {
        return operationId;
    }

    public OperationalHomeResponse.ShareBean getShare() {
        return share;
    }

    public SuperTopicBean getSuperTopic() {
        return superTopic;
    }

    public void setObserver(ObserverInfo observer) {
        this.observer = observer;
    }

    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }

    public void setShare(OperationalHomeResponse.ShareBean share) {
        this.share = share;
    }

    public void setSuperTopic(SuperTopicBean superTopic) {
        this.superTopic = superTopic;
    }

    public static class SuperTopicBean implements Serializable {

        /**
         * Kept apart from data, and nothing here keeps the count equal to the list size.
         */
        private int count;
        private List<DataBeanX> data;

        public int getCount() {
            return count;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * One super-topic item. Its text, image list, link, vote and comments are each optional
         * and read as null when not set.
         */
        public static class DataBeanX implements Serializable {

            private String content;
            private int id;
            /**
             * A list of image strings despite the singular name. It may be null or empty, and
             * order is kept as set.
             */
            private List<String> imageUrl;
            /**
             * Because the field is named isShow, its boolean getter becomes isIsShow and its
             * JavaBeans property name is isShow.
             */
            private boolean isShow;
            private String linkUrl;
            private String title;
            /**
             * Null when the item has no vote attached.
             */
            private VoteModelBean voteModel;

            private List<CommentData> commentData;

            public List<CommentData> getCommentData() {
                return commentData;
            }

            public void setCommentData(List<CommentData> commentData) {
                this.commentData = commentData;
            }



            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public List<String> getImageUrl() {
                return imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getTitle() {
                return title;
            }

            public VoteModelBean getVoteModel() {
                return voteModel;
            }

            public boolean isIsShow() {
                return isShow;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImageUrl(List<String> imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setIsShow(boolean isShow) {
                this.isShow = isShow;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVoteModel(VoteModelBean voteModel) {
                this.voteModel = voteModel;
            }

            public static class CommentData implements Serializable {

                private String content;
                private int id;
                private String imgUrl;
                private String name;

                public String getContent() {
                    return content;
                }

                public int getId() {
                    return id;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getName() {
                    return name;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * voteId identifies the vote, and optionList holds each choice with its own count.
             * Nothing here sums the counts or checks them against any total.
             */
            public static class VoteModelBean implements Serializable {

                private List<OptionListBean> optionList;
                private int voteId;

                public List<OptionListBean> getOptionList() {
                    return optionList;
                }

                public int getVoteId() {
                    return voteId;
                }

                public void setOptionList(List<OptionListBean> optionList) {
                    this.optionList = optionList;
                }

                public void setVoteId(int voteId) {
                    this.voteId = voteId;
                }

                public static class OptionListBean implements Serializable {

                    /**
                     * Tally for this option as an int, defaulting to 0 when unset.
                     */
                    private int count;
                    /**
                     * voteOption and voteValue are separate strings, and nothing here relates one
                     * to the other.
                     */
                    private String voteOption;
                    private String voteValue;

                    public int getCount() {
                        return count;
                    }

                    public String getVoteOption() {
                        return voteOption;
                    }

                    public String getVoteValue() {
                        return voteValue;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public void setVoteOption(String voteOption) {
                        this.voteOption = voteOption;
                    }

                    public void setVoteValue(String voteValue) {
                        this.voteValue = voteValue;
                    }

                }
            }
        }
    }

    /**
     * Wraps a count and a list of OperationalHomeResponse.ArticleBean.DataBean.ObserverBean. As
     * with the other counts in this file, the count isn't tied to the list size.
     */
    public static class ObserverInfo implements Serializable {
        private int count;
        private List<OperationalHomeResponse.ArticleBean.DataBean.ObserverBean> data;

        public int getCount() {
            return count;
        }

        public List<OperationalHomeResponse.ArticleBean.DataBean.ObserverBean> getData() {
            return data;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<OperationalHomeResponse.ArticleBean.DataBean.ObserverBean> data) {
            this.data = data;
        }

    }
}
