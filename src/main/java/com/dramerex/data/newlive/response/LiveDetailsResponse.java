/*
 * Models the full detail payload for one live session: identity and timing, counters, status text
 * and colour, stream and origin urls, share and seo data, a theme, related lives, and lists of
 * labels, tags, buttons and content modules, plus a chat room notice. Each field is a plain value
 * or a reference to another response object, filled through its setter and read back unchanged;
 * nothing here computes, validates or defaults a value. The nested static classes describe the
 * nested parts of this payload: modules with their own lists, notice operations, guests, buttons,
 * an observer, tags and labels.
 */
package com.dramerex.data.newlive.response;

import com.dramerex.data.activity.response.UserJoinActResponse;
import com.dramerex.data.services.response.SearchServiceResponse;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; any
 * field change in this class or its nested classes breaks reading instances serialized before the
 * change.
 */
public class LiveDetailsResponse implements Serializable {

    /**
     * id, kind, status, type, productId and the counters are primitive ints, so an unset value
     * reads as 0 and cannot be told apart from a real 0, while the string and list fields read as
     * null.
     */
    private int id;
    private String title;
    private String coverUrl;
    /**
     * startTime, endTime and startTimeFormat are kept as strings exactly as set; no parsing
     * happens here, so comparing or sorting times needs conversion by the caller.
     */
    private String startTime;
    private String endTime;
    private String startTimeFormat;
    /**
     * kind and type are two separate int fields with independent setters; nothing here relates one
     * to the other.
     */
    private int kind;
    private List<Labels> labels;
    private ObserverInfo observer;
    /**
     * joinCount, appointmentCount and preReachNumber are only stored; this class never increments
     * or recomputes them, so a new count appears only after its setter is called again.
     */
    private int joinCount;
    private int appointmentCount;
    private String liveStreamUrl;
    private int preReachNumber;
    private String sourceType;
    /**
     * status is an int while statusText and statusBgColor are separate strings; nothing here keeps
     * the text and colour in step with the number, so changing one leaves the others as they were.
     */
    private int status;
    /**
     * share is typed by a bean nested deep inside the activity join response, so renaming or
     * moving that nested class changes this field's type and its accessors.
     */
    private UserJoinActResponse.DataBean.ActiveBean.ShareBean share;
    private LiveThemeInfoResponse theme;
    /**
     * related holds other lives as LiveInfoResponse entries, the same element type used by
     * ClendarListResponse.lives and by Modules.liveList and hotRecomendList.
     */
    private List<LiveInfoResponse> related;
    private String merchantType;
    private List<Modules> modules;
    private List<ButtonInfo> buttons;
    private List<LiveTag> tags;
    private String statusText;
    private String statusBgColor;
    private String tipText;
    private String preText;
    private ChatroomNotice chatroomNotice;
    /**
     * preEndTime is a long, unlike startTime and endTime, which are strings; nothing here converts
     * between the two forms.
     */
    private long preEndTime;
    private int productId;
    /**
     * originUrl, liveStreamUrl and playIntegratedMode are independent strings; no code here
     * chooses which url applies.
     */
    private String originUrl;
    private String playIntegratedMode;
    private int type;
    private String finderUserName;
    /**
     * seo reuses the bean from the services search response rather than a type of its own.
     */
    private SearchServiceResponse.SeoBean seo;

