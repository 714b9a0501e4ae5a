/*
 * Shows one subject: a header with its cover, title and summary, above a paged list of related
 * items, plus share and collect actions. onCreate reads the intent, sets up the SDKs, title bar
 * and views, then loads the detail. The detail response starts the first list page, and later
 * pages are fetched when the list is scrolled to the bottom. The fields nextLoadStart, loadState
 * and canLoadMore together decide whether a list response replaces or extends the shared item
 * list, and whether another page may be requested. Collect state is read and toggled through
 * CoreApi, and page views and clicks are reported to analytics.
 */
package com.dramerex.home.controller.activity;

import app.post.MessageAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;
import beans.SubMesPostBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse;
import com.dramerex.lib_coremodel.events.RefreshDataBaseListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.pelvador.uilibs.R;

import https.HttpHelper;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;
import utils.SuccessToast;

/**
 * 专题详情页面
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/subject")
public class SubjectDetialActivity extends BaseBarActivity implements View.OnClickListener, MessageAdapter.OnMessageClickListener,
        OnRefreshListener {
    private String openId;
    private String loginToken;
    private String device;
    /**
     * Read from the intent, 0 when the extra is absent; sent with every request and used as the
     * item id in tracking and collect calls.
     */
    private int subjectId;
    private DisplayImageOptions displayOptions;
    private String subjectTitle;
    private String shareSubjectTitle;
    private String shareSubjectCover = "";
    private String shareSubjectSummary = "";
    private String shareUrl;
    private MessageAdapter adapter;

    /**
     * Offset the server returned for the next page; -1 means the server has no more items and
     * stops the scroll-triggered loading.
     */
    private int nextLoadStart;
    /**
     * Tells parseList how to merge: 0 for the first load and 1 for a pull refresh replace the
     * list, while 2 (set by the scroll listener) appends to it.
     */
    private int loadState = 0;
    /**
     * Guard against duplicate page requests: cleared when a page request starts, and set again by
     * a response or an error.
     */
    private boolean canLoadMore = true;
    /**
     * Ensures trackPageView runs only for the first successful detail response.
     */
    private boolean firstLoad = true;

    /**
     * Seconds since the epoch at the last onResume; passed to the read record in onStop.
     */
    private long resumeTime;
    private ShareDialog shareDialog;
    //收藏
    private boolean collected;
    //收藏按钮
    private TextView collectButton;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private final ArrayList<SubMesPostBean> subMesPosts = new ArrayList<>();

    private SwipeToLoadLayout swipeToLoadLayout;
    private ImageView contentImage;
    private TextView titleView;
    private TextView contentTextView;
    private ImageLoader imageLoader;
    private int whereType;
    private JumpUrlBean jumpUrlData;

    /**
     * Origin data passed to every page opened from here (login, web, post, activity) and used for
     * collect calls; built in initIntentData.
     */
    private JumpUrlBean originJumpUrlBean = new JumpUrlBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below run in this order because later ones depend on earlier ones: initData
        // reads subjectId from the intent, and its callbacks write to the views created in
        // initViews.
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_subject_detial);
        initIntentData();
        initSdks();
        initTitleBar();
        initViews();
        initData();
    }

    private void initIntentData() {
        subjectId = getIntent().getIntExtra("subjectId", 0);
        whereType = getIntent().getIntExtra("wheretype", 0);
        jumpUrlData = (JumpUrlBean) getIntent().getSerializableExtra("jumpurldata");
        openId = UserManager.getInstance().getOpenId();
        device = UserManager.getInstance().getDevice();
        loginToken = UserManager.getInstance().getLoginToken();

        // Incoming origin and utm are copied first, then the module, page, item, id and spm are
        // overwritten with this page's values. For subjectId 42 the spm becomes "b14.p2.t15.i42".
        OriginTracker.fillOriginAndUtm(jumpUrlData, originJumpUrlBean);
        originJumpUrlBean.setOrigin_module("b14");
        originJumpUrlBean.setOrigin_page("p2");
        originJumpUrlBean.setOrigin_item("t15");
        originJumpUrlBean.setOrigin_id(subjectId + "");
        originJumpUrlBean.setOrigin_spm("b14.p2.t15.i" + subjectId);
    }

    public void initTitleBar() {
        setTitleText("专题详情");
        // Back and share are wired through lambdas so that the click-tracking calls at the end of
        // those handlers still run.
        setOnBackClickListener(v -> onBackClick(v));
        setRightImageButton(com.example.dramerex.R.mipmap.ic_livevideo_share, v -> onShareClick(v));
    }

    private void initSdks() {
        // Sets up the Tencent and WeChat SDK objects, then takes the shared image loader and
        // display options from the application instance for the header cover.
        Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext(), "com.example.dramerex.FileProvider");
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        DramerexApplication instance = DramerexApplication.getInstance();
        imageLoader = instance.getImageLoder();
        displayOptions = instance.getOptions();
    }

    private void initViews() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(com.example.dramerex.R.id.swipeToLoadLayout);
        RecyclerView rvMesssages = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout.setOnRefreshListener(this);
        // The layout's own load-more is turned off; further pages come only from the scroll
        // listener below.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        rvMesssages.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this, subMesPosts);
        rvMesssages.setAdapter(adapter);

        // The header is inflated against the RecyclerView without being attached, so its layout
        // params resolve and the adapter can then show it as the header row.
        View subhjectheadview = LayoutInflater.from(this).inflate(com.example.dramerex.R.layout.subjectheadview, rvMesssages, false);
        contentImage = (ImageView) subhjectheadview.findViewById(com.example.dramerex.R.id.contentimage);
        titleView = (TextView) subhjectheadview.findViewById(com.example.dramerex.R.id.titlename);
        contentTextView = (TextView) subhjectheadview.findViewById(com.example.dramerex.R.id.contenttext);
        collectButton = (TextView) subhjectheadview.findViewById(com.example.dramerex.R.id.bt_collection);
        collectButton.setOnClickListener(this);
        adapter.setHeaderView(subhjectheadview);
        adapter.setListener(this);
        rvMesssages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fires only when scrolling has stopped and the list cannot scroll further down.
                // It also needs a next page to exist and no page request to be running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && nextLoadStart != -1 && canLoadMore) {
                    loadState = 2;
                    if (adapter.footerHolder != null)
                        adapter.footerHolder.setLoadState(1);
                    // Cleared before the request so that further idle events at the bottom cannot
                    // send the same offset again.
                    canLoadMore = false;
                    requestList(nextLoadStart + "");
                }
            }
        });
    }

    /**
     * Sends the detail request; the list request is sent only from its success callback. The
     * collect state is checked in parallel without waiting for the detail.
     */
    private void initData() {
        showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId + "");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", device);

        FormBody.Builder builder = new FormBody.Builder();
        // Null values, such as user fields that are not set, are left out of the form rather than
        // added.
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null)
                builder.add(key, value);
        }
        FormBody request = builder.build();

        HttpHelper.request(UrlConfig.subjectInfoUrl, request, params, new StringCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onRequestError();
            }

            @Override
            public void onResponse(String response, int id) {
                handleDetailResponse(response);
            }
        });
        checkCollectState();
    }

    private void handleDetailResponse(String response) {
        // The first list page is requested as soon as any detail response arrives, even if its
        // state is not 1. Parsing moves to the UI thread because it updates views.
        Log.e("getDetial", "---------------------" + response);
        requestList("0");
        runOnUiThread(() -> {
            parseDetail(response);
        });
    }

    private void onRequestError() {
        runOnUiThread(() ->
                showNetworkError());
    }

    /**
     * The toast appears only when the device has no network. In every case paging is unlocked for
     * a retry and both the loading view and the refresh spinner are stopped.
     */
    private void showNetworkError() {
        if (!NetworkUtils.isNetworkAvailable(this))
            MyToast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
        canLoadMore = true;
        hideLoadingView();
        swipeToLoadLayout.setRefreshing(false);
    }

    private void checkCollectState() {
        // Skipped for guests, so the button keeps its layout text until the user logs in and the
        // page is opened again.
        if (UserManager.getInstance().isLogin()) {
            CoreApi.getInstance().isCollection(subjectId, "SPECIAL", new HttpCallBack<CollectionResultResponse>() {
                @Override
                public void onResponse(CollectionResultResponse response, int id) {
                    // A null response leaves collected and the label unchanged.
                    if (response != null) {
                        collected = response.isResult();
                        if (!collected) {
                            collectButton.setText("收藏");
                        } else {
                            collectButton.setText("已收藏");
                        }
                    }
                }
            });
        }
    }

    /**
     * JSONObject.getString throws on a missing key. Share fields read before such a key keep their
     * new values, but the views are not updated and only a stack trace is printed.
     */
    private void parseDetail(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int state = jsonObject.getInt("state");
            String message = jsonObject.getString("message");
            if (state == 1) {
                subjectTitle = jsonObject.getString("subjectTitle");
                String subjectCover = jsonObject.getString("subjectCover");
                String subjectSummary = jsonObject.getString("subjectSummary");
                shareSubjectTitle = jsonObject.getString("shareSubjectTitle");
                shareSubjectCover = jsonObject.getString("shareSubjectCover");
                shareSubjectSummary = jsonObject.getString("shareSubjectSummary");
                shareUrl = jsonObject.getString("shareUrl");

                titleView.setText(subjectTitle);
                contentTextView.setText(subjectSummary);
                imageLoader.displayImage(subjectCover, contentImage, displayOptions);

                // The cover URL from this response is passed along so the page-view event carries
                // the item image.
                if (firstLoad) {
                    firstLoad = false;
                    trackPageView(subjectCover);
                }
                // Passes the title to the adapter as the page term once the detail is known.
                if (adapter != null)
                    adapter.setPageTerm(subjectTitle);
            } else {
                MyToast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * loadStart is "0" for the first page or a refresh, otherwise the offset the server returned.
     * Errors go to onRequestError, which unlocks paging again.
     */
    private void requestList(String loadStart) {
        HashMap<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId + "");
        params.put("loadStart", loadStart);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", device);

        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null)
                builder.add(key, value);
        }
        FormBody request = builder.build();

        HttpHelper.request(UrlConfig.subjectItemListUrl, request, params, new StringCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onRequestError();
            }

            @Override
            public void onResponse(String response, int id) {
                handleListResponse(response);
            }
        });
    }

    private void handleListResponse(String response) {
        Log.e("getList", "---------------------" + response);
        runOnUiThread(() -> {
            parseList(response);
        });
    }

    private void parseList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int state = jsonObject.getInt("state");
            String message = jsonObject.getString("message");
            if (state == 1) {
                JSONArray itemList = jsonObject.getJSONArray("itemList");
                // The returned offset becomes the next request's start. For example, the first
                // page may return 20, the next scroll then asks for "20", and a final page returns
                // -1.
                nextLoadStart = jsonObject.getInt("loadStart");
                // With loadState 2 the page is appended. With 0 or 1 the list is cleared first, so
                // a refresh shows only page one.
                if (loadState != 2) {
                    subMesPosts.clear();
                }
                // fastjson maps each array element to a SubMesPostBean; an empty array leaves the
                // list empty after a replace.
                subMesPosts.addAll(JSON.parseArray(itemList.toString(), SubMesPostBean.class));
                adapter.notifyDataSetChanged();
                // At the end the footer is set to state 0 and paging locked; otherwise paging is
                // unlocked for the next bottom scroll.
                if (nextLoadStart == -1) {
                    if (adapter.footerHolder != null)
                        adapter.footerHolder.setLoadState(0);
                    canLoadMore = false;
                } else
                    canLoadMore = true;
                Log.e("getList", "---------------------" + subMesPosts.size());
            } else {
                // A state other than 1 shows the server message and keeps the current items and
                // paging flags.
                MyToast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            hideLoadingView();
        } catch (JSONException e) {
            // On a malformed response, paging keeps its offset (offset 0 when the list is empty)
            // so the next bottom scroll retries that page, and the footer shows its error state.
            Log.e("JSONException", "---------------------" + e.getMessage());
            loadState = 0;
            nextLoadStart = subMesPosts.isEmpty() ? 0 : nextLoadStart;
            canLoadMore = true;
            if (adapter.footerHolder != null)
                adapter.footerHolder.setLoadState(3);
            hideLoadingView();
            e.printStackTrace();
        }
        // The refresh spinner stops after both a parsed response and a parse failure.
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored in seconds, since the read record in onStop takes this value.
        resumeTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved each time the page stops, with the start time of the latest visible session.
        DocumentDbHelper.saveReadRecord(DramerexApplication.getInstance().moduleName, "subjectInfo"
                , resumeTime, subjectId, "");
    }

    /**
     * The class annotation switches off automatic page-view tracking, so the page view is sent
     * here by hand. Any exception is swallowed so analytics cannot break the page.
     */
    private void trackPageView(String itemImg) {
        try {
            AppViewScreenBean viewScreenBean = new AppViewScreenBean();
            viewScreenBean.set$title("专题详情");
            viewScreenBean.setPage_type("详情页");
            viewScreenBean.setBusiness_module("专题");

            String url = "exampleapp://subject/details/" + subjectId;
            viewScreenBean.set$url(url);
            viewScreenBean.setItem_img(itemImg);
            // The title is added only when present; it is set from the detail response before this
            // call.
            if (!TextUtils.isEmpty(subjectTitle))
                viewScreenBean.setItem_title(subjectTitle);

            if (jumpUrlData != null)
                OriginTracker.fillViewScreenOrigin(viewScreenBean, jumpUrlData);
            viewScreenBean.setItem_id(String.valueOf(subjectId));
            viewScreenBean.setItem_type("theme");
            viewScreenBean.set$screen_name("com.dramerex.home.controller.activity.SubjectDetialActivity");
            // fastjson serializes the bean, and the result is rebuilt as a JSONObject because
            // trackViewScreen takes one. The screen URL matches getScreenUrl.
            SensorsDataAPI.sharedInstance().trackViewScreen("exampledata://page/message/subjectdetial?id=9000082",
                    new JSONObject(JSON.toJSONString(viewScreenBean, true)));
            Log.e("staticshence", "---------------" + JSON.toJSONString(viewScreenBean, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == com.example.dramerex.R.id.bt_collection) {
            // Guests are sent to login with this page's origin data. Otherwise the current
            // collected flag chooses between collect and cancel.
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", originJumpUrlBean).navigation(this);
            } else if (!collected) {
                collect();
            } else {
                cancelCollect();
            }
        }
        // Runs for every click, including clicks on views other than the collect button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onShareClick(View v) {
        // The dialog is created once and reused. Share fields are null or empty until a detail
        // response with state 1 has filled them.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.show();
        shareDialog.share(MediaType.PIC_TEXT, shareSubjectTitle, shareSubjectSummary, shareSubjectCover, shareUrl, "", "");
        ShareEventsBean shareEventsBean = new ShareEventsBean();
        shareEventsBean.setItem_id(subjectId + "");
        shareEventsBean.setItem_title(subjectTitle);
        shareEventsBean.setItem_type("theme");

        // Origin and utm are copied only when they are non-empty.
        if (jumpUrlData != null) {
            String origin = jumpUrlData.getOrigin();
            if (!TextUtils.isEmpty(origin))
                shareEventsBean.setOrigin(origin);
            String utm = jumpUrlData.getUtm();
            if (!TextUtils.isEmpty(utm))
                shareEventsBean.setUtm(utm);
        }
        shareDialog.setShareEvent(shareEventsBean);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // When whereType is 111, the caller gets result code 2 with "gotype" set to true.
        // Otherwise the welcome route opens first if neither the main page nor the splash screen
        // is open.
        if (whereType == 111) {
            Intent intent = new Intent();
            intent.putExtra("gotype", true);
            setResult(2, intent);
        } else {
            boolean mainPageIsOpen = DramerexApplication.getInstance().mainPageIsOpen;
            boolean splashIsOpen = DramerexApplication.getInstance().splashIsOpen;
            if (!mainPageIsOpen && !splashIsOpen) {
                ARouter.getInstance().build("/app/welcome").navigation(this);
            }
        }
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onMessageClick(int position, MessageBean message) {
        // The position indexes subMesPosts directly. Items without item data are ignored, and item
        // types other than 1, 2 and 3 do nothing.
        SubMesPostBean subMesPostBean = subMesPosts.get(position);
        Integer itemType = subMesPostBean.getItemType();
        if (subMesPostBean.getItemData() == null) return;
        switch (itemType) {
            case 1:
                // Type 1 passes the item id as a string, type 2 passes it as an int post id, and
                // type 3 passes the item URL. Each carries this page's origin data.
                ARouter.getInstance().build("/app/web")
                        .withString("messageId", subMesPostBean.getItemId() + "")
                        .withSerializable("jumpurldata", originJumpUrlBean)
                        .navigation(this);
                break;
            case 2:
                ARouter.getInstance().build("/app/post")
                        .withInt("postId", subMesPostBean.getItemId())
                        .withSerializable("jumpurldata", originJumpUrlBean)
                        .navigation(this);
                break;
            case 3:
                ARouter.getInstance().build("/app/activity")
                        .withString("activityurl", subMesPostBean.getItemUrl())
                        .withSerializable("jumpurldata", originJumpUrlBean)
                        .navigation(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Only the list is reloaded, from offset 0; loadState 1 makes parseList replace the items
        // instead of appending them.
        loadState = 1;
        canLoadMore = true;
        requestList("0");
    }

    /**
     * 收藏
     */
    private void collect() {
        // The origin comes from this page's origin bean, and utm is set only when it is non-empty.
        OriginData originData=new OriginData();
        originData.setOrigin_module("subject");
        if(originJumpUrlBean!=null){
            originData.setOrigin(originJumpUrlBean.getOrigin());
            originData.setOrigin_spm(originJumpUrlBean.getOrigin_spm());
            String utm = originJumpUrlBean.getUtm();
            if(!TextUtils.isEmpty(utm))
                originData.setUtm(utm);
        }
        CoreApi.getInstance().collect(subjectId, "special",originData, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response, int id) {
                // Any response counts as success here; the flag and label change without checking
                // its contents.
                collected = true;
                SuccessToast.makeText(SubjectDetialActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                collectButton.setText("已收藏");
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        CoreApi.getInstance().cancelCollection(subjectId, "SPECIAL",originJumpUrlBean, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response, int id) {
                collected = false;
                SuccessToast.makeText(SubjectDetialActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                collectButton.setText("收藏");
                // After a cancel, an event with value 3 is posted on the bus so that subscribers
                // can refresh their stored data.
                RxBus.getInstance().post(new RefreshDataBaseListener.RefreshDataBaseEvent(3));
            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Adds no extra properties to tracked events.
        return null;
    }

    @Override
    public String getScreenUrl() {
        return "exampledata://page/message/subjectdetial?id=9000082";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled, with the same result and welcome
        // rules as the title-bar back button, before the activity finishes. The event is still
        // passed to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (whereType == 111) {
                Intent intent = new Intent();
                intent.putExtra("gotype", true);
                setResult(2, intent);
            } else {
                boolean mainPageIsOpen = DramerexApplication.getInstance().mainPageIsOpen;
                boolean splashIsOpen = DramerexApplication.getInstance().splashIsOpen;
                if (!mainPageIsOpen && !splashIsOpen) {
                    ARouter.getInstance().build("/app/welcome").navigation(this);
                }
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
