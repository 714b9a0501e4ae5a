/*
 * Carries one announcement message read from JSON: its type, text, push time and an int duration.
 * The JSON constructor, placed at the end of the class, turns missing keys into "" or 0. The
 * no-argument constructor leaves the strings null and duration at 0.
 */
package pelvador.com.vss2.data;

import java.io.Serializable;

import org.json.JSONObject;

public class VssMessageAnnouncementData implements Serializable {

    private String type;
    private String room_announcement_text;
    private String push_time;
    /**
     * Protected rather than private, so subclasses and classes in this package can write it
     * without calling setDuration.
     */
    protected int duration;

    public VssMessageAnnouncementData() {
    }

    public int getDuration() {
        return duration;
    }

    public String getPush_time() {
        return push_time;
    }

    public String getRoom_announcement_text() {
        return room_announcement_text;
    }

    public String getType() {
        return type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public void setRoom_announcement_text(String room_announcement_text) {
        this.room_announcement_text = room_announcement_text;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The argument must be non-null. A missing or non-numeric "duration" yields 0.
     */
    public VssMessageAnnouncementData(JSONObject jsonObject) {
        type = jsonObject.optString("type");

        room_announcement_text = jsonObject.optString("room_announcement_text");

        push_time = jsonObject.optString("push_time");

        duration = jsonObject.optInt("duration");

    }
}
