/*
 * Sends the SDK's webinar HTTP requests. Most public static methods build a string map of request
 * fields, pass it through BaseNetwork.getSignParam and getBaseRequest with an endpoint path, and
 * post it with VHNetApi.getNetApi().doPost. The answer reaches the caller's CallBack in one of two
 * ways: CoreNetCallback delivers it directly, or a wrapping callback first unpacks the JSON into
 * one string. getLiveInfo, guestJoinWebinar, getDirectorSeatInfo and the eight-argument
 * getWatchInfo first call initBefore. When that call succeeds, the returned user id is stored as
 * the gray id in TokenManger, and the method's own request is sent whether initBefore succeeded or
 * failed. The live and watch init paths then call commonConfig and playerConfig in turn and merge
 * both into one WebinarInfoData. State shared across calls lives in TokenManger (token, interact
 * token, gray id) and in the static visitor id that getWatchAuth keeps.
 */
package com.pelvador.vhss.network;

import android.text.TextUtils;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.WatchAuthInfo;
import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHNetCallback;
import com.pelvador.httpclient.core.VHNetResponse;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.CallBackV2;
import com.pelvador.vhss.TokenManger;
import com.pelvador.vhss.data.AgreementData;
import com.pelvador.vhss.data.CommonConfigData;
import com.pelvador.vhss.data.CreateRecordData;
import com.pelvador.vhss.data.DirectorSeatListData;
import com.pelvador.vhss.data.FilesData;
import com.pelvador.vhss.data.GuestJoinInfoData;
import com.pelvador.vhss.data.LabelListInfoData;
import com.pelvador.vhss.data.LanguageListData;
import com.pelvador.vhss.data.NoticeListInfoData;
import com.pelvador.vhss.data.PlayerConfigData;
import com.pelvador.vhss.data.PrivilegeInfoData;
import com.pelvador.vhss.data.RecordChaptersData;
import com.pelvador.vhss.data.RecordsData;
import com.pelvador.vhss.data.RoleNameData;
import com.pelvador.vhss.data.RoomToolsStatusData;
import com.pelvador.vhss.data.RoundUserListData;
import com.pelvador.vhss.data.ScrollInfoData;
import com.pelvador.vhss.data.VhssUserInfoData;
import com.pelvador.vhss.data.WarmInfoData;
import com.pelvador.vhss.data.WatermarkInfoData;
import com.pelvador.vhss.data.WebinarBaseInfoData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.data.WebinarinfoListData;
import com.pelvador.vhss.exception.ApiException;
import com.pelvador.vhss.exception.CustomException;
import com.pelvador.vhss.netutils.CoreNetCallback;
import com.pelvador.vhss.params.CreateWebinarParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动业务请求
 */
public class ActivityNetworkRequest extends BaseNetwork {
    /**
     * Visitor id taken from the last successful getWatchAuth reply. When it is non-empty, the next
     * getWatchAuth call sends it as visitor_id, so repeated auth calls in one process reuse it. It
     * is static, so every caller shares it, and it holds its value until the next successful auth
     * overwrites it. While it is null or empty, no visitor_id key is sent.
     */
    private static String _visitorId;

