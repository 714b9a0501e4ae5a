/*
 * Lists posts fetched page by page through MineApi.getPosts, with pull-to-refresh,
 * scroll-to-bottom paging, a delete-mode toggle, a share sheet and a detail screen.
 * requestPosts(0) loads the first page and requestPosts(lastPostId) appends the next one;
 * loadMode, captured when a request starts, decides whether the reply replaces or extends the
 * list. The same posts list is shared with the adapter, so every change is followed by
 * notifyDataSetChanged. Deletions arrive as a broadcast that names a list position, and a reply
 * with lastPostId -1 ends paging.
 */
package com.dramerex.mine.controller.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.post.MyPostAdapter;

import beans.MyPostBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.data.mine.response.MinePostResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.share.activity.WBShareActivity;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.dramerex.mine.api.MineApi;
import com.dramerex.utils.BitmapUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import com.dramerex.lib_coremodel.share.ShareDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;
import utils.ShareApp;
import utils.SuccessToast;

/**
 * 我的帖子
 */
@Route(path = "/mine/post")
public class MyPostActivity extends BaseActivity implements View.OnClickListener, MyPostAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Empty-state hint, shown whenever posts becomes empty after a load or a deletion.
     */
    private RelativeLayout emptyLayout;
    private MyPostAdapter adapter;
    /**
     * Delete-mode flag, flipped by the title's right-hand text and passed to the adapter through
     * setShowDelete.
     */
    private boolean editing;
    private TextView rightActionText;

    /**
     * This instance is handed to the adapter and never reassigned, only cleared, extended or
     * trimmed, so the adapter always sees the current data.
     */
    private List<MyPostBean> posts = new ArrayList<>();

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private DeletePostReceiver deleteReceiver;
    /**
     * Paging cursor from the last successful reply, sent as lastid for the next page; it starts at
     * 0, and -1 means the server has no more posts.
     */
    private int lastPostId;
    private SwipeToLoadLayout swipeLayout;
    /**
     * Only mode 2 makes a reply append; modes 0 and 1 replace the list.
     */
    private int loadMode = 0;//0默认,1刷新,2加载
    /**
     * Gate for the scroll-triggered load: cleared when a scroll request starts and set again by a
     * successful reply or by onRefresh. An error leaves it false until the next refresh.
     */
    private boolean canLoadMore = true;
    private View noWifiView;
    private ShareDialog shareDialog;
    /**
     * Image for the WeChat shares, taken either from the default drawable or from the asynchronous
     * download.
     */
    private Bitmap shareBitmap;
    private ShareApp shareApp;
    private Tencent tencent;
    /**
     * Resume time in whole seconds since the epoch; onStop passes it to the page-stay record.
     */
    private long lastResumeTime;

    private JumpUrlBean jumpUrlBean;

    @Override
    public String getScreenUrl() {
        return "appdata://page/mine/mypost?id=9000073";
    }

    /**
     * Handles two views. The no-network view hides itself and starts the refresh spinner. The
     * title text toggles delete mode, but only when at least one post exists; leaving delete mode
     * also logs an analytics event.
     */
    @SuppressLint("WrongConstant")
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id != com.example.dramerex.R.id.nowifiview) {
            if (id == com.example.dramerex.R.id.titlerightpost && this.posts.size() > 0) {
                this.editing = !this.editing;
                if (this.editing) {
                    this.rightActionText.setText("完成");
                } else {
                    this.rightActionText.setText("编辑");
                    MobclickAgent.onEvent(this, "editorpost_id");
                }

                this.adapter.setShowDelete(this.editing);
            }
        } else {
            this.noWifiView.setVisibility(View.GONE);
            this.swipeLayout.setRefreshing(true);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Views and the adapter are set up before the receiver is registered and the first request is
     * sent, because both callbacks touch swipeLayout, adapter and emptyLayout. The first request
     * runs with loadMode 0, so its reply replaces the empty list.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.example.dramerex.R.layout.activity_my_post);
        //解析路由
        if (getIntent().hasExtra(JumpRouter.filterBeanKey)) {
            jumpUrlBean = (JumpUrlBean) getIntent().getSerializableExtra(JumpRouter.filterBeanKey);
        }
        // Ensures jumpUrlBean is never null when getTrackProperties reads it, even without a
        // routing extra.
        if (jumpUrlBean == null) {
            jumpUrlBean = new JumpUrlBean();
        }
        this.initTitleBar();
        this.initRecyclerView();
        this.registerDeleteReceiver();
        this.requestPosts(0);
    }

    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.deleteReceiver);
    }

    /**
     * Swipe-layout load-more callback: with posts present it switches to append mode and requests
     * the page after lastPostId; with none, it only posts an empty delayed task.
     */
    public void onLoadMore() {
        if (this.posts.size() > 0) {
            this.loadMode = 2;
            this.requestPosts(this.lastPostId);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 1000L);
        }

    }

    /**
     * Restarts from cursor 0 and re-arms scroll paging; the reply replaces the whole list (mode
     * 1).
     */
    public void onRefresh() {
        this.loadMode = 1;
        this.canLoadMore = true;
        this.requestPosts(0);
    }

    protected void onResume() {
        super.onResume();
        this.lastResumeTime = System.currentTimeMillis() / 1000L;
    }

    /**
     * Records how long the page was shown, measured from the last onResume.
     */
    protected void onStop() {
        super.onStop();
        DocumentDbHelper.recordPageStay(DramerexApplication.getInstance().moduleName, "myPost", this.lastResumeTime, 0, "");
    }

    /**
     * The dialog is created once and reused. If the post has pictures, the first one is downloaded
     * in the background; otherwise the default drawable is decoded at once. The buttons are
     * rebound on every call, so they always act on the post at the given position.
     */
    public void showShareDialog(int position) {
        if (this.shareDialog == null) {
            this.shareDialog = new ShareDialog(this, R.layout.sharelayout);
        }

        List pictures = this.posts.get(position).getPictures();
        if (pictures.size() > 0) {
            this.downloadShareImage((String) pictures.get(0));
        } else {
            this.shareBitmap = BitmapFactory.decodeResource(this.getResources(), com.example.dramerex.R.mipmap.ic_default_post);
        }

        this.bindShareButtons(this.shareDialog.getContentView(), position);
        this.shareDialog.show();
    }

    /**
     * Reads the post's id, title, text and pictures once, at bind time, and captures them in the
     * button handlers. Every share target links to postsInfoUrl followed by the post id.
     */
    private void bindShareButtons(View anchor, final int position) {
        MyPostBean postBean = this.posts.get(position);
        final List pictures = postBean.getPictures();
        final Integer postId = postBean.getPostId();
        final String postTitle = postBean.getPostTitle();
        final String postText = postBean.getPostText();
        anchor.findViewById(R.id.wxshare).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                // ShareApp is created lazily on first use and then shared by the WeChat and QQ
                // buttons.
                if (MyPostActivity.this.shareApp == null) {
                    MyPostActivity.this.shareApp = new ShareApp();
                }

                // Same call as the next button, except for the integer passed as the second
                // argument (1 here, 0 there).
                MyPostActivity.this.shareApp.share2weixin(WxMiniProgramLauncher.getApi(), 1, MyPostActivity.this, postTitle, postText, MyPostActivity.this.shareBitmap, 2, UrlConfig.postsInfoUrl + String.valueOf(postId));
                MyPostActivity.this.shareDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        anchor.findViewById(R.id.frendshare).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (MyPostActivity.this.shareApp == null) {
                    MyPostActivity.this.shareApp = new ShareApp();
                }

                MyPostActivity.this.shareApp.share2weixin(WxMiniProgramLauncher.getApi(), 0, MyPostActivity.this, postTitle, postText, MyPostActivity.this.shareBitmap, 2, UrlConfig.postsInfoUrl + String.valueOf(postId));
                MyPostActivity.this.shareDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        anchor.findViewById(R.id.qqshare).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (MyPostActivity.this.shareApp == null) {
                    MyPostActivity.this.shareApp = new ShareApp();
                }

                // QQ sharing takes an image URL rather than shareBitmap, so the first picture's
                // URL is used, or a fixed default URL when there is none.
                String shareUrl = pictures.size() > 0 ? (String) pictures.get(0) : "http://images.example/ic_default_post.png";
                MyPostActivity.this.shareApp.onClickShare(MyPostActivity.this.tencent, MyPostActivity.this, postTitle, postText, UrlConfig.postsInfoUrl + String.valueOf(postId), shareUrl);
                MyPostActivity.this.shareDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        anchor.findViewById(R.id.sinashare).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Weibo sharing hands the title, link and image URL to WBShareActivity instead of
                // calling ShareApp.
                MyPostActivity.this.shareDialog.dismiss();
                List<String> pics = postBean.getPictures();
                String image = "";
                if (pics.size() > 0) {
                    image = pics.get(0);
                } else {
                    image = "http://images.example/ic_default_post.png";
                }

                Intent i = new Intent(MyPostActivity.this, WBShareActivity.class);
                i.putExtra("title", postTitle);
                i.putExtra("detialurl", UrlConfig.postsInfoUrl + String.valueOf(postId));
                i.putExtra("imageurl", image);
                MyPostActivity.this.startActivity(i);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        anchor.findViewById(R.id.cancelview).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                MyPostActivity.this.shareDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fetches the picture with OkHttp's async call. A failure is ignored, which leaves shareBitmap
     * as it was.
     */
    private void downloadShareImage(String url) {
        HttpClientManager.getInstance().getClient().newCall((new Request.Builder()).url(url).build()).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
            }

            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, and closed by bytes().
                final byte[] body = response.body().bytes();
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        // decodeByteArray returns null for bytes that are not an image; in that
                        // case the earlier shareBitmap is kept.
                        Bitmap downBitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                        if (downBitmap != null) {
                            // Scales the download with target dimensions 200 by 200 before it is
                            // used for sharing.
                            MyPostActivity.this.shareBitmap = BitmapUtils.decodeSampledBitmapFromBitmap(downBitmap, 200, 200);
                        }

                        // Applied to whatever shareBitmap now holds, whether new or earlier; the
                        // result replaces it only when non-null.
                        Bitmap b = BitmapUtils.changeColor(MyPostActivity.this.shareBitmap);
                        if (b != null) {
                            MyPostActivity.this.shareBitmap = b;
                            Log.e("图片转换成功", "---------------------");
                        }

                        Log.e("downBitmap", "图片下载成功");
                    }
                });
            }
        });
    }

    private void initTitleBar() {
        this.setTitle("帖子");
        this.findViewById(R.id.img_back).setOnClickListener(view -> onBackClicked(view));
        rightActionText = (TextView) this.findViewById(com.example.dramerex.R.id.titlerightpost);
        rightActionText.setOnClickListener(this);
        this.emptyLayout = (RelativeLayout) this.findViewById(com.example.dramerex.R.id.hintlayout);
        this.noWifiView = this.findViewById(com.example.dramerex.R.id.nowifiview);
        this.noWifiView.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The adapter gets the shared posts list. The swipe layout's own load-more is switched off,
     * and paging is driven by the scroll listener below instead.
     */
    private void initRecyclerView() {
        this.swipeLayout = (SwipeToLoadLayout) this.findViewById(R.id.swipeToLoadLayout);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.swipe_target);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new MyPostAdapter(this, this.posts, this);
        recyclerView.setAdapter(this.adapter);
        this.adapter.setItemClickListener(this);
        this.swipeLayout.setOnRefreshListener(this);
        this.swipeLayout.setOnLoadMoreListener(this);
        this.swipeLayout.setLoadMoreEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canLoadMore is cleared before each request so one reach
                // of the bottom fires only one call.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && MyPostActivity.this.canLoadMore) {
                    // The server has reported the end of the posts, so no further request is made.
                    if (MyPostActivity.this.lastPostId == -1) {
                        return;
                    }

                    // canScrollVertically with direction 1 is false only when the list cannot
                    // scroll further down, that is, when it is at the bottom.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        // The footer is set to state 1 while the request runs; replies set state 0
                        // when paging ends or the list is empty.
                        MyPostActivity.this.adapter.footerHolder.setLoadState(1);
                        MyPostActivity.this.loadMode = 2;
                        MyPostActivity.this.canLoadMore = false;
                        MyPostActivity.this.requestPosts(MyPostActivity.this.lastPostId);
                    }
                }

            }
        });
    }

    /**
     * Opens the detail screen by post id with an empty circleName and reports the click with the
     * id as a string and the post title.
     */
    @Override
    public void onItemClick(View view, int position) {
        MyPostBean postBean = this.posts.get(position);
        Intent postdetial = new Intent(this, PostDetialWebActivity.class);
        postdetial.putExtra("postId", postBean.getPostId());
        postdetial.putExtra("circleName", "");
        this.startActivity(postdetial);
        AnalyticsTracker.getInstance().reportEvent("" + postBean.getPostId(), "myPost", "post", postBean.getPostTitle());
    }

    /**
     * Listens for the delete-post broadcast action that DeletePostReceiver also checks.
     */
    private void registerDeleteReceiver() {
        this.deleteReceiver = new DeletePostReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yugou.deletepost");
        this.registerReceiver(this.deleteReceiver, filter);
    }

    /**
     * requestMode snapshots loadMode, so a later request that changes loadMode cannot change how
     * this reply is merged. For example, a load with mode 2 appends ten new posts to ten existing
     * ones (20), while a refresh with mode 1 replaces them (10).
     */
    private void requestPosts(int lastid) {
        final int requestMode = this.loadMode;
        MineApi.getInstance().getPosts(lastid, new HttpCallBack<MinePostResponse>() {
            public void onResponse(MinePostResponse response, int code) {
                if (response != null && response.isSuccess()) {
                    MyPostActivity.this.swipeLayout.setRefreshing(false);
                    // The cursor is updated before merging; -1 also switches the footer to state
                    // 0.
                    MyPostActivity.this.lastPostId = response.getLastPostId();
                    if (MyPostActivity.this.lastPostId == -1 && MyPostActivity.this.adapter.footerHolder != null) {
                        MyPostActivity.this.adapter.footerHolder.setLoadState(0);
                    }

                    if (requestMode != 2) {
                        MyPostActivity.this.posts.clear();
                    }

                    List<MyPostBean> newPosts = response.getList();
                    MyPostActivity.this.posts.addAll(newPosts);
                    MyPostActivity.this.adapter.notifyDataSetChanged();
                    // The empty hint shows only when no posts are left.
                    if (MyPostActivity.this.posts.size() > 0) {
                        MyPostActivity.this.emptyLayout.setVisibility(View.GONE);
                    } else {
                        MyPostActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                        if (MyPostActivity.this.adapter.footerHolder != null) {
                            MyPostActivity.this.adapter.footerHolder.setLoadState(0);
                        }
                    }

                    // Re-enables scroll paging only after a successful reply.
                    MyPostActivity.this.canLoadMore = true;
                } else {
                    // An unsuccessful reply is routed through onError with no call or exception,
                    // so both failure kinds are handled the same way.
                    this.onError(null, null, code);
                }

            }

            // A failed or unsuccessful reply stops the refresh spinner and shows the no-network
            // view, whose tap refreshes again.
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                MyPostActivity.this.swipeLayout.setRefreshing(false);
                MyPostActivity.this.noWifiView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fills the origin fields from the routing bean and sets a fixed title, page type and module.
     * The bean is then serialized with fastjson and parsed back into an org.json JSONObject.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean screenBean = new AppViewScreenBean();
        //来源相关属性
        OriginTracker.fillViewScreenOrigin(screenBean, jumpUrlBean);
        screenBean.set$title("我的帖子");
        screenBean.setPage_type("列表页");
        screenBean.setBusiness_module("用户中心");
        return new JSONObject(JSON.toJSONString(screenBean, true));
    }

    /**
     * The broadcast carries the list position in the int extra "state" (default 0) and a JSON
     * string "result" holding its own "state" and "message".
     */
    class DeletePostReceiver extends BroadcastReceiver {
        DeletePostReceiver() {
        }

        @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action != null && action.equals("com.yugou.deletepost")) {
                int position = intent.getIntExtra("state", 0);
                String res = intent.getStringExtra("result");

                try {
                    JSONObject json = new JSONObject(res);
                    int state = json.getInt("state");
                    String msg = json.getString("message");
                    // A JSON state of 1 means the deletion succeeded; any other value only shows
                    // the returned message.
                    if (state == 1) {
                        Log.e("state", "---------------------------" + state);
                        // The range check ignores positions that the list no longer holds, such as
                        // after a refresh has shrunk it.
                        if (position < MyPostActivity.this.posts.size()) {
                            MyPostActivity.this.posts.remove(position);
                            MyPostActivity.this.adapter.notifyDataSetChanged();
                            SuccessToast.makeText(context, "成功删除", Toast.LENGTH_SHORT).show();
                            if (MyPostActivity.this.posts.size() == 0) {
                                MyPostActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                            }

                            MobclickAgent.onEvent(MyPostActivity.this, "deletepost_id");
                        }
                    } else {
                        MyToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException jE) {
                    // Malformed JSON is only logged, and the list is left unchanged.
                    Log.e("JSONException", "---------------------------" + jE.getMessage());
                    jE.printStackTrace();
                }
            }

        }
    }
}
