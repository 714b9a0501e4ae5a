/*
 * Shows one community post as a web page inside an X5 WebView, with a native bottom bar for like,
 * collect, reply and share. onCreate reads the intent extras, binds views, posts for the detail
 * JSON (initData, parseDetail fills the counters and flags) and loads the post page with spm, utm
 * and origin query parameters. The page calls back into WebJsBridge under the name "dramerexApp",
 * and the activity calls page functions by loading javascript: URLs such as get_device and
 * load_thank. The reply dialog gathers text plus up to three images in selectedImagePaths, which
 * the gallery callback, the camera flow, the adapter and submitReply all share. Network callbacks
 * move to the UI thread with runOnUiThread before they touch any view.
 */
package com.dramerex.community.controller.activity;

import app.post.EvaluationImageAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.Live.LiveDetialActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.utils.FileUtils;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.AppConfig;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.WebJsCommonData;
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse;
import com.dramerex.lib_coremodel.bean.dbdao.CommonData;
import com.dramerex.lib_coremodel.events.RefreshDataBaseListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.showimage.ImagePagerActivity;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.mine.controller.activity.RealNmaeActivity;
import com.dramerex.utils.BitmapUtils;
import com.dramerex.utils.JumpUtils;
import com.telberia.PdfPreviewActivity;
import com.example.dramerex.R;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import customview.EvaluationDialog;
import customview.EvaluationEditText;

import app.dialog.LoadingDialog;
import app.dialog.MoreOptionsDialog;
import com.dramerex.lib_coremodel.share.ShareDialog;
import app.dialog.TitleDialog;
import app.dialog.UpdateDialogs;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;
import utils.SuccessToast;

/**
 * 帖子详情
 *
 */
@Route(path = "/app/post")
@SensorsDataIgnoreTrackAppViewScreen
public class PostDetialWebActivity extends BaseActivity implements OnPermissionCallback, View.OnClickListener {


    /**
     * Request code for the camera, used by both GalleryFinal.openCamera and startActivityForResult
     * in openCamera; onActivityResult reacts only to this code.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Request code for multi-select in the gallery; those results arrive through
     * photoPickCallback, not onActivityResult.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Defaults to 0 when the "postId" extra is missing, and is then used as is in the page URL and
     * every request.
     */
    private int postId;
    private WebView webView;
    private View noWifiView;
    private View deleteLayout;
    private TextView evaluateCountView;
    private TextView goodCountView;
    private ImageView goodButton;
    private ImageView collectButton;
    /**
     * Null when the intent has no "jumpurldata" extra, which is why each use checks it first.
     */
    private JumpUrlBean intentJumpData;
    /**
     * Created up front so it is never null; readIntentExtras hands it to OriginTracker and later
     * code reads origin, utm and the other origin fields from it.
     */
    private JumpUrlBean originJumpData = new JumpUrlBean();
    private View loadingLayout;
    private AnimationDrawable loadingAnimation;
    /**
     * Seconds, not milliseconds: set in onResume and given to the page-stay record in onStop.
     */
    private long resumeTimestamp;
    /**
     * Both ids default to -1 and are passed unquoted as numbers into the page's get_device call.
     */
    private int circleId;
    private int topicId;
    /**
     * Starts at 1 so sharing works before the detail arrives; parseDetail sets it from the server,
     * and 0 makes onShareClick do nothing.
     */
    private int exist = 1;
    /**
     * 0 means the user has not liked the post; parseDetail sets it and uses it to pick the like
     * icon.
     */
    private int thankState;
    /**
     * Reset by each initData call and raised by each retry of the detail request, so a failing
     * request is retried at most three times.
     */
    int retryCount;
    /**
     * Comes from loadCollectionState and the collect callbacks, and decides whether a tap on the
     * collect button adds or cancels.
     */
    private boolean collected;
    private String summary = "";
    /**
     * Read from the "type" extra; the value 111 makes leaving return result code 2 with "gotype"
     * instead of the like result.
     */
    private int entryType;
    private String pictures = "";
    private long postTime;
    /**
     * Stays null until a detail response carries a non-empty author; onShareClick adds it to the
     * share event only if set.
     */
    private String[] authors;
    private String shareUrl;
    private String postTitle;
    private String openId;
    private String deviceId;
    private String loginToken;
    private String unionId;
    private String itemId;// 需要回复的id
    private String itemType;// 需要回复的类型
    /**
     * Together with goodCancelled this records the net like change of this visit. Like then
     * unlike: the like sets goodAdded true, the unlike leaves goodCancelled false because
     * goodAdded was true, then clears goodAdded, so leaving sends no result extra.
     */
    private boolean goodAdded;
    private boolean goodCancelled;
    /**
     * Upper bound for reply images; the gallery is asked for maxPhotoCount minus the images
     * already chosen.
     */
    private int maxPhotoCount = 3;
    /**
     * Asked for together before the camera opens on Android M and later.
     */
    static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PermissionHelper permissionHelper;
    private MoreOptionsDialog moreDialog;
    private RecyclerView photoRecycler;
    private EvaluationDialog replyDialog;
    EvaluationEditText replyEditText;
    /**
     * Kept so the next setupEvaluationView can remove it before adding a new one to the reused
     * dialog's edit text.
     */
    private TextWatcher replyWatcher;
    private EvaluationImageAdapter photoAdapter;
    private ShareDialog shareDialog;
    private TextView closeView;
    /**
     * Content type given to every picture part in submitReply.
     */
    private static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");
    /**
     * Cleared and refilled by each showImage call before it is handed to the image viewer route.
     */
    private ArrayList<String> bitmapUrls = new ArrayList<>();
    /**
     * Local paths of the reply images, shared by the adapter (it gets this same list), the gallery
     * callback, the camera flow and submitReply. A camera path is appended before the photo is
     * taken and removed again if the capture is cancelled.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    private ImageView photoButton;
    /**
     * Paths written by compression in submitReply; handleEvaluateResult deletes these files and
     * empties the list after a finished reply.
     */
    private ArrayList<String> compressedPaths = new ArrayList<String>();
    boolean replyAllowed = true;
    /**
     * Assigned each time setupEvaluationView runs, and used to grey out or highlight the send
     * button as text and images change.
     */
    TextView sendTextView;



