/*
 * Serializable record of one floor entry: the poster's name, icon and id, a time, a text, and a
 * reply text with its reply user. It is filled either through setters after the no-argument
 * constructor or all at once through the eight-argument constructor.
 */
package beans;

import java.io.Serializable;

public class BeReplayBean implements Serializable{


    /**
     * Leaves every field null, which gives reflection-based mappers the no-argument constructor
     * they need.
     */
    public BeReplayBean() {
    }

    private String floorUserName;
    private String floorUserIco;
    /**
     * The time is kept as a String, so no parsing, validation or ordering happens here.
     */
    private String floorTime;
    private String floorText;
    private String floorReplyText;
    private String floorReplyUser;
    /**
     * Both ids are boxed, so they stay null until set; compare them with equals, since == on
     * Integer only works reliably for small cached values.
     */
    private Integer floorId;
    private Integer floorUserId;

    public Integer getFloorId() {
        return floorId;
    }

    public String getFloorReplyText() {
        return floorReplyText;
    }

    public String getFloorReplyUser() {
        return floorReplyUser;
    }

    public String getFloorText() {
        return floorText;
    }

    public String getFloorTime() {
        return floorTime;
    }

    public String getFloorUserIco() {
        return floorUserIco;
    }

    public Integer getFloorUserId() {
        return floorUserId;
    }

    public String getFloorUserName() {
        return floorUserName;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public void setFloorReplyText(String floorReplyText) {
        this.floorReplyText = floorReplyText;
    }

    public void setFloorReplyUser(String floorReplyUser) {
        this.floorReplyUser = floorReplyUser;
    }

    public void setFloorText(String floorText) {
        this.floorText = floorText;
    }

    public void setFloorTime(String floorTime) {
        this.floorTime = floorTime;
    }

    public void setFloorUserIco(String floorUserIco) {
        this.floorUserIco = floorUserIco;
    }

    public void setFloorUserId(Integer floorUserId) {
        this.floorUserId = floorUserId;
    }

    public void setFloorUserName(String floorUserName) {
        this.floorUserName = floorUserName;
    }

    /**
     * The parameters follow the field order. Because six of the eight are Strings, swapping two of
     * them still compiles and silently misplaces the data.
     */
    public BeReplayBean(String floorUserName, String floorUserIco, String floorTime, String floorText, String floorReplyText, String floorReplyUser, Integer floorId, Integer floorUserId) {
        this.floorUserName = floorUserName;
        this.floorUserIco = floorUserIco;
        this.floorTime = floorTime;
        this.floorText = floorText;
        this.floorReplyText = floorReplyText;
        this.floorReplyUser = floorReplyUser;
        this.floorId = floorId;
        this.floorUserId = floorUserId;
    }


}
