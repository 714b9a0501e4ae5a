package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * One vote option with its count. number is an int that reads 0 when unset.
 */
public class VoteAnswerInfo implements Serializable {

    private int number;
    private String voteOption;

    public int getNumber() {
        return number;
    }

    public String getVoteOption() {
        return voteOption;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setVoteOption(String voteOption) {
        this.voteOption = voteOption;
    }
}
