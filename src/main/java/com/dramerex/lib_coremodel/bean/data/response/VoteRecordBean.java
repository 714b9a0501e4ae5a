package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * A user's vote record. isVote defaults to false and voteId to 0, so an empty record reads as "not
 * voted".
 */
public class VoteRecordBean implements Serializable {

    private String path;
    private boolean isVote;
    private int voteId;
    private String voteOption;


    public String getPath() {
        return path;
    }

    public int getVoteId() {
        return voteId;
    }

    public String getVoteOption() {
        return voteOption;
    }

    public boolean isVote() {
        return isVote;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Bean property "vote" is stored in the field isVote. This setter and isVote() are its
     * accessors.
     */
    public void setVote(boolean vote) {
        isVote = vote;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public void setVoteOption(String voteOption) {
        this.voteOption = voteOption;
    }
}
