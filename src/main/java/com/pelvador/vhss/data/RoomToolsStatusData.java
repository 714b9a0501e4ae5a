/*
 * Parses a room-tools status object into flat flags and settings. It also builds an optional video
 * background (VideoBackGroundMapBean, which may hold a VideoBackGroundSizeBean) and an optional
 * speaker_list of SpeakerListBean entries. Int fields come from optInt and read 0 when absent, so
 * a missing flag looks the same as an explicit 0. String fields read "" when absent. The nested
 * objects and the list stay null when their keys are missing or hold another JSON type.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomToolsStatusData implements Serializable{
    public RoomToolsStatusData(JSONObject data) {
        raw = data.toString();
        // optInt also converts numeric strings, so both 1 and "1" read as 1 for is_board and the
        // other int flags.
        is_board = data.optInt("is_board");
        is_adi_watch_doc = data.optInt("is_adi_watch_doc");
        is_open_switch = data.optInt("is_open_switch");
        is_doc = data.optInt("is_doc");
        is_handsup = data.optInt("is_handsup");
        layout = data.optString("layout");
        definition = data.optString("definition");
        screen_definition = data.optString("screen_definition");
        main_screen = data.optString("main_screen");
        question_name = data.optString("question_name");
        // qa_status, chat_status and private_chat_status are kept as strings, unlike the int flags
        // around them. Checks on them must compare string values, and a missing key gives ""
        // rather than 0.
        qa_status = data.optString("qa_status");
        chat_status = data.optString("chat_status");
        private_chat_status = data.optString("private_chat_status");
        doc_permission = data.optString("doc_permission");
        start_type = data.optString("start_type");
        all_banned = data.optInt("all_banned");
        is_desktop = data.optInt("is_desktop");
        question_status = data.optInt("question_status");
        cast_screen = data.optInt("cast_screen");
        speakerAndShowLayout = data.optInt("speakerAndShowLayout");

        // videoBackGroundMap is built only when the key holds an object; otherwise it stays null
        // and readers must check it before use.
        JSONObject jsonObject = data.optJSONObject("videoBackGroundMap");
        if (jsonObject != null){
            videoBackGroundMap = new VideoBackGroundMapBean(data.optJSONObject("videoBackGroundMap"));
        }

        // speaker_list stays null when the key is missing and becomes an empty list for [].
        // Entries keep the array order, so index i of the list matches index i of the array.
        JSONArray json = data.optJSONArray("speaker_list");
        if (json != null) {
            speaker_list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject listOption = json.optJSONObject(i);
                SpeakerListBean speakerListBean = new SpeakerListBean(listOption);
                speaker_list.add(speakerListBean);
            }
        }
    }

    public RoomToolsStatusData() {
    }

    public String raw;//该数据节点下item
    public int is_board;//是否开启白板
    public int is_adi_watch_doc;//当前观看端状态
    public int is_open_switch;//文档是否支持多观看端切换
    public int is_doc;//当前文档状态
    public int is_handsup;//嘉宾举手
    public String layout;//布局
    public String definition;//清晰度
    public String screen_definition;//桌面清晰度
    public String main_screen;
    public String question_name;//问答
    public String qa_status;
    public String chat_status;//是否开启群聊
    public String private_chat_status;//是否开启私聊
    public String doc_permission;
    public String start_type;
    public int all_banned;//当前全员禁言
    public int is_desktop;
    public int question_status;
    public int cast_screen;//0未共享屏幕 1已共享
    public VideoBackGroundMapBean videoBackGroundMap;//背景
    public List<SpeakerListBean> speaker_list;
    public int  speakerAndShowLayout;//0 默认布局 1 演讲布局


    public static class SpeakerListBean implements Serializable {
        public SpeakerListBean(JSONObject data) {


            nick_name = data.optString("nick_name");
            // role_name is an int here, while other holders in this package read role_name as a
            // string. A missing key gives 0, which is not one of the role codes listed on the
            // field.
            role_name = data.optInt("role_name");
            account_id = data.optString("account_id");
            audio = data.optInt("audio");
            video = data.optInt("video");
        }

        public SpeakerListBean() {
        }

        public String nick_name;//账号名字
        public int role_name;//角色ID,1：主持人、2：观众、3：嘉宾、5：助理 非必须字段
        public String account_id;//账号
        public int audio;//0麦克风关闭，1麦克风开启 非必须字段
        public int video;//0摄像头关闭，1摄像头开启 非必须字段
    }


    public static class VideoBackGroundMapBean implements Serializable {
        /**
         * Reads the color and image as strings. The size holder is built only when
         * "videoBackGroundSize" is an object; otherwise videoBackGroundSize stays null.
         */
        public VideoBackGroundMapBean(JSONObject data) {
            videoBackGroundColor = data.optString("videoBackGroundColor");
            videoBackGround = data.optString("videoBackGround");

            JSONObject jsonObject = data.optJSONObject("videoBackGroundSize");
            if (jsonObject != null){
                videoBackGroundSize = new VideoBackGroundSizeBean(data.optJSONObject("videoBackGroundSize"));
            }
        }

        public VideoBackGroundMapBean() {
        }

        public String videoBackGroundColor;//背景颜色
        public String videoBackGround;//背景图片
        public VideoBackGroundSizeBean videoBackGroundSize;//背景尺寸

        public static class VideoBackGroundSizeBean implements Serializable {
            /**
             * All four geometry values default to 0 when absent, so an empty {} gives a zero-size
             * rectangle at x=0, y=0.
             */
            public VideoBackGroundSizeBean(JSONObject data) {
                x = data.optInt("x");
                y = data.optInt("y");
                width = data.optInt("width");
                height = data.optInt("height");
            }

            public VideoBackGroundSizeBean() {
            }

            public int x;
            public int y;
            public int width;
            public int height;
        }
    }
}
