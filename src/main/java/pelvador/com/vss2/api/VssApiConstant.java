package pelvador.com.vss2.api;

/**
 * VSS SDK 接口地址及参数常量
 */
public class VssApiConstant {
    public static String API_HOST = "https://vss.pelvador.com";
    /**
     * Prefix that goes between the host and an endpoint path. It starts and ends with "/", and the
     * path constants below have no leading slash, so plain concatenation puts exactly one slash at
     * each joint: "/cmpt/" + "room/get" gives "/cmpt/room/get". VssSdk.init writes the same
     * "/cmpt/" value again when a custom host is given.
     */
    public static String API_AREA = "/cmpt/";

    ////------------------------------------基础api

    /**
     * 获取文档列表 document/lists
     */
    public final static String VSS_DOCUMENT_LISTS = "document/lists";

    /**
     * 上传文档 document/upload
     */
    public final static String VSS_DOCUMENT_UPLOAD = "document/upload";
    /**
     * 删除文档 document/delete
     */
    public final static String VSS_DOCUMENT_DELETE = "document/delete";

    /**
     * 房间开播 /room/start-live
     */
    public final static String VSS_ROOM_START_LIVE = "room/start-live";

    /**
     * 房间结束 /room/end-live
     */
    public final static String VSS_ROOM_END_LIVE = "room/end-live";

    /**
     * 获取直播麦相列表 inav/get-online-list
     */
    public final static String VSS_GET_ONLINE_LIST = "inav/get-online-list";
    /**
     * 普通成员申请上麦 inav/apply
     */
    public final static String VSS_APPLY = "inav/apply";

    /**
     * 嘉宾&&管理员邀请用户连麦/上麦
     */
    public final static String VSS_INVITE = "inav/invite";

    /**
     * 嘉宾&&管理员同意上麦
     */
    public final static String VSS_AGREE_APPLY = "inav/agree-apply";
    /**
     * 管理员拒绝上麦
     */
    public final static String VSS_REJECT_APPLY = "inav/reject-apply";
    /**
     * 普通成员收到连麦邀请,同意上麦 inav/agree-invite
     */
    public final static String VSS_AGREE_INVITE = "inav/agree-invite";
    /**
     * 普通成员收到连麦邀请,拒绝上麦 inav/reject-invite
     */
    public final static String VSS_REJECT_INVITE = "inav/reject-invite";


    /**
     * 发起端取消申请 inav/cancel-apply
     */
    public final static String VSS_CANCEL_APPLY = "inav/cancel-apply";

    /**
     * inav/speak
     */
    public final static String VSS_SPEAK = "inav/speak";

    /**
     * 嘉宾&&管理员下麦普通成员 inav/nospeak
     */
    public final static String VSS_NOSPEAK = "inav/nospeak";

    /**
     * 设置主窗口
     */
    public final static String VSS_SET_MAIN_SCREEN = "inav/set-main-screen";
    /**
     * 开关视频流
     */
    public final static String VSS_SET_STREAM = "inav/set-stream";
    /**
     * 房间切换文档 /room/switch-doc
     */
    public final static String VSS_ROOM_SWITCH_DOC = "room/switch-doc";
    /**
     * 设置文档权限 inav/set-doc-permission
     */
    public final static String VSS_SET_DOC_PERMISSION = "inav/set-doc-permission";


    /**
     * 设置举手  inav/set-handsup
     */
    public final static String VSS_SET_HANDSUP = "inav/set-handsup";

    /**
     * 发送公告
     */
    public final static String VSS_SEND_NOTICE = "inav/send-notice";
    /**
     * 设置用户禁言 inav/set-banned
     */
    public final static String VSS_SET_BANNED = "inav/set-banned";
    /**
     * 设置踢人状态 inav/set-kicked
     */
    public final static String VSS_SET_KICKED = "inav/set-kicked";


    /**
     * 获取房间信息 /room/get
     */
    public final static String VSS_ROOM_GET = "room/get";

    /**
     * 获取推流信息 room/get-push-info
     */
    public final static String VSS_ROOM_GET_PUSH_INFO = "room/get-push-info";

    /**
     * 获取房间属性 room/get-attributes
     */
    public final static String VSS_ROOM_GET_ATTRIBUTES = "room/get-attributes";
    /**
     * 聊天消息发送 chat/custom-send
     */
    public final static String VSS_CHAT_CUSTOM_SEND = "chat/custom-send";
    /**
     * 聊天消息上传 chat/upload
     */
    public final static String VSS_CHAT_CUSTOM_UPLOAD = "chat/upload";

    /**
     * 聊天内容查询  chat/list
     */
    public final static String VSS_CHAT_LIST = "chat/list";

