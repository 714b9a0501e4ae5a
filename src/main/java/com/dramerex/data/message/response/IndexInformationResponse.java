/*
 * Models a feed response as a tree of serializable value holders. The root carries a count, a
 * token and a list of InformationBean entries. Each entry holds an index, a region index, a type
 * string and ten section references (activities, advert, article, calendar data, category,
 * columns, intelligence, lives, observers, topics), any of which may be null. The category, topic,
 * observer, live and activity holders each pair a title, link, UI type and count with a list of
 * item beans. No method computes or validates anything; getters return the stored reference and
 * setters store the given one, so lists and maps are shared with callers.
 */
package com.dramerex.data.message.response;

import com.dramerex.data.activity.response.ActivityCalendarResponse;
import com.dramerex.data.articletheme.response.ColumnInfo;
import com.dramerex.data.articletheme.response.ColumnPageResponse;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.ComRongYunResponse;
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo;
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Root holder. Because it implements Serializable, Java serialization walks every reachable field.
 * The data list's implementation and every bean or map under it must be serializable at runtime,
 * or writeObject throws NotSerializableException. Fields stay 0 or null until a setter runs.
 */
public class IndexInformationResponse implements Serializable {
    /**
     * Stored independently of data and never derived from data.size(). A response holding count 10
     * and a list of 3 entries keeps both numbers as given, so code that pages or shows totals must
     * choose which one it trusts.
     */
    private int count;
    /**
     * Null until set, so iterating getData() needs a null check first. The getter returns this
     * very list, so adding or removing entries through it changes this response for every other
     * holder of it.
     */
    private List<InformationBean> data;
    /**
     * Opaque string; nothing in this class reads, checks or parses it.
     */
    private String token;

    public int getCount() {
        return count;
    }

