/*
 * Holds the server settings and the relative endpoint paths, grouped by feature under the section
 * comments. The first six fields (two error codes plus host, platform, area and key) are public
 * static but not final, so other code may overwrite them, and every later read sees the new value.
 * Every field after them is static final and set to a string literal. That makes each one a
 * compile-time constant that Java copies into every class that uses it, so changing one means
 * recompiling those callers, not just this class.
 */
package com.pelvador.vhss.api;

/**
 * <p>常量配置</p>
 * */
public class CoreApiConstant {
    /***====================错误码=====================*/
    public static int ERROR_CODE_OLD_FLASH = 512502;// 旧Flash活动，不支持
    /**
     * Both error codes are mutable ints rather than constants, so a switch statement cannot use
     * them as case labels; compare them with if/else checks where they are used. Any reassignment
     * takes effect for every later comparison.
     */
    public static int ERROR_CODE_OLD_H5 = 512503;// 旧H5活动，不支持

    /***====================api 请求地址========================*/
    public static String API_HOST = "https://test01-open-api.example";
    /***====================api 系统标识========================*/
    public static String API_PLATFORM = "1";
    /***====================api 地址分区========================*/
    public static String API_AREA = "/v3/";
    /**
     * Mutable like API_HOST, API_PLATFORM and API_AREA above, so it can be replaced at runtime.
     * Because it is not a compile-time constant, each reader gets the value current at the moment
     * of access, not a copy fixed at build time. API_AREA starts and ends with a slash, while
     * every path below has no leading slash, so appending a path directly after API_AREA gives
     * exactly one separator, as in /v3/webinars/live/end.
     */
    public static String SECRET_KEY = "";

    /***====================系统拓展信息========================*/
    // 根据回放id获取章节信息
    public static final String API_GET_RECORD_CHAPTERS_LIST = "webinars/record/get-doc-info-from-rid";
    //通用配置
    public static final String API_COMMON_CONFIG = "interacts/union/common-config";
    //播放器配置
    public static final String API_PLAYER_CONFIG = "interacts/union/player-config";

    //用户登录
    public static final String API_USER_LOGIN = "users/user/login";

    //第三方用户登录
    public static final String API_USER_LOGIN_THIRDID = "users/open-user/login";

    /***====================基础信息========================*/
    // 获取活动状态
    public static final String API_GET_WEBINAR_STATE = "webinars/webinar/get-webinar-state";
    //获取活动标签管理列表
    public static final String API_LABEL_LIST = "webinars/label/get-list";
    //新建标签管理
    public static final String API_LABEL_CREATE = "webinars/label/create";
    // 直播创建回放
    public static final String API_LIVE_CREATE_RECORD = "webinars/record/live-create-record";
    // 获取合作伙伴列表
    public static final String API_GOODS_PARTNER_LIST = "goods/partner/get-list";

    // 语言包列表
    public static final String API_GET_LANGUAGE = "webinars/webinar-language/get-list";

    /***====================Q&A========================*/
    // 提交问题
    public static final String API_SUBMIT_QUESTION = "interacts/qa/submit-one-question";
    // 获取历史提问
    public static final String API_GET_QUESTION_HISTORY = "interacts/qa/get-webinar-history-questions";
    /***====================Share 观看端分享========================*/
    // 观看端分享信息
    public static final String API_SHARE_INFO = "webinars/share/info";

    /***====================Lottery 抽奖========================*/
    // 抽奖权限校验接口
    public static final String API_AWARD_CHECK = "vss/lottery/check";
    // 抽奖校验列表
    public static final String API_AWARD_CHECK_LIST = "vss/lottery/check-list";
    // 抽奖用户信息
    public static final String API_AWARD_USER_INFO = "vss/lottery/user-info";
    // 抽奖用户详情
    public static final String API_AWARD_USER_DETAIL = "vss/lottery/user-detail";
    // 领奖
    public static final String API_AWARD_LOTTERY = "vss/lottery/award";

    /***====================Watch 活动观看========================*/

    // 获取用户信息
    public static final String API_USER_GET_INFO = "users/user/get-info";

    // 获取权限配置列表
    public static final String API_GET_CONFIG_LIST = "users/permission/get-config-list";

    // 用户登出
    public static final String API_USER_LOGOUT = "users/user/logout";

    // 获取活动信息
    public static final String API_GET_WEBINAR_BASE_INFO = "webinars/webinar/info";
    // 创建活动
    public static final String API_CREATE_WEBINAR = "webinars/webinar/create";
    // 编辑活动信息
    public static final String API_EDIT_WEBINAR = "webinars/webinar/edit";

