/*
 * Describes a scrolling text overlay read from JSON: the text, numeric styling, timing and
 * placement, and record timestamps. The JSON constructor copies each key into its field. The
 * no-argument constructor keeps the field initializers instead. Integer constants for position and
 * speed are declared here, but nothing in the class compares its fields with them.
 */
package pelvador.com.vss2.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ResponseScrollingInfo implements Serializable {

    /**
     * Four constants numbered 1 to 4. setPosition and the JSON constructor store any int, so a
     * value outside this range is kept as given.
     */
    public static final int POSITION_RANDOM = 1;
    public static final int POSITION_HIGHT = 2;
    public static final int POSITION_MIDDLE = 3;
    public static final int POSITION_LOW = 4;

    /**
     * No method here uses these constants. speed is stored exactly as read, so a payload value of
     * 4500, which matches none of them, is kept unchanged.
     */
    public static final int SPEED_HIGHT = 3000;
    public static final int SPEED_MIDDLE = 6000;
    public static final int SPEED_LOW = 10000;

    private String id;
    private String room_id;
    private int scrolling_open;
    private String text;
    private int text_type;
    /**
     * The initial 100 applies only to the no-argument constructor. The JSON constructor overwrites
     * it with optInt, so a payload lacking "alpha" gives 0, not 100.
     */
    private int alpha = 100;
    private int size;
    /**
     * Kept as the raw string from the payload; the class does no color parsing or validation.
     */
    private String color;
    private int interval;
    private int speed;
    private int position;
    /**
     * As with alpha, the default 1 is lost on the JSON path: a missing "status" key yields 0.
     */
    private int status = 1;
    private String created_at;
    private String updated_at;
    private String deleted_at;


    public ResponseScrollingInfo() {
    }

    /**
     * The argument must be non-null. Missing string keys become "" and missing int keys become 0.
     * id is read as text, so a numeric id 57 becomes "57".
     */
    public ResponseScrollingInfo(JSONObject jsonObject) {
        id = jsonObject.optString("id");

        room_id = jsonObject.optString("room_id");

        scrolling_open = jsonObject.optInt("scrolling_open");

        text = jsonObject.optString("text");

        text_type = jsonObject.optInt("text_type");

        alpha = jsonObject.optInt("alpha");

        size = jsonObject.optInt("size");

        color = jsonObject.optString("color");

        interval = jsonObject.optInt("interval");

        speed = jsonObject.optInt("speed");

        position = jsonObject.optInt("position");

        status = jsonObject.optInt("status");

        created_at = jsonObject.optString("created_at");

        updated_at = jsonObject.optString("updated_at");

        deleted_at = jsonObject.optString("deleted_at");

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getScrolling_open() {
        return scrolling_open;
    }

    public void setScrolling_open(int scrolling_open) {
        this.scrolling_open = scrolling_open;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getText_type() {
        return text_type;
    }

    public void setText_type(int text_type) {
        this.text_type = text_type;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }
}
