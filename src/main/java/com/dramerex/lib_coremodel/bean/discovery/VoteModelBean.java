/*
 * Holds a vote's id and its options in two separate lists, optionList and optionLists, which are
 * set and read independently of each other.
 */
package com.dramerex.lib_coremodel.bean.discovery;

import java.util.ArrayList;
import java.util.List;

public class VoteModelBean {

    private String voteId;
    private List<VoteOptionBean> optionLists;
    private List<VoteOptionBean> optionList;

    public List<VoteOptionBean> getOptionList() {
        // Only optionList gets a null fallback. When it is null, each call returns a new, unstored
        // empty ArrayList, while getOptionLists returns null when unset.
        return optionList == null ? new ArrayList<VoteOptionBean>() : optionList;
    }

    public List<VoteOptionBean> getOptionLists() {
        return optionLists;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setOptionList(List<VoteOptionBean> optionList) {
        this.optionList = optionList;
    }

    public void setOptionLists(List<VoteOptionBean> optionLists) {
        this.optionLists = optionLists;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

}