    //活动初始化前置接口
    public static final String API_INIT_BEFORE = "webinars/webinar/init-before";

    // 获取活动列表
    public static final String API_WEBINAR_LIST = "webinars/webinar/get-list";

    // 获取活动录制列表
    public static final String API_GET_RECORD_LIST = "webinars/record/get-list";
    // 设置默认回放
    public static final String API_SET_DEFAULT_RECORD = "webinars/record/set-default";
    // 获取观看端初始化信息
    public static final String API_GET_WEBINAR_WATCH_INFO = "webinars/watch/sdk-init";
    // 获取观看端鉴权信息
    public static final String API_GET_WEBINAR_WATCH_AUTH = "webinars/watch/sdk-auth";
    // 邀请上麦
    public static final String API_INVITE = "interacts/inav/invite";
    // 申请上麦
    public static final String API_APPLY = "interacts/inav-user/apply";
    // 取消申请
    public static final String API_CANCEL_APPLY = "interacts/inav-user/cancel-apply";
    // 拒绝邀请
    public static final String API_REJECT_INVITE = "interacts/inav-user/reject-invite";
    // 同意申请
    public static final String API_AGREE_APPLY = "interacts/inav/agree-apply";
    // 同意邀请
    public static final String API_AGREE_INVITE = "interacts/inav-user/agree-invite";
    // 拒绝申请
    public static final String API_REJECT_APPLY = "interacts/inav/reject-apply";
    // 订单创建
    public static final String API_GOODS_ORDER_CREATE = "goods/order/create";

    // 订单信息
    public static final String API_GOODS_MY_ORDER_INFO = "goods/order/my-order-info";

    // 在售商品列表
    public static final String API_SALE_GOODS_LIST = "goods/webinar/get-online-goods";
    // 在售商品详情
    public static final String API_SALE_GOODS_INFO = "goods/webinar/get-online-goods-info";

    // 用户下麦
    public static final String API_OWNER_NO_SPEAK = "interacts/inav-user/nospeak";

    // 主持人让用户下麦
    public static final String API_NO_SPEAK = "interacts/inav/nospeak";
    // 获取Doc列表
    public static final String API_GET_DOCUMENT_LIST = "interacts/document/get-webinar-document-list";
    /**
     * Holds the same path string as API_GET_DOCUMENT_LIST on the line above, so both names reach
     * one endpoint. Each is a separate literal, so editing one leaves the other unchanged, and
     * callers using different names would then point at different paths.
     */
    public static final String API_GET_DOC_LIST = "interacts/document/get-webinar-document-list";
    // 设置主屏
    public static final String API_SET_MAIN_SCREEN = "interacts/room/set-main-screen";
    // 设置文档权限
    public static final String API_SET_DOC_PERMISSION = "interacts/room/set-doc-permission";
    // 获取在线列表
    public static final String API_GET_ONLINE_LIST = "interacts/chat-user/get-online-list";
    // 获取踢出列表
    public static final String API_GET_KICKED_LIST = "interacts/chat-user/get-kicked-list";
    // 获取禁言列表
    public static final String API_GET_BANNED_LIST = "interacts/chat-user/get-banned-list";
    // 获取特殊身份
    public static final String API_GET_SPECIAL_LIST = "interacts/chat-user/get-bounded-list";
    // 设置禁言
    public static final String API_SET_BANNED = "interacts/chat-user/set-banned";
    // 设置踢出
    public static final String API_SET_KICKED = "interacts/chat-user/set-kicked";
    //获取水印
    public static final String API_GET_WATERMARK = "interacts/players/get-watermark-config";
    //获取公告列表
    public static final String API_GET_ROOM_NOTICE = "interacts/chat/get-announcement-list";
    //获取跑马灯配置
    public static final String API_SCROLLING = "interacts/players/get-scrolling-screen-config";
    //微信推送
    public static final String API_INTERACTS_NOTICE_WECHAT_SUBMIT = "interacts/notice/notice-wechat-submit";
    //工具状态
    public static final String API_GET_ROOM_STATUS = "interacts/room/get-inav-tool-status";
    // 设置设备状态
    public static final String API_SET_DEVICE_STATUS = "interacts/room/set-device-status";
    // 设置设备
    public static final String API_SET_DEVICE = "interacts/room/set-device";
    // 计时器信息
    public static final String API_TIMER_INFO = "interacts/timer/info";
    // 举手
    public static final String API_SET_HANDS_UP = "interacts/inav/set-handsup";
    // 用户主动签到
    public static final String API_USER_SIGN = "interacts/sign/user-sign";
    // 直播初始化
    public static final String API_GET_WEBINAR_LIVE_INFO = "webinars/live/init";
    // 获取全部点赞
    public static final String API_GET_ALL_LIKE = "interacts/like/get-all-like";
    // 用户点赞
    public static final String API_CREATE_USER_LIKE = "interacts/like/create-user-like";
    // 获取点赞数
    public static final String API_GET_ROOM_LIKE = "interacts/like/get-room-like";
    // 用户上麦
    public static final String API_USER_SPEAK = "interacts/inav-user/speak";
    // 获取视频轮巡用户
    public static final String API_GET_ROUND_USERS = "interacts/video-round/get-round-users";
    //获取暖场信息
    public static final String API_GET_WARM_INFO = "webinars/warm/info";
    //推屏卡片列表
    public static final String API_SCREEN_CARD_LIST = "interacts/push-screen-card/push-list";
    //推屏卡片详情
    public static final String API_SCREEN_CARD_INFO = "interacts/push-screen-card/info";
    //推屏卡片点击
    public static final String API_SCREEN_CARD_CLICKED = "interacts/push-screen-card/click";
    //观看端协议信息
    public static final String API_AGREEMENT = "interacts/agreement/get-agreement";
    //观看端同意协议
    public static final String API_SET_USER_AGREE_AGREEMENT = "interacts/agreement/set-user-agree";