    /**
     * Handles every click set up in initViews. Branches that need a logged-in user first reread
     * openId and loginToken from UserManager, since the user may have logged in since the last
     * read; when not logged in they open login and break out of the switch, which still reaches
     * the click tracking at the end.
     */
    @SuppressLint("WrongConstant")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            // Retry tap on the offline view: shows the loader again, fetches the detail again and
            // reloads the page. Unlike initWebView, this reload uses the bare page URL without the
            // spm, utm and origin parameters.
            case R.id.nowifiview:
                noWifiView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingAnimation.start();
                initData();
                Map<String, String> header = new HashMap<String, String>();
                header.put("unionid", unionId);
                String url = UrlConfig.POST_DETAIL_PAGE + postId + ".html";
                webView.loadUrl(url, header);
                // Each webView.loadUrl in this class is followed by the same call through
                // JSHookAop with the same URL and header.
                JSHookAop.loadUrl(webView, url, header);
                break;
            case R.id.imageButton1:
                // Back in the title bar first walks back through the web history and shows the
                // close view so the user can leave in one tap; only with no history does it set a
                // result and finish.
                if (webView.canGoBack()) {
                    webView.goBack();
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    if (entryType==111) {
                        //路由控制跳转
                        Intent intent = new Intent();
                        intent.putExtra("gotype",true);
                        setResult(2, intent);
                    } else {
                        // When neither the main page nor the splash is open, the welcome route is
                        // opened before finishing so the app does not close with no screen behind
                        // this one.
                        boolean mainPageIsOpen = DramerexApplication.getInstance().mainPageIsOpen;
                        boolean splashIsOpen = DramerexApplication.getInstance().splashIsOpen;
                        if (!mainPageIsOpen && !splashIsOpen) {
                            ARouter.getInstance().build("/app/welcome").navigation(this);
                        }else {
                            Intent intent = new Intent();

                            // Result 2 reports a net new like and 3 a net cancel; with neither
                            // flag set the intent carries no "result" extra.
                            if (goodAdded) {
                                intent.putExtra("result", 2);
                            } else if (goodCancelled) {
                                intent.putExtra("result", 3);
                            }
                            setResult(1, intent);
                        }
                    }
                    finish();
                }
                break;
            case R.id.messcollection:
                openId = UserManager.getInstance().getOpenId();
                loginToken = UserManager.getInstance().getLoginToken();
                if (!UserManager.getInstance().isLogin()) {
                    goLogin();
                    break;
                }
                // collected decides the call; it stays false for a logged-out user because
                // loadCollectionState runs only after login.
                if (!collected) {
                    addCollect();
                } else {
                    cancelCollect();
                }
                break;
            case R.id.messenvalationlayout:
                // The page itself opens its reply section; the native side only calls goto_reply.
                webView.loadUrl("javascript:goto_reply()");
                JSHookAop.loadUrl(webView, "javascript:goto_reply()");
                break;
            case R.id.messgood:
                // The login check runs only when the post is not liked yet; both branches send the
                // same toggle request, and the server's reply state tells parseGoodResult whether
                // a like or a cancel happened.
                if (thankState == 0) {// 没有点赞的时候才走点赞
                    openId = UserManager.getInstance().getOpenId();
                    loginToken = UserManager.getInstance().getLoginToken();
                    if (!UserManager.getInstance().isLogin()) {
                        goLogin();
                        break;
                    }
                    toggleGood();
                } else {
                    toggleGood();
                }
                break;
            case R.id.imageView17:// webView 底部回复
                openId = UserManager.getInstance().getOpenId();
                loginToken = UserManager.getInstance().getLoginToken();
                if (!UserManager.getInstance().isLogin()) {
                    goLogin();
                    break;
                }
                // The bottom-bar reply always targets the post itself, so itemId becomes the post
                // id and itemType "post", with an empty name that gives the plain hint.
                itemId = postId + "";
                itemType = "post";
                // The dialog is created once and reused for every later reply, including those
                // started by the page through replyPost.
                if (replyDialog == null) {
                    replyDialog = new EvaluationDialog(PostDetialWebActivity.this, R.layout.evaluation_dialog);
                }
                View view = replyDialog.getView();
                replyDialog.show();
                setupEvaluationView(view, "");
                showKeyboardDelayed(true);
                break;
            case R.id.titlerightpost:
                // Created lazily for this post id; the share listener is set again on each
                // opening.
                if(moreDialog ==null){
                    moreDialog =new MoreOptionsDialog(PostDetialWebActivity.this,postId);
                }
                moreDialog.show();
                moreDialog.setCanceledOnTouchOutside(true);
                moreDialog.setOnShareClickListener(shareView -> onShareClick(shareView));
                break;
            case com.pelvador.uilibs.R.id.closeview:// 关闭
                // Closes at once without setting any result, unlike the back paths.
                PostDetialWebActivity.this.finish();
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Receives the login broadcast registered in onCreate. On status 1 it rereads the credentials,
     * uses the "phone" preference when "unionid" is empty, and calls get_device again so the
     * loaded page learns about the now logged-in user without a reload.
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action != null && action.equals("com.yugou.login")) {
                int status = intent.getIntExtra("status", 0);
                Log.e("onReceive", "---------------" + status);
                if (status == 1) {
                    openId = UserManager.getInstance().getOpenId();
                    loginToken = UserManager.getInstance().getLoginToken();
                    unionId = UserManager.getInstance().getPreferences().getString("unionid", "");
                    if (unionId.isEmpty()) {
                        unionId = UserManager.getInstance().getPreferences().getString("phone", "");
                    }
                    // Strings are wrapped in single quotes and the ids are numbers, e.g.
                    // get_device('d1','o1','t1',-1,-1) when no circle or topic extras were given.
                    String js = "javascript:get_device('" + deviceId + "','" + openId + "','" + loginToken + "'," + circleId + "," + topicId + ")";
                    webView.loadUrl(js);
                    JSHookAop.loadUrl(webView, js);
                }
            }
        }
    }

    LoginReceiver loginReceiver;
    OkHttpClient httpClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpClient = HttpClientManager.getInstance().getClient();
        // ADJUST_RESIZE shrinks the window when the keyboard opens so the reply input stays
        // visible, and STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_post_detial_web);
        permissionHelper = PermissionHelper.getInstance(this);
        readIntentExtras();
        initViews();
        initData();
        initWebView();
        // 注册消息接收
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yugou.login");
        registerReceiver(loginReceiver, intentFilter);

    }

    /**
     * Collects everything the later steps use: the post id, the jump data, circle and topic ids,
     * the entry type and the user's openid, login token, device id and unionid.
     */
    private void readIntentExtras() {
        postId = this.getIntent().getIntExtra("postId", 0);
        intentJumpData = (JumpUrlBean) this.getIntent().getSerializableExtra("jumpurldata");
        circleId = this.getIntent().getIntExtra("circleId", -1);
        topicId = this.getIntent().getIntExtra("topicId", -1);
        entryType = this.getIntent().getIntExtra("type", 0);
        Log.e("topicId", "-----------------" + topicId);
        openId = UserManager.getInstance().getOpenId();
        loginToken = UserManager.getInstance().getLoginToken();
        deviceId = UserManager.getInstance().getDeviceId();
        unionId = UserManager.getInstance().getPreferences().getString("unionid", "");
        // An empty stored unionid falls back to the stored phone value; the result is sent as the
        // "unionid" page header and returned by getUnionId.
        if (unionId.isEmpty()) {
            unionId = UserManager.getInstance().getPreferences().getString("phone", "");
        }
        OriginTracker.fillOriginAndUtm(intentJumpData,this.originJumpData);
        // 初始化需要的一些参数，后续需要用到
    }



    /**
     * Binds the layout views and registers this activity as click listener for the title buttons,
     * the bottom bar and the close view.
     */
    private void initViews(){

        loadingLayout = findViewById(R.id.loadinglayout);
        ImageView loadingView = (ImageView)findViewById(R.id.loadingview);
        loadingView.setBackgroundResource(com.pelvador.uilibs.R.drawable.loading_bg);
        // The cast needs the loading_bg drawable to be an animation list; the same
        // AnimationDrawable is started and stopped in several places.
        loadingAnimation = (AnimationDrawable)loadingView.getBackground();
        //断网
        noWifiView = findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);
        // 被删除
        deleteLayout = findViewById(R.id.deletelayout);
        findViewById(R.id.imageButton1).setOnClickListener(this);
        findViewById(R.id.titlerightpost).setOnClickListener(this);
        findViewById(R.id.imageView17).setOnClickListener(this);
        findViewById(R.id.messenvalationlayout).setOnClickListener(this);
        evaluateCountView = (TextView) findViewById(R.id.evaluatcount);
        goodCountView = (TextView) findViewById(R.id.goodcount);
        goodButton = (ImageView) findViewById(R.id.messgood);
        collectButton = (ImageView) findViewById(R.id.messcollection);
        goodButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        closeView = (TextView) findViewById(com.pelvador.uilibs.R.id.closeview);
        closeView.setOnClickListener(this);

    }
    /**
     * 解析json数据如果不是被删除帖子，显示评论和点赞状态
     *
     * @param rev 返回页面json数据
     */
    private void parseDetail(String rev) {
        // Each getInt, getString and getLong throws JSONException when its key is missing or of
        // the wrong type, so one missing field ends parsing there: fields read before it keep
        // their new values and the icons and counters are left unchanged.
        try {
            JSONObject object = new JSONObject(rev);
            exist = object.getInt("exist");
            int evaluateCount = object.getInt("postRepliesNum");
            int goodCount = object.getInt("postThanksNum");
            thankState = object.getInt("thankState");
            summary = object.getString("summary");
            postTitle = object.getString("postTitle");
            shareUrl = object.getString("shareUrl");
            String author = object.getString("author");
            if(!TextUtils.isEmpty(author)){
                authors = new String[]{author};
            }
            postTime = object.getLong("time");
            pictures = object.getString("pictures");
            // For a deleted post the deleted layout replaces the page and the loader is stopped
            // here, because the counters and icons below are not updated.
            if (exist == 0) {
                ToastUtils.showToast("帖子不存在");
                deleteLayout.setVisibility(View.VISIBLE);
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
                return;
            }
            deleteLayout.setVisibility(View.GONE);
            if (thankState == 0) {
                goodButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_message_good));
            } else {
                goodButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_message_good_pre));
            }
            // A zero count hides its label instead of showing "0".
            if (goodCount > 0) {
                goodCountView.setVisibility(View.VISIBLE);
                goodCountView.setText(String.valueOf(goodCount));
            } else {
                goodCountView.setVisibility(View.GONE);
            }
            if (evaluateCount > 0) {
                evaluateCountView.setText(String.valueOf(evaluateCount));
                evaluateCountView.setVisibility(View.VISIBLE);
            } else {
                evaluateCountView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            Log.e("JSONException", "--------------------" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 初始化详情数据
     */


    private void initData() {
        // Posts the detail request as form fields, then asks separately for the collect state.
        // Keys whose value is null (for example openid when logged out) are left out of the form
        // body, though the map passed along with it still holds them.
        retryCount = 0;
        Map<String, String> map = new HashMap<>();
        map.put("postId", postId + "");
        map.put("openid", openId);
        map.put("loginToken", loginToken);
        map.put("device", deviceId);



        FormBody.Builder builder = new FormBody.Builder();

        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }


        RequestBody httpRequest = builder.build();
        HttpHelper.post(UrlConfig.POST_DETAIL, httpRequest, map, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The same body and the same callback object are posted again, so retryCount
                // carries over: with the network up the request is tried four times in all (one
                // try plus three retries) before the error toast shows; with no network the toast
                // shows after the first failure.
                if (NetworkUtils.isNetworkAvailable(PostDetialWebActivity.this) && retryCount < 3) {// 重试三次以内
                     retryCount++;
                    HttpHelper.post(UrlConfig.POST_DETAIL, httpRequest, map, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    showErrorToastOnUi();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                handleDetail(response);
            }
            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
        loadCollectionState();
    }

    private void showErrorToastOnUi() {
        // Request callbacks may run off the UI thread, so the toast and the dismissing of the
        // loading dialog are moved onto it.
        runOnUiThread(() -> {
            showNetworkError();
        });
    }

    private void handleDetail(final String rev) {
        Log.e("getDetial", "--------------------" + rev);
        // parseDetail touches views, so it runs on the UI thread.
        runOnUiThread(() -> {
            parseDetail(rev);
        });
    }


    /**
     * Only asks the server when logged in; otherwise collected stays false and the icon keeps
     * whatever the layout shows. A null response changes nothing.
     */
    private void loadCollectionState() {
        if (UserManager.getInstance().isLogin()) {
            CoreApi.getInstance().isCollection(postId, "POST", new HttpCallBack<CollectionResultResponse>() {
                @Override
                public void onResponse(CollectionResultResponse response, int id) {
                    if (response != null) {
                        collected = response.isResult();
                        if (!collected) {
                            collectButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_message_collection));
                        } else {
                            collectButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_message_collection_pre));
                        }
                    }
                }

            });
        }
    }

    /**
     * Shows the loading dialog, sends the collect request with an origin record whose module is
     * "post" plus the origin and any non-empty utm, and on response marks the post collected and
     * switches the icon.
     */
    private void addCollect() {
        LoadingDialog.showLoading(PostDetialWebActivity.this, "努力提交中...");
        OriginData originData = new OriginData();
        originData.setOrigin_module("post");
        if (originJumpData != null) {
            originData.setOrigin(originJumpData.getOrigin());
            String utm = originJumpData.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                originData.setUtm(utm);
            }
        }
        CoreApi.getInstance().collect(postId, "post", originData, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response, int id) {
                collected = true;
                SuccessToast.makeText(PostDetialWebActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                collectButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_message_collection_pre));
                // The loading dialog is only dismissed while the activity is not finishing.
                if (!isFinishing()) {
                    LoadingDialog.dismissLoading();
                }
            }
        });
    }

    /**
     * Mirrors addCollect for cancelling, but passes originJumpData directly, and afterwards posts
     * an RxBus refresh event with code 2 so a collection list elsewhere can reload.
     */
    private void cancelCollect() {
        LoadingDialog.showLoading(PostDetialWebActivity.this, "努力提交中...");
        CoreApi.getInstance().cancelCollection(postId, "POST", originJumpData, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response, int id) {
                collected = false;
                SuccessToast.makeCancelText(PostDetialWebActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                collectButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_message_collection));
                if (!isFinishing()) {
                    LoadingDialog.dismissLoading();
                }
                // 通知收藏列表刷新
                RxBus.getInstance().post(new RefreshDataBaseListener.RefreshDataBaseEvent(2));
            }
        });
    }

    /**
     * 点赞或取消点赞
     */
    private void toggleGood() {
        // One endpoint serves both like and cancel; the same post id is sent as itemId and postId,
        // with articleId "0" and type "post".
        Map<String, String> map = new HashMap<>();
        map.put("itemId", postId + "");
        map.put("postId", postId + "");
        map.put("articleId", "0");
        map.put("type", "post");
        map.put("openid", openId);
        map.put("loginToken", loginToken);
        map.put("device", deviceId);

        FormBody.Builder builder = new FormBody.Builder();

        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        RequestBody httpRequest = builder.build();
        HttpHelper.post(UrlConfig.POST_THANK, httpRequest, map, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showErrorToastOnUi();
            }

            @Override
            public void onResponse(String response, int id) {
                handleGoodResult(response);
            }
            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * Logs the raw reply and parses it on the UI thread, since parseGoodResult changes the like
     * icon.
     */
    private void handleGoodResult(final String rev) {
        Log.e("getGoodResult", "--------------------" + rev);
        runOnUiThread(() -> parseGoodResult(rev));
    }

    /**
     * State 1 means the post is now liked and 3 that the like was cancelled; any other state or
     * unparsable reply changes nothing. After either change the page reloads its like list through
     * load_thank and initData fetches the detail again so thankState and the counters follow the
     * server.
     */
    private void parseGoodResult(String rev) {
        try {
            int state = new JSONObject(rev).getInt("state");
            if (state == 1) {// 点赞成功
                goodButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_message_good_pre));
                // A like only counts as net new when it does not just undo a cancel from this
                // visit; the mirror rule applies to cancels below.
                if (!goodCancelled) {
                    goodAdded = true;
                }
                goodCancelled = false;
                webView.loadUrl("javascript:load_thank()");
                JSHookAop.loadUrl(webView, "javascript:load_thank()");
                MobclickAgent.onEvent(PostDetialWebActivity.this, "postgood_id");
                initData();
            } else if (state == 3) {// 取消点赞
                if (!goodAdded) {
                    goodCancelled = true;
                }
                goodAdded = false;
                goodButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_message_good));
                webView.loadUrl("javascript:load_thank()");
                JSHookAop.loadUrl(webView, "javascript:load_thank()");
                initData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the offline message when there is no network and the server message otherwise, and
     * dismisses the shared loading dialog, which ends the collect or reply spinners after a failed
     * request.
     */
    private void showNetworkError() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast("网络不给力");
        } else {
            ToastUtils.showToast("服务器开小差，紧急修复中...");
        }
        LoadingDialog.dismissLoading();
    }

    @SuppressLint("WrongConstant")
    private void initWebView(){
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        webView = (WebView) findViewById(R.id.postwebview);
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView,true);
        WebSettings webSettings = webView.getSettings();
        // 设置是否允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        //设置默认文本编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setSupportMultipleWindows(false); // 多窗口
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // The app version is appended to the user agent, e.g. "<default agent> dramerexApp/1.2.3",
        // so the page can tell it runs inside the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString()+" "+ "dramerexApp/"+ AppUtils.getVersionName(this));

        webSettings.setDisplayZoomControls(false);
        // The cache mode is chosen once, from the connection state at setup time.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // 根据cache-control获取数据
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 设置混合内容加载模式：https 页面不加载 http 脚本，http 图片等仍可加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (AppConfig.isDebug) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        // Every @JavascriptInterface method of WebJsBridge is reachable from page script as
        // window.dramerexApp.
        webView.addJavascriptInterface(new WebJsBridge(), "dramerexApp");

        webSettings.setAppCacheMaxSize(8*1024*1024);
        webView.setWebChromeClient(new WebChromeClient());
        Map<String, String> header = new HashMap<>();
        header.put("unionid", unionId);
        /**
         * 给定义的路由拼接参数
         */
        Uri.Builder builder = Uri.parse(UrlConfig.POST_DETAIL_PAGE + postId + ".html").buildUpon();
        if (intentJumpData != null) {
            //构建跳转参数
            boolean spm = builder.build().getBooleanQueryParameter("spm", false);
            if (!spm) {
                builder.appendQueryParameter("spm", intentJumpData.getOrigin_spm());
            }
        }
        builder.appendQueryParameter("utm", originJumpData.getUtm());
        boolean origin = builder.build().getBooleanQueryParameter("origin", false);
        if (!origin) {
            builder.appendQueryParameter("origin", originJumpData.getOrigin());
        }
        String url = builder.toString();
        webView.loadUrl(url, header);
        JSHookAop.loadUrl(webView, url, header);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", url)
                        .navigation(PostDetialWebActivity.this);
                return true;

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return super.shouldInterceptRequest(webView, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // A load error always hides the loader, but the offline view (which offers a retry
                // tap) only appears when there is no network.
                super.onReceivedError(webView, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e("WebonReceivedError", "-------------" + error.getDescription());
                }
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
                if (!NetworkUtils.isNetworkAvailable(PostDetialWebActivity.this)){
                    noWifiView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                //页面加载完成调用
                PostDetialWebActivity.this.webView.loadUrl("javascript:OnDramerexAppReady()");
                PostDetialWebActivity.this.webView.postDelayed(() -> {
                    PostDetialWebActivity.this.webView.loadUrl("javascript:get_device('" + deviceId + "','" + openId + "','" + loginToken + "'," + circleId + "," + topicId + ")");
                }, 100);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Each page start calls OnDramerexAppOpen in the page.
                PostDetialWebActivity.this.webView.loadUrl("javascript:OnDramerexAppOpen()");
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @SuppressLint("WrongConstant")
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Hides the loader when the page reports full progress; checkPageLoaded may
                // already have hidden it earlier.
                if (newProgress == 100) {
                    loadingAnimation.stop();
                    loadingLayout.setVisibility(View.GONE);
                }
            }

        });

        // Runs on every draw of the WebView, hiding the loader as soon as any content has height.
        webView.getView().getViewTreeObserver().addOnDrawListener(() -> checkPageLoaded());
    }

    private void checkPageLoaded() {
        if (webView.getContentHeight() > 0) {
            loadingAnimation.stop();
            loadingLayout.setVisibility(View.GONE);
        }


    }


    /**
     * Methods called by page script. Android runs them on a WebView background thread, not the UI
     * thread, so the ones that touch views or dialogs post their work to webView or goodButton
     * first.
     */
    private class WebJsBridge {
        @JavascriptInterface
        public String getAppUserId() {
            return UserManager.getInstance().getUserId();
        }
        /**
         * 发布评论
         *
         * @param param 评论的类型和id
         */
        @JavascriptInterface
        public void replyPost(final String param) {
            // Expects JSON such as {"id":"55","type":"reply","name":"Ann"}; a missing key throws
            // JSONException, which is logged and shows nothing. The id and type become the reply
            // target and the name goes into the hint.
            webView.post(() -> {
                try {
                    JSONObject s = new JSONObject(param);
                    final String id = s.getString("id");
                    final String type = s.getString("type");
                    final String name = s.getString("name");
                    openId = UserManager.getInstance().getOpenId();
                    loginToken = UserManager.getInstance().getLoginToken();
                    if (!UserManager.getInstance().isLogin()) {
                        goLogin();
                        return;
                    }
                    if (replyDialog == null) {
                        replyDialog = new EvaluationDialog(PostDetialWebActivity.this, R.layout.evaluation_dialog);
                    }
                    itemType = type;
                    itemId = id;
                    View view = replyDialog.getView();
                    setupEvaluationView(view, name);
                    replyDialog.show();
                    showKeyboardDelayed(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });

        }

        @JavascriptInterface
        public void noLogin() {
            // Lets the page send the user to login when it finds them logged out.
            goodButton.post(() -> {
                goLogin();
            });
        }


        /**
         * 浏览图片
         *
         * @param param 图片的urlList和第几张图片
         */
        @JavascriptInterface
        public void showImage(final String param) {
            Log.e("showImage", "------------------------" + param);
            webView.post(() -> {
                try {
                    JSONObject js = new JSONObject(param);
                    // Expects {"index":"1","urls":["a","b"]}: the index arrives as a string, is
                    // turned into an Integer and opens the viewer route at 1 over both URLs. An
                    // empty index or URL list does nothing.
                    final String index = js.getString("index");
                    JSONArray urlList = js.getJSONArray("urls");
                    if (index.isEmpty() || urlList.length() == 0) {
                        return;
                    }
                    bitmapUrls.clear();
                    for (int i = 0; i < urlList.length(); i++) {
                        bitmapUrls.add(urlList.getString(i));
                    }
                    Log.e("bitmapList", "------------------------" + bitmapUrls.size());
                    Integer intindex = Integer.valueOf(index);
                    ARouter.getInstance().build("/coremodel/imageshow")
                            .withInt("image_index", intindex)
                            .withStringArrayList("image_urls", bitmapUrls)
                            .withBoolean("local", false)
                            .navigation(PostDetialWebActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });

        }

        /**
         * 预览PDF
         *
         * @param param PDF的地址、名称和大小
         */
        @JavascriptInterface
        public void getPdf(String param) {
            webView.post(() -> {
                try {
                    JSONObject js = new JSONObject(param);
                    String url = js.getString("url");
                    String pdf = js.getString("pdf");
                    String size = js.getString("size");
                    int intSize = js.getInt("intSize");
                    // The preview opens only when url, pdf name and size are all non-empty;
                    // intSize must be present as a number or the JSONException ends the call.
                    if (!url.isEmpty() && !pdf.isEmpty() && !size.isEmpty()) {
                        Intent pdfIntent = new Intent(PostDetialWebActivity.this, PdfPreviewActivity.class);
                        pdfIntent.putExtra("pdfName", pdf);
                        pdfIntent.putExtra("pdfUrl", url);
                        pdfIntent.putExtra("pdfsize", size);
                        pdfIntent.putExtra("intSize", intSize);
                        startActivity(pdfIntent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });

        }

        /**
         * 检测更新
         *
         * @param param 老版本的版本号
         */
        @JavascriptInterface
        public void oldVersion(String param) {
            Log.e("oldVersion", "-------------" + param);
            // The version given by the page is only logged; the update check itself runs on the UI
            // thread.
            goodButton.post(() -> JsonHelper.checkUpdate());
        }

        /**
         * 社区携带手机号参加活动
         */
        @JavascriptInterface
        public void getPhone(final boolean isFirst) {
            Log.e("getPhone", "------------------------" + isFirst);
            // With isFirst true, a phone already saved by saveActivityPhone goes straight to the
            // page, and with none saved the phone dialog asks for one. With isFirst false the page
            // gets "-1".
            goodButton.post(() -> {
                String activityPhone = UserManager.getInstance().getPreferences().getString("activityPhone", "");
                Log.e("activityPhone", "------------------------" + activityPhone);
                if (isFirst) {
                    if (activityPhone.isEmpty()) {
                        //弹提示框
                        Dialog phoneDialog = UpdateDialogs.showInfoDialog(PostDetialWebActivity.this);
                        setupPhoneDialog(phoneDialog);
                    } else {
                        Log.e("getPhone", "-----fgg-------------------");
                        JSONObject jsonObj = buildPhoneJson(activityPhone);
                        String js = "javascript:OnDramerexAppNotice(" + jsonObj + ")";
                        webView.loadUrl(js);
                        JSHookAop.loadUrl(webView, js);
                    }
                } else {
                    JSONObject jsonObj = buildPhoneJson("");
                    String js = "javascript:OnDramerexAppNotice(" + jsonObj + ")";
                    webView.loadUrl(js);
                    JSHookAop.loadUrl(webView, js);
                }
            });

        }

        @JavascriptInterface
        public void Config(String params1) {
            Log.e("Config", "------------------");
            Log.e("Config", "------------------" + params1);
            try {
                // The page parameters are only logged; the page is told the config is complete on
                // the WebView's thread.
                webView.post(() -> notifyConfigComplete());
            } catch (Exception e) {
                Log.e("Config", "Exception------------------" + e.getMessage());
                JSONObject jsonObj = buildPhoneJson(e.getMessage());
                String js = "javascript:OnDramerexAppNotice(" + jsonObj + ")";
                webView.loadUrl(js);
                JSHookAop.loadUrl(webView, js);
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void Share(String param) {
        }

        @JavascriptInterface
        public void StartConnect() {
        }

        /**
         * 获取所需要的id(userid,deviceid,loginToken)
         *
         * @param name 需要的id的名称
         * @return id和loginToken
         */
        @JavascriptInterface
        public String getNeedId(String name) {
            Log.e("getNeedId", "------------------" + name);
            // A null name gives ""; "openid" and "loginToken" give those values, and any other
            // name returns the device id.
            if (name == null) {
                return "";
            }
            switch (name) {
                case "openid":
                    return openId;
                case "loginToken":
                    return loginToken;
                default:
                    return deviceId;
            }
        }

        @JavascriptInterface
        public String getUnionId() {
            return unionId;
        }

        /**
         * 返回vip id
         */
        @JavascriptInterface
        public long getVipId() {
            return UserManager.getInstance().getVipId();
        }

        @JavascriptInterface
        public void goUrl(String url) {
            // entryType is only logged; the URL goes to the same ARouter filter route as in-page
            // links.
            Log.e("goUrl", "-------------" + url + "===" + entryType);
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).navigation(PostDetialWebActivity.this);
        }

        /**
         * 跳转
         */
        @JavascriptInterface
        public void goUrlWithType(String scheme, String param, int itemType) {
            Log.e("adGoUrl", "-------------" + scheme);
            int jumpType = JumpUrlParser.getJumpType(PostDetialWebActivity.this, scheme);
            int typeId = JumpUrlParser.getTypeIdFromUrl(scheme, jumpType);
            // Jump type 4 opens the live room with the id parsed from the scheme as chatroom id;
            // every other type goes through JumpUtils. The event is reported in all cases.
            if (jumpType == 4) {
                Intent intent = new Intent(PostDetialWebActivity.this, LiveDetialActivity.class);
                intent.putExtra("isWelcome", false);
                intent.putExtra("chatroomid", typeId);
                startActivity(intent);
            } else {
                JumpUtils.gotoUrl(PostDetialWebActivity.this, jumpType, scheme, typeId);
            }
            AnalyticsTracker.getInstance().reportEvent(typeId + "", param, JumpUrlParser.getModuleName(jumpType), "");
        }

        /**
         * 获取跳转url
         */
        @JavascriptInterface
        public String getSkipLink() {
            // Returns a WebJsCommonData serialized by fastjson, with link set only when the intent
            // carried a non-empty PC web link.
            Log.e("getSkipLink", "-----------");
            WebJsCommonData webJsCommonData = new WebJsCommonData();
            if (intentJumpData != null) {
                String pcWebLink = intentJumpData.getPcWebLink();
                if (!TextUtils.isEmpty(pcWebLink)) {
                    webJsCommonData.setLink(pcWebLink);
                }
            }
            return JSON.toJSONString(webJsCommonData);
        }

        /**
         * 打通公共参数的js桥入口
         */
        @JavascriptInterface
        public String commonData() {
            // Only non-empty origin fields are copied; fields left unset are null and fastjson
            // drops null fields from its output by default, so the page sees just the known ones.
            Log.e("commonData", "-------------");
            if (originJumpData != null) {
                CommonData commonData = new CommonData();
                String origin = originJumpData.getOrigin();
                String originId = originJumpData.getOrigin_id();
                String originModule = originJumpData.getOrigin_module();
                String originPage = originJumpData.getOrigin_page();
                String originTerm = originJumpData.getOrigin_terms();
                String utm = originJumpData.getUtm();
                if (!TextUtils.isEmpty(origin)) {
                    commonData.setOrigin(origin);
                }
                if (!TextUtils.isEmpty(originId)) {
                    commonData.setOrigin_id(originId);
                }
                if (!TextUtils.isEmpty(originModule)) {
                    commonData.setOrigin_module(originModule);
                }
                if (!TextUtils.isEmpty(originPage)) {
                    commonData.setOrigin_page(originPage);
                }
                if (!TextUtils.isEmpty(originTerm)) {
                    commonData.setOrigin_terms(originTerm);
                }
                if (!TextUtils.isEmpty(utm)) {
                    commonData.setUtm(utm);
                }
                return JSON.toJSONString(commonData);
            }
            return "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            try {
                webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        resumeTimestamp = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            try {
                webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // createImageFile added the photo path before the camera opened, so a result other than OK
        // drops that last entry; the adapter and the photo button and send button styles are then
        // refreshed. The camera can only be started from the reply dialog, which is where
        // photoAdapter is created.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode != RESULT_OK && selectedImagePaths.size() > 0) {
                selectedImagePaths.remove(selectedImagePaths.size() - 1);
            }
            photoAdapter.notifyDataSetChanged();

            if (selectedImagePaths.size() == 0) {
                photoRecycler.setVisibility(View.GONE);
                photoButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_emoji_photo));
                sendTextView.setBackground(getResources().getDrawable(R.drawable.c8_conner_bg));
            } else {
                photoRecycler.setVisibility(View.VISIBLE);
                photoButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_photo_pre));
                sendTextView.setBackground(getResources().getDrawable(com.pelvador.uilibs.R.drawable.c1_conner2_bg));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the stay with the application's module name, the "post" type, the last resume
        // time in seconds and the post id.
        DocumentDbHelper.recordPageStay(DramerexApplication.getInstance().moduleName, "post", resumeTimestamp, postId, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration in onCreate, then tears down the WebView so it releases its
        // resources with the activity.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

    }

    /**
     * 检测activity中的返回键,如果点击了返回键,就回退webview中的网页;如果没有网页可退,就finish掉这个activity
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same steps as the title-bar back button and always
        // consumes the event; other keys go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (webView.canGoBack()) {
                webView.goBack();
                closeView.setVisibility(View.VISIBLE);
            } else {
                if (entryType == 111) {
                    //路由控制跳转
                    Intent intent = new Intent();
                    intent.putExtra("gotype",true);
                    setResult(2, intent);
                } else {
                    boolean mainPageIsOpen = DramerexApplication.getInstance().mainPageIsOpen;
                    boolean splashIsOpen = DramerexApplication.getInstance().splashIsOpen;
                    if (!mainPageIsOpen && !splashIsOpen) {
                        ARouter.getInstance().build("/app/welcome").navigation(this);
                    }else {
                        Intent intent = new Intent();

                        if (goodAdded) {
                            intent.putExtra("result", 2);
                        } else if (goodCancelled) {
                            intent.putExtra("result", 3);
                        }
                        setResult(1, intent);
                    }
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("WrongConstant")
    private void setupEvaluationView(View view, String reply) {
        view.findViewById(R.id.hintlayout).setOnClickListener(v -> onHideKeyboardClick(v));
        sendTextView = (TextView) view.findViewById(R.id.textView24);
        replyEditText = (EvaluationEditText) view.findViewById(R.id.editText1);
        if (reply.isEmpty()) {
            replyEditText.setHint("我来说两句~");
        } else {
            SpannableString spannableString = new SpannableString("回复: " + reply);
            replyEditText.setHint(spannableString);
        }
        // The reply dialog is reused, so the watcher of its last opening is taken off first.
        replyEditText.removeTextChangedListener(replyWatcher);
        replyEditText.addTextChangedListener(replyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace alone does not count: "   " with no images leaves the send button
                // grey, while any image highlights it even with no text.
                if (editable.length() > 0 && !editable.toString().trim().isEmpty()) {// 有可见字符
                    sendTextView.setBackground(getResources().getDrawable(com.pelvador.uilibs.R.drawable.c1_conner2_bg));
                } else if (selectedImagePaths.size() > 0) {
                    sendTextView.setBackground(getResources().getDrawable(com.pelvador.uilibs.R.drawable.c1_conner2_bg));
                } else {
                    sendTextView.setBackground(getResources().getDrawable(R.drawable.c8_conner_bg));
                }
            }
        });
        replyEditText.setBackListener(textView -> onBackListener(textView));

        sendTextView.setOnClickListener(v -> onSubmitClick(v));
        photoButton = (ImageView) view.findViewById(R.id.button2);
        photoButton.setOnClickListener(v -> onSelectPhotoClick(v));
        view.findViewById(R.id.button3).setOnClickListener(v -> onCameraClick(v));
        photoRecycler = (RecyclerView) view.findViewById(R.id.mRecycleview);
        //1.必须设置,否则会出现没有布局的错误　2.RecyclerView需要一个布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(manager);
        // The adapter is built on selectedImagePaths itself, so adding to or removing from the
        // list only needs a notify afterwards.
        photoAdapter = new EvaluationImageAdapter(this, selectedImagePaths, this);
        photoRecycler.setAdapter(photoAdapter);
        if (selectedImagePaths.size() == 0) {
            photoRecycler.setVisibility(View.GONE);
            photoButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_emoji_photo));
            sendTextView.setBackground(getResources().getDrawable(R.drawable.c8_conner_bg));
        } else {
            photoRecycler.setVisibility(View.VISIBLE);
            photoButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_photo_pre));
            sendTextView.setBackground(getResources().getDrawable(com.pelvador.uilibs.R.drawable.c1_conner2_bg));
        }
    }

    @SensorsDataInstrumented
    private void onSelectPhotoClick(View v) {
        // The limit of 3 is written out here rather than read from maxPhotoCount; with one image
        // chosen the gallery is asked for 2 more.
        if (selectedImagePaths.size() == 3) {
            ToastUtils.showToast("最多只能选择3张图片");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, maxPhotoCount - selectedImagePaths.size(), photoPickCallback);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCameraClick(View v) {

        if (selectedImagePaths.size() == 3) {
            ToastUtils.showToast("最多只能选择3张图片");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // On Android M and later the camera opens only after PermissionHelper reports the grant in
        // onPermissionGranted; earlier versions open it at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionHelper.setForceAccepting(false).request(REQUIRED_PERMISSIONS);
        } else {
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, photoPickCallback);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @SensorsDataInstrumented
    private void onHideKeyboardClick(View v) {
        // Tapping the hint area hides the keyboard and closes the reply dialog without sending.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
        replyDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBackListener(TextView tv) {
        // Back pressed while typing closes the dialog if it is showing.
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
        }
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View view) {
        String textContent = replyEditText.getText().toString().trim();
        // Needs visible text or at least one image; the loading dialog shown here is dismissed by
        // handleEvaluateResult or by showNetworkError.
        if (textContent.isEmpty() && selectedImagePaths.size() == 0) {
            ToastUtils.showToast("请输入回复内容");
        } else {
            LoadingDialog.showLoading(PostDetialWebActivity.this, "努力发布中...");
            submitReply(textContent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDialogCancel(Dialog dialog, View v) {
        dialog.dismiss();
        JSONObject jsonObj = buildPhoneJson("");
        String js = "javascript:OnDramerexAppNotice(" + jsonObj + ")";
        webView.loadUrl(js);
        JSHookAop.loadUrl(webView, js);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDialogConfirm(EditText phoneEditText, Dialog dialog, View v) {
        String phoneString = phoneEditText.getText().toString().trim();
        // A blank entry keeps the dialog open. Otherwise the page gets the number at once, before
        // the server confirms it, and bindPhone stores it locally only after a state 1 reply.
        if (phoneString.isEmpty()) {
            ToastUtils.showToast("手机号不能为空");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        JSONObject jsonObj = buildPhoneJson(phoneString);
        String js = "javascript:OnDramerexAppNotice(" + jsonObj + ")";
        webView.loadUrl(js);
        JSHookAop.loadUrl(webView, js);
        dialog.dismiss();
        bindPhone(phoneString);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Sends the reply as a multipart form with the credentials, post id, reply target and text.
     * Each image is first compressed with quality 80 into a new file, and the files go out as
     * picture_1, picture_2 and so on in selection order, e.g. two images give picture_1 and
     * picture_2.
     */
    private void submitReply(String textContent) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM).addFormDataPart("openid", openId).addFormDataPart("loginToken", loginToken).addFormDataPart("device", deviceId).addFormDataPart("postId", postId + "").addFormDataPart("type", itemType).addFormDataPart("replyText", textContent).addFormDataPart("itemId", itemId);
        compressedPaths.clear();
        if (selectedImagePaths.size() > 0) {
            for (int i = 0; i < selectedImagePaths.size(); i++) {
                String compressedPath = BitmapUtils.compressImage(selectedImagePaths.get(i), "", 80);
                compressedPaths.add(compressedPath);
            }
            for (int i = 0, count = compressedPaths.size(); i < count; i++) {
                String path = compressedPaths.get(i);
                builder.addFormDataPart("picture_" + (i + 1), path + "evaluationpost.png", RequestBody.create(PNG_MEDIA_TYPE, new File(path)));
            }
        }

        RequestBody httpRequest = builder.build();
        // Holds the same text fields as the form parts in the same order, and goes to HttpHelper
        // together with the body.
        LinkedHashMap<String, String> bodyMap = new LinkedHashMap<>();
        bodyMap.put("openid", openId);
        bodyMap.put("loginToken", loginToken);
        bodyMap.put("device", deviceId);
        bodyMap.put("postId", postId + "");
        bodyMap.put("type", itemType);
        bodyMap.put("replyText", textContent);
        bodyMap.put("itemId", itemId);
        HttpHelper.post(UrlConfig.POST_REPLY, httpRequest, bodyMap, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showErrorToastOnUi();
            }

            @Override
            public void onResponse(String response, int id) {
                handleReplyResult(response, replyEditText);
            }
            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void handleReplyResult(final String rev, EditText replyEditText) {
        Log.e("回复结果", "---------------------" + rev);
        // The reply result is handled on the UI thread because it dismisses dialogs and updates
        // the page.
        runOnUiThread(() -> handleEvaluateResult(rev, replyEditText));

    }

    /**
     * State 1 is success: the keyboard and dialog close, the page and the detail reload, and the
     * images are cleared and their compressed copies deleted. State 3 shows a notice dialog with
     * the server's button text and URL and keeps the images. State 502 opens real-name
     * verification and leaves the dialog and images as they are. Any other state closes the
     * dialog, shows the message and clears the images. The loading dialog is dismissed in every
     * case, a JSON error included.
     */
    private void handleEvaluateResult(String rev, EditText replyEditText) {
        try {
            JSONObject object = new JSONObject(rev);
            int state = object.getInt("state");
            String message = object.getString("message");
            if (state == 1) {
                ToastUtils.showToast(message);
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null)
                    manager.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
                replyDialog.dismiss();
                String js = "javascript:get_device('" + deviceId + "','" + openId + "','" + loginToken + "'," + circleId + "," + topicId + ")";
                webView.loadUrl(js);
                JSHookAop.loadUrl(webView, js);
                initData();
                // The photo list in the dialog is rebuilt from this list the next time
                // setupEvaluationView runs.
                selectedImagePaths.clear();
                for (int i = 0; i < compressedPaths.size(); i++) {
                    String path = compressedPaths.get(i);
                    File file = new File(path);
                    FileUtils.deleteFile(file);
                }
                compressedPaths.clear();//清空已上传成功后的图片
                MobclickAgent.onEvent(PostDetialWebActivity.this, "messageevaluation_id");
            } else if (state == 3) {
                String noticeButtonText = object.getString("noticeButtonText");
                String noticeButtonUrl = object.getString("noticeButtonUrl");
                TitleDialog.create(PostDetialWebActivity.this);
                TitleDialog.setContent(message, noticeButtonText, noticeButtonUrl);
                replyDialog.dismiss();
            } else if (state == 502) {
                ToastUtils.showToast(message);
                Intent intent = new Intent(PostDetialWebActivity.this, RealNmaeActivity.class);
                startActivity(intent);
            } else {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null)
                    manager.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
                replyDialog.dismiss();
                ToastUtils.showToast(message);
                selectedImagePaths.clear();
                for (int i = 0; i < compressedPaths.size(); i++) {
                    String path = compressedPaths.get(i);
                    File file = new File(path);
                    FileUtils.deleteFile(file);
                }
                compressedPaths.clear();
            }
            LoadingDialog.dismissLoading();
        } catch (JSONException e) {
            LoadingDialog.dismissLoading();
            e.printStackTrace();
        }


    }

    /**
     * True when a touch falls outside the focused EditText widened by margins: 50 px left and
     * above, 70 px right and 250 px below. Example: a 400x80 field at (100,200) covers x 50..570
     * and y 150..530. A null or non-EditText view gives false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0] - 50, top = l[1] - 50, bottom = top + v.getHeight() + 300,
                    right = left + v.getWidth() + 120;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, and a touch outside the reply field hides
        // the keyboard after a short delay; the touch itself is still dispatched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideEditText(getCurrentFocus(), ev)) {// 回复窗口外面事件
                showKeyboardDelayed(false);
            }
            return super.dispatchTouchEvent(ev);
        }
        // For later events of a gesture this repeats the default Activity dispatch: the window
        // gets the event first and onTouchEvent only if the window did not take it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private void showKeyboardDelayed(boolean isShow) {
        // The Handler is created on the calling UI thread; the 100 ms delay lets the dialog shown
        // just before attach its window before the keyboard is toggled.
        Handler handler = new Handler();
        handler.postDelayed(() -> toggleKeyboard(isShow), 100);

    }

    /**
     * Works on replyEditText, so it needs a reply dialog to have been set up. toggleSoftInput
     * flips the keyboard state, so showing opens it only when it is currently hidden.
     */
    private void toggleKeyboard(boolean isShow) {
        if (replyEditText.getContext() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) replyEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            if (isShow) {
                replyEditText.requestFocus();
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                manager.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
            }
        }
    }

    private void setupPhoneDialog(Dialog dialog) {
        // The phone dialog comes from UpdateDialogs; its input and both buttons are looked up by
        // id and the buttons bound to onDialogCancel and onDialogConfirm.
        EditText phoneEditText = (EditText) dialog.findViewById(com.lihang.R.id.content);
        dialog.findViewById(R.id.cancel_view).setOnClickListener(view -> onDialogCancel(dialog, view));
        dialog.findViewById(com.pelvador.uilibs.R.id.setting_view).setOnClickListener(view -> onDialogConfirm(phoneEditText, dialog, view));
    }

    /**
     * 上传手机号
     *
     * @param phoneString 手机号
     */
    private void bindPhone(final String phoneString) {
        // Posts the phone number with the user's credentials as form fields, leaving out any null
        // values; the reply is handled by saveActivityPhone.
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phoneString);
        map.put("openid", openId);
        map.put("loginToken", loginToken);
        map.put("device", deviceId);

        FormBody.Builder builder = new FormBody.Builder();

        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        RequestBody httpRequest = builder.build();
        HttpHelper.post(UrlConfig.ACTIVITY_PHONE, httpRequest, map, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                saveActivityPhone(response, phoneString);
            }
            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void saveActivityPhone(String rev, String phoneString) {
        Log.e("getResult", "------------------------" + rev);
        // Only a reply with state 1 stores the number under "activityPhone", which makes later
        // getPhone(true) calls skip the dialog; commit writes it synchronously.
        runOnUiThread(() -> {
            try {
                JSONObject s = new JSONObject(rev);
                int code = s.getInt("state");
                if (code == 1) {
                    SharedPreferences.Editor editor = UserManager.getInstance().getEditor();
                    editor.putString("activityPhone", phoneString);
                    editor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * A null or empty phone becomes "-1". The result looks like {"Type":"getPhone","Data":"-1"}
     * and is put unquoted into OnDramerexAppNotice(...) calls through its toString.
     */
    private JSONObject buildPhoneJson(String phone) {
        if (phone == null || phone.isEmpty()) {
            phone = "-1";
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("Type", "getPhone");
            jsonObj.put("Data", phone);
            Log.e("JSONObject", "-----jsonObj-------------------" + jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    @SensorsDataInstrumented
    private void onShareClick(View v) {
        if (exist == 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        moreDialog.dismiss();
        if (shareDialog == null) {
            shareDialog = new ShareDialog(PostDetialWebActivity.this, com.pelvador.uilibs.R.layout.sharelayout);
        }
        shareDialog.showShare(postId + "", PostDetialWebActivity.this, postTitle, summary, shareUrl, pictures);
        ShareEventsBean shareEventsBean = new ShareEventsBean();
        shareEventsBean.setItem_id(String.valueOf(postId));
        shareEventsBean.setItem_title(postTitle);
        shareEventsBean.setItem_type("post");
        shareEventsBean.setItem_create_time(postTime);
        if(authors!=null&&authors.length>0){
            shareEventsBean.setItem_provider(authors);
        }
        if (originJumpData != null) {
            String origin = originJumpData.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                shareEventsBean.setOrigin(origin);
            }
            String utm = originJumpData.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                shareEventsBean.setUtm(utm);
            }
        }
        shareDialog.setShareEvents(shareEventsBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    private void notifyConfigComplete() {
        // Tells the page that the Config call from it has been handled.
        webView.loadUrl("javascript:OnDramerexAppCofigComplete()");
        JSHookAop.loadUrl(webView, "javascript:OnDramerexAppCofigComplete()");
    }


    private void goLogin(){
        // Every login prompt in this class goes through this route.
        ARouter.getInstance().build("/user/login").navigation(PostDetialWebActivity.this);
    }

    /**
     * 图片选择删除后数据的处理
     *
     * @param position 删除的位置
     */
    @SuppressLint("WrongConstant")
    public void removePhoto(int position) {
        // An out-of-range position removes nothing, but the photo and send button styles are still
        // synced to the list.
        if (position < selectedImagePaths.size()) {
            selectedImagePaths.remove(position);
            photoAdapter.notifyDataSetChanged();
        }
        if (selectedImagePaths.size() == 0) {
            photoRecycler.setVisibility(View.GONE);
            photoButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_emoji_photo));
            sendTextView.setBackground(getResources().getDrawable(R.drawable.c8_conner_bg));
        } else {
            photoRecycler.setVisibility(View.VISIBLE);
            photoButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_photo_pre));
            sendTextView.setBackground(getResources().getDrawable(com.pelvador.uilibs.R.drawable.c1_conner2_bg));
        }

    }

    /**
     * 照相
     */
    private void openCamera() {
        // Creates the target file (which also appends its path to the selection), then starts the
        // system camera writing into it through the FileProvider URI. If the file cannot be
        // created, nothing is added and no camera starts.
        try {
            File image = createImageFile();// 创建照相存贮图片文件
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.example.dramerex.FileProvider", image));
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a name like JPEG_yyyyMMdd_HHmmss_ followed by a random part and .jpg in the app's
     * external pictures folder; when that folder is null, File.createTempFile uses the default
     * temp folder.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );


        String mCurrentPhotoPath = image.getAbsolutePath(); //将拍摄照片路径信息保存到一个字符串变量

        // The path is added before the photo exists; onActivityResult removes it again when the
        // capture is not OK.
        selectedImagePaths.add(mCurrentPhotoPath);
        return image;
    }

    /**
     * Receives both gallery picks and the GalleryFinal camera used before Android N: each returned
     * path is appended to the shared selection, then the list view and button styles are synced. A
     * null list is ignored and a failure shows its message.
     */
    private GalleryFinal.OnHanlderResultCallback photoPickCallback = new GalleryFinal.OnHanlderResultCallback() {

        @SuppressLint("WrongConstant")
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    selectedImagePaths.add(resultList.get(i).getPhotoPath());
                    photoAdapter.notifyDataSetChanged();
                }

                if (selectedImagePaths.size() == 0) {
                    photoRecycler.setVisibility(View.GONE);
                    photoButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_emoji_photo));
                    sendTextView.setBackground(getResources().getDrawable(R.drawable.c8_conner_bg));
                } else {
                    photoRecycler.setVisibility(View.VISIBLE);
                    photoButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_photo_pre));
                    sendTextView.setBackground(getResources().getDrawable(com.pelvador.uilibs.R.drawable.c1_conner2_bg));
                }
            }
        }


        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtils.showToast(errorMsg);
        }
    };

    public void openPhotoPicker() {
        // Opens the multi-select gallery for the remaining slots, e.g. 3 minus 2 chosen gives 1.
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, maxPhotoCount - selectedImagePaths.size(), photoPickCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to PermissionHelper, which then calls one of the callbacks
        // below.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(@NonNull String[] perms) {
        // From Android N on, the activity's own camera intent with a FileProvider URI is used;
        // earlier versions use GalleryFinal's camera, whose result comes back through
        // photoPickCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCamera();
        } else {
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, photoPickCallback);
        }
    }


    @Override
    public void onPermissionDeclined(@NonNull String[] perms) {
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String perms) {
    }

    @Override
    public void onNoPermissionNeeded() {

    }

    @Override
    public void onPermissionPreGranted(@NonNull String perms) {
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permission) {
        // Requests the permission again straight away, without showing any explanation.
        permissionHelper.requestAfterExplanation(permission);
    }

    public void openImagePager(int position) {
        // Previews the chosen local images starting at the given position; "local" true tells the
        // viewer the entries are file paths, not URLs.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        // 图片数据
        intent.putStringArrayListExtra("image_urls", selectedImagePaths);
        // 页，看大图的时候用
        intent.putExtra("image_index", position);
        intent.putExtra("local", true);// 本地
        startActivity(intent);
    }


    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/message/postdetial?id=9000029";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("帖子详情");
        appViewScreenBean.setPage_type("详情页");
        appViewScreenBean.setBusiness_module("社区");
        appViewScreenBean.setItem_title(postTitle);
        appViewScreenBean.setItem_type("post");
        appViewScreenBean.setItem_id(String.valueOf(postId));
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));

    }
}
