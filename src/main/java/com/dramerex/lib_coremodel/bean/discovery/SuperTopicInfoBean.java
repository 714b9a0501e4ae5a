/*
 * Holds super-topic details: id, title, link, visibility flag, a vote model and comment data. The
 * two object getters never return null. A missing list or vote model is replaced on each call by a
 * fresh empty instance, so getVoteModel().getOptionList() gives an empty list when neither value
 * was set.
 */
package com.dramerex.lib_coremodel.bean.discovery;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级话题信息
 */
public class SuperTopicInfoBean {

    private String id;
    private String title;
    private String linkUrl;
    private VoteModelBean voteModel;
    private boolean isShow;
    private List<CommentDataBean> commentData;

    public List<CommentDataBean> getCommentData() {
        // The new list isn't stored. Each call made while the field is null returns a different
        // list, and items added to it are lost.
        return commentData == null ?  new ArrayList<CommentDataBean>() :commentData ;
    }

    public String getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public VoteModelBean getVoteModel() {
        return voteModel == null ? new VoteModelBean() : voteModel;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCommentData(List<CommentDataBean> commentData) {
        this.commentData = commentData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoteModel(VoteModelBean voteModel) {
        this.voteModel = voteModel;
    }

}
