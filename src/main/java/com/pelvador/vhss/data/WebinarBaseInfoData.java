/*
 * Maps a webinar base-info JSON object onto public fields. Text values are read with optString and
 * numeric flags with optInt, and the serialized source is kept in raw. The JSON constructor
 * assigns every field, so declared defaults such as webinar_type "2" and verify "0" hold only for
 * instances made with the empty constructor.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class WebinarBaseInfoData implements Serializable {
    /**
     * Serialized text of the source JSON object, set only by the JSON constructor.
     */
    public String raw;
    /*直播间名称*/
    public String subject;
    /*直播间简介*/
    public String introduction;
    /*直播间封面图地址*/
    public String img_url;
    /*直播观看地址,H5打开后跳转到App内直播间*/
    public String jump_url;
    /*直播间状态
    0 未发布
    1 预约直播
    4 直播结束
    401 紧急终止
    5 回看视频生成中
    6 回看视频上线*/
    public String webinar_state;
    /*
    * 直播间id*/
    public String id;
    /*1发起端
    2大画面观看端
    3小画面观看端
    4分屏观看端
    5语音连麦端
    6分组直播
    11直播分组id
    7流媒体
    8大型互动
    12拉流端*/
    public String webinar_type = "2";
    /*是否已开启定时器
    0未开启
    1已开启*/
    public int buffer;
    /*
    * 当前在线人数*/
    public int webinar_curr_num;
    public int no_delay_webinar;
    /*0不是总监
    1是总监*/
    public int is_director;

    public String actual_start_time;//直播真实开始时间
    public String vss_room_id;//直播实际使用中的vss_room_id 非全局使用room id
    public String vss_inav_id;
    public String vss_channel_id;
    public String fee;//直播收费费用

    /**
     * Both hide flags are declared 0 and are overwritten by optInt, which also yields 0 when the
     * key is absent, so the default survives either way.
     */
    public int hide_watch = 0;//隐藏留言数量 0显示 1隐藏
    public int hide_pv = 0;//隐藏PV 0显示 1隐藏
    public String failure_url;

    public int is_adi_watch_doc ;
    public int is_capacity;
    public String user_id;//直播所属用户id
    public String start_time;
    public String end_time;
    public int is_open;//直播间是否开启 直播间开关 1开0关
    /*集团H5直播间强制展示模式：0,默认自由模式；1直播模式；2回放模式*/
    public int webinar_show_type  = 0;
    public String password;//直播间观看密码
    /*0手机号
      1邮箱
      2用户名
      3微信
      4qq*/
    public String verify = "0";//直播间验证方式 0手机号 1邮箱 2用户名 3微信 4qq
    public String category;//直播/回放视频分类id
    public int type;// ? 1:直播开始后才可进入直播间; 0:直播还未开始可以进入直播间
    public int is_custom;//是否允许自定义;1:是; 0:否
    public int status;//当前直播间状态 状态 2、正在直播；1、等待直播
    public int is_chat;//是否允许聊天; 1:是; 0:否
    public int top;//是否置顶；1:是; 0:否

    public int is_allow; //是否允许公开、私有直播间 1:允许改变 0:不允许改变
    public int use_global_k; //1:使用全部直播间k 0:不
    public int is_old; //1:老直播间 0:新 所有老直播间只能用flash播放
    public int exist_3rd_auth; //1:存在第三方鉴权 0:不存在第三方鉴权 若存在则走第三方鉴权
    public String auth_url; ////第三方鉴权地址
    /**播放器类型 1flash，2html5（html5一定播放失败，但是用来捕获flash播放器失败回调，然后进行flash播放页替换或者二跳app）
     flv直播支持flash2html5模式，切换成功检测后能成功播放flv直播文件
     m3u8直播仅适用html5模式，所以flash2html5状态切换成功后还是播放失败。
     PC端flash2html5模式允许用户自行切换播放器去观看flash和html5的直播(此场景仅存在pc环境)
     */
    public int player;
    public int hide_appointment;
    public int is_new_version;
    public int is_demand;
    /**
     * live_subtitle_type and webinar_show_type default to 0, which matches optInt's result for an
     * absent key, so both constructors agree on them.
     */
    public int live_subtitle_type = 0;
    public WebinarBaseInfoData() {
    }
    public WebinarBaseInfoData(JSONObject json) {
        this.raw = json.toString();
        this.id = json.optString("id");
        this.user_id = json.optString("user_id");
        this.subject = json.optString("subject");
        this.introduction = json.optString("introduction");
        this.img_url = json.optString("img_url");
        this.category = json.optString("category");
        this.start_time = json.optString("start_time");
        this.actual_start_time = json.optString("actual_start_time");
        this.end_time = json.optString("end_time");
        // Integer flags read with optInt become 0 when the key is missing; for is_open that reads
        // as closed.
        this.is_open = json.optInt("is_open");
        // A missing webinar_type becomes "" rather than the declared "2", so the default is lost
        // for JSON-built objects.
        this.webinar_type = json.optString("webinar_type");
        // Likewise a missing verify becomes "" rather than the "0" default, which the field's
        // comment gives as phone-number verification.
        this.verify = json.optString("verify");
        this.type = json.optInt("type");
        this.is_custom = json.optInt("is_custom");
        this.status = json.optInt("status");
        this.is_chat = json.optInt("is_chat");
        this.top = json.optInt("top");
        this.is_allow = json.optInt("is_allow");
        this.use_global_k = json.optInt("use_global_k");
        this.is_old = json.optInt("is_old");
        this.exist_3rd_auth = json.optInt("exist_3rd_auth");
        this.auth_url = json.optString("auth_url");
        this.failure_url = json.optString("failure_url");
        this.jump_url = json.optString("jump_url");
        this.buffer = json.optInt("buffer");
        this.is_demand = json.optInt("is_demand");
        this.is_new_version = json.optInt("is_new_version");
        this.player = json.optInt("player");
        this.vss_room_id = json.optString("vss_room_id");
        this.vss_inav_id = json.optString("vss_inav_id");
        this.vss_channel_id = json.optString("vss_channel_id");
        this.webinar_curr_num = json.optInt("webinar_curr_num");
        this.hide_pv = json.optInt("hide_pv");
        this.hide_appointment = json.optInt("hide_appointment");
        this.is_adi_watch_doc = json.optInt("is_adi_watch_doc");
        this.hide_watch = json.optInt("hide_watch");
        this.is_capacity = json.optInt("is_capacity");
        this.webinar_show_type = json.optInt("webinar_show_type");
        this.password = json.optString("password");
        this.webinar_state = json.optString("webinar_state");
        this.fee = json.optString("fee");
        // inav_num is declared after the constructor but is still an instance field and is
        // assigned here like the others; per its comment, values of 1 or more mean co-hosting is
        // on.
        this.inav_num = json.optInt("inav_num");
        this.no_delay_webinar = json.optInt("no_delay_webinar");
        this.is_director = json.optInt("is_director");
        // The explicit fallback 0 matches what optInt already returns for an absent key, which
        // keeps the declared default.
        this.live_subtitle_type = json.optInt("live_subtitle_type",0);
    }

    /**是否开启上麦(>=1)*/
    public int inav_num;

}
