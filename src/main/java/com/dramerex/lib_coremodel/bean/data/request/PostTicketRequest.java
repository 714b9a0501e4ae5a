/*
 * Bean carrying one page vote: an anonymous id, the page path used for tracking, a scheme rule id,
 * the target vote id, and the chosen option, tag and value. It is sent to the fixed page vote
 * path, and since no field is @PathOnly, the path never changes with the vote data.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostTicketRequest extends BasicRequest {
    /**
     * 来源标识
     */
    private String anonymousId;
    /**
     * 向该页面添加投票
     */
    private boolean isVote;
    /**
     * 页面标识，埋点需要的标识（heatMap json中的path属性）
     */
    private String path;
    /**
     * scheme配置中的id
     */
    private int ruleId;
    /**
     * 向该投票提交投票项
     */
    private int voteId;
    /**
     * 投票项，h5中，option属性对应的id和label属性对应的value
     */
    private String voteOption;
    /**
     * 投票分组，h5中，tag属性
     */
    private String voteTag;
    /**
     * 投票值，h5中，对应的value
     */
    private String voteValue;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.pageVoteUrl;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public String getPath() {
        return path;
    }

    /**
     * ruleId and voteId are ints and read 0 when never set.
     */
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

    /**
     * By JavaBeans naming, isVote() and setVote() describe a property called vote, while the field
     * itself is named isVote.
     */
    public boolean isVote() {
        return isVote;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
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

    /**
     * Returns this same instance, not a copy.
     */
    @Override
    public Object $getObject() {
        return this;
    }
}
