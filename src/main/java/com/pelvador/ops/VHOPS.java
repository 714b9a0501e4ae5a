/*
 * Keeps a set of document and whiteboard views, each a DocumentView keyed by a generated cid, in
 * step with other participants in a channel. In live mode, the first two constructors can fetch
 * the channel's current views from the server and rebuild them. Local edits reported by a view are
 * posted with VHOPSApi.sendDocumentMsg, and incoming messages reach onMessage, which creates,
 * activates, destroys or draws on views. In playback mode, setCue_point loads a cue-point file
 * whose timed events are bucketed by type in dataMap, and seekTo/setTime replay the events that
 * fall between the last position and the new time. viewMap, activeCid, editAble and switchStatus
 * are shared by all these paths, and most listener callbacks are posted to a main-thread Handler.
 */
package com.pelvador.ops;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.document.DocumentView;
import com.pelvador.framework.VHAPI;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.framework.connect.IVHService;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.framework.utils.FileUtil;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;
import com.pelvador.message.ConnectServer;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the service interface that join and leave hand to the SDK singleton, so the
 * connection layer can deliver onMessage and onConnectStateChanged to this instance.
 */
public class VHOPS implements IVHService {
    private static final String TAG = "VHDocument";
    /**
     * Passed as the first argument of VHOPSApi.uploadLog when a document page change is reported.
     */
    public final static String DOC_K = "262001";
    /**
     * These TYPE_ strings serve two roles: the "type"/"op" values inside outgoing command
     * messages, and the cmd argument of listener events.
     */
    public static String TYPE_CREATE = "create";
    public static String TYPE_DESTROY = "destroy";
    public static String TYPE_RESET = "reset";
    public static String TYPE_ACTIVE = "active";
    public static String TYPE_SWITCHON = "switchon";
    public static String TYPE_SWITCHOFF = "switchoff";
    public static String TYPE_VODDocInited = "VodDocInited";
    /**
     * Used only as a dataMap bucket key; it gathers both switchon and switchoff cue points, and
     * DocInfo.innerKey records which of the two each one is.
     */
    private static String TYPE_SWITCH = "switch";
    /**
     * Used as the "event" value in outgoing commands and as the key argument of every listener
     * onEvent call in this class.
     */
    public static final String KEY_OPERATE = "operate";
    /**
     * A command event for which a receiving client creates a document view it does not yet have.
     */
    public static String KEY_READY = "ready";
    /**
     * Target channel for every sent message; in playback it falls back to the record id when no
     * channel id is given.
     */
    private String mChannelId = "";
    private String mRoomId = "";
    private String mRecordId = "";
    private String mAccessToken = "";
    private String mDocId = "";
    private Context context;
    /**
     * Stays -1 until a constructor sets MODE_STREAM or MODE_RECORD; only MODE_STREAM changes
     * behaviour (saved strokes, conversion checks, resetWatchInfo).
     */
    private int mMode = -1;
    /**
     * When true, the live constructor fetches the channel's existing views right away.
     */
    private boolean isLoadLastDoc = true;
    /**
     * Every live view keyed by its cid. It is the source for the active view, for broadcast
     * setEditable calls and for playback vodTime updates.
     */
    private HashMap<String, DocumentView> viewMap = new HashMap<>();
    private EventListener listener;
    /**
     * 1 means on and 0 means off. It is sent as the boolean "switch" field of each outgoing
     * message, and it is updated from the watch-info response and by switchOn/switchOff.
     */
    private int switchStatus = 1;
    /**
     * Network callbacks run off the main thread, so view creation and listener calls are posted
     * through this main-looper handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * cid of the view currently shown as active; it may name a cid that is not yet in viewMap
     * while that view is still being created.
     */
    private String activeCid = "";
    /**
     * Controls whether local actions are broadcast, and is pushed into each view's own editable
     * flag.
     */
    private boolean editAble = false;
    /**
     * A LinkedHashMap, so seekto walks the buckets in the order getFile inserts them: switch,
     * create, active, destroy, ready. Within one seek, creations are therefore handled before
     * activations and destructions.
     */
    private LinkedHashMap<String, List<DocInfo>> dataMap = new LinkedHashMap<>();
    /**
     * Raw cue-point JSON; after escaping in parseFile it is handed to each playback view through
     * vodData.
     */
    private String dataStr = "";
    /**
     * Lower bound, in milliseconds, of the window the next seekto scans.
     */
    private long curPosition = 0;
    /**
     * Last switch state announced during playback; it starts as switchoff.
     */
    private String switchType = TYPE_SWITCHOFF;
    /**
     * Delay in milliseconds applied to processing every incoming message.
     */
    private int dealTime = 0;
    private final static int MODE_STREAM = 1;
    private final static int MODE_RECORD = 2;
    /**
     * Default size and colour used by getInitOpts when no data is given, and by getOperateContent
     * for every outgoing message.
     */
    private double createWith = 800;
    private double createHeight = 600;
    private String createColor = "#ffffff";
    /**
     * Set by addView when a document is added.
     */
    private String docId = "";

    /**
     * 文档上传错误码
     */
    private static final int ERROR_TYPE = 590000;
    /**
     * Reported by upload when the file is larger than the SDK's documentMaxSize.
     */
    private static final int ERROR_OUT_LIMIT = 590001;

    /**
     * Receives connection state changes forwarded by onConnectStateChanged.
     */
    private PelvadorConnectService.OnConnectStateChangedListener mOnConnectChangedListener;

    /**
     * Applied to each view created after it is set; views that already exist keep what they had.
     */
    private WatermarkOption mWatermarkOption = null;


    /**
     * 直播端
     *
     * @param channelId
     * @param roomId
     * @param accessToken
     */
    public VHOPS(Context context, String channelId, String roomId, String accessToken) {
        // Delegates with isLoadLastDoc true, so the channel's existing views are fetched.
        this(context, channelId, roomId, accessToken, true);
    }

    /**
     * 直播端
     *
     * @param channelId
     * @param roomId
     * @param accessToken
     */
    public VHOPS(Context context, String channelId, String roomId, String accessToken, boolean isLoadLastDoc) {
        this.context = context;
        mChannelId = channelId;
        mRoomId = roomId;
        mAccessToken = accessToken;
        this.isLoadLastDoc = isLoadLastDoc;
        mMode = MODE_STREAM;
        // vtype 1 marks live mode; it is later sent as service_names in page-change logs.
        LogInfo.getInstance().vtype = 1;
        // Runs after the ids are assigned, so the init event carries the room and channel ids.
        trackInitEvent();
        if (this.isLoadLastDoc) {
            // Asynchronous; MyWatchInfoCallback restores switch state, the active cid and each
            // listed view.
            VHOPSApi.getWatchDoc(channelId, accessToken, new MyWatchInfoCallback());
        }
    }

