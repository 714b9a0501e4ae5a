/*
 * Holds one reply record as plain data: the author's name, time and icon, the reply text, the text
 * and author of a floor reply and of the replied-to content, numeric ids and counters, and picture
 * lists. It has no logic. Values go in through the setters or the all-arguments constructor and
 * come out through the matching getters. Nested detail items are ReplayDetialBean objects, which
 * also implement Serializable, so a whole reply with its details can be serialized together as
 * long as the list implementations used are serializable.
 */
package beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//回复详情实体类
public class ReplayBean implements Serializable {
    private String replyUserName;
    private String replyTime;
    private String replyUserIco;
    private String replyText;
    private String floorReplyText;
    private String floorReplyUser;
    private String replyContentText;
    private String replyContentUser;
    /**
     * The numeric fields use Integer rather than int, so any field not set stays null, and
     * unboxing it into an int, as in int n = getReplyThankNum(), throws NullPointerException.
     */
    private Integer replyId;
    private Integer replyUserId;
    private Integer type;
    private Integer replyThankState;
    private Integer vBadge;
    private Integer replyThankNum;
    private Integer replyContentHasPicture;
    /**
     * Ordered detail entries of type ReplayDetialBean, each holding one picture string and one
     * text string.
     */
    private List<ReplayDetialBean> replyDetial;
    /**
     * Declared as the concrete ArrayList, so the picture setters accept only ArrayList instances,
     * while replyDetial accepts any List.
     */
    private ArrayList<String> replyPictures;
    private ArrayList<String> replyContentPictures;
    /**
     * Leaves every field null, so a bean built this way is filled in only through the setters.
     */
    public ReplayBean(){}

    public String getFloorReplyText() {
        return floorReplyText;
    }

    public String getFloorReplyUser() {
        return floorReplyUser;
    }

    public Integer getReplyContentHasPicture() {
        return replyContentHasPicture;
    }

    public ArrayList<String> getReplyContentPictures() {
        return replyContentPictures;
    }

    public String getReplyContentText() {
        return replyContentText;
    }

    public String getReplyContentUser() {
        return replyContentUser;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this bean's contents.
     */
    public List<ReplayDetialBean> getReplyDetial() {
        return replyDetial;
    }

    public Integer getReplyId() {
        return replyId;
    }

    public ArrayList<String> getReplyPictures() {
        return replyPictures;
    }

    public String getReplyText() {
        return replyText;
    }

    public Integer getReplyThankNum() {
        return replyThankNum;
    }

    public Integer getReplyThankState() {
        return replyThankState;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getReplyUserIco() {
        return replyUserIco;
    }

    public Integer getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public Integer getType() {
        return type;
    }

    /**
     * The accessor names keep the lowercase v of the field, giving getvBadge and setvBadge rather
     * than getVBadge.
     */
    public Integer getvBadge() {
        return vBadge;
    }

    public void setFloorReplyText(String floorReplyText) {
        this.floorReplyText = floorReplyText;
    }

    public void setFloorReplyUser(String floorReplyUser) {
        this.floorReplyUser = floorReplyUser;
    }

    public void setReplyContentHasPicture(Integer replyContentHasPicture) {
        this.replyContentHasPicture = replyContentHasPicture;
    }

    public void setReplyContentPictures(ArrayList<String> replyContentPictures) {
        this.replyContentPictures = replyContentPictures;
    }

    public void setReplyContentText(String replyContentText) {
        this.replyContentText = replyContentText;
    }

    public void setReplyContentUser(String replyContentUser) {
        this.replyContentUser = replyContentUser;
    }

    public void setReplyDetial(List<ReplayDetialBean> replyDetial) {
        this.replyDetial = replyDetial;
    }

    public void setReplyId(Integer replyId) {
        this.replyId = replyId;
    }

    public void setReplyPictures(ArrayList<String> replyPictures) {
        this.replyPictures = replyPictures;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setReplyThankNum(Integer replyThankNum) {
        this.replyThankNum = replyThankNum;
    }

    public void setReplyThankState(Integer replyThankState) {
        this.replyThankState = replyThankState;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setReplyUserIco(String replyUserIco) {
        this.replyUserIco = replyUserIco;
    }

    public void setReplyUserId(Integer replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setvBadge(Integer vBadge) {
        this.vBadge = vBadge;
    }

    /**
     * Parameters follow the field declaration order exactly. Because eight Strings and seven
     * Integers sit side by side, swapping two neighbours such as replyText and floorReplyText
     * still compiles and silently stores each value in the other field. Lists are stored by
     * reference, not copied.
     */
    public ReplayBean(String replyUserName, String replyTime, String replyUserIco, String replyText, String floorReplyText, String floorReplyUser, String replyContentText, String replyContentUser, Integer replyId, Integer replyUserId, Integer type, Integer replyThankState, Integer vBadge, Integer replyThankNum, Integer replyContentHasPicture, List<ReplayDetialBean> replyDetial, ArrayList<String> replyPictures, ArrayList<String> replyContentPictures) {
        this.replyUserName = replyUserName;
        this.replyTime = replyTime;
        this.replyUserIco = replyUserIco;
        this.replyText = replyText;
        this.floorReplyText = floorReplyText;
        this.floorReplyUser = floorReplyUser;
        this.replyContentText = replyContentText;
        this.replyContentUser = replyContentUser;
        this.replyId = replyId;
        this.replyUserId = replyUserId;
        this.type = type;
        this.replyThankState = replyThankState;
        this.vBadge = vBadge;
        this.replyThankNum = replyThankNum;
        this.replyContentHasPicture = replyContentHasPicture;
        this.replyDetial = replyDetial;
        this.replyPictures = replyPictures;
        this.replyContentPictures = replyContentPictures;
    }
}
