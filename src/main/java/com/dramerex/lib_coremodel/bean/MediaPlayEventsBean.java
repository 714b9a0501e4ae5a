/*
 * Describes one media playback event as a mutable bean: what was played (content id, title, type,
 * tags, chapter), how it was played (duration, auto-play, finished, live) and where the user came
 * from. Callers set the fields and read them back, and nothing here computes or checks a value.
 * The array fields are stored and returned by reference, so a caller that fills an array and later
 * changes it also changes this event.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * 媒体
 */
public class MediaPlayEventsBean implements Serializable {

    private String business_module;//业务模块
    private String channel;
    private String child_id;//章节id
    private String child_title;//章节标题
    private String child_type;//详情类型
    /**
     * A primitive int with no stated unit; an unset duration reads as 0, which callers cannot tell
     * apart from a real zero.
     */
    private int duration;//播放的时长
    /**
     * The getters for these booleans are named isIs_auto, isIs_finish and isIs_on_live: the usual
     * is-prefix rule applied to field names that already start with is_.
     */
    private boolean is_auto;//是否自动播放
    private boolean is_finish;//是否音频播放完成
    private boolean is_on_live;

    /**
     * A boxed Long, unlike duration, so a missing creation time stays null, and unboxing it into a
     * long throws NullPointerException.
     */
    private Long item_create_time;//创建时间
    private String item_id;//所属资讯的ID
    /**
     * The observer and tag arrays pair with their key arrays by name only; the class does not
     * check that item_observer and item_observer_key, or item_tag and item_tag_key, have the same
     * length.
     */
    private String[] item_observer; //内容观察者
    private String[] item_observer_key;//观察者key
    private String[] item_provider;//内容提供者
    private String[] item_tag;//内容标签
    private String[] item_tag_key;//内容标签key
    private String item_title;//所属资讯的标题
    private String item_type;//资讯类型
    private String origin;//来源
    private String origin_id;//进入来源id
    private String origin_module;//进入资询的业务模块
    private String origin_page;//进入来源业务详情页
    private String[] origin_tag;
    private String page_type;
    private String utm;

    public String getBusiness_module() {
        return business_module;
    }

    public String getChannel() {
        return channel;
    }

    public String getChild_id() {
        return child_id;
    }

    public String getChild_title() {
        return child_title;
    }

    public String getChild_type() {
        return child_type;
    }

    public int getDuration() {
        return duration;
    }

    public Long getItem_create_time() {
        return item_create_time;
    }

    public String getItem_id() {
        return item_id;
    }

    public String[] getItem_observer() {
        return item_observer;
    }

    public String[] getItem_observer_key() {
        return item_observer_key;
    }

    public String[] getItem_provider() {
        return item_provider;
    }

    public String[] getItem_tag() {
        return item_tag;
    }

    public String[] getItem_tag_key() {
        return item_tag_key;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public String getOrigin_module() {
        return origin_module;
    }

    public String getOrigin_page() {
        return origin_page;
    }

    public String[] getOrigin_tag() {
        return origin_tag;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getUtm() {
        return utm;
    }

    public boolean isIs_auto() {
        return is_auto;
    }

    public boolean isIs_finish() {
        return is_finish;
    }

    public boolean isIs_on_live() {
        return is_on_live;
    }

    public void setBusiness_module(String business_module) {
        this.business_module = business_module;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public void setChild_title(String child_title) {
        this.child_title = child_title;
    }

    public void setChild_type(String child_type) {
        this.child_type = child_type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIs_auto(boolean is_auto) {
        this.is_auto = is_auto;
    }

    public void setIs_finish(boolean is_finish) {
        this.is_finish = is_finish;
    }

    public void setIs_on_live(boolean is_on_live) {
        this.is_on_live = is_on_live;
    }

    public void setItem_create_time(Long item_create_time) {
        this.item_create_time = item_create_time;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_observer(String[] item_observer) {
        this.item_observer = item_observer;
    }

    public void setItem_observer_key(String[] item_observer_key) {
        this.item_observer_key = item_observer_key;
    }

    public void setItem_provider(String[] item_provider) {
        this.item_provider = item_provider;
    }

    public void setItem_tag(String[] item_tag) {
        this.item_tag = item_tag;
    }

    public void setItem_tag_key(String[] item_tag_key) {
        this.item_tag_key = item_tag_key;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public void setOrigin_module(String origin_module) {
        this.origin_module = origin_module;
    }

    public void setOrigin_page(String origin_page) {
        this.origin_page = origin_page;
    }

    public void setOrigin_tag(String[] origin_tag) {
        this.origin_tag = origin_tag;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
