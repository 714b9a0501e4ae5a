/*
 * Holds eleven independent properties (six Strings, three boxed Integers and two ArrayLists of
 * Strings), filled either by setters after the empty constructor or all at once by the
 * eleven-argument constructor. Getters return exactly what was stored, including null for anything
 * never set. The list getters hand out the stored ArrayList itself rather than a copy.
 */
package beans;

import java.io.Serializable;
import java.util.ArrayList;

public class MyReplayBean implements Serializable {
    private String replyContentText;
    private String time;
    private String replyText;
    private String id;
    /**
     * type is an Integer while replyType is a String; they are separate properties and nothing
     * converts between them.
     */
    private Integer type;
    private Integer thankNum;

    private String replyId;
    private String replyType;
    private Integer thankState;
    /**
     * Declared as the concrete ArrayList type, so the setters accept only ArrayList instances, and
     * other List implementations must be copied into one first.
     */
    private ArrayList<String> replyPictures;

    private ArrayList<String> replyContentPictures;

    public MyReplayBean() {
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getReplyContentPictures() {
        return replyContentPictures;
    }

    public String getReplyContentText() {
        return replyContentText;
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

    public String getReplyType() {
        return replyType;
    }

    public Integer getThankNum() {
        return thankNum;
    }

    public Integer getThankState() {
        return thankState;
    }

    public String getTime() {
        return time;
    }

    public Integer getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReplyContentPictures(ArrayList<String> replyContentPictures) {
        this.replyContentPictures = replyContentPictures;
    }

    public void setReplyContentText(String replyContentText) {
        this.replyContentText = replyContentText;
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

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public void setThankNum(Integer thankNum) {
        this.thankNum = thankNum;
    }

    public void setThankState(Integer thankState) {
        this.thankState = thankState;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Arguments follow field declaration order. With runs of adjacent Strings (replyContentText,
     * time, replyText, id) and Integers (type, thankNum), swapping two neighbours still compiles
     * and silently misplaces values.
     */
    public MyReplayBean(String replyContentText, String time, String replyText, String id, Integer type, Integer thankNum, String replyId, String replyType, Integer thankState, ArrayList<String> replyPictures, ArrayList<String> replyContentPictures) {
        this.replyContentText = replyContentText;
        this.time = time;
        this.replyText = replyText;
        this.id = id;
        this.type = type;
        this.thankNum = thankNum;
        this.replyId = replyId;
        this.replyType = replyType;
        this.thankState = thankState;
        this.replyPictures = replyPictures;
        this.replyContentPictures = replyContentPictures;
    }
}
