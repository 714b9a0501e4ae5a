/*
 * Carries one card of a list as data: a type string, display texts, colours, a link, video fields
 * and calendar data. It extends ListItemType, so instances can be placed wherever that type is
 * expected. Calendar data arrives as activityCalendarData, while oneDayMap, dataMap and
 * curPagerIndex only have setters here, so whatever groups activities by date or by pager position
 * must fill them; this class never derives them from activityCalendarData. Only getId and
 * getLinkUrl guard against null; every other getter returns the stored value, which may be null or
 * 0.
 */
package com.dramerex.lib_coremodel.bean.thesea;

import android.text.TextUtils;

import com.dramerex.lib_common.base.bean.ListItemType;

import java.util.HashMap;
import java.util.List;

public class OutSeaCardDataBean extends ListItemType {

    private String type;//类型
    private String id;//id
    private String subtitle;//副标题
    private String title;//标题
    private String showDate;//日期
    private String background;//背景
    private String fontColor;//字体颜色
    private String buttonFontColor;//按钮字体颜色
    private String buttonBackground; // 按钮背景色
    /**
     * Null unless set; the getter returns it without a default.
     */
    private OutSeaCardBossBean bossInfo;
    private OutSeaCardButtonBean button;
    private List<OutSeaCardItemBean> children;

    private List<OutSeaCardCalendarBean> activityCalendarData; // 日历数据
    private String linkUrl;//链接
    private String timeType;
    private String vid;//视频id
    /**
     * An int that defaults to 0 when not set; no range is enforced here.
     */
    private int transparency; // 透明度
    private String showMonth; // 年月
    private VideoStrs vidSts;//视频
    private HashMap<String, List<OutSeaCardCalendarBean.CustomActivityBean>> oneDayMap; // 按日期分组的活动
    /**
     * The keys are boxed Integers, so lookups with an int index autobox, and get returns null for
     * a position that has no entry.
     */
    private HashMap<Integer, List<OutSeaCardCalendarBean.CalendarDateInfo>> dataMap; // 按pager位置分组的日期
    /**
     * Kept apart from OutSeaCardCalendarBean's own curPagerIndex; setting one does not change the
     * other.
     */
    private int curPagerIndex; // 记录当前日历数据对应的pager位置
    public String getId() {
        // TextUtils.isEmpty treats both null and "" as empty, so callers always get a non-null
        // string; an id of null and an id of "" both come back as "".
        return TextUtils.isEmpty(id)?"":id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getShowDate() {
        return showDate;
    }

    public String getBackground() {
        return background;
    }

    /**
     * Returns the fontColor field that setFontColor writes; the getter and setter names differ.
     */
    public String getFrontColor() {
        return fontColor;
    }

    public String getType() {
        return type;
    }



    public OutSeaCardBossBean getBossInfo() {
        return bossInfo;
    }

    public OutSeaCardButtonBean getButton() {
        return button;
    }

    public String getLinkUrl(){
        // Same rule as getId: a null or empty link comes back as "", so a caller can test with
        // isEmpty instead of checking for null.
        return TextUtils.isEmpty(linkUrl)?"":linkUrl;
    }

    public List<OutSeaCardItemBean> getChildren() {
        return children;
    }

    public String getVid() {
        return vid;
    }

    public VideoStrs getVidSts() {
        return vidSts;
    }

    public String getButtonFontColor() {
        return buttonFontColor;
    }

    public String getTimeType() { return timeType; }

    public int getTransparency() { return transparency; }

    public String getShowMonth() { return showMonth; }

    /**
     * Returns the map itself, not a copy, so edits made through it change this bean.
     */
    public HashMap<String, List<OutSeaCardCalendarBean.CustomActivityBean>> getOneDayMap() { return oneDayMap; }

    public int getCurPagerIndex() { return curPagerIndex; }

    public HashMap<Integer, List<OutSeaCardCalendarBean.CalendarDateInfo>> getDataMap() {
        return dataMap;
    }

    public String getButtonBackground() {
        return buttonBackground;
    }

    public List<OutSeaCardCalendarBean> getActivityCalendarData() {
        return activityCalendarData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setButtonFontColor(String buttonFontColor) {
        this.buttonFontColor = buttonFontColor;
    }

    public void setBossInfo(OutSeaCardBossBean bossInfo) {
        this.bossInfo = bossInfo;
    }

    public void setButton(OutSeaCardButtonBean button) {
        this.button = button;
    }

    public void setChildren(List<OutSeaCardItemBean> children) {
        this.children = children;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVidSts(VideoStrs vidSts) {
        this.vidSts = vidSts;
    }

    public void setTimeType(String timeType) { this.timeType = timeType; }

    public void setTransparency(int transparency) { this.transparency = transparency; }

    public void setShowMonth(String showMonth) { this.showMonth = showMonth; }

    public void setOneDayMap(HashMap<String, List<OutSeaCardCalendarBean.CustomActivityBean>> oneDayMap) { this.oneDayMap = oneDayMap; }

    public void setCurPagerIndex(int curPagerIndex) { this.curPagerIndex = curPagerIndex; }

    public void setDataMap(HashMap<Integer, List<OutSeaCardCalendarBean.CalendarDateInfo>> dataMap) {
        this.dataMap = dataMap;
    }

    public void setActivityCalendarData(List<OutSeaCardCalendarBean> activityCalendarData) {
        this.activityCalendarData = activityCalendarData;
    }

    public void setButtonBackground(String buttonBackground) {
        this.buttonBackground = buttonBackground;
    }

}
