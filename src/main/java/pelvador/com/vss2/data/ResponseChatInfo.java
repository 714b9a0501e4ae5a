/*
 * Builds a tree of Serializable objects from one chat-message JSON object: flat string fields at
 * the top, plus an optional data part (type, text, image list) and an optional context part that
 * can carry a reply object and a list of account entries. Each constructor reads its own level
 * with optString, optInt or optBoolean and hands nested objects and arrays to the nested class
 * constructors, so one call to the top-level JSON constructor parses the whole tree. A nested
 * object or list is created only when its key holds a JSON object or array; otherwise that field
 * stays null, while a missing string becomes an empty string. The reply part uses its own DataBean
 * type, separate from the top-level one, although both read the same keys.
 */
package pelvador.com.vss2.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one chat message parsed from JSON. The DataBean and ContextBean types are also
 * Serializable, so an instance can be Java-serialized with either of them set.
 */
public class ResponseChatInfo implements Serializable {

    /**
     * Filled by the JSON constructor with optString, so each of these strings is empty, not null,
     * when its key is missing; the no-argument constructor leaves them null.
     */
    private String date_time;
    private String third_party_user_id;
    private String nickname;
    private String avatar;
    private String role_name;
    /**
     * Read from the key "showTime" exactly, in camelCase unlike its neighbours, so an input key
     * spelled show_time would not be picked up.
     */
    private String showTime;
    private String id;
    private String msg_id;
    private String sender_id;
    /**
     * Both stay null unless the JSON holds an object under the matching key, so callers check them
     * before use.
     */
    private DataBean data;
    private ContextBean context;

    public ResponseChatInfo() {
    }

    public String getAvatar() {
        return avatar;
    }

    public ContextBean getContext() {
        return context;
    }