    // 获取抽奖奖品信息
    public static final String API_GET_PRIZE_INFO = "vss/lottery/watch/get-draw-prize-info";
    /**
     * Although the name is API_GET_PRIZE_INFO with a suffix, the path is different: the
     * receive-award-setting path under vss/lottery, not the draw-prize-info path. The two are not
     * interchangeable, so choose by path, not by name.
     */
    public static final String API_GET_PRIZE_INFO1 = "vss/lottery/get-receive-award-setting";
    /**
     * Lottery path under vss/lottery, like the award and check paths in the Lottery section above,
     * though declared here among the prize fields.
     */
    public static final String API_USER_GET_LOTTERY = "vss/lottery/users-get";
    /**
     * Lottery participation path. The four fields from API_GET_PRIZE_INFO to here all share the
     * vss/lottery prefix, so a change to that prefix must be made in each literal separately.
     */
    public static final String API_JOIN_LOTTERY = "vss/lottery/participation";
    /*************导播相关接口**************/
    // 结束直播
    public static final String API_GET_WEBINAR_LIVE_END = "webinars/live/end";
    /**
     * Pairs with the end path above, under webinars/live. It sits in the director section, but its
     * path has no director segment.
     */
    public static final String API_GET_WEBINAR_LIVE_START = "webinars/live/start";
    /**
     * Also under webinars/live rather than webinars/director, as is the seat init path below.
     */
    public static final String API_GET_STREAM_PUSH_ADDRESS = "webinars/live/get-stream-push-address";
    /**
     * This field and the next three, through API_GET_WEBINAR_DIRECTOR_STATUS, share the
     * webinars/director prefix.
     */
    public static final String API_GET_WEBINAR_DIRECTOR_STREAM_STATUS = "webinars/director/get-stream-status";
    /**
     * Seat list path; API_GET_WEBINAR_DIRECTOR_SEAT below is a separate seat init path under
     * webinars/live.
     */
    public static final String API_GET_WEBINAR_DIRECTOR_SEAT_LIST = "webinars/director/get-seat-list";
    /**
     * The GET_ prefix follows the neighbouring names, but the path itself names a select action on
     * a seat.
     */
    public static final String API_GET_WEBINAR_DIRECTOR_SELECT_SEAT = "webinars/director/select-seat";
    /**
     * Director status path. It differs from API_GET_WEBINAR_DIRECTOR_STREAM_STATUS three lines up,
     * whose path ends in get-stream-status instead of get-status.
     */
    public static final String API_GET_WEBINAR_DIRECTOR_STATUS = "webinars/director/get-status";
    //导播机位初始化
    public static final String API_GET_WEBINAR_DIRECTOR_SEAT = "webinars/live/director-seat-init";
    //发送自定义消息
    public static final String API_SEND_CUSTOM_MESSAGE = "interacts/chat/send-custom-message";
    //获取上报信息
    public static final String API_GET_WEBINAR_GET_REPORT_INFO = "webinars/live/get-report-info";
    //获取资料下载列表
    public static final String API_GET_FILES_LIST = "interacts/data-download/data-download-list";
    //校验下载
    public static final String API_GET_CHECK_DOWNLOAD = "interacts/data-download/check-download";

