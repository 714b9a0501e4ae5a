/*
 * Turns a privilege-info JSON object into a tree of serializable holders. The top-level
 * constructor copies the scalar fields, then builds a PermissionDataBean from "permission_data".
 * That bean builds a GuestBean from "guest" and an AssistantBeanXX from "assistant", and each of
 * those holds one LabelData per permission key. Every level reads with the opt* methods, so a
 * missing key gives "" for strings, 0 for ints and null for a nested holder, instead of an
 * exception. The no-argument constructors leave every field at its Java default, for code that
 * fills fields by hand.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class PrivilegeInfoData implements Serializable {
    public PrivilegeInfoData(JSONObject data) {
        // raw keeps the whole input as serialized text, so keys that have no field here can still
        // be read from it later.
        raw = data.toString();
        webinar_id = data.optString("webinar_id");
        // optInt yields 0 when "is_privilege" is absent or not numeric, so a missing key looks the
        // same as an explicit 0. A numeric string such as "1" reads as 1.
        is_privilege = data.optInt("is_privilege");
        guest_password = data.optString("guest_password");
        assistant_password = data.optString("assistant_password");
        host_password = data.optString("host_password");
        start_time = data.optString("start_time");
        subject = data.optString("subject");
        webinar_type = data.optString("webinar_type");
        nick_name = data.optString("nick_name");
        join_link = data.optString("join_link");
        guest_join_link = data.optString("guest_join_link");
        host_join_link = data.optString("host_join_link");
        // permission_data stays null when the key is missing or holds something other than an
        // object, such as an array or a string. Readers must check it for null before going down
        // to guest or assistant.
        JSONObject permission_dataJson = data.optJSONObject("permission_data");
        if (permission_dataJson != null){
            permission_data = new PermissionDataBean(data.optJSONObject("permission_data"));
        }
    }

    public PrivilegeInfoData() {
    }

    public String raw;//该数据节点下item
    public String webinar_id;//直播ID
    public int is_privilege;
    public String guest_password;
    public String assistant_password;
    public String host_password;
    public String start_time;
    public String subject;//主题
    public String webinar_type;//直播类型
    public String nick_name;//普通用户名称
    public String join_link;//参会链接
    public String guest_join_link;//嘉宾
    public String host_join_link;
    public PermissionDataBean permission_data;//应急配置

    //应急配置
    public static class PermissionDataBean implements Serializable {
        /**
         * guest and assistant are built separately. A block that carries only "guest" leaves
         * assistant null, and a block with only "assistant" leaves guest null.
         */
        public PermissionDataBean(JSONObject permission_dataJson) {

            JSONObject guestJson = permission_dataJson.optJSONObject("guest");
            if (guestJson != null){
                guest = new GuestBean(permission_dataJson.optJSONObject("guest"));
            }
            JSONObject assistantJson = permission_dataJson.optJSONObject("assistant");
            if (assistantJson != null){
                assistant = new AssistantBeanXX(permission_dataJson.optJSONObject("assistant"));
            }
        }

        public PermissionDataBean() {
        }

        public GuestBean guest;
        public AssistantBeanXX assistant;

        //嘉宾权限配置
        public static class GuestBean implements Serializable {
            /**
             * Reads ten permission keys, each into its own LabelData, by the same pattern: a key
             * that is missing or not an object leaves its field null. For example, a guest block
             * of {"survey":{...}} fills survey alone and the other nine fields stay null.
             */
            public GuestBean(JSONObject guestJson) {

                JSONObject white_boardJson = guestJson.optJSONObject("white_board");
                if (white_boardJson != null){
                    white_board = new LabelData(guestJson.optJSONObject("white_board"));
                }
                JSONObject webinar_awardJson = guestJson.optJSONObject("webinar_award");
                if (webinar_awardJson != null){
                    webinar_award = new LabelData(guestJson.optJSONObject("webinar_award"));
                }
                JSONObject surveyJson = guestJson.optJSONObject("survey");
                if (surveyJson != null){
                    survey = new LabelData(guestJson.optJSONObject("survey"));
                }
                JSONObject sign_inJson = guestJson.optJSONObject("sign_in");
                if (sign_inJson != null){
                    sign_in = new LabelData(guestJson.optJSONObject("sign_in"));
                }
                JSONObject members_managerJson = guestJson.optJSONObject("members_manager");
                if (members_managerJson != null){
                   members_manager = new LabelData(guestJson.optJSONObject("members_manager"));
                }
                JSONObject comment_checkJson = guestJson.optJSONObject("comment_check");
                if (comment_checkJson != null){
                    comment_check = new LabelData(guestJson.optJSONObject("comment_check"));
                }
                JSONObject webinar_noticeJson = guestJson.optJSONObject("webinar_notice");
                if (webinar_noticeJson != null){
                    webinar_notice = new LabelData(guestJson.optJSONObject("webinar_notice"));
                }
                JSONObject disable_msgJson = guestJson.optJSONObject("disable_msg");
                if (disable_msgJson != null){
                    disable_msg = new LabelData(guestJson.optJSONObject("disable_msg"));
                }
                // Inside the guest block, "assistant" names a single permission and becomes a
                // LabelData. The "assistant" key one level up is different: it becomes a whole
                // AssistantBeanXX.
                JSONObject assistantJson = guestJson.optJSONObject("assistant");
                if (assistantJson != null){
                    assistant = new LabelData(guestJson.optJSONObject("assistant"));
                }
                JSONObject shareJson = guestJson.optJSONObject("share");
                if (shareJson != null){
                    share = new LabelData(guestJson.optJSONObject("share"));
                }
            }
            public GuestBean() {
            }

            public LabelData white_board;
            public LabelData webinar_award;
            public LabelData survey;
            public LabelData sign_in;
            public LabelData members_manager;
            public LabelData comment_check;
            public LabelData webinar_notice;
            public LabelData disable_msg;//禁言
            public LabelData assistant;
            public LabelData share;
        }

        //助理应急权限配置
        public static class AssistantBeanXX implements Serializable {
            /**
             * Parses the same way as GuestBean but over nine keys. There is no "white_board"
             * entry, so an assistant block has no whiteboard field. Each missing or non-object key
             * leaves its field null.
             */
            public AssistantBeanXX(JSONObject assistantJson) {
                JSONObject webinar_awardJson = assistantJson.optJSONObject("webinar_award");
                if (webinar_awardJson != null){
                    webinar_award = new LabelData(assistantJson.optJSONObject("webinar_award"));
                }
                JSONObject surveyJson = assistantJson.optJSONObject("survey");
                if (surveyJson != null){
                    survey = new LabelData(assistantJson.optJSONObject("survey"));
                }
                JSONObject sign_inJson = assistantJson.optJSONObject("sign_in");
                if (sign_inJson != null){
                    sign_in = new LabelData(assistantJson.optJSONObject("sign_in"));
                }
                JSONObject members_managerJson = assistantJson.optJSONObject("members_manager");
                if (members_managerJson != null){
                    members_manager = new LabelData(assistantJson.optJSONObject("members_manager"));
                }
                JSONObject comment_checkJson = assistantJson.optJSONObject("comment_check");
                if (comment_checkJson != null){
                    comment_check = new LabelData(assistantJson.optJSONObject("comment_check"));
                }
                JSONObject webinar_noticeJson = assistantJson.optJSONObject("webinar_notice");
                if (webinar_noticeJson != null){
                    webinar_notice = new LabelData(assistantJson.optJSONObject("webinar_notice"));
                }
                JSONObject disable_msgJson = assistantJson.optJSONObject("disable_msg");
                if (disable_msgJson != null){
                    disable_msg = new LabelData(assistantJson.optJSONObject("disable_msg"));
                }
                // The local is named assistantJson1 because assistantJson is already the
                // parameter's name. This branch passes the object it already fetched, instead of
                // looking the key up a second time.
                JSONObject assistantJson1 = assistantJson.optJSONObject("assistant");
                if (assistantJson1 != null){
                    assistant = new LabelData(assistantJson1);
                }
                JSONObject shareJson = assistantJson.optJSONObject("share");
                if (shareJson != null){
                    share = new LabelData(assistantJson.optJSONObject("share"));
                }
            }
            public AssistantBeanXX() {
            }
            public LabelData webinar_award;
            public LabelData survey;
            public LabelData sign_in;
            public LabelData members_manager;
            public LabelData comment_check;
            public LabelData webinar_notice;
            public LabelData disable_msg;
            public LabelData assistant;
            public LabelData share;
        }
     }

    /**
     * Leaf of the permission tree: a display label plus a check value. An empty object {} gives
     * label "" and check 0. A check sent as the string "1" still reads as 1 through optInt.
     */
    public static class LabelData implements Serializable{
        public LabelData(JSONObject dataJson) {
            label = dataJson.optString("label");
            check = dataJson.optInt("check");
        }

        public LabelData() {
        }

        public String label;
        public int check;
    }
}
