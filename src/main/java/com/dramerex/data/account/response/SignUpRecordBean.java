/*
 * Records a path, an int voteId, a voted flag and a voteOption string, with plain accessors and no
 * checks.
 */
package com.dramerex.data.account.response;

import java.io.Serializable;

public class SignUpRecordBean implements Serializable {
    private String path;
    private int voteId;
    /**
     * As with isConfirm in SignUpContent, the accessors isVote() and setVote() expose this field
     * as the property vote. voteId reads 0 until set.
     */
    private boolean isVote;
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
