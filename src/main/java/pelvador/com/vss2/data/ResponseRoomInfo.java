/*
 * Holds one room's details read from a JSON object, mostly flat strings and ints copied key by
 * key, plus an optional nested advert record. The JSON constructor fills every scalar field and
 * advert_info in one pass. It never reads attributes or userStatus, so those stay null until
 * setAttributes or setUserStatus is called. The no-argument constructor leaves every field at its
 * Java default (null or 0), unlike the JSON path, where a missing key becomes "" or 0. Getters and
 * setters read and write fields with no checks.
 */
package pelvador.com.vss2.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ResponseRoomInfo implements Serializable{

    private String room_id;
    private String subject;
    private int account_id;
    private String inav_id;
    private String channel_id;
    private String record_id;
    private String start_time;
    private String introduction;
    private int category;
    private String cover_image;
    private String topics;
    private int layout;
    private int status;
    private int is_delete;
    private int message_approval;
    private String created_at;
    private String updated_at;
    private String app_id;
    private int like;
    /**
     * Not filled by the JSON constructor even if the payload has such a key; it stays null unless
     * setAttributes supplies it.
     */
    private ResponseAttributes attributes;
    private String third_party_user_id;
    private String paas_access_token;
    /**
     * Also never read from JSON here, so it is null until setUserStatus is called, even though
     * ResponseUserStatus has its own JSON constructor.
     */
    private ResponseUserStatus userStatus;
    private String role_name;
    private String sign_id;
    private int sign_life_time;

    /**
     * Returns null when the payload had no object under "advert_info", so callers must null-check
     * before reading advert fields.
     */
    public AdvertInfoBean getAdvert_info() {
        return advert_info;
    }

    /**
     * Declared after its getter. It is non-null only if the JSON held an object under
     * "advert_info" or setAdvert_info was called with one.
     */
    private AdvertInfoBean advert_info;

    public ResponseRoomInfo() {
    }

    /**
     * The argument must be non-null. Every key is read with optString or optInt, so a missing key
     * never throws: a missing string becomes "" and a missing int becomes 0. For example, a
     * payload without "like" gives getLike() == 0. optInt also converts numeric text, so
     * "category":"3" yields 3.
     */
    public ResponseRoomInfo(JSONObject jsonObject) {
        room_id = jsonObject.optString("room_id");

        subject = jsonObject.optString("subject");

        account_id = jsonObject.optInt("account_id");

        // Kept as text, so a numeric value in the payload, such as 12, is stored as "12".
        inav_id = jsonObject.optString("inav_id");

        channel_id = jsonObject.optString("channel_id");

        record_id = jsonObject.optString("record_id");

        start_time = jsonObject.optString("start_time");

        introduction = jsonObject.optString("introduction");

        category = jsonObject.optInt("category");

        cover_image = jsonObject.optString("cover_image");

        topics = jsonObject.optString("topics");

        layout = jsonObject.optInt("layout");

        status = jsonObject.optInt("status");

        is_delete = jsonObject.optInt("is_delete");

        message_approval = jsonObject.optInt("message_approval");

        created_at = jsonObject.optString("created_at");

        updated_at = jsonObject.optString("updated_at");

        app_id = jsonObject.optString("app_id");

        like = jsonObject.optInt("like");

        third_party_user_id = jsonObject.optString("third_party_user_id");

        paas_access_token = jsonObject.optString("paas_access_token");

        role_name = jsonObject.optString("role_name");

        sign_id = jsonObject.optString("sign_id");

        // Read as an int, so a missing or non-numeric "sign_life_time" leaves 0, the same value as
        // an explicit zero.
        sign_life_time = jsonObject.optInt("sign_life_time");

        // optJSONObject returns null both when the key is absent and when its value is not an
        // object, such as a string or an array. In both cases advert_info stays null instead of
        // failing.
        JSONObject advertObj = jsonObject.optJSONObject("advert_info");
        if (advertObj != null) {
            advert_info = new AdvertInfoBean(advertObj);
        }

    }


    /**
     * Nested advert record. Its only constructor takes a JSONObject, so each instance is built
     * from parsed JSON and then edited through setters. Being Serializable lets a ResponseRoomInfo
     * that holds one be serialized with it.
     */
    public static class AdvertInfoBean implements Serializable {
        private int id;
        private String room_id;
        private int status;
        private int alert_type;
        private String img_src;
        private String created_at;
        private String updated_at;
        private String deleted_at;

        /**
         * Uses the same missing-key rule as the outer class ("" for strings, 0 for ints). The
         * argument must be non-null; the outer constructor ensures this by checking advertObj
         * first.
         */
        public AdvertInfoBean(JSONObject jsonObject) {
            this.id = jsonObject.optInt("id");
            this.room_id = jsonObject.optString("room_id");
            this.status = jsonObject.optInt("status");
            this.alert_type = jsonObject.optInt("alert_type");
            this.img_src = jsonObject.optString("img_src");
            this.created_at = jsonObject.optString("created_at");
            this.updated_at = jsonObject.optString("updated_at");
            this.deleted_at = jsonObject.optString("deleted_at");

        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAlert_type() {
            return alert_type;
        }

        public void setAlert_type(int alert_type) {
            this.alert_type = alert_type;
        }

        public String getImg_src() {
            return img_src;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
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

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getAccount_id() {
        return account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public String getInav_id() {
        return inav_id;
    }

    public void setInav_id(String inav_id) {
        this.inav_id = inav_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getMessage_approval() {
        return message_approval;
    }

    public void setMessage_approval(int message_approval) {
        this.message_approval = message_approval;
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

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public ResponseAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(ResponseAttributes attributes) {
        this.attributes = attributes;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getThird_party_user_id() {
        return third_party_user_id;
    }

    public void setThird_party_user_id(String third_party_user_id) {
        this.third_party_user_id = third_party_user_id;
    }

    public String getPaas_access_token() {
        return paas_access_token;
    }

    public void setPaas_access_token(String paas_access_token) {
        this.paas_access_token = paas_access_token;
    }

    public ResponseUserStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(ResponseUserStatus userStatus) {
        this.userStatus = userStatus;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getSign_id() {
        return sign_id;
    }

    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }

    public int getSign_life_time() {
        return sign_life_time;
    }

    public void setSign_life_time(int sign_life_time) {
        this.sign_life_time = sign_life_time;
    }

    /**
     * Passing null clears the advert, so getAdvert_info returns null as if the payload had none.
     */
    public void setAdvert_info(AdvertInfoBean advert_info) {
        this.advert_info = advert_info;
    }

}
