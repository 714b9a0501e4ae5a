/*
 * Holds one vote option: the voteOption and voteValue strings and an int count that reads 0 until
 * setCount is called. No defaults or other logic are applied.
 */
package com.dramerex.lib_coremodel.bean.discovery;

public class VoteOptionBean {

    private int count;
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