    /**
     * 观看端
     *
     * @param recordId
     * @param accessToken
     */
    public VHOPS(String accessToken, Context context, String recordId, String channelId) {
        // Playback constructor: no room id and no server fetch, and views come from cue points
        // instead.
        this.context = context;
        mRecordId = recordId;
        mMode = MODE_RECORD;
        mAccessToken = accessToken;
        // An empty channel id falls back to the record id, e.g. channelId "" with recordId "r1"
        // gives a channel of "r1".
        if (TextUtils.isEmpty(channelId)) {
            mChannelId = recordId;
        } else {
            mChannelId = channelId;
        }
        // vtype 2 marks playback mode in page-change logs.
        LogInfo.getInstance().vtype = 2;
        trackInitEvent();
    }

    /**
     * 创建白板
     *
     * @param cid
     * @param data
     */
    private void createBoard(final String cid, final JSONObject data) {
        // Posted to the main thread because its caller is the watch-info network callback. The
        // view is registered and announced as created before it finishes loading.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DocumentView board = new DocumentView(context);
                if (mWatermarkOption != null) {
                    board.setWatermark(mWatermarkOption.toJson());
                }
                board.init(cid, getInitOpts(data));
                viewMap.put(cid, board);
                if (listener != null) {
                    listener.onEvent(KEY_OPERATE, TYPE_CREATE, cid);
                }
                // Event type 1 fires when the view has finished loading; type 6 carries operation
                // data produced by the local user.
                board.addListener((eventType, msg) -> {
                    switch (eventType) {
                        case 1: {//白板创建完成
                            // The active event is sent only if watch info marked this cid active.
                            // In live mode the saved pageData strokes are then replayed into the
                            // new board one by one.
                            board.createBoard(PelvadorSDK.getInstance().getmUserId());
                            if (listener != null && activeCid == cid) {
                                listener.onEvent(KEY_OPERATE, TYPE_ACTIVE, cid);
                            }
                            if (mMode == MODE_STREAM) {
                                JSONArray array = data.optJSONArray("pageData");
                                for (int i = 0; i < array.length(); i++) {
                                    board.doodle(array.optJSONObject(i).toString());
                                }
                            }
                            board.setEditable(editAble);
                            break;
                        }
                        case 6: {//操作数据回调
                            // Only editable views forward operations. Boards send an empty docId
                            // plus the platform and the current switch state. The return exits
                            // only this callback.
                            if (!board.isEditable()) return;
                            try {
                                JSONObject object = new JSONObject(msg);
                                object.put("docId", "");
                                object.put("pf", "android");
                                object.put("switch", switchStatus == 1);
                                VLog.d(TAG, "操作数据回调：" + object.toString());

                                VHOPSApi.sendDocumentMsg(object.toString(), mAccessToken, mChannelId, mRoomId, new SendMsgCallback());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 创建白板
     *
     * @param cid
     * @param data
     * @param needActive 是否需要激活
     */
    private void createBoard(final String cid, final JSONObject data, boolean needActive) {
        // Runs on the caller's thread; used by addView, onMessage and seekto. With needActive, the
        // cid becomes active once loaded and, if editable, an active command is broadcast.
        DocumentView board = new DocumentView(context);
        if (mWatermarkOption != null) {
            board.setWatermark(mWatermarkOption.toJson());
        }
        board.init(cid, getInitOpts(data));
        viewMap.put(cid, board);
        if (listener != null) {
            listener.onEvent(KEY_OPERATE, TYPE_CREATE, cid);
        }
        board.addListener((eventType, msg) -> {
            switch (eventType) {
                case 1: {//白板创建完成
                    board.createBoard(PelvadorSDK.getInstance().getmUserId());
                    if (needActive) {
                        activeCid = cid;
                        if (listener != null) {
                            listener.onEvent(KEY_OPERATE, TYPE_ACTIVE, cid);
                        }
                        if (editAble) {
                            VHOPSApi.sendDocumentMsg(getOperateContent("board", docId, cid, KEY_OPERATE, TYPE_ACTIVE), mAccessToken, mChannelId, mRoomId, new SendMsgCallback());
                        }
                    }
                    // In playback the view gets the whole cue-point data and follows it through
                    // later vodTime calls.
                    if (isVod) {
                        board.setIsVod(true);
                        board.vodData(dataStr);
                    }
                    // Editability is applied after loading, so it reflects editAble at that moment
                    // rather than at creation.
                    board.setEditable(editAble);

                    break;
                }
                case 6: {//操作数据回调
                    if (!board.isEditable()) return;
                    try {
                        JSONObject object = new JSONObject(msg);
                        object.put("docId", "");
                        object.put("pf", "android");
                        object.put("switch", switchStatus == 1);
                        VLog.d(TAG, "操作数据回调：" + object.toString());

                        VHOPSApi.sendDocumentMsg(object.toString(), mAccessToken, mChannelId, mRoomId, new SendMsgCallback());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        });
    }

    /**
     * 创建文档
     *
     * @param cid
     * @param data
     */
    private void createDocument(final String cid, final JSONObject data) {
        // Read before posting so the runnable and the listener both use the same document id.
        final String docId = data.optString("docId");
        handler.post(new Runnable() {
            @Override
            public void run() {
                DocumentView ppt = new DocumentView(context);
                if (mWatermarkOption != null) {
                    ppt.setWatermark(mWatermarkOption.toJson());
                }
                ppt.init(cid, getInitOpts(data));
                viewMap.put(cid, ppt);
                // Reports a document-creation event with this document id.
                trackCreateEvent(docId);
                if (listener != null) {
                    listener.onEvent(KEY_OPERATE, TYPE_CREATE, cid);
                }
                ppt.addListener((eventType, msg) -> {
                    switch (eventType) {
                        case 1: {//文档创建完成
                            ppt.createDocument(PelvadorSDK.getInstance().getmUserId(), docId);
                            if (listener != null && activeCid == cid) {
                                listener.onEvent(KEY_OPERATE, TYPE_ACTIVE, cid);
                            }
                            // In live mode, conversion statuses decide whether the document can be
                            // shown.
                            if (mMode == MODE_STREAM) {
                                String docErrStr = "";
                                // A non-zero doc_type is used as is. For 0, the key is derived
                                // from status_jpeg and status: jpeg 200 with status 100 gives 2,
                                // jpeg 100 with status 200 gives 1, and both not 200 gives 0.
                                int cbKey = data.optInt("doc_type");
                                if (cbKey == 0) {
                                    int pptStatus = data.optInt("status");
                                    int jpgStatus = data.optInt("status_jpeg");
                                    switch (jpgStatus) {
                                        case 0:
                                            docErrStr += "jpeg文档待转换";
                                            break;
                                        case 100:
                                            docErrStr += "jpeg文档转换中";
                                            break;
                                        case 200:
                                            docErrStr += "jpeg文档转换成功";
                                            if (pptStatus != 200) {
                                                cbKey = 2;
                                            }
                                            break;
                                        case 500:
                                            docErrStr += "jpeg文档转换失败";
                                        default:
                                    }
                                    switch (pptStatus) {
                                        case 0:
                                            docErrStr += " H5文档待转换";
                                            break;
                                        case 100:
                                            docErrStr += " H5文档转换中";
                                            break;
                                        case 200:
                                            docErrStr += " H5文档转换成功";
                                            if (cbKey == 2) cbKey = 3;
                                            else cbKey = 1;
                                            break;
                                        case 500:
                                            docErrStr += " H5文档转换失败";
                                        default:
                                            break;
                                    }
                                }
                                // A positive key loads the content by hash; 0 reports
                                // ERROR_DOC_EXCEPTION with the joined jpeg and H5 status texts.
                                if (cbKey > 0) {
                                    String hash = data.optString("hash");
                                    ppt.setDoc(hash, data.toString());
                                } else {
                                    if (listener != null) {
                                        final String finalDocErrStr = docErrStr;
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onError(ERROR_DOC_EXCEPTION, 0, finalDocErrStr);
                                            }
                                        });
                                    }
                                }
                            }
                            ppt.setEditable(editAble);
                            break;
                        }
                        case 6: {//操作数据回调
                            if (!ppt.isEditable()) return;
                            try {

                                JSONObject object = new JSONObject(msg);
                                object.put("docId", docId);
                                object.put("pf", "android");
                                object.put("switch", switchStatus == 1);
                                VLog.d(TAG, "操作数据回调：" + object.toString());
                                VHOPSApi.sendDocumentMsg(object.toString(), mAccessToken, mChannelId, mRoomId, new SendMsgCallback());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        // Only "pageChange" messages are logged, with the slide index taken from
                        // the message.
                        case 4: {//页面变化
                            try {
                                JSONObject object = new JSONObject(msg);
                                String type = object.optString("type");
                                if (type.equals("pageChange")) {
                                    uploadLogInfo(docId, object);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 创建文档
     *
     * @param cid
     * @param data
     * @param needActive 是否默认激活文档
     */
    private void createDocument(final String cid, final JSONObject data, boolean needActive) {
        // Variant that runs on the caller's thread and can make the new document active once it
        // has loaded.
        DocumentView ppt = new DocumentView(context);
        if (mWatermarkOption != null) {
            ppt.setWatermark(mWatermarkOption.toJson());
        }

        final String docId = data.optString("docId");
        // The default colour is set on the view before init, which may set a colour of its own
        // from the data.
        ppt.setBackgroundColor(Color.parseColor(createColor));
        ppt.init(cid, getInitOpts(data));
        viewMap.put(cid, ppt);
        trackCreateEvent(docId);
        if (listener != null) {
            listener.onEvent(KEY_OPERATE, TYPE_CREATE, cid);
        }
        ppt.addListener((eventType, msg) -> {
            switch (eventType) {
                case 1: {//文档创建完成
                    ppt.createDocument(PelvadorSDK.getInstance().getmUserId(), docId);
                    if (needActive) {
                        activeCid = cid;
                        if (listener != null) {
                            listener.onEvent(KEY_OPERATE, TYPE_ACTIVE, cid);
                        }
                        if (editAble) {
                            VHOPSApi.sendDocumentMsg(getOperateContent("document", docId, cid, KEY_OPERATE, TYPE_ACTIVE), mAccessToken, mChannelId, mRoomId, new SendMsgCallback());
                        }
                    }
                    // Playback views receive the cue data. Live views with a document id fetch its
                    // info, and MyDocCallback loads it when conversion allows.
                    if (isVod) {
                        ppt.setIsVod(true);
                        ppt.vodData(dataStr);
                    } else if (!TextUtils.isEmpty(docId)) {
                        getDocInfo(cid, docId);
                    }
                    ppt.setEditable(editAble);
                    break;
                }
                case 6: {//操作数据回调
                    if (!ppt.isEditable()) return;
                    try {

                        JSONObject object = new JSONObject(msg);
                        // The document id comes from the view, unlike the posted variant, which
                        // uses the id from its creation data.
                        object.put("docId", ppt.getDocId());
                        object.put("pf", "android");
                        object.put("switch", switchStatus == 1);
                        VLog.d(TAG, "操作数据回调：" + object.toString());
                        VHOPSApi.sendDocumentMsg(object.toString(), mAccessToken, mChannelId, mRoomId, new SendMsgCallback());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 4: {//页面变化
                    try {
                        JSONObject object = new JSONObject(msg);
                        String type = object.optString("type");
                        if (type.equals("pageChange")) {
                            uploadLogInfo(docId, object);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        });
    }

    /**
     * 激活
     *
     * @param cid
     * @return
     */
    public boolean activeView(String cid) {
        // Returns false for an unknown cid or for one that is already active. Otherwise it
        // switches, syncs editability, notifies the listener and broadcasts if editable.
        if (!viewMap.containsKey(cid)) {
            return false;
        }
        if (activeCid == cid) {
            return false;
        }
        activeCid = cid;
        DocumentView view = viewMap.get(cid);
        String type = view.getType();
        view.setEditable(editAble);
        if (listener != null) {
            listener.onEvent(KEY_OPERATE, TYPE_ACTIVE, cid);
        }
        if (editAble) {
            // The view's type sets is_board in the message, and the empty target leaves docId
            // empty even for documents.
            VHOPSApi.sendDocumentMsg(getOperateContent(type, "", cid, KEY_OPERATE, TYPE_ACTIVE), mAccessToken, mChannelId, mRoomId, new SendMsgCallback());
        }
        // Clears the newly active view's undo history.
        view.resetUndoManagerData();

        return true;
    }

    /**
     * 添加文档或者白板
     *
     * @param type  document/board
     * @param id    type==document=documentId，type==board=pageBgColor
     * @param width 初始宽
     * @param high  初始高
     */
    public void addView(String type, String id, double width, double high) {
        // The cid is type plus 8 UUID characters, e.g. "board-1a2b3c4d". Size is stored before the
        // message is built, so the message and the view use the same width and height.
        try {
            String cid = createCid(type);
            createWith = width;
            createHeight = high;
            String op = getOperateContent(type, id, cid, KEY_OPERATE, TYPE_CREATE);
            // The outgoing message is reparsed and used as creation data, so getInitOpts reads
            // cw/ch and command[0].data.backgroundColor from it.
            JSONObject object = new JSONObject(op);
            switch (type) {
                case "document": {
                    docId = id;
                    createDocument(cid, object, true);
                    break;
                }
                case "board": {
                    // For boards, id is a colour: a non-empty id replaces the default colour, and
                    // an empty id leaves the board's initial colour at "#ffffff".
                    if (!TextUtils.isEmpty(id)) this.createColor = id;
                    createBoard(cid, object, true);
                    break;
                }
            }
            // Sent after the local view exists. For an unrecognised type no view is created, but
            // the message is still sent.
            if (editAble) {
                VHOPSApi.sendDocumentMsg(op, mAccessToken, mChannelId, mRoomId, new SendMsgCallback());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁
     *
     * @param cid
     */
    private void destroy(String cid) {
        // An unknown cid is ignored; a known view is released before it is removed.
        if (viewMap.containsKey(cid)) {
            viewMap.get(cid).destroy();
            viewMap.remove(cid);
        }
    }

    /**
     * 删除文档
     *
     * @param viewCid
     */
    public void deleteView(String viewCid) {
        // The type is read before destroy, because once the view is removed getDocTypeByCid
        // returns "".
        String type = getDocTypeByCid(viewCid);
        destroy(viewCid);
        if (editAble)
            VHOPSApi.sendDocumentMsg(getOperateContent(type, "", viewCid, KEY_OPERATE, TYPE_DESTROY), mAccessToken, mChannelId, mRoomId, new SendMsgCallback());
    }

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * 获取当前激活的文档cid
     *
     * @return
     */
    public String getActiveCid() {
        return activeCid;
    }

    /**
     * 获取当前激活的View
     *
     * @return
     */
    public DocumentView getActiveView() {
        // Null when no cid is active or the active view has been destroyed or not yet created.
        if (viewMap == null || !viewMap.containsKey(activeCid)) return null;
        return viewMap.get(activeCid);
    }

    @Override
    public String getChannelId() {
        return mChannelId;
    }

    /**
     * 获取所有文档
     *
     * @return
     */
    public HashMap<String, DocumentView> getContainerInfo() {
        // Returns the same map instance this class keeps mutating.
        return viewMap;
    }

    /**
     * 文档id
     *
     * @return
     */
    @Deprecated
    public String getDocId() {
        // Returns the active cid, not a document id.
        return activeCid;
    }

    /**
     * Builds the view init JSON: an empty control object, advance with multiTouch 1, and basic
     * with urlBase (the SDK doc host plus "/"), colour and size. When data is given, its cw/ch
     * always replace the defaults, and the colour is taken from data.backgroundColor, then
     * command[0].data.backgroundColor, then "#ffffff".
     */
    protected String getInitOpts(JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        JSONObject controlOptsObj = new JSONObject();
        JSONObject moreOptsObj = new JSONObject();
        JSONObject basicOptsObj = new JSONObject();
        double width = createWith;
        double height = createHeight;
        String color = createColor;
        if (data != null) {
            color = data.optString("backgroundColor");
            if (TextUtils.isEmpty(color)) {
                JSONArray array = data.optJSONArray("command");
                if (array != null) {
                    color = array.optJSONObject(0).optJSONObject("data").optString("backgroundColor");
                }
            }
            width = data.optDouble("cw");
            height = data.optDouble("ch");
        }

        try {
            jsonObject.put("control", controlOptsObj);
            moreOptsObj.put("multiTouch", 1);
            jsonObject.put("advance", moreOptsObj);
            basicOptsObj.put("urlBase", PelvadorSDK.getInstance().mDocHost + "/");
            if (TextUtils.isEmpty(color)) {
                color = "#ffffff";
            }
            basicOptsObj.put("backgroundColor", color);
            basicOptsObj.put("width", width);
            basicOptsObj.put("height", height);
            jsonObject.put("basic", basicOptsObj);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        VLog.d(TAG, "initOpts:" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 通过CID获取文档
     *
     * @param cid
     * @return
     */
    public DocumentView getViewByCid(String cid) {
        // Null for a cid that has no view.
        if (viewMap.containsKey(cid)) {
            return viewMap.get(cid);
        } else {
            return null;
        }
    }

    /**
     * 是否可编辑
     *
     * @return
     */
    public boolean isEditAble() {
        return editAble;
    }

    /**
     * Registers this service with the SDK singleton and returns that call's result.
     */
    public boolean join() {
        return PelvadorSDK.getInstance().join(this);
    }

    public boolean leave() {
        return PelvadorSDK.getInstance().leave(this);
    }

    @Override
    public void onConnectStateChanged(ConnectServer.State state, int errCode) {
        if (mOnConnectChangedListener != null)
            mOnConnectChangedListener.onStateChanged(state, errCode);
    }

    @Override
    public void onMessage(String msg) {
        // Handled on the main thread after dealTime ms, so a viewer can lag behind the presenter
        // by that delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(msg);
                    String type = object.optString("service_type");
                    // Only service_document messages are handled; their data field is a JSON
                    // string that is parsed a second time.
                    if (TextUtils.isEmpty(type) || !type.equals("service_document")) {
                        return;
                    }
                    JSONObject mData = new JSONObject(object.optString("data"));

                    int flipOver = mData.optInt("flipOver");
                    String userId = object.optString("sender_id");
                    String cid = mData.optString("cid");
                    // flipOver 1 is a page sync: it draws the data and replaces all page data on
                    // an existing view, and it is ignored for an unknown cid.
                    if (flipOver == 1) {
                        if (viewMap.containsKey(cid)) {
                            final DocumentView ppt = viewMap.get(cid);
                            ppt.doodle(mData.toString());
                            ppt.setAllPageData(mData.optJSONArray("pageData").toString());
                        }
                    } else if (!editAble || !userId.equals(PelvadorSDK.getInstance().mUserId)) {
                        JSONArray array = mData.optJSONArray("command");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            String key = item.optString("event");
                            String cmd = item.optString("type");
                            int isBoard = item.optInt("is_board");
                            if (key.equals(KEY_OPERATE)) {
                                // destroy removes a known view and notifies the listener; unknown
                                // cids are ignored silently.
                                if (cmd.equals(TYPE_DESTROY)) {
                                    if (viewMap.containsKey(cid)) {
                                        destroy(cid);
                                        if (listener != null) {
                                            listener.onEvent(key, cmd, cid);
                                        }
                                    }
                                } else if (cmd.equals(TYPE_ACTIVE)) {
                                    if (viewMap.containsKey(cid)) {
                                        activeCid = cid;
                                        if (listener != null) {
                                            listener.onEvent(key, cmd, cid);
                                        }
                                    } else {
                                        // For an unknown cid, active creates the view already
                                        // active: is_board 2 gives a board, and anything else,
                                        // including a missing 0, gives a document.
                                        if (isBoard == 2) {
                                            createBoard(cid, mData, true);
                                        } else {
                                            createDocument(cid, mData, true);
                                        }
                                    }
                                } else if (cmd.equals(TYPE_CREATE)) {
                                    if (!viewMap.containsKey(cid)) {
                                        // create adds an inactive view only when missing: is_board
                                        // 1 gives a document, and anything else gives a board.
                                        if (isBoard == 1) {
                                            createDocument(cid, mData, false);
                                        } else {
                                            createBoard(cid, mData, false);
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onEvent(key, cmd, cid);
                                    }
                                }
                            } else if (key.equals(KEY_READY)) {
                                // ready creates an active document only when is_board is 1 and the
                                // cid is unknown.
                                if (!viewMap.containsKey(cid) && isBoard == 1) {
                                    createDocument(cid, mData, true);
                                }
                            }
                        }
                        // The whole data is also drawn into the view, including one just created
                        // by this same message.
                        if (viewMap.containsKey(cid)) {
                            viewMap.get(cid).doodle(mData.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, dealTime);

    }

    /**
     * 重做
     */
    public void redo() {
        // Does nothing when there is no active view.
        DocumentView view = getActiveView();
        if (view != null) {
            view.redo();
        }
    }

    /**
     * 清空
     */
    public void resetContainerInfo() {
        // Empties the map without calling destroy on the views.
        viewMap.clear();
    }

    /**
     * 重置操作历史
     */
    public void resetUndoManagerData() {
        DocumentView view = getActiveView();
        if (view != null) {
            view.resetUndoManagerData();
        }
    }

    /**
     * 重置文档信息
     */
    public void resetWatchInfo() {
        // Only an editable client in live mode resets the server's document state; the response is
        // ignored.
        if (editAble && mMode == MODE_STREAM) VHOPSApi.resetWatchInfo(mChannelId, mAccessToken, null);
    }

    /**
     * 回放时间切换
     *
     * @param time long
     */
    public void seekTo(long time) {
        // Resetting the lower bound to 0 makes the window cover every event from the start up to
        // time, e.g. a jump back to 3000 replays events in [0, 3000).
        curPosition = 0;
        seekto(time);
    }


    /**
     * 发送特殊消息
     */
    public void sendSpecial() {
        // Any send failure or non-200 reply is reported as ERROR_SEND.
        VHOPSApi.sendSpecial(mRoomId, mChannelId, mAccessToken, new SendMsgCallback());
    }

    /**
     * 设置默认背景色
     *
     * @param bgColor
     */
    public void setBackgroundColor(String bgColor) {
        // Affects views created later and the colour in later document messages.
        createColor = bgColor;
    }

    /**
     * 文档回放配置
     *
     * @param cuePoint
     */
    public void setCue_point(String cuePoint) {
        // Starts the asynchronous file load and sets isVod at once; seeking does nothing until
        // parsing sets isVodDocInited.
        getFile(cuePoint);
        isVod = true;
    }

    /**
     * Makes views created afterwards load cue data through vodData instead of fetching document
     * info.
     */
    private boolean isVod = false;

    /**
     * 主讲人操作延时
     *
     * @param dealTime millisecond
     */
    public void setDealTime(int dealTime) {
        // Read each time onMessage schedules processing, so a change applies to later messages
        // only.
        this.dealTime = dealTime;
    }

    /**
     * 设置文档ID
     *
     * @param doc
     */
    @Deprecated
    public void setDoc(String doc) {
        // Fetches the document's info and loads it into the currently active view.
        getDocInfo(activeCid, doc);
    }

    /**
     * 设置是否可编辑
     *
     * @param editAble
     */
    public void setEditable(boolean editAble) {
        // Stores the flag and applies it to every existing view; views created later read editAble
        // when they finish loading.
        this.editAble = editAble;
        for (Map.Entry<String, DocumentView> entry : viewMap.entrySet()) {
            entry.getValue().setEditable(editAble);
        }
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void setOnConnectChangedListener(PelvadorConnectService.OnConnectStateChangedListener listener) {
        this.mOnConnectChangedListener = listener;
    }

    /**
     * 设置时间
     *
     * @param time
     */
    public void setTime(long time) {
        // Continues from the previous position, so only events between the last time and this one
        // are applied.
        seekto(time);
        if (isVodDocInited) curPosition = time;
    }

    /**
     * 设置文档默认底图、右下角水印底图
     *
     * @param watermarkOption
     */
    public void setWatermark(WatermarkOption watermarkOption) {
        // Takes effect only for views created after this call.
        mWatermarkOption = watermarkOption;
    }

    /**
     * Only editable clients switch. The status changes before sending, so the message already
     * carries switch false, and the listener hears of it only when the server replies with code
     * 200.
     */
    public void switchOff() {
        if (this.editAble) {
            this.switchStatus = 0;
            VHOPSApi.sendDocumentMsg(getOperateContent("", "", "", KEY_OPERATE, TYPE_SWITCHOFF), mAccessToken, mChannelId, mRoomId, new SendMsgCallback(TYPE_SWITCHOFF));
        }
    }

    /**
     * Mirror of switchOff: status becomes 1 and the listener is notified only after a 200 reply.
     */
    public void switchOn() {
        if (this.editAble) {
            this.switchStatus = 1;
            VHOPSApi.sendDocumentMsg(getOperateContent("", "", "", KEY_OPERATE, TYPE_SWITCHON), mAccessToken, mChannelId, mRoomId, new SendMsgCallback(TYPE_SWITCHON));
        }
    }

    /**
     * 获取上传文档配置
     *
     * @return
     */
    public static String getUploadConfig() {
        // Reports the SDK's allowed extensions and maximum size as JSON, e.g.
        // {"ext":...,"maxSize":...}.
        String upExt = PelvadorSDK.getInstance().documentExt;
        int upSize = PelvadorSDK.getInstance().documentMaxSize;
        JSONObject res = new JSONObject();
        try {
            res.put("ext", upExt);
            res.put("maxSize", upSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res.toString();
    }

    /**
     * 反操作
     */
    public void undo() {
        DocumentView view = getActiveView();
        if (view != null) {
            view.undo();
        }
    }

    /**
     * Validation failures call back synchronously on the caller's thread; network results are
     * posted to the main thread.
     */
    public static void upload(String path, String cid, String token, DocUploadCallback callback) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        File file = new File(path);
        if (!PelvadorSDK.getInstance().documentExt.contains(VHOPS.getExtensionName(file.getName()))) {
            if (callback != null) {
                callback.onFailure(ERROR_TYPE, "document type error");
            }
            return;
        }
        // The size message uses integer division, e.g. a 20971520-byte limit reads "20M".
        if (file.length() > PelvadorSDK.getInstance().documentMaxSize) {
            if (callback != null) {
                callback.onFailure(ERROR_OUT_LIMIT, "The maximum file size is  " + PelvadorSDK.getInstance().documentMaxSize / 1024 / 1024 + "M");
            }
            return;
        }
        VHAPI.ProgressRequestBody.ProgressListener listener = null;
        if (callback != null) {
            listener = new VHAPI.ProgressRequestBody.ProgressListener() {
                @Override
                public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                    callback.onProgress(totalBytes, remainingBytes, done);
                }
            };
        }
        // A non-empty cid becomes the uploaded name with the file's extension, e.g. cid "abc" and
        // "slides.pptx" give "abc.pptx".
        String docName = cid;
        if (!TextUtils.isEmpty(cid)) {
            docName = cid + "." + getExtensionName(file.getName());
        }
        VHOPSApi.upload(path, docName, token, listener, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(ERROR_CONNECT, e.getMessage());
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread before posting, because it can only be
                // consumed there once.
                final String res = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // HTTP 200 with business code 200 yields document_id; another business
                        // code passes its code and msg; unparsable JSON gives -2; any other HTTP
                        // status passes the status code and message.
                        if (response.code() == 200) {
                            JSONObject object = null;
                            try {
                                object = new JSONObject(res);
                                int code = object.optInt("code");
                                String msg = object.optString("msg");
                                if (code == 200) {
                                    String documentId = object.optJSONObject("data").optString("document_id");
                                    if (callback != null) {
                                        callback.onSuccess(documentId);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure(code, msg);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure(-2, "Error json");
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(response.code(), response.message());
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Builds a page-view record, encodes its JSON as Base64 without line wraps, and uploads it
     * with the current time in ms and the log session id.
     */
    private void uploadLogInfo(String docId, JSONObject object) {
        if (object != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", LogInfo.getInstance().getUid());
                jsonObject.put("doc_id", docId);
                jsonObject.put("app_id", PelvadorSDK.getInstance().getAPP_ID());
                jsonObject.put("vfid", LogInfo.getInstance().getAccount_id());
                jsonObject.put("service_names", LogInfo.getInstance().vtype);
                jsonObject.put("view_type", 2);
                jsonObject.put("pf", 5);
                jsonObject.put("bu", 1);
                // The page number is the slideIndex from the view's pageChange message.
                jsonObject.put("page_number", object.optInt("slideIndex"));
                jsonObject.put("share_times", 1);

                String base64 = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
                VHOPSApi.uploadLog(DOC_K, String.valueOf(System.currentTimeMillis()), LogInfo.getInstance().getSession_id(), 1, base64);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the text after the last dot, e.g. "a.b.pdf" gives "pdf"; null, empty, dotless names
     * and a trailing dot ("file.") give "".
     */
    public static String getExtensionName(String fileName) {
        if ((fileName != null) && (fileName.length() > 0)) {
            int dot = fileName.lastIndexOf('.');
            if ((dot > -1) && (dot < (fileName.length() - 1))) {
                return fileName.substring(dot + 1);
            }
        }
        return "";
    }

    private void getDocInfo(String cid, String docId) {
        // The callback is bound to cid, so the fetched document loads into that view even if the
        // active view has changed.
        VHOPSApi.getDocInfo(docId, mAccessToken, new MyDocCallback(cid));
    }


    /**
     * Ignores an empty path or a missing context. The buckets are recreated in a fixed order that
     * seekto relies on, and parsing happens once FileUtil hands back the file.
     */
    private void getFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        if (context == null) return;
        dataMap.clear();
        dataMap.put(TYPE_SWITCH, new ArrayList<DocInfo>());
        dataMap.put(TYPE_CREATE, new ArrayList<DocInfo>());
        dataMap.put(TYPE_ACTIVE, new ArrayList<DocInfo>());
        dataMap.put(TYPE_DESTROY, new ArrayList<DocInfo>());
        dataMap.put(KEY_READY, new ArrayList<DocInfo>());
        FileUtil.getCuePointFile(path, context, new FileUtil.FileCallback() {
            @Override
            public void onFile(File file) {
                parseFile(file);
            }
        });
    }

    /**
     * Synchronized so overlapping loads do not interleave their writes to dataStr and dataMap.
     */
    private synchronized void parseFile(File file) {
        if (file != null && file.length() > 0) {
            dataStr = FileUtil.readFile2String(file);
            if (TextUtils.isEmpty(dataStr)) return;
            // A leading byte-order mark is stripped so the JSON parser accepts the text.
            if (dataStr.startsWith("\uFEFF")) {
                dataStr = dataStr.substring(1);
            }
            VLog.d(TAG, dataStr);
            try {
                JSONObject object = new JSONObject(dataStr);
                JSONArray cuepointArray = object.optJSONArray("cuepoint");
                if (cuepointArray != null && object.length() > 0) {
                    for (int i = 0; i < cuepointArray.length(); i++) {
                        JSONObject cueObj = cuepointArray.optJSONObject(i);
                        if (cueObj == null) continue;
                        // created_at is in seconds and becomes milliseconds, e.g. 12.5 gives
                        // 12500.
                        double createTime = cueObj.optDouble("created_at") * 1000;
                        String content = cueObj.optString("content2");
                        String key = "";
                        String innerKey = "";
                        // Matched by substring in a fixed priority order, so content that contains
                        // both "create" and "active" is filed under create.
                        if (content.indexOf(TYPE_CREATE) >= 0) {
                            key = TYPE_CREATE;
                        } else if (content.indexOf(TYPE_ACTIVE) >= 0) {
                            key = TYPE_ACTIVE;
                        } else if (content.indexOf(TYPE_DESTROY) >= 0) {
                            key = TYPE_DESTROY;
                        } else if (content.indexOf(TYPE_SWITCHOFF) >= 0) {
                            key = TYPE_SWITCH;
                            innerKey = TYPE_SWITCHOFF;
                        } else if (content.indexOf(TYPE_SWITCHON) >= 0) {
                            key = TYPE_SWITCH;
                            innerKey = TYPE_SWITCHON;
                        } else if (content.indexOf(KEY_READY) >= 0) {
                            key = KEY_READY;
                        }
                        if (!"".equals(key)) {
                            DocInfo docInfo = new DocInfo();
                            JSONObject dataObj = new JSONObject(content);
                            docInfo.key = key;
                            docInfo.innerKey = innerKey;
                            docInfo.create = createTime;
                            docInfo.cid = dataObj.optString("cid");
                            docInfo.docId = dataObj.optString("docId");
                            docInfo.data = dataObj;
                            // is_board and the board colour are taken from the first command only.
                            if (dataObj.has("command")) {
                                JSONArray comArr = dataObj.optJSONArray("command");
                                JSONObject comObj = comArr.optJSONObject(0);
                                docInfo.isBoard = comObj.optInt("is_board");
                                if (comObj.has("data")) {
                                    docInfo.backgroundColor = comObj.optJSONObject("data").optString("backgroundColor");
                                }
                            }
                            // Appended in file order; seekto stops scanning a bucket at the first
                            // later entry, so entries are expected in ascending created_at order.
                            dataMap.get(key).add(docInfo);
                        }
                    }
                }
                // Each two-character sequence backslash-quote becomes
                // backslash-backslash-backslash-quote before the text is handed to views.
                dataStr = dataStr.replace("\\\"", "\\\\\\\"");
                // Enables seekto and tells the listener, with a null cid, that playback data is
                // ready.
                isVodDocInited = true;
                if (listener != null) listener.onEvent(KEY_OPERATE, TYPE_VODDocInited, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "" when the cid has no view.
     */
    private String getDocTypeByCid(String cid) {
        DocumentView view = getViewByCid(cid);
        if (view != null) {
            return view.getType();
        }
        return "";
    }

    /**
     * Each bucket collects entries with curPosition <= create < time. E.g. with position 0 and
     * time 5000, creates at 1000, 4000 and 6000 take the first two, and the scan stops at 6000.
     */
    private void seekto(final long time) {
        if (!isVodDocInited) return;
        for (Map.Entry<String, List<DocInfo>> listEntry : dataMap.entrySet()) {
            List<DocInfo> docList = listEntry.getValue();
            List<DocInfo> eventList = new ArrayList<>();
            String key = listEntry.getKey();
            for (int i = 0; i < docList.size(); i++) {
                DocInfo info = docList.get(i);
                double cur = info.create;
                if (cur >= curPosition && cur < time) {
                    eventList.add(info);
                } else if (cur > time) {
                    break;
                }
            }
            // With no switch in the window, if the first switch lies after time and the state is
            // on, it reverts to off, which handles seeking back before any switch.
            if (eventList.size() == 0 && key.equals(TYPE_SWITCH)) {//处理切换事件
                if (docList.size() > 0 && docList.get(0).create > time && switchType.equals(TYPE_SWITCHON)) {
                    switchType = TYPE_SWITCHOFF;
                    if (listener != null) listener.onEvent(KEY_OPERATE, switchType, null);
                }
            }
            // Without a listener the buckets are skipped, but the position still advances and
            // views still get vodTime.
            if (this.listener == null || eventList.size() <= 0) continue;
            //需要处理
            if (key.equals(TYPE_CREATE)) {
                for (DocInfo item : eventList) {
                    if (!viewMap.containsKey(item.cid)) {
                        if (item.isBoard == 1) {
                            createDocument(item.cid, item.data, false);
                        } else {
                            createBoard(item.cid, item.data, false);
                        }
                    }
                }
            } else if (key.equals(TYPE_DESTROY)) {
                for (DocInfo item : eventList) {
                    if (viewMap.containsKey(item.cid)) {
                        destroy(item.cid);
                        listener.onEvent(KEY_OPERATE, key, item.cid);
                    }
                }
            } else if (key.equals(TYPE_ACTIVE)) {
                // Only the last activation in the window counts; earlier ones are passed over.
                DocInfo endItem = eventList.get(eventList.size() - 1);
                if (activeCid != endItem.cid) {
                    activeCid = endItem.cid;
                    if (viewMap.containsKey(endItem.cid)) {
                        listener.onEvent(KEY_OPERATE, key, endItem.cid);
                    } else {
                        if (endItem.isBoard == 1) {
                            createDocument(endItem.cid, endItem.data, true);
                        } else {
                            createBoard(endItem.cid, endItem.data, true);
                        }
                    }
                }
            } else if (key.equals(TYPE_SWITCH)) {//切换事件
                // Only the last switch in the window counts, and it is announced only if it
                // changes the current state.
                DocInfo endItem = eventList.get(eventList.size() - 1);
                if (!switchType.equals(endItem.innerKey)) {
                    switchType = endItem.innerKey;
                    listener.onEvent(KEY_OPERATE, switchType, endItem.cid);
                }
            }
        }//处理完成
        // Entries exactly at time are left for the next window, because the upper bound is
        // exclusive.
        curPosition = time;
        //变更状态
        for (Map.Entry<String, DocumentView> entry : viewMap.entrySet()) {
            // Views take seconds, e.g. 5000 ms becomes 5.0.
            entry.getValue().vodTime(time / 1000d);
        }
    }

    /**
     * Error types passed as onError's first argument: network failure, document info, send
     * failure, and conversion not ready.
     */
    public static final int ERROR_CONNECT = -1;
    public static final int ERROR_DOC_INFO = 101;//错误信息见String
    public static final int ERROR_SEND = 201;
    public static final int ERROR_DOC_EXCEPTION = 301;

    /**
     * In this class key is always KEY_OPERATE, and cid can be a real cid, "" or null depending on
     * the event.
     */
    public interface EventListener {
        void onEvent(String key, String cmd, String cid);

        /**
         * @param type   错误类型
         * @param code   业务码
         * @param status 除了ERROR_CONNECT代表网络错误
         */
        void onError(int type, int code, String status);
    }

    /**
     * Validation failures arrive synchronously; onProgress comes straight from the request body's
     * progress listener.
     */
    public interface DocUploadCallback {
        void onProgress(long totalBytes, long remainingBytes, boolean done);

        void onFailure(int code, String msg); // 上传失败回调

        void onSuccess(String id);  // 上传成功回调
    }

    /**
     * One parsed cue point, bucketed in dataMap by key.
     */
    class DocInfo {
        String key;
        String innerKey;
        /**
         * Cue time in milliseconds.
         */
        double create;
        String cid;
        String docId;
        JSONObject data;
        int isBoard;//0 默认值 2白板 1非白板
        String backgroundColor;//白板背景色
    }

    /**
     * Becomes true after a cue file has been parsed, and gates all seeking.
     */
    public boolean isVodDocInited = false;

    /**
     * Only non-empty room and record ids are reported; the channel id is always included.
     */
    private void trackInitEvent() {
        JSONObject obj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mRoomId)) {
                obj.put("roomId", mRoomId);
            }
            if (!TextUtils.isEmpty(mRecordId)) {
                obj.put("recordId", mRecordId);
            }
            obj.put("channelId", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollection("2005", obj);

    }

    private void trackCreateEvent(String docId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("documentId", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollection("2009", obj);
    }

    /**
     * Restores the channel's live state; it runs on the network thread and hands view creation to
     * the main thread.
     */
    class MyWatchInfoCallback implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            VLog.e(TAG, "加载文档失败！");
            if (e != null) e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onError(ERROR_CONNECT, 0, "Network request failed ！");
                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String res = response.body().string();
            try {
                JSONObject object = new JSONObject(res);
                int code = object.optInt("code");
                String msg = object.optString("msg");
                if (code == 200) {
                    JSONObject data = object.optJSONObject("data");
                    JSONArray array = data.optJSONArray("list");
                    // Written on the network thread before the switch event is posted, so outgoing
                    // messages pick up the server's state.
                    switchStatus = data.optInt("switch_status");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                if (switchStatus == 1) {
                                    listener.onEvent(KEY_OPERATE, TYPE_SWITCHON, "");
                                } else {
                                    listener.onEvent(KEY_OPERATE, TYPE_SWITCHOFF, "");
                                }
                            }
                        }
                    });
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            String cid = item.optString("cid");
                            int isBoard = item.optInt("is_board");
                            int active = item.optInt("active");
                            // The active cid is recorded before its view is created, so the view's
                            // ready callback announces it; if several items are active, the last
                            // one wins.
                            if (active == 1) {
                                activeCid = cid;
                            }
                            if (isBoard == 2) {
                                createBoard(cid, item);
                            } else {
                                createDocument(cid, item);
                            }
                        }
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(code, 0, msg);
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches a document's info for one cid, then repeats the conversion check used when creating
     * documents.
     */
    class MyDocCallback implements Callback {
        private String cId;

        public MyDocCallback(String cId) {
            this.cId = cId;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            final JSONObject obj = new JSONObject();
            try {
                obj.put("msg", "Network request failed ！");
                obj.put("cid", cId);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onError(ERROR_DOC_INFO, -1, obj.toString());
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String res = response.body().string();
            VLog.d(TAG, "docInfo:" + res);
            try {
                JSONObject result = new JSONObject(res);
                // getInt, getJSONObject and getString throw on missing fields; that lands in the
                // catch, and nothing reaches the listener.
                final int code = result.getInt("code");
                String msg = result.optString("msg");
                if (code == 200) {
                    JSONObject data = result.getJSONObject("data");
                    final String hash = data.getString("hash");
                    // The document is loaded with show_page and show_step set to "0".
                    data.put("show_page", "0");
                    data.put("show_step", "0");
                    String docErrStr = "";
                    int cbKey = data.optInt("doc_type");
                    if (cbKey == 0) {
                        int pptStatus = data.optInt("status");
                        int jpgStatus = data.optInt("status_jpeg");
                        switch (jpgStatus) {
                            case 0:
                                docErrStr += "jpeg文档待转换";
                                break;
                            case 100:
                                docErrStr += "jpeg文档转换中";
                                break;
                            case 200:
                                docErrStr += "jpeg文档转换成功";
                                if (pptStatus != 200) {
                                    cbKey = 2;
                                }
                                break;
                            case 500:
                                docErrStr += "jpeg文档转换失败";
                            default:
                        }
                        switch (pptStatus) {
                            case 0:
                                docErrStr += " H5文档待转换";
                                break;
                            case 100:
                                docErrStr += " H5文档转换中";
                                break;
                            case 200:
                                docErrStr += " H5文档转换成功";
                                if (cbKey == 2) cbKey = 3;
                                else cbKey = 1;
                                break;
                            case 500:
                                docErrStr += " H5文档转换失败";
                            default:
                                break;
                        }
                    }
                    if (cbKey > 0) {
                        if (viewMap.containsKey(cId)) {
                            final DocumentView mView = viewMap.get(cId);
                            // Posted on the view itself so setEditable and setDoc run on its UI
                            // thread; a cid removed meanwhile is skipped.
                            mView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.setEditable(editAble);
                                    mView.setDoc(hash, data.toString());
                                }
                            });
                        }
                    } else {
                        // A key of 0 here is only logged, unlike creation in live mode, which
                        // reports ERROR_DOC_EXCEPTION.
                        VLog.e(TAG, docErrStr);
                    }

                } else {
                    if (listener != null) {
                        final JSONObject obj = new JSONObject();
                        try {
                            obj.put("msg", msg);
                            obj.put("cid", cId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(ERROR_DOC_INFO, code, obj.toString());
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * E.g. type "document" gives "document-" plus the first 8 characters of a random UUID.
     */
    private String createCid(String type) {
        return type + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * mActionType is set only for switch messages; every other send reports only failures.
     */
    class SendMsgCallback implements Callback {
        private String mActionType = "";

        public SendMsgCallback() {
        }

        public SendMsgCallback(String actionType) {
            mActionType = actionType;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (listener != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(ERROR_SEND, -1, "Network request failed ！");
                    }
                });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String res = response.body().string();
            VLog.d(TAG, "docInfo:" + res);
            try {
                JSONObject object = new JSONObject(res);
                final int code = object.optInt("code");
                final String msg = object.optString("msg");
                if (code != 200) {//错误回调
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(ERROR_SEND, code, msg);
                            }
                        });
                    }
                } else {
                    // Successful switch results are posted to the main thread, like the error path.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mActionType.equals(TYPE_SWITCHON)) {
                                if (listener != null) listener.onEvent(KEY_OPERATE, TYPE_SWITCHON, null);
                            } else if (mActionType.equals(TYPE_SWITCHOFF)) {
                                if (listener != null) listener.onEvent(KEY_OPERATE, TYPE_SWITCHOFF, null);
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a complete operation message: fixed page fields, the current size, cid and switch
     * state, and one command with type/op, a timestamp, the event and a data object.
     */
    private String getOperateContent(String type, String target, String cid, String event, String op) {
        JSONObject outer = new JSONObject();
        try {
            //outer base begin
            outer.put("hash", "");
            outer.put("uniqueID", System.currentTimeMillis());
            outer.put("currentPage", 0);
            outer.put("page", 0);
            outer.put("step", 0);
            outer.put("cw", createWith);
            outer.put("ch", createHeight);
            outer.put("width", createWith);
            outer.put("height", createHeight);
            outer.put("cid", cid);
            outer.put("ext", "");
            outer.put("version", "3.0.0");
            outer.put("doc_type", 2);
            outer.put("flipOver", 0);
            // Documents carry target as docId; every other type sends an empty docId.
            if (type.equals("document")) {
                outer.put("docId", target);
            } else {
                outer.put("docId", "");
            }
            outer.put("switch", switchStatus == 1);//由跟上文档切换按钮确定
            outer.put("pf", "android");
            //行为
            JSONArray comArr = new JSONArray();
            JSONObject comObj = new JSONObject();
            comObj.put("type", op);
            comObj.put("stamp", System.currentTimeMillis());
            comObj.put("event", event);
            comObj.put("op", op);
            // An empty type, as used by switchOn/switchOff, omits is_board; "board" gives 2 and
            // anything else gives 1.
            if (!TextUtils.isEmpty(type)) {//默认判定是否是文档
                comObj.put("is_board", type.equals("board") ? 2 : 1);
            }
            //data begin
            JSONObject dataObj = new JSONObject();
            dataObj.put("id", cid);
            dataObj.put("width", createWith);
            dataObj.put("height", createHeight);
            dataObj.put("type", type);
            // For boards target is the colour, e.g. addView("board", "#000000", ...) puts
            // "#000000" here; other types use the default colour.
            if (type.equals("board")) {
                dataObj.put("backgroundColor", target);
            } else {
                dataObj.put("backgroundColor", createColor);
            }
            //data end
            comObj.put("data", dataObj);
            comArr.put(comObj);
            //行为 end
            outer.put("command", comArr);

            //outer base end
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return outer.toString();
    }
}