    /**
     * 创建活动
     *
     * @param params
     * @param myCallBack
     */
    public static void createWebinar(CreateWebinarParams params, CallBack myCallBack) {
        // The body comes from params.getParams() rather than from a map built here. The wrapping
        // callback reduces the raw JSON reply to the single string data.webinar_id before the
        // caller sees it.
        VHNetApi.getNetApi().doPost(getBaseRequest(params.getParams(), "webinars/webinar/create"), new CoreNetCallback(new CallBack<String>() {
            @Override
            public void onSuccess(String info) {
                String data = "";
                try {
                    JSONObject o = new JSONObject(info);
                    JSONObject jsonObject = o.optJSONObject("data");
                    // optInt yields 0 when the reply has no code field, and 0 is not 200, so such
                    // a reply ends in onError with whatever msg it carries.
                    int code = o.optInt("code");
                    // Worked cases: {"code":200,"data":{"webinar_id":"w1"}} gives onSuccess("w1").
                    // {"code":200} with no data object gives onError(200, "create webinar error").
                    // Any other code c with message m gives onError(c, m).
                    if (code == 200) {
                        if (jsonObject != null) {
                            // optString returns an empty string when the key is absent, so code
                            // 200 with a data object that lacks webinar_id still reaches
                            // onSuccess("").
                            data = jsonObject.optString("webinar_id");
                        } else {
                            if (myCallBack != null) {
                                myCallBack.onError(code, "create webinar error");
                            }
                            return;
                        }
                    } else {
                        if (myCallBack != null) {
                            myCallBack.onError(code, o.optString("msg"));
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The error paths above return, so this runs only after code 200 with data, or
                // when the body could not be parsed (data then stays empty).
                if (myCallBack != null) {
                    myCallBack.onSuccess(data);
                }
            }

            // Failures that CoreNetCallback reports before a body is unpacked, such as transport
            // errors, are passed on with their code and message unchanged.
            @Override
            public void onError(int code, String msg) {
                if (myCallBack != null) {
                    myCallBack.onError(code, msg);
                }
            }
        }));
    }

    /**
     * 修改活动
     *
     * @param params
     * @param myCallBack
     */
    public static void updateWebinar(CreateWebinarParams params, CallBack myCallBack) {
        // Posts to the edit endpoint but unpacks the reply exactly as createWebinar does. The
        // caller again receives data.webinar_id as a plain string.
        VHNetApi.getNetApi().doPost(getBaseRequest(params.getParams(), "webinars/webinar/edit"), new CoreNetCallback(new CallBack<String>() {
            @Override
            public void onSuccess(String info) {
                String data = "";
                try {
                    JSONObject o = new JSONObject(info);
                    JSONObject jsonObject = o.optJSONObject("data");
                    int code = o.optInt("code");
                    if (code == 200) {
                        if (jsonObject != null) {
                            data = jsonObject.optString("webinar_id");
                        } else {
                            if (myCallBack != null) {
                                // The same rule as in create applies: code 200 without a data
                                // object counts as an error, this time with its own fixed message.
                                myCallBack.onError(code, "update webinar error");
                            }
                            return;
                        }
                    } else {
                        if (myCallBack != null) {
                            myCallBack.onError(code, o.optString("msg"));
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The error branches return first; data is empty here only when the body could
                // not be parsed.
                if (myCallBack != null) {
                    myCallBack.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (myCallBack != null) {
                    myCallBack.onError(code, msg);
                }
            }
        }));
    }

    /**
     * 获取活动信息
     *
     * @param _webinarId
     * @param isNoCheck
     * @param _156callback
     */
    public static void getWebinarBaseInfo(String _webinarId, String isNoCheck, CallBack<WebinarBaseInfoData> _156callback) {
        HashMap<String, String> map = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so a missing id goes out as an empty
        // string and any other id is trimmed. is_no_check is added only when non-empty, so the key
        // is left out entirely otherwise.
        map.put("webinar_id", TextUtils.isEmpty(_webinarId) ? "" : _webinarId.trim());
        if (!TextUtils.isEmpty(isNoCheck)) {
            map.put("is_no_check", isNoCheck.trim());
        }
        // The reply is handed to CoreNetCallback together with WebinarBaseInfoData.class, which is
        // the type the caller's callback is declared for.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/webinar/info"), new CoreNetCallback(_156callback, WebinarBaseInfoData.class));
    }

    /**
     * 获取活动列表
     *
     * @param page         页码，从1开始
     * @param user_id
     * @param webinarState
     * @param callBack
     */
    public static void getWebinarList(int page, String user_id, String webinarState, CallBack<WebinarinfoListData> callBack) {
        // Pages are numbered from 1. A page of 0 is answered at once with onError(-1, ...), and no
        // request is sent.
        if (page == 0) {
            if (callBack != null) {
                callBack.onError(-1, "页码从1开始");
            }
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(10));
        // Converts the page number to an offset with a fixed page size of 10. Page 1 gives pos 0,
        // and page 3 gives (3 - 1) * 10 = 20.
        map.put("pos", String.valueOf((page - 1) * 10));
        map.put("user_id", user_id);
        // order_type and need_flash are fixed values on every call. Only user_id and the optional
        // webinar_state change between calls.
        map.put("order_type", "1");
        map.put("need_flash", "0");
        if (!TextUtils.isEmpty(webinarState)) {
            map.put("webinar_state", webinarState);
        }
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/webinar/get-list"), new CoreNetCallback(callBack, WebinarinfoListData.class));
    }

    /**
     * 获取活动状态
     *
     * @param webinarIds
     * @param callBack
     */
    public static void getWebinarState(String webinarIds, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        // The ids are sent as one string exactly as the caller joined them, trimmed. null or ""
        // becomes an empty string.
        map.put("webinar_ids", TextUtils.isEmpty(webinarIds) ? "" : webinarIds.trim());
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/webinar/get-webinar-state"), new CoreNetCallback(callBack, VhssUserInfoData.class));
    }

    /**
     * 获取标签列表
     *
     * @param _webinarId
     * @param name
     * @param pos
     * @param limit
     * @param _156callback
     */
    public static void getLabelList(String _webinarId, String name, String pos, String limit, CallBack<LabelListInfoData> _156callback) {
        HashMap<String, String> map = new HashMap<>();
        // Only webinar_id is always present, trimmed or empty. name, pos and limit are added only
        // when non-empty and are sent without trimming.
        map.put("webinar_id", TextUtils.isEmpty(_webinarId) ? "" : _webinarId.trim());
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(pos)) {
            map.put("pos", pos);
        }
        if (!TextUtils.isEmpty(limit)) {
            map.put("limit", limit);
        }
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/label/get-list"), new CoreNetCallback(_156callback, LabelListInfoData.class));
    }

    /**
     * 新建标签
     *
     * @param _name     标签名称
     * @param _156callback
     */
    public static void createLabelList(String _name, CallBack<String> _156callback) {
        HashMap<String, String> map = new HashMap<>();
        // The label name is trimmed, and null becomes "". CoreNetCallback is built without a
        // target class here, so the callback is declared for String.
        map.put("name", TextUtils.isEmpty(_name) ? "" : _name.trim());
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/label/create"), new CoreNetCallback(_156callback));
    }

    /**
     * web用户活动文件列表接口
     *
     * @param _webinarId 活动id
     * @param _menuId    菜单id
     * @param mCallBack
     */
    public static void getFilesList(String _webinarId, String _menuId, CallBack<FilesData> mCallBack) {
        // The try block covers only building and posting the request. An exception thrown there
        // becomes onError(-1, message). Failures after sending arrive through the callback
        // instead.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", _webinarId);
            map.put("menu_id", _menuId);
            VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "interacts/data-download/data-download-list"), new CoreNetCallback(mCallBack, FilesData.class));
        } catch (Exception e) {
            if (mCallBack != null) {
                mCallBack.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * web获取文件下载url接口
     *
     * @param _webinarId 活动id
     * @param _menuId    菜单id
     * @param _fie_Id    附件id
     * @param mCallBack  返回下载地址
     */
    public static void getFileDownLoadUrl(String _webinarId, String _menuId, String _fie_Id, CallBack<String> mCallBack) {
        try {
            // The SDK user id is sent as visit_id. A null id is replaced by an empty string so the
            // map never carries null for this key.
            String mViewer_id = PelvadorSDK.getUserId();
            if (null == mViewer_id) {
                mViewer_id = "";
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", _webinarId);
            map.put("menu_id", _menuId);
            map.put("file_id", _fie_Id);
            map.put("visit_id", mViewer_id);
            // download_type is always "3" for this request; the caller cannot choose it.
            map.put("download_type", "3");
            // A raw IVHNetCallback is used instead of CoreNetCallback so that this method can pull
            // download_url out of the reply itself.
            VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "interacts/data-download/check-download"), new IVHNetCallback() {
                @Override
                public void onFailure(VHNetResponse vhNetResponse, Exception e) {
                    if (mCallBack != null) {
                        // For a plain CallBack, the failure is mapped by
                        // CustomException.handleException into an ApiException, whose code and
                        // message are reported. A CallBackV2 caller instead has the failed
                        // response run through response(), so the body's own code and msg decide
                        // the outcome.
                        ApiException ex = CustomException.handleException(vhNetResponse.getResponseCode(), e);
                        if (mCallBack instanceof CallBackV2) {
                            response(vhNetResponse);
                        } else {
                            mCallBack.onError(ex.getCode(), ex.getMessage());
                        }
                    }

                }

                @Override
                public void response(VHNetResponse vhNetResponse) {
                    if (mCallBack != null && vhNetResponse != null) {
                        try {
                            // The body must be a JSON object. Otherwise the JSONException handler
                            // below reports onError(-1, ...).
                            JSONObject jsonObject = new JSONObject(vhNetResponse.getResult());
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            // Code 200 with a data object passes download_url as it is (an empty
                            // string when the key is missing); any other answer reaches onError.
                            JSONObject downObject = jsonObject.optJSONObject("data");
                            if (code == 200 && downObject != null) {
                                String downLoadUrl = downObject.optString("download_url");
                                mCallBack.onSuccess(downLoadUrl);
                            } else {
                                mCallBack.onError(code, msg);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is reported as an error.
                            mCallBack.onError(-1, e.getMessage());
                        }
                    }
                }
            });


        } catch (Exception e) {
            // Catches exceptions thrown while the request is being set up, such as a failure
            // inside getSignParam or getBaseRequest, and reports them as code -1.
            if (mCallBack != null) {
                mCallBack.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * 初始化活动信息
     *
     * @param webinarId 活动Id
     * @param liveToken 活动token
     * @param nickName  昵称
     * @param email     邮箱
     */
    private static void getLiveInit(String webinarId, String liveToken, String nickName, String email, CallBack<WebinarInfoData> myCallBack) {
        // Reached only from getLiveInfo after initBefore has answered. webinar_id is always sent.
        // live_token, email and nickname are each trimmed and added only when non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        if (!TextUtils.isEmpty(liveToken)) {
            map.put("live_token", liveToken.trim());
        }
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email.trim());
        }
        if (!TextUtils.isEmpty(nickName)) {
            map.put("nickname", nickName.trim());
        }
        // On success the init reply is not returned at once. It is first enriched by a chain of
        // further requests, and the caller's onSuccess runs at the end of that chain.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/live/init"), new CoreNetCallback(new CallBack<WebinarInfoData>() {
            @Override
            public void onSuccess(WebinarInfoData info) {
                // The interact token from the init reply is stored in TokenManger before setDevice
                // and the config requests are sent.
                TokenManger.setInteractToken(info.interact.interact_token);
                // getLiveInfo already stores a gray id when initBefore succeeds. This fallback
                // fills it from the init reply's user id only when none is set, for example when
                // initBefore failed.
                if (TextUtils.isEmpty(TokenManger.getGrayId())) {
                    TokenManger.setGrayId(info.webinar.userinfo.user_id);
                }
                // Reports the device for the returned room id with type "1" and no callback. Its
                // outcome does not hold up or change the rest of the chain.
                InteractNetworkRequest.setDevice(info.interact.room_id, "1", null);
                // Second step of the chain. Common configuration is fetched for the same webinar
                // id and merged into the init result.
                ActivityNetworkRequest.commonConfig(webinarId, new CallBack<CommonConfigData>() {
                    @Override
                    public void onSuccess(CommonConfigData info1) {
                        if (info1 != null) {
                            // Copies room tool status, keyword filters, like, notices, skin and
                            // menu onto info. When info1 is null these fields keep whatever the
                            // init reply gave them.
                            info.roomToolsStatusData = info1.roomTool;
                            info.filters = info1.keyWord;
                            info.like = info1.like;
                            info.noticeListInfoData = info1.noticeListInfoData;
                            info.skinData = info1.skinData;
                            info.menuListInfoData = info1.menuListInfoData;
                        }
                        // Third step. Player configuration supplies the scrolling-screen and
                        // watermark settings.
                        ActivityNetworkRequest.playerConfig(webinarId, new CallBack<PlayerConfigData>() {
                            @Override
                            public void onSuccess(PlayerConfigData data) {
                                if (null != data) {
                                    info.scrollInfoData = data.scrollInfoData;
                                    info.watermarkInfoData = data.watermarkInfoData;
                                }
                                if (myCallBack != null) {
                                    myCallBack.onSuccess(info);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                if (myCallBack != null) {
                                    // A playerConfig failure still ends in onSuccess, with info
                                    // lacking scroll and watermark data. The caller thus gets a
                                    // result whenever the init request itself succeeded.
                                    myCallBack.onSuccess(info);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // When commonConfig fails, the merge is skipped but playerConfig is still
                        // fetched. Both branches therefore end in exactly one onSuccess(info).
                        ActivityNetworkRequest.playerConfig(webinarId, new CallBack<PlayerConfigData>() {
                            @Override
                            public void onSuccess(PlayerConfigData data) {
                                if (null != data) {
                                    info.scrollInfoData = data.scrollInfoData;
                                    info.watermarkInfoData = data.watermarkInfoData;
                                }
                                if (myCallBack != null) {
                                    myCallBack.onSuccess(info);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                if (myCallBack != null) {
                                    myCallBack.onSuccess(info);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // Only a failure of the live init request itself reaches the caller as an error.
                // Failures in the later config steps are absorbed.
                if (myCallBack != null) {
                    myCallBack.onError(code, msg);
                }
            }
        }, WebinarInfoData.class));
    }

    /**
     * 获取直播信息
     *
     * @param webinarId
     * @param liveToken
     * @param nickName
     * @param email
     * @param myCallBack
     */
    public static void getLiveInfo(String webinarId, String liveToken, String nickName, String email, CallBack<WebinarInfoData> myCallBack) {
        // Order matters here. initBefore runs first and, on success, stores its user id as the
        // gray id before getLiveInit starts, so the fallback inside getLiveInit keeps that value.
        // On failure the init runs anyway, without the gray id update.
        ActivityNetworkRequest.initBefore(webinarId, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                TokenManger.setGrayId(s);
                ActivityNetworkRequest.getLiveInit(webinarId, liveToken, nickName, email, myCallBack);
            }

            @Override
            public void onError(int errorCode, String msg) {
                ActivityNetworkRequest.getLiveInit(webinarId, liveToken, nickName, email, myCallBack);
            }
        });
    }

    /**
     * 角色登录加入活动
     *
     * @param webinarId 活动Id
     * @param password  密码
     * @param nickName  昵称
     * @param type
     * @param visitorId
     * @param _156callback
     */
    public static void guestJoinWebinar(String webinarId, String password, String nickName, String type, String visitorId, CallBack<GuestJoinInfoData> _156callback) {
        // Passes an empty avatar. The full method adds avatar only when it is non-empty, so this
        // overload never sends that key.
        guestJoinWebinar(webinarId, password, nickName, "", type, visitorId, _156callback);
    }

    /**
     * 角色登录加入活动
     *
     * @param webinarId 活动Id
     * @param password  密码
     * @param nickName  昵称
     * @param avatar    头像
     * @param type
     * @param visitorId
     * @param _156callback
     */
    public static void guestJoinWebinar(String webinarId, String password, String nickName, String avatar, String type, String visitorId, CallBack<GuestJoinInfoData> _156callback) {
        // The map is filled before initBefore is called and is captured by both of its branches.
        // The role-login request therefore carries the same fields whichever way initBefore ends.
        final HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        map.put("nickname", TextUtils.isEmpty(nickName) ? "" : nickName.trim());
        map.put("password", TextUtils.isEmpty(password) ? "" : password.trim());
        // The four required fields always go out, trimmed, with null or "" sent as an empty
        // string. visitor_id and avatar below are optional.
        map.put("type", TextUtils.isEmpty(type) ? "" : type.trim());
        if (!TextUtils.isEmpty(visitorId)) {
            map.put("visitor_id", visitorId.trim());
        }
        if (!TextUtils.isEmpty(avatar)) {
            map.put("avatar", avatar.trim());
        }
        // initBefore updates the gray id only when it succeeds. role-login is posted in either
        // case, so an initBefore failure never reaches the caller.
        ActivityNetworkRequest.initBefore(webinarId, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                TokenManger.setGrayId(s);
                VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/live/role-login"), new CoreNetCallback(_156callback, GuestJoinInfoData.class));
            }

            @Override
            public void onError(int errorCode, String msg) {
                VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/live/role-login"), new CoreNetCallback(_156callback, GuestJoinInfoData.class));
            }
        });

    }

    /**
     * 获取回放list列表
     *
     * @param _webinarId
     * @param page
     * @param limit
     * @param mCallBack
     */
    public static void getRecordList(String _webinarId, int page, int limit, CallBack<RecordsData> mCallBack) {
        try {
            PelvadorSDK.getUserId();
            HashMap mHashMap = new HashMap();
            // page and limit are sent as decimal strings. page goes out as pos unchanged, while
            // getWebinarList and getNoticeList both convert a page number into an offset.
            mHashMap.put("webinar_id", _webinarId);
            mHashMap.put("pos", page + "");
            mHashMap.put("limit", limit + "");
            VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(mHashMap), "webinars/record/get-list"), new CoreNetCallback(mCallBack, RecordsData.class));
        } catch (Exception e) {
            if (mCallBack != null) {
                mCallBack.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * 设置默认回放
     *
     * @param record_id 回放id
     */
    public static void setDefaultRecord(String record_id, CallBack<ScrollInfoData> myCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // The record id is trimmed, and null or "" becomes an empty string.
        map.put("record_id", TextUtils.isEmpty(record_id) ? "" : record_id.trim());
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/record/set-default"), new CoreNetCallback(myCallBack, ScrollInfoData.class));
    }

    /**
     * 获取PDF章节 list
     *
     * @param _recordId
     * @param mCallBack
     */
    public static void getRecordChaptersList(String _recordId, CallBack<RecordChaptersData> mCallBack) {
        try {
            HashMap mHashMap = new HashMap();
            // record_id is put exactly as given, with no trimming and no empty check.
            mHashMap.put("record_id", _recordId);
            VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(mHashMap), "webinars/record/get-doc-info-from-rid"), new CoreNetCallback(mCallBack, RecordChaptersData.class));
        } catch (Exception e) {
            if (mCallBack != null) {
                mCallBack.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * 获取公告列表
     *
     * @param room_id
     * @param pos
     * @param limit     为0时取10
     * @param mCallBack
     */
    public static void getNoticeList(String room_id, int pos, int limit, CallBack<NoticeListInfoData> mCallBack) {//limit:10 pos:0
        HashMap<String, String> map = new HashMap<>();
        // A limit of 0 means the default page size of 10.
        if (limit == 0) {
            limit = 10;
        }
        map.put("room_id", room_id);
        map.put("limit", String.valueOf(limit));
        // pos is treated as a zero-based page index and multiplied into an offset. For example,
        // pos 2 with limit 0 becomes limit 10 and pos 20, and pos 0 always gives offset 0.
        map.put("pos", String.valueOf(pos * limit));
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "interacts/chat/get-announcement-list"), new CoreNetCallback(mCallBack, NoticeListInfoData.class));
    }

    /**
     * 获取分享信息
     *
     * @param webinar_id
     */
    public static void getShareInfo(String webinar_id, CallBack<String> myCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinar_id) ? "" : webinar_id.trim());
        // The wrapper forwards the reply unchanged, so the caller receives the raw JSON string,
        // not an unpacked field.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/share/info"), new CoreNetCallback(new CallBack<String>() {
            @Override
            public void onSuccess(String info) {
                if (myCallBack != null) {
                    myCallBack.onSuccess(info);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (myCallBack != null) {
                    myCallBack.onError(code, msg);
                }
            }
        }));
    }

    /**
     * Posts the trimmed webinar id and reduces the reply to the string data.director_status. Code
     * 200 without data, any other code, or an unparsable body all reach onError.
     */
    public static void getDirectorStatus(String webinar_id, CallBack<String> myCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinar_id) ? "" : webinar_id.trim());
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/director/get-status"), new CoreNetCallback(new CallBack<String>() {
            @Override
            public void onSuccess(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    JSONObject data = jsonObject.optJSONObject("data");
                    int code = jsonObject.optInt("code");
                    // Code 200 with data gives director_status; any other answer reaches onError.
                    if (code == 200 && data != null) {
                        if (myCallBack != null) {
                            // optString gives "" when director_status is missing, so a code 200
                            // reply with data but no status still succeeds with an empty string.
                            myCallBack.onSuccess(data.optString("director_status"));
                        }
                    } else if (myCallBack != null) {
                        myCallBack.onError(code, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (myCallBack != null) {
                        // A body that is not a JSON object is reported as code -1 with the
                        // parser's message, so the caller always gets an answer.
                        myCallBack.onError(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (myCallBack != null) {
                    myCallBack.onError(code, msg);
                }
            }
        }));
    }

    /**
     * Follows the same steps as getDirectorStatus, but returns data.director_stream from the
     * stream-status endpoint.
     */
    public static void getDirectorStreamStatus(String webinar_id, CallBack<String> myCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinar_id) ? "" : webinar_id.trim());
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/director/get-stream-status"), new CoreNetCallback(new CallBack<String>() {
            @Override
            public void onSuccess(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    JSONObject data = jsonObject.optJSONObject("data");
                    int code = jsonObject.optInt("code");
                    // As with director status, an answer other than code 200 with data reaches
                    // onError.
                    if (code == 200 && data != null) {
                        if (myCallBack != null) {
                            myCallBack.onSuccess(data.optString("director_stream"));
                        }
                    } else if (myCallBack != null) {
                        myCallBack.onError(code, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (myCallBack != null) {
                        myCallBack.onError(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (myCallBack != null) {
                    myCallBack.onError(code, msg);
                }
            }
        }));
    }

    /**
     * 创建回放
     *
     * @param _webinarId
     * @param _156callback
     */
    public static void createRecord(String _webinarId, CallBack<CreateRecordData> _156callback) { //live_type:0
        // Uses live_type "0" by default. The two-argument form is the same request with that value
        // filled in.
        createRecord(_webinarId, "0", _156callback);
    }

    /**
     * 创建回放
     *
     * @param _webinarId
     * @param liveType
     * @param _156callback
     */
    public static void createRecord(String _webinarId, String liveType, CallBack<CreateRecordData> _156callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(_webinarId) ? "" : _webinarId.trim());
        // live_type is added only when non-empty and is sent without trimming, while the webinar
        // id is trimmed.
        if (!TextUtils.isEmpty(liveType)) {
            map.put("live_type", liveType);
        }
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/record/live-create-record"), new CoreNetCallback(_156callback, CreateRecordData.class));
    }

    /**
     * 获取推流相关信息
     *
     * @param webinar_id
     * @param _156callback
     */
    public static void getStreamPushAddress(String webinar_id, CallBack<PlayerConfigData> _156callback) {
        // The webinar id goes out as given, without trimming or a null check. Exceptions thrown
        // while posting become onError(-1, message).
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinar_id);
            VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/live/get-stream-push-address"), new CoreNetCallback(_156callback, PlayerConfigData.class));
        } catch (Exception e) {
            if (_156callback != null) {
                _156callback.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * 获取暖场信息
     *
     * @param webinar_id
     * @param _156callback
     */
    public static void getWarmInfo(String webinar_id, CallBack<WarmInfoData> _156callback) {
        // Uses the same guarded pattern as getStreamPushAddress: the webinar id is sent unchanged,
        // and setup exceptions become onError(-1, message).
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinar_id);
            VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/warm/info"), new CoreNetCallback(_156callback, WarmInfoData.class));
        } catch (Exception e) {
            if (_156callback != null) {
                _156callback.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * 房间工具状态
     *
     * @param room_id
     * @param _156callback
     */
    public static void getRoomToolsState(String room_id, CallBack<RoomToolsStatusData> _156callback) {
        HashMap<String, String> map = new HashMap<>();
        // room_id is sent as given, untrimmed, and the reply is typed as RoomToolsStatusData.
        map.put("room_id", room_id);
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "interacts/room/get-inav-tool-status"), new CoreNetCallback(_156callback, RoomToolsStatusData.class));
    }

    /**
     * 配置列表，场景 ID 取 "2"
     *
     * @param webinarId     活动 ID
     * @param webinarUserId
     * @param mCallBack
     */
    public static void getConfigList(String webinarId, String webinarUserId, CallBack<String> mCallBack) {
        // Fixes the scene id to "2" and delegates to the four-argument form.
        getConfigList("2", webinarId, webinarUserId, mCallBack);
    }

    /**
     * 后台配置信息接口
     *
     * @param sceneId       场景 ID
     * @param webinarId     活动 ID
     * @param webinarUserId
     * @param mCallBack
     */
    public static void getConfigList(String sceneId, String webinarId, String webinarUserId, CallBack<String> mCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // scene_id is left out when empty. webinar_user_id is always put. webinar_id is added only
        // when both webinarId and webinarUserId are non-empty.
        if (!TextUtils.isEmpty(sceneId)) {
            map.put("scene_id", sceneId);
        }
        map.put("webinar_user_id", webinarUserId);
        if (!TextUtils.isEmpty(webinarId) && !TextUtils.isEmpty(webinarUserId)) {
            map.put("webinar_id", webinarId);
            map.put("webinar_user_id", webinarUserId);
        }
        // The configuration reply is passed through as the raw JSON string, without unpacking.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "users/permission/get-config-list"), new CoreNetCallback(new CallBack<String>() {
            @Override
            public void onSuccess(String info) {
                if (mCallBack != null) {
                    mCallBack.onSuccess(info);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mCallBack != null) {
                    mCallBack.onError(code, msg);
                }
            }
        }));
    }

    /**
     * 初始化之前
     *
     * @param webinarId
     */
    public static void initBefore(String webinarId, CallBack<String> callBack) {
        // Posts the trimmed webinar id and reduces the reply to data.user_id. The flow methods
        // above store that id as the gray id before their own request.
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/webinar/init-before"), new CoreNetCallback(new CallBack<String>() {
            @Override
            public void onSuccess(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // data is read as a string and parsed again. optString turns a nested object
                    // into its JSON text, so {"data":{"user_id":"u1"}} gives onSuccess("u1").
                    // {"data":{}} gives onError(-1, "no id"), and a missing or empty data field
                    // gives onError(-1, "no data").
                    String data = jsonObject.optString("data");
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject userObject = new JSONObject(jsonObject.optString("data"));
                        String userId = userObject.optString("user_id");
                        if (!TextUtils.isEmpty(userId)) {
                            if (callBack != null) {
                                callBack.onSuccess(userId);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError(-1, "no id");
                            }
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(-1, "no data");
                        }
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.onError(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    callBack.onError(code, msg);
                }
            }
        }));
    }

    /**
     * 上传图片
     *
     * @param b64
     * @param myCallBack
     */
    public static void uploadFile(String b64, CallBack<String> myCallBack) {
        // Sends the base64 image text as resfile, with a fixed upload path, type "image" and
        // method "base64". The reply is reduced to data.domain_url.
        HashMap<String, String> map = new HashMap<>();
        map.put("path", "webinars/img_url");
        map.put("resfile", b64);
        map.put("type", "image");
        map.put("method", "base64");
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "commons/upload/index"), new CoreNetCallback(new CallBack<String>() {
            @Override
            public void onSuccess(String info) {
                String data = "";
                try {
                    JSONObject o = new JSONObject(info);
                    JSONObject jsonObject = o.optJSONObject("data");
                    int code = o.optInt("code");
                    // Worked cases: {"code":200,"data":{"domain_url":"u"}} gives onSuccess("u").
                    // Code 200 without data gives onError(200, "upload image error"). Any other
                    // code c with message m gives onError(c, m).
                    if (code == 200) {
                        if (jsonObject != null) {
                            data = jsonObject.optString("domain_url");
                        } else {
                            if (myCallBack != null) {
                                myCallBack.onError(code, "upload image error");
                            }
                            return;
                        }
                    } else {
                        if (myCallBack != null) {
                            myCallBack.onError(code, o.optString("msg"));
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // data holds domain_url when code was 200 and a data object came back; the error
                // branches return first, so it is empty only when the body could not be parsed.
                if (myCallBack != null) {
                    myCallBack.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (myCallBack != null) {
                    myCallBack.onError(code, msg);
                }
            }
        }));
    }

    /**
     * 开始直播
     *
     * @param webinarId
     * @param live_token
     * @param start_type
     * @param _156callback
     */
    public static void liveStart(String webinarId, String live_token, String start_type, CallBack _156callback) {
        // Fills live_type with "0" and delegates to the five-argument form.
        liveStart(webinarId, live_token, start_type, "0", _156callback);
    }

    /**
     * 开始直播
     *
     * @param webinarId
     * @param live_token
     * @param start_type
     * @param live_type
     * @param _156callback
     */
    public static void liveStart(String webinarId, String live_token, String start_type, String live_type, CallBack _156callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        // The webinar id is trimmed and always sent. live_token, start_type and live_type are each
        // added only when non-empty and are sent untrimmed.
        if (!TextUtils.isEmpty(live_token)) {
            map.put("live_token", live_token);
        }
        if (!TextUtils.isEmpty(start_type)) {
            map.put("start_type", start_type);
        }
        if (!TextUtils.isEmpty(live_type)) {
            map.put("live_type", live_type);
        }
        // No target class is given to CoreNetCallback, and the callback is a raw CallBack, so the
        // reply reaches it in whatever form CoreNetCallback delivers without a class.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/live/start"), new CoreNetCallback(_156callback));
    }

    /**
     * 结束直播接口
     *
     * @param webinarId
     * @param live_token
     * @param end_type
     * @param _156callback
     */
    public static void liveEnd(String webinarId, String live_token, String end_type, CallBack _156callback) {
        // Fills live_type with "0" and delegates to the five-argument form.
        liveEnd(webinarId, live_token, end_type, "0", _156callback);
    }

    /**
     * 结束直播接口
     *
     * @param webinarId
     * @param live_token
     * @param end_type
     * @param live_type
     * @param _156callback
     */
    public static void liveEnd(String webinarId, String live_token, String end_type, String live_type, CallBack _156callback) {
        // Builds the same fields as liveStart, with end_type in place of start_type, and posts
        // them to the end endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        if (!TextUtils.isEmpty(live_token)) {
            map.put("live_token", live_token);
        }
        if (!TextUtils.isEmpty(end_type)) {
            map.put("end_type", end_type);
        }
        if (!TextUtils.isEmpty(live_type)) {
            map.put("live_type", live_type);
        }
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/live/end"), new CoreNetCallback(_156callback));
    }

    /**
     * 通过公共配置，获取播放器相关配置等数据
     *
     * @param webinarId
     * @param _156callback
     */
    public static void playerConfig(String webinarId, CallBack<PlayerConfigData> _156callback) {
        // The tags field fixes which player settings are asked for. The init chains copy only
        // scroll and watermark data from the result.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinarId);
            map.put("tags", "definition,screen-config,water-mark");
            VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "interacts/union/player-config"), new CoreNetCallback(_156callback, PlayerConfigData.class));
        } catch (Exception e) {
            if (_156callback != null) {
                _156callback.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * 活动通用配置
     *
     * @param webinarId
     * @param _156callback
     */
    public static void commonConfig(String webinarId, CallBack<CommonConfigData> _156callback) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinarId);
            // The tags are joined into one comma-separated string. The init chains copy room tool,
            // keywords, like, announcement, skin and menu data from the result.
            map.put("tags", "skin,screen-poster" + "," + "room-tool" + "," + "webinar-tag" + "," + "menu" + "," + "goods-default" + "," + "adv-default" + "," + "invite-card" + "," + "keywords" + "," + "like" + "," + "announcement" + "," + "sign" + "," + "timer");
            VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "interacts/union/common-config"), new CoreNetCallback(_156callback, CommonConfigData.class));
        } catch (Exception e) {
            if (_156callback != null) {
                _156callback.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * 刷新token
     */
    public static void refreshToken(CallBack<String> callBack) {
        // No fields are supplied; getSignParam receives null instead of a map. The new token is
        // read from data.token.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(null), "users/user/refresh-token"), new CoreNetCallback(new CallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject o = jsonObject.optJSONObject("data");
                    int code = jsonObject.optInt("code");
                    // The caller is told before TokenManger is updated, so a token read inside
                    // onSuccess may still be the old one. Any answer other than code 200 with data
                    // reaches onError; parse failures are silent.
                    if (code == 200 && o != null) {
                        if (callBack != null) {
                            callBack.onSuccess(o.optString("token"));
                        }
                        TokenManger.setToken(o.optString("token"));
                    } else if (callBack != null) {
                        callBack.onError(code, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed is only logged. No callback method is called
                    // and the stored token is left as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                if (callBack != null) {
                    callBack.onError(i, s);
                }
            }
        }));
    }

    /**
     * 获取滚动信息接口
     */
    public static void getScrolling(String webinarId, CallBack<ScrollInfoData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // The id is trimmed, or sent as "" when null or empty. The reply is typed as
        // ScrollInfoData.
        map.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "interacts/players/get-scrolling-screen-config"), new CoreNetCallback(callBack, ScrollInfoData.class));
    }

    /**
     * 获取水印信息接口
     */
    public static void getWatermark(String webinarId, CallBack<WatermarkInfoData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        // Works like getScrolling against the watermark endpoint, with the reply typed as
        // WatermarkInfoData.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "interacts/players/get-watermark-config"), new CoreNetCallback(callBack, WatermarkInfoData.class));
    }

    /**
     * 获取权限信息
     */
    public static void getPrivilegeInfo(String webinarId, CallBack<PrivilegeInfoData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        // Sends only the trimmed webinar id and types the reply as PrivilegeInfoData.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/privilege/info"), new CoreNetCallback(callBack, PrivilegeInfoData.class));
    }

    /**
     * 设置权限开关
     */
    public static void setPrivilegeOpen(String webinarId, int isOpen, CallBack<PrivilegeInfoData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        // The int switch is sent as its decimal text, for example 1 as "1" and 0 as "0".
        map.put("is_privilege", String.valueOf(isOpen));
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/privilege/open-privilege"), new CoreNetCallback(callBack, PrivilegeInfoData.class));
    }

    /**
     * 编辑角色名称
     */
    public static void editRoleName(String webinarId, String infoId, String roleName, CallBack<RoleNameData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        // infoId is sent under the key type, next to the trimmed role name under name.
        map.put("type", TextUtils.isEmpty(infoId) ? "" : infoId.trim());
        map.put("name", TextUtils.isEmpty(roleName) ? "" : roleName.trim());
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/privilege/edit-role-name"), new CoreNetCallback(callBack, RoleNameData.class));
    }

    /**
     * 获取角色名称
     */
    public static void getRoleName(String webinarId, CallBack<RoleNameData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        // Reads the role names for one webinar. The reply type matches the one editRoleName uses.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/privilege/get-role-name"), new CoreNetCallback(callBack, RoleNameData.class));
    }

    /**
     * 获取协议接口
     *
     * @param mWebinarId
     * @param callBack
     */
    public static void getAgreement(String mWebinarId, CallBack<AgreementData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(mWebinarId) ? "" : mWebinarId.trim());
        // Sends the trimmed webinar id and types the reply as AgreementData.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "interacts/agreement/get-agreement"), new CoreNetCallback(callBack, AgreementData.class));
    }

    /**
     * 上报用户同意协议
     *
     * @param mWebinarId
     * @param callBack
     */
    public static void setUserAgreeAgreement(String mWebinarId, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(mWebinarId) ? "" : mWebinarId.trim());
        // Reports agreement for the trimmed webinar id, with the reply handed back through an
        // untyped CoreNetCallback.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "interacts/agreement/set-user-agree"), new CoreNetCallback(callBack));
    }

    /**
     * 获取视频轮巡用户列表
     *
     * @param room_id
     * @param is_new
     * @param callBack
     */
    public static void getRoundUsers(String room_id, String is_new, CallBack<RoundUserListData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // Both the room id and the flag are trimmed, and null or "" is sent as an empty string.
        map.put("room_id", TextUtils.isEmpty(room_id) ? "" : room_id.trim());
        map.put("is_next", TextUtils.isEmpty(is_new) ? "" : is_new.trim());
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "interacts/video-round/get-round-users"), new CoreNetCallback(callBack, RoundUserListData.class));
    }

    /**
     * 获取活动语言列表
     *
     * @param mWebinarId
     * @param callBack
     */
    public static void getActivityLanguage(String mWebinarId, CallBack<LanguageListData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(mWebinarId) ? "" : mWebinarId.trim());
        // Sends the trimmed webinar id and types the reply as LanguageListData.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/webinar-language/get-list"), new CoreNetCallback(callBack, LanguageListData.class));
    }

    /**
     * 分配座位
     *
     * @param room_id
     * @param seat_id
     * @param user_id
     * @param callBack
     */
    public static void directorSelectSeat(String room_id, String seat_id, String user_id, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(room_id) ? "" : room_id.trim());
        map.put("seat_id", TextUtils.isEmpty(seat_id) ? "" : seat_id.trim());
        // user_id goes out under the key uuid. Each of the three values is trimmed, and null or ""
        // is sent as an empty string.
        map.put("uuid", TextUtils.isEmpty(user_id) ? "" : user_id.trim());
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/director/select-seat"), new CoreNetCallback(callBack));
    }

    /**
     * 座位列表
     *
     * @param room_id
     * @param callBack
     */
    public static void getDirectorSeatList(String room_id, CallBack<DirectorSeatListData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(room_id) ? "" : room_id.trim());
        // Sends the trimmed id and types the reply as DirectorSeatListData.
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/director/get-seat-list"), new CoreNetCallback(callBack, DirectorSeatListData.class));
    }

    /**
     * 导播座位初始化，check_online 取 "0"
     */
    public static void getDirectorSeatInfo(String webinar_id, String seat_id, CallBack<WebinarInfoData> myCallBack) {
        // Fills check_online with "0" and delegates to the four-argument form.
        getDirectorSeatInfo(webinar_id, seat_id, "0", myCallBack);
    }

    /**
     * 导播座位初始化
     */
    public static void getDirectorSeatInfo(String webinar_id, String seat_id, String check_online, CallBack<WebinarInfoData> myCallBack) {
        // Runs initBefore first, storing its user id as the gray id on success. The seat init is
        // posted in either case.
        initBefore(webinar_id, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                TokenManger.setGrayId(s);
                getDirectorSeatInit(webinar_id, seat_id, check_online, myCallBack);
            }

            @Override
            public void onError(int errorCode, String msg) {
                getDirectorSeatInit(webinar_id, seat_id, check_online, myCallBack);
            }
        });
    }

    /**
     * 导播座位初始化
     */
    private static void getDirectorSeatInit(String webinar_id, String seat_id, String check_online, CallBack<WebinarInfoData> myCallBack) {
        // seat_id is added only when non-empty. check_online is put exactly as given, without a
        // check.
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinar_id) ? "" : webinar_id.trim());
        if (!TextUtils.isEmpty(seat_id)) {
            map.put("seat_id", seat_id.trim());
        }
        map.put("check_online", check_online);
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/live/director-seat-init"), new CoreNetCallback(new CallBack<WebinarInfoData>() {
            @Override
            public void onSuccess(WebinarInfoData webinarInfoData) {
                // Fills the gray id from the reply only when initBefore did not set one. Unlike
                // the live and watch init paths, no interact token is stored and no configuration
                // is merged.
                if (TextUtils.isEmpty(TokenManger.getGrayId())) {
                    TokenManger.setGrayId(webinarInfoData.webinar.userinfo.user_id);
                }
                if (myCallBack != null) {
                    myCallBack.onSuccess(webinarInfoData);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (myCallBack != null) {
                    myCallBack.onError(code, msg);
                }
            }
        }, WebinarInfoData.class));
    }


    /**
     * Runs initBefore before the watch init, and runs getWatchInit whether or not initBefore
     * succeeds.
     */
    public static void getWatchInfo(String webinar_id, String record_id, String nickname, String email, String pass, String k_id, HashMap<String, String> authConfig, CallBack<WebinarInfoData> myCallBack) {
        initBefore(webinar_id, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                TokenManger.setGrayId(s);
                getWatchInit(webinar_id, record_id, nickname, email, pass, k_id, authConfig, myCallBack);
            }

            @Override
            public void onError(int errorCode, String msg) {
                getWatchInit(webinar_id, record_id, nickname, email, pass, k_id, authConfig, myCallBack);
            }
        });
    }

    public static void getWatchInfo(String webinar_id, String record_id, String nickname, String email, String pass, CallBack<WebinarInfoData> myCallBack) {
        // Skips initBefore, so the gray id can come only from the sdk-init reply's fallback. The
        // empty k_id and null authConfig mean neither k_id nor auth_model is sent.
        getWatchInit(webinar_id, record_id, nickname, email, pass, "", null, myCallBack);
    }

    /**
     * type and verify_value are sent together, and only when verify_value is non-empty. A visitor
     * id kept from an earlier successful auth is added when present.
     */
    public static void getWatchAuth(String webinar_id, String type, String verify_value, CallBackV2<WatchAuthInfo> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinar_id) ? "" : webinar_id.trim());
        if (!TextUtils.isEmpty(verify_value)) {
            map.put("type", type + "");
            map.put("verify_value", verify_value);
        }
        if (!TextUtils.isEmpty(_visitorId)) {
            map.put("visitor_id", _visitorId);
        }
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/watch/sdk-auth"), new CoreNetCallback(new CallBackV2<WatchAuthInfo>() {
            @Override
            public void onSuccess(WatchAuthInfo watchAuthInfo) {
                // Keeps the returned visitor id in the static field so that later auth calls send
                // it.
                _visitorId = watchAuthInfo.visitor_id;
                if (callBack != null) {
                    callBack.onSuccess(watchAuthInfo);
                }
            }

            @Override
            public void onError(int code, String msg, WatchAuthInfo watchAuthInfo) {
                if (callBack != null) {
                    callBack.onError(code, msg, watchAuthInfo);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        }, WatchAuthInfo.class));
    }

    /**
     * 获取播放信息
     */
    private static void getWatchInit(String webinar_id, String record_id, String nickname, String email, String pass, String k_id, HashMap<String, String> authConfig, CallBack<WebinarInfoData> myCallBack) {
        // webinar_id is always sent, trimmed or empty. record_id, email, nickname, pass and k_id
        // are each trimmed and added only when non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", TextUtils.isEmpty(webinar_id) ? "" : webinar_id.trim());
        if (!TextUtils.isEmpty(record_id)) {
            map.put("record_id", record_id.trim());
        }
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email.trim());
        }
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname", nickname.trim());
        }
        if (!TextUtils.isEmpty(pass)) {
            map.put("pass", pass.trim());
        }
        if (!TextUtils.isEmpty(k_id)) {
            map.put("k_id", k_id.trim());
        }
        // Only the auth_model entry is copied from authConfig. Every other key in that map is left
        // out of the request.
        if (authConfig != null) {
            if (authConfig.containsKey("auth_model")) {
                map.put("auth_model", authConfig.get("auth_model"));
            }
        }
        VHNetApi.getNetApi().doPost(getBaseRequest(BaseNetwork.getSignParam(map), "webinars/watch/sdk-init"), new CoreNetCallback(new CallBack<WebinarInfoData>() {
            @Override
            public void onSuccess(WebinarInfoData info) {
                // Success starts the same chain as getLiveInit. The interact token is stored, the
                // gray id is filled when empty, the device is reported, and then commonConfig and
                // playerConfig are merged into info.
                TokenManger.setInteractToken(info.interact.interact_token);
                if (TextUtils.isEmpty(TokenManger.getGrayId())) {
                    TokenManger.setGrayId(info.webinar.userinfo.user_id);
                }
                InteractNetworkRequest.setDevice(info.interact.room_id, "1", null);
                ActivityNetworkRequest.commonConfig(webinar_id, new CallBack<CommonConfigData>() {
                    @Override
                    public void onSuccess(CommonConfigData info1) {
                        if (info1 != null) {
                            info.roomToolsStatusData = info1.roomTool;
                            info.filters = info1.keyWord;
                            info.like = info1.like;
                            info.noticeListInfoData = info1.noticeListInfoData;
                            info.skinData = info1.skinData;
                            info.menuListInfoData = info1.menuListInfoData;
                        }
                        // After the common configuration is merged, player configuration supplies
                        // scroll and watermark settings. Its failure still ends in
                        // onSuccess(info).
                        ActivityNetworkRequest.playerConfig(webinar_id, new CallBack<PlayerConfigData>() {
                            @Override
                            public void onSuccess(PlayerConfigData data) {
                                if (null != data) {
                                    info.scrollInfoData = data.scrollInfoData;
                                    info.watermarkInfoData = data.watermarkInfoData;
                                }
                                if (myCallBack != null) {
                                    myCallBack.onSuccess(info);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                if (myCallBack != null) {
                                    myCallBack.onSuccess(info);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // A commonConfig failure skips that merge but still fetches playerConfig.
                        // Every path after a successful sdk-init therefore ends in exactly one
                        // onSuccess.
                        ActivityNetworkRequest.playerConfig(webinar_id, new CallBack<PlayerConfigData>() {
                            @Override
                            public void onSuccess(PlayerConfigData data) {
                                if (null != data) {
                                    info.scrollInfoData = data.scrollInfoData;
                                    info.watermarkInfoData = data.watermarkInfoData;
                                }
                                if (myCallBack != null) {
                                    myCallBack.onSuccess(info);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                if (myCallBack != null) {
                                    myCallBack.onSuccess(info);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // Only a failure of the sdk-init request itself is reported to the caller as an
                // error.
                if (myCallBack != null) {
                    myCallBack.onError(code, msg);
                }
            }
        }, WebinarInfoData.class));
    }
}
