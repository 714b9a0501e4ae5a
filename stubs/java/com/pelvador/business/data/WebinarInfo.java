package com.pelvador.business.data;

import com.pelvador.vhss.data.WebinarInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-video SDK's webinar model (vendor code, not in the tree): what
 * WebinarInfoRemoteDataSource reads from the watch/start answers, and the room data of the new
 * H5 flow.
 */
public class WebinarInfo {
    public String webinar_id;
    public String join_id;
    public String user_id;
    public String nick_name;
    public String role_name;
    public String vss_room_id;
    public String vss_token;
    public String switch_id;
    public String session_id;
    public String enterToken;
    public String broadcastToken;
    public String msg_server;
    public String msg_token;
    public String chat_server;
    public String chat_token;
    public String against_url;
    public String against_token;
    public String dispatch_host;
    public String host;
    public String media_srv;
    public String publish_server;
    public String rtmp_video;
    public String streamtoken;
    public String video;
    public String video_path;
    public String doc;
    public String docurl;
    public String mainId;
    public String is_interact;
    public String hands_up;
    public String report_extra;
    public String qualitiesjson;
    public int is_new_version;
    public int is_director;
    public int is_publish_vr;
    public int status;
    public int buffer;
    public int layout;
    public int online;
    public int page;
    public int question_status;
    public int use_doc;
    public int use_white_board;
    public double cheat_num;
    public boolean chatforbid;
    public List<String> filters = new ArrayList<>();
    public List<String> qualities = new ArrayList<>();
    public List<Stream> streams = new ArrayList<>();
    public List<Stream> hlsStreams = new ArrayList<>();
    public Definition A = new Definition();
    public Definition SD = new Definition();
    public Definition HD = new Definition();
    public Definition UHD = new Definition();
    public Definition HLS_A = new Definition();
    public Definition HLS_SD = new Definition();
    public Definition HLS_HD = new Definition();
    public Definition HLS_UHD = new Definition();
    public Notice notice;
    public Watermark watermark;
    public Report data_report;
    private int cast_screen;
    private WebinarInfoData webinarInfoData;

    public int getCast_screen() {
        return cast_screen;
    }

    public void setCast_screen(int cast_screen) {
        this.cast_screen = cast_screen;
    }

    public WebinarInfoData getWebinarInfoData() {
        return webinarInfoData;
    }

    public void setWebinarInfoData(WebinarInfoData webinarInfoData) {
        this.webinarInfoData = webinarInfoData;
    }

    /** Status 1 live, 2 reservation, 3 ended, 4 playback. */
    public String getStatusStr() {
        switch (status) {
            case 1:
                return "live";
            case 2:
                return "reservation";
            case 3:
                return "end";
            case 4:
                return "playback";
            default:
                return String.valueOf(status);
        }
    }

    public class Stream {
        public String name;
        public String src;
    }

    public static class Definition {
        public String value;
        public int valid;
    }

    public static class Notice {
        public String content;
        public String publish_release_time;
        public int duration;
    }

    public static class Watermark {
        public String imgUrl = "";
        public float imgAlpha;
        public int imgPosition;
        public boolean docEnable;
        public String docText = "";
        public String docColor = "#000000";
        public float docOpacity = 0.5f;
        public int docFontSize = 16;
    }

    public static class Report {
        public String guid;
        public String vid;
        public String vfid;
        public String vtype;
        public String topic;
        public String host;
    }
}