    /************** 角色相关接口  **************/
    //角色登录
    public static final String API_ROLE_LOGIN = "webinars/live/role-login";
    //获取角色名称
    public static final String API_GET_ROLE_NAME = "webinars/privilege/get-role-name";
    //编辑角色名称
    public static final String API_EDIT_ROLE_NAME = "webinars/privilege/edit-role-name";
    //获取角色权限
    public static final String API_PRIVILEGE_INFO = "webinars/privilege/info";
    //开启角色权限
    public static final String API_PRIVILEGE_OPEN = "webinars/privilege/open-privilege";
    //赠送礼物
    public static final String API_SEND_GIFT = "interacts/gift/send-gift";
    //获取礼物列表
    public static final String API_GET_GIFT_LIST = "interacts/gift/get-webinar-using-gift-list";


    /************** 客服相关接口  **************/
    //用户反馈创建
    public static final String API_CREATE_FEED_BACK = "interacts/feedback/user-create-feedback";

    // 版本升级
    public static final String API_VERSION_UPGRADE = "commons/version/upgrade";

    /************** 验证码相关接口  **************/
    // 发送验证码
    public static final String API_CODE_SEND = "users/code/send";
    // 刷新Token
    public static final String API_REFRESH_TOKEN = "users/user/refresh-token";

    //获取优惠券可用列表
    public static final String API_COUPON_AVAILABLE_LIST = "goods/coupon-webinar/available-list";
    //获取优惠券不可用列表
    public static final String API_COUPON_UNAVAILABLE_LIST = "goods/coupon-webinar/unavailable-list";
    //获取商品设置
    public static final String API_GOODS_ORDER_SETTING = "goods/webinar-setting/get-info";

    //获取用户表单信息
    public static final String API_INTERACTS_EXAM_GET_USER_FORM_INFO = "interacts/exam/get-user-form-info";
    //提交用户填写表单
    public static final String API_INTERACTS_EXAM_SAVE_USER_FORM = "interacts/exam/save-user-form";
    //检测用户表单
    public static final String API_INTERACTS_EXAM_USER_FORM_CHECK = "interacts/exam/user-form-check";

    //考试/调研接口
    //获取已推送试卷列表
    public static final String API_INTERACTS_EXAM_GET_PUSHED_PAPER_LIST = "interacts/exam/get-pushed-paper-list";
    //获取作答试卷详情
    public static final String API_INTERACTS_EXAM_GET_PAPER_INFO_FOR_WATCH = "interacts/exam/get-paper-info-for-watch";
    //答题
    public static final String API_INTERACTS_EXAM_ANSWER_QUESTION = "interacts/exam/answer-question";
    //主动交卷
    public static final String API_INTERACTS_EXAM_INITIATIVE_SUBMIT_PAPER = "interacts/exam/initiative-submit-paper";
    //发送验证码
    public static final String API_INTERACTS_EXAM_SEND_VERIFY_CODE = "interacts/exam/send-verify-code";
    //校验验证码
    public static final String API_INTERACTS_EXAM_VERIFY_CODE = "interacts/exam/verify-code";
    //判断用户是否做过试卷
    public static final String API_INTERACTS_EXAM_GET_USER_ANSWER_PAPER_HISTORY = "interacts/exam/get-user-answer-paper-history";
    //个人分数接口
    public static final String API_INTERACTS_EXAM_PERSON_SCORE_INFO = "interacts/exam/person-score-info";
    //排行榜接口
    public static final String API_INTERACTS_EXAM_GET_SIMPLE_RANK_LIST = "interacts/exam/get-simple-rank-list";
    /**
     * 获取历史问卷
     */
    public static final String API_GET_HISTORY_SURVEY = "vss/survey/get-webinar-history-survey";

    //   版本初始化接口
    public static final String API_VERSION_INIT_CONFIG = "commons/version/init-config";

    //历史聊天列表
    public static final String API_CHAT_GET_LIST = "interacts/chat/get-list";
    //最新聊天列表
    public static final String API_CHAT_GET_LIST_LATEST = "interacts/chat/latest-list";

    /********************** other 其他接口 *********************/
    // 获取关键词
    public static final String API_GET_KEYWORD = "interacts/keyword/get-current-user-all-keyword";

    // 上传文件
    public static final String API_UPLOAD_FILE = "commons/upload/index";

}