    public DataBean getData() {
        return data;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getId() {
        return id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getThird_party_user_id() {
        return third_party_user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContext(ContextBean context) {
        this.context = context;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setThird_party_user_id(String third_party_user_id) {
        this.third_party_user_id = third_party_user_id;
    }

    /**
     * jsonObject must be non-null. Missing or mistyped keys do not throw, because every read is an
     * opt call; a number under "id", for example 42, is stored as the string "42".
     */
    public ResponseChatInfo(JSONObject jsonObject) {
        this.date_time = jsonObject.optString("date_time");
        this.third_party_user_id = jsonObject.optString("third_party_user_id");
        this.nickname = jsonObject.optString("nickname");
        this.avatar = jsonObject.optString("avatar");
        this.role_name = jsonObject.optString("role_name");
        this.showTime = jsonObject.optString("showTime");
        this.id = jsonObject.optString("id");
        this.msg_id = jsonObject.optString("msg_id");
        this.sender_id = jsonObject.optString("sender_id");
        // A "data" value that is a string or array rather than an object is ignored, and data
        // stays null.
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null) {
            this.data = new DataBean(dataJson);
        }
        JSONObject contextJson = jsonObject.optJSONObject("context");
        if (contextJson != null) {
            this.context = new ContextBean(contextJson);
        }
    }

    /**
     * Used for the top-level "data" object. image_urls stays null when the key is missing or not
     * an array, and becomes an empty list for an empty array, so null and empty come from
     * different inputs.
     */
    public static class DataBean implements Serializable {

        private String type;
        private String text_content;
        private List<String> image_urls;

        public DataBean(JSONObject jsonObject) {
            this.type = jsonObject.optString("type");
            this.text_content = jsonObject.optString("text_content");
            JSONArray urlArr = jsonObject.optJSONArray("image_urls");
            if (urlArr != null) {
                this.image_urls = new ArrayList<>();
                // Elements are copied in array order with optString, one per index, so the list
                // length equals the JSON array length and a non-string element becomes its text
                // form, for example 7 becomes "7".
                for (int i = 0; i < urlArr.length(); i++) {
                    this.image_urls.add(urlArr.optString(i));
                }
            }
        }

        /**
         * Returns the field's own list, so a caller that changes it changes this object's list.
         */
        public List<String> getImage_urls() {
            return image_urls;
        }

        public String getText_content() {
            return text_content;
        }

        public String getType() {
            return type;
        }

        public void setImage_urls(List<String> image_urls) {
            this.image_urls = image_urls;
        }

        public void setText_content(String text_content) {
            this.text_content = text_content;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Parses the "context" object. It reads "nick_name" and "nickname" into separate fields, so
     * both spellings are kept and neither falls back to the other when one is missing.
     */
    public static class ContextBean implements Serializable {

        private String role_name;
        private String nick_name;
        private String nickname;
        private String avatar;
        private ReplyMsgBean replyMsg;
        private List<AtListBean> atList;

        public ContextBean(JSONObject jsonObject) {
            this.role_name = jsonObject.optString("role_name");
            this.nick_name = jsonObject.optString("nick_name");
            this.nickname = jsonObject.optString("nickname");
            this.avatar = jsonObject.optString("avatar");
            // replyMsg stays null unless "replyMsg" holds an object; that object's own content and
            // atList are parsed inside ReplyMsgBean.
            JSONObject replyMsgJson = jsonObject.optJSONObject("replyMsg");
            if (replyMsgJson != null) {
                this.replyMsg = new ReplyMsgBean(replyMsgJson);
            }
            // Each element becomes an AtListBean in order, so position i in atList matches
            // position i in the JSON array; an empty array gives an empty list and a missing key
            // leaves atList null.
            JSONArray atListJson = jsonObject.optJSONArray("atList");
            if (atListJson != null) {
                this.atList = new ArrayList<>();
                for (int i = 0; i < atListJson.length(); i++) {
                    this.atList.add(new AtListBean(atListJson.optJSONObject(i)));
                }
            }
        }

        /**
         * Null when the input had no "atList" array; otherwise the field's own list is returned.
         */
        public List<AtListBean> getAtList() {
            return atList;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getNickname() {
            return nickname;
        }

        public ReplyMsgBean getReplyMsg() {
            return replyMsg;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setAtList(List<AtListBean> atList) {
            this.atList = atList;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setReplyMsg(ReplyMsgBean replyMsg) {
            this.replyMsg = replyMsg;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        /**
         * Parses a "replyMsg" object whose keys are camelCase, unlike the snake_case keys of the
         * enclosing levels, so the key strings in its constructor must match that form exactly.
         */
        public static class ReplyMsgBean implements Serializable {

            /**
             * Read with optBoolean, so a missing key gives false, and the string "true" also
             * counts as true.
             */
            private boolean isHistoryMsg;
            private String sendId;
            private String nickName;
            private String showTime;
            /**
             * Read with optInt, so a missing or non-numeric value gives 0, a numeric string such
             * as "3" gives 3, and 3.9 is truncated to 3.
             */
            private int count;
            private String channel;
            private String msgId;
            private String avatar;
            private String type;
            private String sendTime;
            private String roleName;
            private String client;
            /**
             * Here the simple name DataBean resolves to ReplyMsgBean.DataBean, the member class
             * declared inside this class, not ResponseChatInfo.DataBean, so a top-level DataBean
             * cannot be passed to setContent.
             */
            private DataBean content;
            private List<AtListBean> atList;

            public ReplyMsgBean(JSONObject jsonObject) {
                this.isHistoryMsg = jsonObject.optBoolean("isHistoryMsg");
                this.sendId = jsonObject.optString("sendId");
                this.nickName = jsonObject.optString("nickName");
                this.showTime = jsonObject.optString("showTime");
                this.count = jsonObject.optInt("count");
                this.channel = jsonObject.optString("channel");
                this.msgId = jsonObject.optString("msgId");
                this.avatar = jsonObject.optString("avatar");
                this.type = jsonObject.optString("type");
                this.sendTime = jsonObject.optString("sendTime");
                this.roleName = jsonObject.optString("roleName");
                this.client = jsonObject.optString("client");
                // content follows the same rules as the top-level data part: null unless an object
                // is present, and image_urls null unless an array is present.
                JSONObject contentJson = jsonObject.optJSONObject("content");
                if (contentJson != null) {
                    this.content = new DataBean(contentJson);
                }
                JSONArray atListJson = jsonObject.optJSONArray("atList");
                if (atListJson != null) {
                    this.atList = new ArrayList<>();
                    for (int i = 0; i < atListJson.length(); i++) {
                        this.atList.add(new AtListBean(atListJson.optJSONObject(i)));
                    }
                }
            }

            public List<AtListBean> getAtList() {
                return atList;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getChannel() {
                return channel;
            }

            public String getClient() {
                return client;
            }

            public DataBean getContent() {
                return content;
            }

            public int getCount() {
                return count;
            }

            public boolean getIsHistoryMsg() {
                return isHistoryMsg;
            }

            public String getMsgId() {
                return msgId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getSendId() {
                return sendId;
            }

            public String getSendTime() {
                return sendTime;
            }

            public String getShowTime() {
                return showTime;
            }

            public String getType() {
                return type;
            }

            public void setAtList(List<AtListBean> atList) {
                this.atList = atList;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setClient(String client) {
                this.client = client;
            }

            public void setContent(DataBean content) {
                this.content = content;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setIsHistoryMsg(boolean isHistoryMsg) {
                this.isHistoryMsg = isHistoryMsg;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setSendId(String sendId) {
                this.sendId = sendId;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public void setShowTime(String showTime) {
                this.showTime = showTime;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Has the same fields and parsing as ResponseChatInfo.DataBean but is a separate type,
             * so a change to the content keys must be made in both classes to keep them reading
             * alike.
             */
            public static class DataBean implements Serializable {

                private String type;
                private String text_content;
                private List<String> image_urls;

                public DataBean(JSONObject jsonObject) {
                    this.type = jsonObject.optString("type");
                    this.text_content = jsonObject.optString("text_content");
                    JSONArray urlArr = jsonObject.optJSONArray("image_urls");
                    if (urlArr != null) {
                        this.image_urls = new ArrayList<>();
                        for (int i = 0; i < urlArr.length(); i++) {
                            this.image_urls.add(urlArr.optString(i));
                        }
                    }
                }

                public List<String> getImage_urls() {
                    return image_urls;
                }

                public String getText_content() {
                    return text_content;
                }

                public String getType() {
                    return type;
                }

                public void setImage_urls(List<String> image_urls) {
                    this.image_urls = image_urls;
                }

                public void setText_content(String text_content) {
                    this.text_content = text_content;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

        }

        /**
         * Holds one atList entry. ContextBean and the nested ReplyMsgBean both resolve the simple
         * name AtListBean to this class, so one change here affects both lists.
         */
        public static class AtListBean implements Serializable {
            /**
             * jsonObject must be non-null, because each field read dereferences it. index comes
             * from optInt, so a missing key and an explicit 0 give the same value.
             */
            public AtListBean(JSONObject jsonObject) {
                this.accountId = jsonObject.optString("accountId");
                this.nickName = jsonObject.optString("nickName");
                this.index = jsonObject.optInt("index");
            }

            private String accountId;
            private String nickName;
            private int index;

            public String getAccountId() {
                return accountId;
            }

            public int getIndex() {
                return index;
            }

            public String getNickName() {
                return nickName;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }
}
