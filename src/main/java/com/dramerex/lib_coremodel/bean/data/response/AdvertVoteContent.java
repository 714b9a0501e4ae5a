/*
 * Serializable holder for one vote item: its text, tag and count, flags for selected and
 * confirmed, the chosen index, and the recommended products, kept both as a list of
 * VoteProductInfo and as a raw JSON string. Each form has its own getter and setter, and nothing
 * in the class keeps them in step, so code that changes one has to update the other itself.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 *
 *
 * 投票内容
 */
public class AdvertVoteContent implements Serializable {

    /**
     * Its accessors are isPostVote and setPostVote; isSelect and isConfirm follow the same
     * pattern, with the setter dropping the is prefix.
     */
    private boolean isPostVote;

    /**
     * The products in list form; it sits apart from the productJosn string and is null until set.
     */
    private List<VoteProductInfo> productInfoList ;

    private String content;
    private String tag;
    private int count;
    private boolean isSelect;
    private boolean isConfirm;
    //推荐商品信息合集json
    private String productJosn;

    /**
     * 选中的下标
     */
    private int selectPosition;


    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public List<VoteProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public String getProductJosn() {
        return productJosn;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public String getTag() {
        return tag;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    public boolean isPostVote() {
        return isPostVote;
    }

    public boolean isSelect() {
        return isSelect;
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

    public void setPostVote(boolean postVote) {
        isPostVote = postVote;
    }

    public void setProductInfoList(List<VoteProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public void setProductJosn(String productJosn) {
        this.productJosn = productJosn;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 推荐商品信息
     */
    public static class VoteProductInfo  implements Serializable{

        /**
         * One recommended product inside AdvertVoteContent. It is Serializable as well, which Java
         * serialization of the outer class needs for the elements of its list.
         */
        private String buttonTitle;
        private String  id;
        private String title;
        private String url;
        /**
         * Read through isSelfSupport and written through setSelfSupport; it is false unless set.
         */
        private boolean isSelfSupport;


        public String getButtonTitle() {
            return buttonTitle;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSelfSupport() {
            return isSelfSupport;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSelfSupport(boolean selfSupport) {
            isSelfSupport = selfSupport;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