    /**
     * 聊天内容查询
     */
    public final static String VSS_CHAT_LISTS = "chat/lists";

    /**
     * //  获取当前用户在连屏活动中的详情
     */
    public final static String VSS_GET_USER_STATUS = "inav/get-user-status";
    //------------------------------------签到api
    /**
     * 发布签到 //  sign/add
     */
    public final static String VSS_SIGN_ADD = "sign/add";
    /**
     * 签到 //  sign/in
     */
    public final static String VSS_SIGN_IN = "sign/in";
    /**
     * 获取签到列表  // sign/gets
     */
    public final static String VSS_SIGN_GETS = "sign/gets";

    /**
     * 获取签到记录 // sign/records-get
     */
    public final static String VSS_SIGN_RECORDS_GET = "sign/records-get";
    //------------------------------------抽奖api
    /**
     * 抽奖添加  // lottery/add
     */
    public final static String VSS_LOTTERY_ADD = "lottery/add";
    /**
     * 开奖  // lottery/award
     */
    public final static String VSS_LOTTERY_AWARD = "lottery/award";
    /**
     * 参与抽奖人数  // lottery/count
     */
    public final static String VSS_LOTTERY_COUNT = "lottery/count";
    /**
     * 结束抽奖  // lottery/end
     */
    public final static String VSS_LOTTERY_END = "lottery/end";
    /**
     * 获取抽奖  // lottery/get
     */
    public final static String VSS_LOTTERY_GET = "lottery/get";
    /**
     * 关键字搜索抽奖  // lottery/search
     */
    public final static String VSS_LOTTERY_SEARCH = "lottery/search";
    /**
     * 根据抽奖id查询抽奖中奖用户  // lottery/users-get
     */
    public final static String VSS_LOTTERY_USERS_GET = "lottery/users-get";

    //------------------------------------问卷api
    /**
     * 添加问卷 // question/create
     */
    public final static String VSS_QUESTION_CREATE = "question/create";
    /**
     * 回答问卷 // question/answer
     */
    public final static String VSS_QUESTION_ANSWER = "question/answer";
    /**
     * 发布问卷 // question/publish
     */
    public final static String VSS_QUESTION_PUBLISH = "question/publish";
    /**
     * 取消发布问卷 // question/cancel-publish
     */
    public final static String VSS_QUESTION_CANCEL_PUBLISH = "question/cancel-publish";
    /**
     * 修改问卷 // question/update
     */
    public final static String VSS_QUESTION_UPDATE = "question/update";
    /**
     * 问卷列表 // question/list
     */
    public final static String VSS_QUESTION_LIST = "question/list";
    /**
     * 查看问卷列表 // question/watch-list
     */
    public final static String VSS_QUESTION_WATCH_LIST = "question/watch-list";
    /**
     * 统计列表 // question/statistics-list
     */
    public final static String VSS_QUESTION_STATISTICS_LIST = "question/statistics-list";
    //------------------------------------打赏api
    /**
     * 打赏  // redpacket/create
     */
    public final static String VSS_REDPACKET_CREATE = "redpacket/create";
    //------------------------------------视频点播api
    /**
     * 列表  // rebroadcast/lists
     */
    public final static String VSS_REBROADCAST_LISTS = "rebroadcast/lists";
    /**
     * 预览  // rebroadcast/preview
     */
    public final static String VSS_REBROADCAST_PREVIEW = "rebroadcast/preview";

    /**
     * 开始  // rebroadcast/start
     */
    public final static String VSS_REBROADCAST_START = "rebroadcast/start";

    /**
     * 停止  // rebroadcast/stop
     */
    public final static String VSS_REBROADCAST_STOP = "rebroadcast/stop";
    //------------------------------------问答api
    /**
     * // qa/deal
     */
    public final static String VSS_QA_DEAL = "qa/deal";
    /**
     * // qa/deal-answer
     */
    public final static String VSS_QA_DEAL_ANSWER = "qa/deal-answer";
    /**
     * // qa/lists
     */
    public final static String VSS_QA_LISTS = "qa/lists";
    /**
     * // qa/switch
     */
    public final static String VSS_QA_SWITCH = "qa/switch";
    /**
     * // qa/answer  //问答评论
     */
    public final static String VSS_QA_ANSWER = "qa/answer";
    /**
     * //qa/create //发起提问
     */
    public final static String VSS_QA_CREATE = "qa/create";

    //------------------------------------端设备api
    /**
     * //  inav/set-device
     */
    public final static String VSS_SET_DEVICE = "inav/set-device";

