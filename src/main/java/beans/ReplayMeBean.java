/*
 * Holds one reply entry as plain data: the replying user's icon, name and time, the reply text and
 * pictures, the current user's own reply text and pictures, the replied-to content, and counters
 * and state flags. It has no logic. Values go in through the setters or the all-arguments
 * constructor and come out through the matching getters. Unlike ReplayBean, here id, replyId and
 * replyType are Strings, while type, vBadge, thankNum and thankState are Integers.
 */
package beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ReplayMeBean implements Serializable {
    private String replyUserIco;
    private String replyUserName;
    private String replyTime;
    private String replyText;
    /**
     * id and replyId are independent Strings; setting one never changes the other.
     */
    private String id;
    private String curUserReplyText;
    private String replyContent;
    /**
     * The Integer counters and flags stay null until set, so unboxing an unset one, as in int n =
     * getThankNum(), throws NullPointerException.
     */
    private Integer type;
    private Integer vBadge;
    private Integer thankNum;
    private String replyId;
    private String replyType;
    private Integer thankState;
    /**
     * There are two separate picture lists: replyPictures for the reply itself and
     * curUserReplyPictures for the current user's reply. Both are stored and returned by
     * reference, not copied.
     */
    private ArrayList<String> replyPictures;
    private ArrayList<String> curUserReplyPictures;
    /**
     * Leaves every field null, so the bean is then filled through the setters.
     */
    public ReplayMeBean(){}

    public ArrayList<String> getCurUserReplyPictures() {
        return curUserReplyPictures;
    }

    public String getCurUserReplyText() {
        return curUserReplyText;
    }

    public String getId() {
        return id;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyId() {
        return replyId;
    }

    public ArrayList<String> getReplyPictures() {
        return replyPictures;
    }

    public String getReplyText() {
        return replyText;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getReplyType() {
        return replyType;
    }

    public String getReplyUserIco() {
        return replyUserIco;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public Integer getThankNum() {
        return thankNum;
    }

    public Integer getThankState() {
        return thankState;
    }

    public Integer getType() {
        return type;
    }

    public Integer getvBadge() {
        return vBadge;
    }

    public void setCurUserReplyPictures(ArrayList<String> curUserReplyPictures) {
        this.curUserReplyPictures = curUserReplyPictures;
    }

    public void setCurUserReplyText(String curUserReplyText) {
        this.curUserReplyText = curUserReplyText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setReplyPictures(ArrayList<String> replyPictures) {
        this.replyPictures = replyPictures;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public void setReplyUserIco(String replyUserIco) {
        this.replyUserIco = replyUserIco;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setThankNum(Integer thankNum) {
        this.thankNum = thankNum;
    }

    public void setThankState(Integer thankState) {
        this.thankState = thankState;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setvBadge(Integer vBadge) {
        this.vBadge = vBadge;
    }

    /**
     * Takes fifteen positional parameters in field declaration order. Adjacent Strings such as
     * replyText, id and curUserReplyText can be swapped without a compile error, so keep the
     * argument order aligned with the fields when adding or reordering them.
     */
    public ReplayMeBean(String replyUserIco, String replyUserName, String replyTime, String replyText, String id, String curUserReplyText, String replyContent, Integer type, Integer vBadge, Integer thankNum, String replyId, String replyType, Integer thankState, ArrayList<String> replyPictures, ArrayList<String> curUserReplyPictures) {
        this.replyUserIco = replyUserIco;
        this.replyUserName = replyUserName;
        this.replyTime = replyTime;
        this.replyText = replyText;
        this.id = id;
        this.curUserReplyText = curUserReplyText;
        this.replyContent = replyContent;
        this.type = type;
        this.vBadge = vBadge;
        this.thankNum = thankNum;
        this.replyId = replyId;
        this.replyType = replyType;
        this.thankState = thankState;
        this.replyPictures = replyPictures;
        this.curUserReplyPictures = curUserReplyPictures;
    }
}