    public List<InformationBean> getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<InformationBean> data) {
        this.data = data;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Single item attached to a calendar section through IndexCalendarBean.importanceActive. Its
     * id and seriesId are strings. days is an int that reads as 0 both when the value was 0 and
     * when it was never set.
     */
    public static class ImportanceActiveBean implements Serializable {
        private int days;
        private String id;
        private String seriesId;
        private String title;

        public int getDays() {
            return this.days;
        }

        public String getId() {
            return this.id;
        }

        public String getSeriesId() {
            return this.seriesId;
        }

        public String getTitle() {
            return this.title;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * State for a calendar section. Besides the title, link, count, lists and maps, it holds
     * values such as curPagerIndex, showDate, showProvinceDate and selectProvince, which are all
     * plain settable fields. No method here ties them to each other or to the data, so code that
     * updates one must also update any others it depends on.
     */
    public static class IndexCalendarBean implements Serializable {
        /**
         * False until set; read through isCanNotStatic(), the boolean-getter form.
         */
        private boolean canNotStatic;
        /**
         * Kept apart from data and provinceData. It is not their size and is not recomputed when
         * either list changes.
         */
        private int count;
        /**
         * Defaults to 0 and has no bounds check, so a value of 5 is stored even when dataMap holds
         * only 3 keys. Callers must check it before using it as an index.
         */
        private int curPagerIndex;
        /**
         * Held alongside provinceData with the same element type. Setting one list never touches
         * the other, and selectProvince is a separate flag, so the reader of this bean decides
         * which list to show.
         */
        private List<ActivityCalendarResponse> data;
        /**
         * Declared as the concrete HashMap type, so the setter accepts only a HashMap or subclass,
         * not any Map. Keys are boxed Integers: get(3) autoboxes and matches a key stored as 3,
         * while a missing key returns null rather than an empty list.
         */
        private HashMap<Integer, List<ActivityCalendarResponse.CalendarDateInfo>> dataMap;
        /**
         * Optional single item. It is null when never set, so dereferencing getImportanceActive()
         * needs a check.
         */
        private ImportanceActiveBean importanceActive;
        /**
         * The date-like strings here (initShowDate, showDate, showProvinceDate) are stored exactly
         * as given. Nothing parses or formats them, so their format must match whatever compares
         * them elsewhere.
         */
        private String initShowDate;
        private String linkUrl;
        /**
         * Keyed by String, so a lookup must use exactly the same text as the stored key. A key
         * differing only in padding or case finds nothing, and get returns null.
         */
        private HashMap<String, List<OutSeaCardCalendarBean.CustomActivityBean>> oneDayMap;
        /**
         * Plain string, stored independently of selectProvince; setting a province does not set
         * the flag.
         */
        private String province;
        private List<ActivityCalendarResponse> provinceData;
        private boolean selectProvince;
        private String showDate;
        private String showProvinceDate;
        private String title;

        public int getCount() {
            return this.count;
        }

        public int getCurPagerIndex() {
            return this.curPagerIndex;
        }

        public List<ActivityCalendarResponse> getData() {
            return this.data;
        }

        /**
         * Returns the live map, not a copy, so putting a key through it changes this bean.
         */
        public HashMap<Integer, List<ActivityCalendarResponse.CalendarDateInfo>> getDataMap() {
            return this.dataMap;
        }

        public ImportanceActiveBean getImportanceActive() {
            return this.importanceActive;
        }

        public String getInitShowDate() {
            return this.initShowDate;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        /**
         * Returns the live map itself. A missing key yields null from get, not an empty list.
         */
        public HashMap<String, List<OutSeaCardCalendarBean.CustomActivityBean>> getOneDayMap() {
            return this.oneDayMap;
        }

        public String getProvince() {
            return this.province;
        }

        public List<ActivityCalendarResponse> getProvinceData() {
            return this.provinceData;
        }

        public String getShowDate() {
            return this.showDate;
        }

        public String getShowProvinceDate() {
            return this.showProvinceDate;
        }

        public String getTitle() {
            return this.title;
        }

        public boolean isCanNotStatic() {
            return this.canNotStatic;
        }

        public boolean isSelectProvince() {
            return this.selectProvince;
        }

        public void setCanNotStatic(boolean canNotStatic) {
            this.canNotStatic = canNotStatic;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCurPagerIndex(int curPagerIndex) {
            this.curPagerIndex = curPagerIndex;
        }

        public void setData(List<ActivityCalendarResponse> data) {
            this.data = data;
        }

        public void setDataMap(HashMap<Integer, List<ActivityCalendarResponse.CalendarDateInfo>> dataMap) {
            this.dataMap = dataMap;
        }

        public void setImportanceActive(ImportanceActiveBean importanceActive) {
            this.importanceActive = importanceActive;
        }

        public void setInitShowDate(String initShowDate) {
            this.initShowDate = initShowDate;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setOneDayMap(HashMap<String, List<OutSeaCardCalendarBean.CustomActivityBean>> oneDayMap) {
            this.oneDayMap = oneDayMap;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceData(List<ActivityCalendarResponse> provinceData) {
            this.provinceData = provinceData;
        }

        public void setSelectProvince(boolean selectProvince) {
            this.selectProvince = selectProvince;
        }

        public void setShowDate(String showDate) {
            this.showDate = showDate;
        }

        public void setShowProvinceDate(String showProvinceDate) {
            this.showProvinceDate = showProvinceDate;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Column section with a title, link, UI type and a list of ColumnInfo items. Unlike the
     * category, topic, observer, live and activity sections, it has no count field, so any total
     * has to come from the list itself.
     */
    public static class ColumnBean implements Serializable {
        private List<ColumnInfo> data;
        /**
         * Stored as a plain string and not validated as a URL, so an empty or relative value
         * passes through unchanged.
         */
        private String linkUrl;
        private String title;
        /**
         * Plain int defaulting to 0. No values are checked here, so an unknown number is stored
         * unchanged.
         */
        private int uiType;

        public List<ColumnInfo> getData() {
            return this.data;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public int getUiType() {
            return this.uiType;
        }

        public void setData(List<ColumnInfo> data) {
            this.data = data;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }
    }

    /**
     * Item in an IndexCategory list. id is an int, so an absent id reads as 0, while code is a
     * string that stays null when absent.
     */
    public static class IndexGuideInfo implements Serializable {
        private String code;
        private String coverUrl;
        private String description;
        private int id;
        private String linkUrl;
        private String title;

        public String getCode() {
            return this.code;
        }

        public String getCoverUrl() {
            return this.coverUrl;
        }

        public String getDescription() {
            return this.description;
        }

        public int getId() {
            return this.id;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Category section listing IndexGuideInfo items with a title, link, UI type and a count. The
     * count is stored as given and is not tied to the list length.
     */
    public static class IndexCategory implements Serializable {
        private int count;
        private List<IndexGuideInfo> data;
        private String linkUrl;
        private String title;
        private int uiType;

        public int getCount() {
            return this.count;
        }

        public List<IndexGuideInfo> getData() {
            return this.data;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public int getUiType() {
            return this.uiType;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<IndexGuideInfo> data) {
            this.data = data;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }
    }

    /**
     * Topic section with the same layout as IndexCategory, but its list holds TopicInfo items.
     */
    public static class IndexTopicBean implements Serializable {
        private int count;
        private List<TopicInfo> data;
        private String linkUrl;
        private String title;
        private int uiType;

        public int getCount() {
            return this.count;
        }

        public List<TopicInfo> getData() {
            return this.data;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public int getUiType() {
            return this.uiType;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<TopicInfo> data) {
            this.data = data;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }
    }

    /**
     * Observer section listing ObserverBean items. As with the other sections, its count is
     * independent of the list.
     */
    public static class IndexObserverBean implements Serializable {
        private int count;
        private List<ObserverBean> data;
        private String linkUrl;
        private String title;
        private int uiType;

        public int getCount() {
            return this.count;
        }

        public List<ObserverBean> getData() {
            return this.data;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public int getUiType() {
            return this.uiType;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<ObserverBean> data) {
            this.data = data;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }
    }

    /**
     * One observer entry. IndexObserverListInfo reuses this type and holds two of them, so a field
     * added here appears in both places.
     */
    public static class ObserverBean implements Serializable {
        private String description;
        /**
         * False until set; read via isFocusAnable().
         */
        private boolean focusAnable;
        private int id;
        private String imgUrl;
        private String linkUrl;
        /**
         * observerKey and observerName are independent strings, and nothing here checks that one
         * matches the other.
         */
        private String observerKey;
        private String observerName;

        public String getDescription() {
            return this.description;
        }

        public int getId() {
            return this.id;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getObserverKey() {
            return this.observerKey;
        }

        public String getObserverName() {
            return this.observerName;
        }

        public boolean isFocusAnable() {
            return this.focusAnable;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFocusAnable(boolean focusAnable) {
            this.focusAnable = focusAnable;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setObserverKey(String observerKey) {
            this.observerKey = observerKey;
        }

        public void setObserverName(String observerName) {
            this.observerName = observerName;
        }
    }

    /**
     * One live entry. status is an int here but a String in ActivityBean, so code handling both
     * cannot share one comparison. statusText and statusBgColor are separate strings, and nothing
     * here derives them from status.
     */
    public static class LiveBean implements Serializable {
        private int id;
        private String imgUrl;
        private String linkUrl;
        /**
         * startTime is a long and startTimeStr a separate string. Neither is computed from the
         * other, so they can disagree, for example startTime 0 alongside a non-empty startTimeStr.
         */
        private long startTime;
        private String startTimeStr;
        private int status;
        private String statusBgColor;
        private String statusText;
        private String title;

        public int getId() {
            return this.id;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public String getStartTimeStr() {
            return this.startTimeStr;
        }

        public int getStatus() {
            return this.status;
        }

        public String getStatusBgColor() {
            return this.statusBgColor;
        }

        public String getStatusText() {
            return this.statusText;
        }

        public String getTitle() {
            return this.title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Live section listing LiveBean items with a title, link, UI type and an independently stored
     * count.
     */
    public static class IndexLiveBean implements Serializable {
        private int count;
        private List<LiveBean> data;
        private String linkUrl;
        private String title;
        private int uiType;

        public int getCount() {
            return this.count;
        }

        public List<LiveBean> getData() {
            return this.data;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public int getUiType() {
            return this.uiType;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<LiveBean> data) {
            this.data = data;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }
    }

    /**
     * One activity entry, carrying an address in addition to fields like those of LiveBean.
     */
    public static class ActivityBean implements Serializable {
        private String address;
        private int id;
        private String imgUrl;
        private String linkUrl;
        /**
         * startTime (long) and startTimeStr (String) are stored separately, so updating one does
         * not update the other.
         */
        private long startTime;
        private String startTimeStr;
        /**
         * A String here, so an unset status is null rather than 0 as in LiveBean. Compare it with
         * equals and guard against null.
         */
        private String status;
        private String statusBgColor;
        private String statusText;
        private String title;

        public String getAddress() {
            return this.address;
        }

        public int getId() {
            return this.id;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public String getStartTimeStr() {
            return this.startTimeStr;
        }

        public String getStatus() {
            return this.status;
        }

        public String getStatusBgColor() {
            return this.statusBgColor;
        }

        public String getStatusText() {
            return this.statusText;
        }

        public String getTitle() {
            return this.title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Activity section listing ActivityBean items, with the same title, link, UI type and count
     * layout as the other list sections.
     */
    public static class IndexActivityBean implements Serializable {
        private int count;
        private List<ActivityBean> data;
        private String linkUrl;
        private String title;
        private int uiType;

        public int getCount() {
            return this.count;
        }

        public List<ActivityBean> getData() {
            return this.data;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public int getUiType() {
            return this.uiType;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<ActivityBean> data) {
            this.data = data;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }
    }

    /**
     * One advert entry. Its id is a String, unlike the int ids of IndexGuideInfo, ObserverBean,
     * LiveBean, ActivityBean and ArticleBean, so ids from these types cannot be mixed without
     * conversion.
     */
    public static class IndexAdvertBean implements Serializable {
        private String badge;
        private String blockKey;
        private String cornerMark;
        private String description;
        private String id;
        private String imgUrl;
        private String linkUrl;
        /**
         * Reference to an advert-system contents bean, stored and returned without copying. It may
         * be null, and because this class is Serializable, the referenced object must also be
         * serializable when this advert is written.
         */
        private AdvertisSystemResponse.AdvertisData.ContentsBean schedule;
        /**
         * Same split as in LiveBean: the long startTime and the text startTimeStr are stored
         * separately.
         */
        private long startTime;
        private String startTimeStr;
        private String title;
        /**
         * Free-form string stored unchanged; nothing here restricts it to known values.
         */
        private String type;

        public String getBadge() {
            return this.badge;
        }

        public String getBlockKey() {
            return this.blockKey;
        }

        public String getCornerMark() {
            return this.cornerMark;
        }

        public String getDescription() {
            return this.description;
        }

        public String getId() {
            return this.id;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public AdvertisSystemResponse.AdvertisData.ContentsBean getSchedule() {
            return this.schedule;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public String getStartTimeStr() {
            return this.startTimeStr;
        }

        public String getTitle() {
            return this.title;
        }

        public String getType() {
            return this.type;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setBlockKey(String blockKey) {
            this.blockKey = blockKey;
        }

        public void setCornerMark(String cornerMark) {
            this.cornerMark = cornerMark;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setSchedule(AdvertisSystemResponse.AdvertisData.ContentsBean schedule) {
            this.schedule = schedule;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One article entry. InformationBean uses this type for both its article and intelligence
     * fields, so changes to this class affect both.
     */
    public static class ArticleBean implements Serializable {
        private ColumnPageResponse.ColumnData.BelongBean belong;
        private String description;
        private String displaySourceName;
        private int id;
        private String imgUrl;
        /**
         * The labels list is shared with the caller in both directions and stays null until set.
         */
        private List<ComRongYunResponse.Label> labels;
        private String linkUrl;
        private String observerName;
        /**
         * publishTime (long) and publishTimeStr are stored separately and never reconciled here,
         * so a bean can carry a publishTime of 0 with filled-in text.
         */
        private long publishTime;
        private String publishTimeStr;
        private String title;
        /**
         * Separate from description. Both are stored as given, and neither falls back to the other
         * when null.
         */
        private String zhaiyao;

        public ColumnPageResponse.ColumnData.BelongBean getBelong() {
            return this.belong;
        }

        public String getDescription() {
            return this.description;
        }

        public String getDisplaySourceName() {
            return this.displaySourceName;
        }

        public int getId() {
            return this.id;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public List<ComRongYunResponse.Label> getLabels() {
            return this.labels;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getObserverName() {
            return this.observerName;
        }

        public long getPublishTime() {
            return this.publishTime;
        }

        public String getPublishTimeStr() {
            return this.publishTimeStr;
        }

        public String getTitle() {
            return this.title;
        }

        public String getZhaiyao() {
            return this.zhaiyao;
        }

        public void setBelong(ColumnPageResponse.ColumnData.BelongBean belong) {
            this.belong = belong;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplaySourceName(String displaySourceName) {
            this.displaySourceName = displaySourceName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLabels(List<ComRongYunResponse.Label> labels) {
            this.labels = labels;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setObserverName(String observerName) {
            this.observerName = observerName;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public void setPublishTimeStr(String publishTimeStr) {
            this.publishTimeStr = publishTimeStr;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setZhaiyao(String zhaiyao) {
            this.zhaiyao = zhaiyao;
        }
    }

    /**
     * One feed entry. No code here links its type string to which section fields are filled, so a
     * reader must null-check the section it expects rather than trust type alone.
     */
    public static class InformationBean implements Serializable {
        /**
         * Each section field below may be null, and several may be set at once, since no setter
         * clears the others.
         */
        private IndexActivityBean activities;
        private IndexAdvertBean advert;
        /**
         * article and intelligence share the ArticleBean type but are separate references; setting
         * one leaves the other as it was.
         */
        private ArticleBean article;
        private IndexCalendarBean calendarData;
        private IndexCategory category;
        private ColumnBean columns;
        /**
         * index and regionIndex are ints defaulting to 0, so an entry with no index set cannot be
         * told apart from one placed at index 0.
         */
        private int index;
        private ArticleBean intelligence;
        private IndexLiveBean lives;
        private IndexObserverBean observers;
        private int regionIndex;
        private IndexTopicBean topics;
        /**
         * Null when unset, so calling equals on the getter's result throws. Compare with the
         * constant on the left instead.
         */
        private String type;

        public IndexActivityBean getActivities() {
            return this.activities;
        }

        public IndexAdvertBean getAdvert() {
            return this.advert;
        }

        public ArticleBean getArticle() {
            return this.article;
        }

        public IndexCalendarBean getCalendarData() {
            return this.calendarData;
        }

        public IndexCategory getCategory() {
            return this.category;
        }

        public ColumnBean getColumns() {
            return this.columns;
        }

        public int getIndex() {
            return this.index;
        }

        public ArticleBean getIntelligence() {
            return this.intelligence;
        }

        public IndexLiveBean getLives() {
            return this.lives;
        }

        public IndexObserverBean getObservers() {
            return this.observers;
        }

        public int getRegionIndex() {
            return this.regionIndex;
        }

        public IndexTopicBean getTopics() {
            return this.topics;
        }

        public String getType() {
            return this.type;
        }

        public void setActivities(IndexActivityBean activities) {
            this.activities = activities;
        }

        public void setAdvert(IndexAdvertBean advert) {
            this.advert = advert;
        }

        public void setArticle(ArticleBean article) {
            this.article = article;
        }

        public void setCalendarData(IndexCalendarBean calendarData) {
            this.calendarData = calendarData;
        }

        public void setCategory(IndexCategory category) {
            this.category = category;
        }

        public void setColumns(ColumnBean columns) {
            this.columns = columns;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIntelligence(ArticleBean intelligence) {
            this.intelligence = intelligence;
        }

        public void setLives(IndexLiveBean lives) {
            this.lives = lives;
        }

        public void setObservers(IndexObserverBean observers) {
            this.observers = observers;
        }

        public void setRegionIndex(int regionIndex) {
            this.regionIndex = regionIndex;
        }

        public void setTopics(IndexTopicBean topics) {
            this.topics = topics;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
