/*
 * Holds one entry's data: a confirm flag, tag, content, voteOption text, a count, a raw
 * productJosn string and a list of AdvertVoteContent.VoteProductInfo items, each with plain
 * accessors. LiveVoteBean keeps up to seven of these, so a change here affects every one of its
 * slots.
 */
package com.dramerex.data.account.response;

import com.dramerex.lib_coremodel.bean.data.response.AdvertVoteContent;

import java.io.Serializable;
import java.util.List;

public class SignUpContent  implements Serializable {
    /**
     * The accessors isConfirm() and setConfirm() name the bean property confirm, while the field
     * itself is named isConfirm. A mapper that works by accessors sees one name and a mapper that
     * works by fields sees the other.
     */
    private boolean isConfirm;
    private String tag;
    private String content;
    private String voteOption;
    private int count;
    private String productJosn;
    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show through getProductInfoList.
     */
    private List<AdvertVoteContent.VoteProductInfo> productInfoList;

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public List<AdvertVoteContent.VoteProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public String getProductJosn() {
        return productJosn;
    }

    public String getTag() {
        return tag;
    }

    public String getVoteOption() {
        return voteOption;
    }

    public boolean isConfirm() {
        return isConfirm;
    }
    public void setConfirm(boolean confirm) {
        isConfirm = confirm;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProductInfoList(List<AdvertVoteContent.VoteProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public void setProductJosn(String productJosn) {
        this.productJosn = productJosn;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVoteOption(String voteOption) {
        this.voteOption = voteOption;
    }
}