    public int getAppointmentCount() {
        return appointmentCount;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove buttons change
     * this object; every list getter in this file behaves the same way.
     */
    public List<ButtonInfo> getButtons() {
        return buttons;
    }

    public ChatroomNotice getChatroomNotice() {
        return chatroomNotice;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFinderUserName() {
        return finderUserName;
    }

    public int getId() {
        return id;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getKind() {
        return kind;
    }

    public List<Labels> getLabels() {
        return labels;
    }

    public String getLiveStreamUrl() {
        return liveStreamUrl;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public List<Modules> getModules() {
        return modules;
    }

    public ObserverInfo getObserver() {
        return observer;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getPlayIntegratedMode() {
        return playIntegratedMode;
    }

    public long getPreEndTime() {
        return preEndTime;
    }

    public int getPreReachNumber() {
        return preReachNumber;
    }

    public String getPreText() {
        return preText;
    }

    public int getProductId() {
        return productId;
    }

    public List<LiveInfoResponse> getRelated() {
        return related;
    }

    public SearchServiceResponse.SeoBean getSeo() {
        return seo;
    }

    public UserJoinActResponse.DataBean.ActiveBean.ShareBean getShare() {
        return share;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeFormat() {
        return startTimeFormat;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusBgColor() {
        return statusBgColor;
    }

    public String getStatusText() {
        return statusText;
    }

    public List<LiveTag> getTags() {
        return tags;
    }

    public LiveThemeInfoResponse getTheme() {
        return theme;
    }

    public String getTipText() {
        return tipText;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAppointmentCount(int appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    /**
     * Keeps the passed list without copying, so later changes the caller makes to that list show
     * up here; every list setter in this file works the same way.
     */
    public void setButtons(List<ButtonInfo> buttons) {
        this.buttons = buttons;
    }

    public void setChatroomNotice(ChatroomNotice chatroomNotice) {
        this.chatroomNotice = chatroomNotice;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFinderUserName(String finderUserName) {
        this.finderUserName = finderUserName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setLabels(List<Labels> labels) {
        this.labels = labels;
    }

    public void setLiveStreamUrl(String liveStreamUrl) {
        this.liveStreamUrl = liveStreamUrl;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setModules(List<Modules> modules) {
        this.modules = modules;
    }

    public void setObserver(ObserverInfo observer) {
        this.observer = observer;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setPlayIntegratedMode(String playIntegratedMode) {
        this.playIntegratedMode = playIntegratedMode;
    }

    public void setPreEndTime(long preEndTime) {
        this.preEndTime = preEndTime;
    }

    public void setPreReachNumber(int preReachNumber) {
        this.preReachNumber = preReachNumber;
    }

    public void setPreText(String preText) {
        this.preText = preText;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRelated(List<LiveInfoResponse> related) {
        this.related = related;
    }

    public void setSeo(SearchServiceResponse.SeoBean seo) {
        this.seo = seo;
    }

    public void setShare(UserJoinActResponse.DataBean.ActiveBean.ShareBean share) {
        this.share = share;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeFormat(String startTimeFormat) {
        this.startTimeFormat = startTimeFormat;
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

    public void setTags(List<LiveTag> tags) {
        this.tags = tags;
    }

    public void setTheme(LiveThemeInfoResponse theme) {
        this.theme = theme;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One content section of the detail payload: a string type, title and content, plus four
     * lists, signUpList of advertising entries, liveList and hotRecomendList of lives, and
     * guestList of guests. Nothing here links the type string to which list is filled, so any list
     * may be null for a given module and readers must check before iterating.
     */
    public static class Modules implements Serializable{

        private String content;
        private String title;
        private String type;
        /**
         * signUpList uses the core model's advertising content type, the same element type as
         * LiveAdRecomeBean.adList.
         */
        private List<AdvertisSystemResponse.AdvertisData.ContentsBean> signUpList;
        private List<LiveInfoResponse> liveList;
        private List<LiveInfoResponse> hotRecomendList;
        private List<GuestBean> guestList;

        public String getContent() {
            return content;
        }

        public List<GuestBean> getGuestList() {
            return guestList;
        }

        public List<LiveInfoResponse> getHotRecomendList() {
            return hotRecomendList;
        }

        public List<LiveInfoResponse> getLiveList() {
            return liveList;
        }

        public List<AdvertisSystemResponse.AdvertisData.ContentsBean> getSignUpList() {
            return signUpList;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGuestList(List<GuestBean> guestList) {
            this.guestList = guestList;
        }

        public void setHotRecomendList(List<LiveInfoResponse> hotRecomendList) {
            this.hotRecomendList = hotRecomendList;
        }

        public void setLiveList(List<LiveInfoResponse> liveList) {
            this.liveList = liveList;
        }

        public void setSignUpList(List<AdvertisSystemResponse.AdvertisData.ContentsBean> signUpList) {
            this.signUpList = signUpList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Holds the notice content together with both a single operation and a list of operations; the
     * two are separate fields set independently, so one can be present while the other is null or
     * empty.
     */
    public static class ChatroomNotice implements Serializable{
        private String content;
        private OperationBean operation;
        private List<OperationBean> operations;

        public String getContent() {
            return content;
        }

        public OperationBean getOperation() {
            return operation;
        }

        public List<OperationBean> getOperations() {
            return operations;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setOperation(OperationBean operation) {
            this.operation = operation;
        }

        public void setOperations(List<OperationBean> operations) {
            this.operations = operations;
        }

        /**
         * Describes one action through title, description, image and share image urls, a link url,
         * appid, channel, remark, a string type and an int precondition. Its fields match
         * ButtonInfo's exactly, but the two classes share no supertype, so moving data between
         * them takes a field-by-field copy.
         */
        public static class OperationBean implements Serializable{
            private String appid;
            private String channel;
            private String description;
            private String imgUrl;
            private String linkUrl;
            /**
             * precondition is an int, so an unset value reads as 0; no meaning is attached to its
             * values here.
             */
            private int precondition;
            private String remark;
            private String shareImgUrl;
            private String title;
            private String type;

            public String getAppid() {
                return appid;
            }

            public String getChannel() {
                return channel;
            }

            public String getDescription() {
                return description;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public int getPrecondition() {
                return precondition;
            }

            public String getRemark() {
                return remark;
            }

            public String getShareImgUrl() {
                return shareImgUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setPrecondition(int precondition) {
                this.precondition = precondition;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setShareImgUrl(String shareImgUrl) {
                this.shareImgUrl = shareImgUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * A guest entry for Modules.guestList with avatar, description, title and key strings; its id
     * is a String, unlike ObserverInfo.id, which is an int, so the two ids cannot be compared
     * without conversion.
     */
    public static class GuestBean implements Serializable{

        private String avatar;
        private String description;
        private String id;
        private String key;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

   /**
    * An entry of the buttons list, holding the same ten fields as ChatroomNotice.OperationBean; a
    * change to one class's fields is not carried over to the other.
    */
   public static  class ButtonInfo implements Serializable{

        private String appid;
        private String channel;
        private String description;
        private String imgUrl;
        private String linkUrl;
        /**
         * As in OperationBean, precondition reads 0 when never set, and type is a free string with
         * no check against a fixed set.
         */
        private int precondition;
        private String remark;
        private String shareImgUrl;
        private String title;
        private String type;

        public String getAppid() {
            return appid;
        }

        public String getChannel() {
            return channel;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getPrecondition() {
            return precondition;
        }

        public String getRemark() {
            return remark;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPrecondition(int precondition) {
            this.precondition = precondition;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


    /**
     * Describes the observer attached to a live, with name, avatar, key and description strings
     * plus int id and gid that read 0 when unset.
     */
    public static class ObserverInfo implements Serializable {
        private String name;
        private String avatar;
        private String key;
        private String description;
        private int id;
        private int gid;

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public int getGid() {
            return gid;
        }

        public int getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Pairs a category key and title with a global tag key and title, all strings stored as given.
     */
    public static class LiveTag implements Serializable {
        /**
         * These four fields have no private modifier, so other classes in this package can read or
         * write them directly and bypass the setters; any logic added to the accessors would not
         * cover those direct uses.
         */
        String categoryKey;
        String categoryTitle;
        String globalTagKey;
        String globalTagTitle;

        public String getCategoryKey() {
            return categoryKey;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public String getGlobalTagKey() {
            return globalTagKey;
        }

        public String getGlobalTagTitle() {
            return globalTagTitle;
        }

        public void setCategoryKey(String categoryKey) {
            this.categoryKey = categoryKey;
        }

        public void setCategoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
        }

        public void setGlobalTagKey(String globalTagKey) {
            this.globalTagKey = globalTagKey;
        }

        public void setGlobalTagTitle(String globalTagTitle) {
            this.globalTagTitle = globalTagTitle;
        }
    }

    /**
     * One label with title, description and key strings; the labels list is separate from tags,
     * and nothing here merges or deduplicates the two.
     */
    public static class Labels implements Serializable {
        private String title;
        private String description;
        private String key;

        public String getDescription() {
            return description;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