    /**
     * //  inav/set-device-status
     */
    public final static String VSS_SET_DEVICE_STATUS = "inav/set-device-status";
    //------------------------------------滚动公告
    /**
     * //  scrolling/info
     */
    public final static String VSS_SCROLLING_INFO = "scrolling/info";
    //------------------------------------用户信息获取
    /**
     * //  user/get-access-list
     */
    public final static String VSS_USER_GET_ACCESS_LIST = "user/get-access-list";

    //------------------------------------广告api
    /**
     * //  advert/wechat-show
     */
    public final static String VSS_ADVERT_WECHAT_SHOW = "advert/wechat-show";

    /**
     * //  inav/get-banned-list
     */
    public final static String VSS_GET_BANNED_LIST = "inav/get-banned-list";
    /**
     * //  inav/get-kicked-list
     */
    public final static String VSS_GET_KICKED_LIST = "inav/get-kicked-list";

    /**
     * //  inav/get-special-list
     */
    public final static String VSS_GET_SPECIAL_LIST = "inav/get-special-list";

    /**
     * 常量 0
     */
    public static String CONSTANT_0 = "0";

    /**
     * 常量1
     */
    public static String CONSTANT_1 = "1";

    /**
     * vss token
     */
    public final static String KEY_VSS_TOKEN = "vss_token";

    /**
     * 文档id
     */
    public final static String KEY_DOCUMENT_ID = "document_id";
    /**
     * 当前页码
     */
    public final static String KEY_PAGE = "page";

    /**
     * 应用id
     */
    public final static String KEY_APP_ID = "app_id";

    /**
     * The parameter names from here on are static final String literals. Java copies such values
     * into every class that reads them when that class is compiled, so a changed value only
     * reaches other classes once they are recompiled as well. Renaming a field does not change the
     * name it stands for; only the string value does.
     */
    public final static String KEY_ROOM_ID = "room_id";

    /**
     * "document", "document_id" (KEY_DOCUMENT_ID) and "paas_document_id" (KEY_PAAS_DOCUMENT_ID)
     * are three distinct names. Each request has to use the constant whose value matches the field
     * it needs, because the strings are never interchangeable.
     */
    public final static String KEY_DOCUMENT = "document";
    /**
     * A separate string from "room_id", so a request that needs both room values has to use both
     * constants.
     */
    public final static String KEY_SOURCE_ROOM_ID = "source_room_id";
    public final static String KEY_DEFINITION = "definition";
    public final static String KEY_IS_PUBLIC = "is_public";
    /**
     * Like "type", this value has no feature prefix, unlike the lottery_, sign_ and question_
     * keys, so nothing in the string ties it to one endpoint group.
     */
    public final static String KEY_STATUS = "status";
    public final static String KEY_LAYOUT = "layout";

    /**
     * 是否要发布
     */
    public final static String KEY_PUBLISH = "publish";
    public final static String KEY_CONTENT = "content";
    public final static String KEY_SHOW_TIME = "show_time";


    public final static String KEY_KEYWORD = "keyword";
    /**
     * Unlike the other multi-word keys, this value has no underscore. Code that builds the name by
     * analogy, as "page_size", would produce a different string than this constant.
     */
    public static final String KEY_PAGE_SIZE = "pagesize";
    public static final String KEY_COVER = "cover";
    public static final String KEY_TITLE = "title";
    public static final String KEY_FILE_NAME = "file_name";
    /**
     * "type" and "lottery_type" (KEY_LOTTERY_TYPE) are different strings, so substituting one for
     * the other changes the parameter name that is produced.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_NICKNAME = "nickname";
    /**
     * join_id and account_id each have a twin with a "receive_" prefix just below. These are four
     * separate strings, and the prefixed and unprefixed forms do not match one another.
     */
    public static final String KEY_JOIN_ID = "join_id";
    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String KEY_RECEIVE_JOIN_ID = "receive_join_id";
    public static final String KEY_RECEIVE_ACCOUNT_ID = "receive_account_id";

    public static final String KEY_LOTTERY_ID = "lottery_id";
    public static final String KEY_LOTTERY_NUMBER = "lottery_number";

    /**
     * The only plural id name in this table. The singular lottery_id above is a different string.
     */
    public static final String KEY_LOTTERY_USER_IDS = "lottery_user_ids";
    public static final String KEY_LOTTERY_TYPE = "lottery_type";
    public static final String KEY_SIGN_ID = "sign_id";

    /**
     * 签到时间
     */
    public static final String KEY_SIGNED_AT = "signed_at";
    public static final String KEY_ANSWER_ID = "answer_id";

    public static final String KEY_PAAS_DOCUMENT_ID = "paas_document_id";

    public static final String KEY_QUESTION_ID = "question_id";
    public static final String KEY_EXTEND = "extend";
}
