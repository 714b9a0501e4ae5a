/*
 * Holds scrolling-text settings parsed from JSON: text, color, alpha, size, position, speed,
 * interval and an on/off state. Getters and setters read and write the same public fields, and
 * constants give the position and speed choices. The constructor fills every field from the input.
 * Setters change one field and leave raw alone, so after any setter call raw no longer matches the
 * field values.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ScrollInfoData implements Serializable{
    public ScrollInfoData(JSONObject data) {
        raw = data.toString();
        webinar_id = data.optString("webinar_id");
        color = data.optString("color");
        text = data.optString("text");
        // Numeric settings use optInt, so each one reads 0 when absent. That 0 matches none of the
        // POSITION_ or SPEED_ constants.
        alpha = data.optInt("alpha");
        text_type = data.optInt("text_type");
        size = data.optInt("size");
        position = data.optInt("position");
        speed = data.optInt("speed");
        interval = data.optInt("interval");
        scroll_type = data.optInt("scroll_type");
        scrolling_open = data.optInt("scrolling_open");
    }

    public ScrollInfoData() {
    }

    public String raw;//该数据节点下item
    public String webinar_id;//webinar_id
    public String color;//字体色值
    public String text;//文字内容
    public int alpha;//透明度
    public int text_type;//文字类型
    public int size;//滚动条大小
    public int position;//滚动条位置
    public int speed;//滚动条速度
    public int interval;//滚动间隔时间
    public int scroll_type;
    public int scrolling_open;//滚动播放的开启状态,1开启，0关闭

    /**
     * Position codes run from 1 to 4 and are meant to be compared with the position field.
     */
    public static final int POSITION_RANDOM = 1;
    public static final int POSITION_HIGHT = 2;
    public static final int POSITION_MIDDLE = 3;
    public static final int POSITION_LOW = 4;

    /**
     * Speed constants are larger values, not small codes: 3000, 6000 and 10000. The name meaning
     * the fastest speed holds the smallest value.
     */
    public static final int SPEED_HIGHT = 3*1000;
    public static final int SPEED_MIDDLE = 6*1000;
    public static final int SPEED_LOW = 10*1000;

    public int getAlpha() {
        return alpha;
    }

    public String getColor() {
        return color;
    }

    public int getInterval() {
        return interval;
    }

    public int getPosition() {
        return position;
    }

    public int getScroll_type() {
        return scroll_type;
    }

    public int getScrolling_open() {
        return scrolling_open;
    }

    public int getSize() {
        return size;
    }

    public int getSpeed() {
        return speed;
    }

    public String getText() {
        return text;
    }

    public int getText_type() {
        return text_type;
    }

    public String getWebinar_id() {
        return webinar_id;
    }

    /**
     * The setters assign fields directly and do no range check, so any int is accepted, including
     * values outside the constant sets.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScroll_type(int scroll_type) {
        this.scroll_type = scroll_type;
    }

    public void setScrolling_open(int scrolling_open) {
        this.scrolling_open = scrolling_open;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText_type(int text_type) {
        this.text_type = text_type;
    }

    public void setWebinar_id(String webinar_id) {
        this.webinar_id = webinar_id;
    }
}
