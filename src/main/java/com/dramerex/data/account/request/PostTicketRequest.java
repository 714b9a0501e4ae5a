/*
 * Vote request sent to the fixed page vote URL. $getObject returns the request itself, and all
 * eight fields have both a getter and a setter.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 投票
 */
public class PostTicketRequest extends BasicRequest {
    private String anonymousId;//用户匿名id
    /**
     * path is a plain field and does not affect $getHttpRequestPath, which returns pageVoteUrl
     * whatever the fields hold.
     */
    private String path;//投票存储路径
    private int ruleId;//投票规则id
    private int voteId;//投票id
    private String voteOption;
    private String voteTag;//投票tag
    private String voteValue;//投票值
    /**
     * Accessed through isVote() and setVote() rather than getIsVote. It is false until set.
     */
    private boolean isVote;//是否投票

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.pageVoteUrl;
    }

    @Override
    public Object $getObject() {
        return this;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public String getPath() {
        return path;
    }

    public int getRuleId() {
        return ruleId;
    }

    public int getVoteId() {
        return voteId;
    }

    public String getVoteOption() {
        return voteOption;
    }

    public String getVoteTag() {
        return voteTag;
    }

    public String getVoteValue() {
        return voteValue;
    }

    public boolean isVote() {
        return isVote;
    }

    public void setAnonymousId(String anonymousID) {
        this.anonymousId = anonymousID;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRuleId(int ruleID) {
        this.ruleId = ruleID;
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    public void setVoteId(int voteID) {
        this.voteId = voteID;
    }

    public void setVoteOption(String voteOption) {
        this.voteOption = voteOption;
    }

    public void setVoteTag(String voteTag) {
        this.voteTag = voteTag;
    }

    public void setVoteValue(String voteValue) {
        this.voteValue = voteValue;
    }
}
