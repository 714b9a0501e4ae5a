/*
 * Parses a page of chat history. The top-level constructor reads total and turns each element of
 * list into a ListBean, which builds a DataBean from its data object and a ContextBean from its
 * context object. A ContextBean may hold a ReplyMsgBean for the quoted message, with its own
 * ContentBean, and a list of mentions that uses the same AtListBean type as ReplyMsgBean. Each
 * nested object is built only when its JSON key holds an object or array, so those references stay
 * null otherwise, while string fields default to empty. raw keeps the whole response text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatListData implements Serializable  {


    /**
     * total : 1
     * list : [{"date_time":"2023-07-19 15:36:07","sender_id":"928437840","nickname":"Alice","avatar":"","role_name":"嘉宾","show_time":"2023-07-19 15:36:07","id":"1689751932_7702339","msg_id":"1689751932_7702339","channel_id":"9495fd3b6f36468b82f535ea9b8d3ab6","data":{"type":"txt","text":"@1"},"context":{"nickname":"1","nick_name":"","role_name":"","avatar":"3"}}]
     */

    public int total;
    /**
     * Null when the response has no list array; total is read separately and is not checked
     * against the list size.
     */
    public List<ListBean> list;
    /**
     * Whole response text, set before any field is parsed.
     */
    public String raw;

    public ChatListData(JSONObject jsonObject) {
        raw=jsonObject.toString();
        // optInt gives 0 when total is missing or not numeric.
        total = jsonObject.optInt("total");
        JSONArray listJe = jsonObject.optJSONArray("list");

        if (listJe != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listJe.length(); i++) {
                list.add(new ListBean(listJe.optJSONObject(i)));
            }
        }

    }
    public ChatListData() {
    }
    /**
     * One chat message. Scalar fields are copied as strings, and the nested data and context
     * objects are parsed by their own bean classes.
     */
    public static class ListBean   implements Serializable{
        /**
         * date_time : 2023-07-19 15:36:07
         * sender_id : 928437840
         * nickname : Alice
         * avatar :
         * role_name : 嘉宾
         * show_time : 2023-07-19 15:36:07
         * id : 1689751932_7702339
         * msg_id : 1689751932_7702339
         * channel_id : 9495fd3b6f36468b82f535ea9b8d3ab6
         * <p>
         * context : {"nickname":"1","nick_name":"","role_name":"","avatar":"3"}
         */

        public String date_time;
        public String sender_id;
        public String nickname;
        public String avatar;
        public String role_name;
        public String show_time;
        public String id;
        public String msg_id;
        public String channel_id;
        /**
         * Null when the message JSON has no data object.
         */
        public DataBean data;
        /**
         * Null when the message JSON has no context object.
         */
        public ContextBean context;

        /**
         * Each scalar is read with optString, so a missing key yields an empty string, and a
         * numeric value such as sender_id arrives as its decimal text.
         */
        public ListBean(JSONObject jsonObject) {
            date_time = jsonObject.optString("date_time");
            sender_id = jsonObject.optString("sender_id");
            nickname = jsonObject.optString("nickname");
            avatar = jsonObject.optString("avatar");
            role_name = jsonObject.optString("role_name");
            show_time = jsonObject.optString("show_time");
            id = jsonObject.optString("id");
            msg_id = jsonObject.optString("msg_id");
            channel_id = jsonObject.optString("channel_id");
            // optJSONObject returns null for a missing key or a non-object value, so a message
            // whose data is a plain string also leaves data null.
            JSONObject dataJe = jsonObject.optJSONObject("data");
            if (dataJe!=null){
                data=new DataBean(dataJe);
            }
            // Same rule as data: a context given as a string or missing leaves context null.
            JSONObject contextJe = jsonObject.optJSONObject("context");
            if (contextJe!=null){
                context=new ContextBean(contextJe);
            }


        }
        public ListBean() {
        }
        /**
         * Message body holding type, the barrage_txt and text_content strings, the sender's
         * nick_name and avatar, and an optional list of image URLs.
         */
        public static class DataBean  implements Serializable {

            public DataBean(JSONObject dataJe) {
                type = dataJe.optString("type");
                barrage_txt = dataJe.optString("barrage_txt");
                text_content = dataJe.optString("text_content");
                nick_name = dataJe.optString("nick_name");
                avatar = dataJe.optString("avatar");
                JSONArray image_urls_list = dataJe.optJSONArray("image_urls");

                // image_urls stays null when the key is absent or not an array; each element is
                // converted with optString, so a numeric element becomes its string form.
                if (image_urls_list != null) {
                    image_urls = new ArrayList<>();
                    for (int i = 0; i < image_urls_list.length(); i++) {
                        image_urls.add(image_urls_list.optString(i));
                    }
                }
            }

            public DataBean() {
            }

            /**
             * type : txt
             * barrage_txt : 022
             * text_content : 022
             * nick_name :
             * avatar :
             */


            public String type;
            public String barrage_txt;
            public String text_content;
            public String nick_name;
            public String avatar;
            /**
             * Null unless the JSON carried an image_urls array.
             */
            public List<String> image_urls;
        }

        /**
         * Sender context of a message. Besides the two name fields, avatar and role, it may carry
         * the message being replied to and the list of mentioned users.
         */
        public static class ContextBean   implements Serializable{
            public ContextBean(JSONObject contextJe) {
                nickname = contextJe.optString("nickname");
                nick_name = contextJe.optString("nick_name");
                avatar = contextJe.optString("avatar");
                role_name = contextJe.optString("role_name");
                // reply_msg is parsed only when it is a JSON object; when it is a string or
                // missing, the field stays null.
                JSONObject reply_msg_je = contextJe.optJSONObject("reply_msg");
                if (reply_msg_je!=null){
                    reply_msg=new ContextBean.ReplyMsgBean(reply_msg_je);
                }
                // Mentions are parsed with the AtListBean type nested in ReplyMsgBean, so the
                // context and the quoted message share one mention type.
                JSONArray at_list_je = contextJe.optJSONArray("at_list");

                if (at_list_je != null) {
                    at_list = new ArrayList<>();
                    for (int i = 0; i < at_list_je.length(); i++) {
                        at_list.add(new ReplyMsgBean.AtListBean(at_list_je.optJSONObject(i)));
                    }
                }
            }

            public ContextBean() {
            }
/* {
            "type": "txt",
            "avatar": "",
            "send_id": "US_704421_9233527",
            "nick_name": "",
            "role_name": "嘉宾",
            "show_time": "2024-01-31 15:49:43",
            "send_time": "2024-01-31 15:49:43",
            "client": "chat",
            "count": "",
            "reply_msg": "",
            "msg_id": "1706687383_47689047",
            "content": {
                "type": "txt",
                "barrage_txt": "<span>{\"comment\":1}{ : abbb @1 <\/span>",
                "text_content": "<span>{\"comment\":1}{ : abbb @1 <\/span>",
                "nick_name": "",
                "avatar": ""
            },
            "channel": "8a3f38588b2f4ef49da4f7a858518136",
            "at_list": [
                {
                    "nick_name": "1",
                    "account_id": "1",
                    "index": "12"
                }
            ],
            "is_history_msg": true
        }*/

            /**
             * nickname :
             * nick_name :
             * avatar :
             * role_name :
             * <p>
             */

            public String nickname;
            public String nick_name;
            public String avatar;
            public String role_name;
            /**
             * Null when the context has no reply_msg object.
             */
            public ReplyMsgBean reply_msg;
            /**
             * Null unless the context JSON has an at_list array.
             */
            public List<ReplyMsgBean.AtListBean> at_list;

            /**
             * The message being replied to. Unlike ContextBean, its own reply_msg is kept as a
             * plain string, so parsing of quoted replies stops at one level.
             */
            public static class ReplyMsgBean  implements Serializable{
                public ReplyMsgBean(JSONObject jsonObject) {
                    type = jsonObject.optString("type");
                    avatar    = jsonObject.optString("avatar");
                    send_id    = jsonObject.optString("send_id");
                    nick_name    = jsonObject.optString("nick_name");
                    role_name    = jsonObject.optString("role_name");
                    show_time    = jsonObject.optString("show_time");
                    send_time    = jsonObject.optString("send_time");
                    client    = jsonObject.optString("client");
                    count    = jsonObject.optString("count");
                    reply_msg    = jsonObject.optString("reply_msg");
                    msg_id    = jsonObject.optString("msg_id");
                    channel    = jsonObject.optString("channel");
                    // is_history_msg is a JSON boolean in the sample payload; optString turns it
                    // into "true" or "false", so it has to be compared as text.
                    is_history_msg    = jsonObject.optString("is_history_msg");
                    // content becomes a ContentBean only when it is a JSON object; otherwise it
                    // stays null.
                    JSONObject contentJe = jsonObject.optJSONObject("content");
                    if (contentJe!=null){
                        content=new ReplyMsgBean.ContentBean(contentJe);
                    }
                    JSONArray at_list_je = jsonObject.optJSONArray("at_list");

                    if (at_list_je != null) {
                        at_list = new ArrayList<>();
                        for (int i = 0; i < at_list_je.length(); i++) {
                            at_list.add(new AtListBean(at_list_je.optJSONObject(i)));
                        }
                    }
                }

                public ReplyMsgBean() {
                }
             /*    "type": "txt",
            "avatar": "",
            "send_id": "US_704421_9233527",
            "nick_name": "",
            "role_name": "嘉宾",
            "show_time": "2024-01-31 15:49:43",
            "send_time": "2024-01-31 15:49:43",
            "client": "chat",
            "count": "",
            "reply_msg": "",
            "msg_id": "1706687383_47689047",
            "content": {
                "type": "txt",
                "barrage_txt": "<span>{\"comment\":1}{ : abbb @1 <\/span>",
                "text_content": "<span>{\"comment\":1}{ : abbb @1 <\/span>",
                "nick_name": "",
                "avatar": ""
            },
            "channel": "8a3f38588b2f4ef49da4f7a858518136",
            "at_list": [
                {
                    "nick_name": "1",
                    "account_id": "1",
                    "index": "12"
                }
            ],
            "is_history_msg": true
        }*/
                public String type;
                public String avatar;
                public String send_id;
                public String nick_name;
                public String role_name;
                public String show_time;
                public String send_time;
                public String client;
                public String count;
                public String reply_msg;
                public String msg_id;
                public ContentBean content;
                public String channel;
                public String is_history_msg;
                /**
                 * Null unless the reply JSON has an at_list array.
                 */
                public List<AtListBean> at_list;

                /**
                 * Body of the quoted message, read from the same keys DataBean reads except
                 * image_urls.
                 */
                public static class ContentBean  implements Serializable {
                    public ContentBean(JSONObject jsonObject) {
                        type = jsonObject.optString("type");
                        barrage_txt = jsonObject.optString("barrage_txt");
                        text_content = jsonObject.optString("text_content");
                        nick_name = jsonObject.optString("nick_name");
                        avatar = jsonObject.optString("avatar");
                    }

                    public ContentBean() {
                    }

                    public String type;
                    public String barrage_txt;
                    public String text_content;
                    public String nick_name;
                    public String avatar;
                }

                /**
                 * One mentioned user. account_id and index are kept as the strings sent, for
                 * example "1" and "12" in the sample payload.
                 */
                public static class AtListBean  implements Serializable {
                    public AtListBean(JSONObject jsonObject) {
                        nick_name = jsonObject.optString("nick_name");
                        account_id = jsonObject.optString("account_id");
                        index = jsonObject.optString("index");
                    }

                    public AtListBean() {
                    }

                    public String nick_name;
                    public String account_id;
                    public String index;
                }
            }
        }
    }
}
