/*
 * Shows one circle's posts in a pull-to-refresh RecyclerView and lets the user share or open each
 * post. The circle id, name, template type and filter bean come from the argument bundle that
 * newInstance builds. About 300 ms after the view is created, loadPosts fetches the first page.
 * Its callback merges results into postList, updates the paging cursors postLastId and lastAdId,
 * and uses loadMode and loadMoreEnabled to decide whether the scroll listener may request more.
 * showShareDialog must run before the share buttons work, and opening a post records
 * clickedPosition so the detail screen's like result lands on the right row.
 */
package app.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.MyPostBean;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import app.post.PostListAdapter3;
import com.dramerex.community.api.CircleApi;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.data.community.response.PostListResponBean;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.share.ShareState;
import com.dramerex.lib_coremodel.share.activity.WBShareActivity;
import com.dramerex.old.ItemClickListener;
import com.dramerex.utils.BitmapUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import com.dramerex.lib_coremodel.share.ShareDialog;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.Callback;

import https.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ShareApp;

public class CirclePostFragment extends Fragment implements OnRefreshListener, View.OnClickListener, ItemClickListener {
    /**
     * Image handed to the WeChat share buttons. showShareDialog sets it from a default resource,
     * or downloadShareBitmap sets it later; a failed download leaves it unchanged.
     */
    private Bitmap shareBitmap;
    private int circleId;
    private String circleName;
    /**
     * Rows shown by the adapter, which receives this list at construction. loadPosts clears it or
     * appends to it, then calls notifyDataSetChanged.
     */
    private List<MyPostBean> postList = new ArrayList();
    private SwipeToLoadLayout refreshLayout;
    private RecyclerView recyclerView;
    private PostListAdapter3 adapter;
    /**
     * Gate for scroll-triggered paging. It is turned off before each next-page request, and also
     * when fewer than 20 posts are loaded or the server returns postLastId -1.
     */
    private boolean loadMoreEnabled = true;
    private View emptyView;
    /**
     * Selects how loadPosts merges a response. 0 replaces the list on the first load, 1 replaces
     * it on pull-to-refresh and caches the response, and 2 appends a next page. The value stays
     * set after a request, so it reflects the last kind of load started.
     */
    private int loadMode = 0;
    /**
     * Cursor from the last response, sent as the post id of the next page. A value of -1 turns
     * paging off.
     */
    private int postLastId;
    /**
     * Ad cursor from the last response, sent with postLastId for the next page. The first load and
     * a refresh send 0 instead.
     */
    private int lastAdId = 0;
    /**
     * Text used by the WeChat and QQ share buttons. bindShareButtons overwrites it with the post
     * text or this same default.
     */
    private String shareContent = "快来星河圈子参与讨论吧~";
    private IWXAPI wxApi;
    private Tencent tencentApi;
    private ShareDialog shareDialog;
    private ShareApp shareApp;
    /**
     * Row opened last by onItemClick. onActivityResult applies the detail screen's like result to
     * this row.
     */
    private int clickedPosition;
    private String openId;
    private String loginToken;
    private String deviceId;
    /**
     * Last value passed to setRefreshEnabled. It is false until then, so calling
     * updateRefreshEnabled before any setRefreshEnabled call disables pull-to-refresh once the
     * view exists.
     */
    private boolean refreshEnabled;
    private int templateType;
    /**
     * Optional filter from the arguments. It is forwarded to the detail screen and the router, and
     * its origin and utm tag share events.
     */
    private JumpUrlBean filterBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without a bundle, circleId and templateType stay 0 and circleName stays null. With a
        // bundle that lacks a key, the id becomes 0, the template type 1 and the name an empty
        // string.
        if (bundle != null) {
            circleId = bundle.getInt("circleID", 0);
            templateType = bundle.getInt("templateType", 1);
            circleName = bundle.getString("circleName", "");
            filterBean = (JumpUrlBean) bundle.getSerializable("filterBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.postfragment, null);
        // User identity is read once per view creation and then sent with every share report from
        // this view.
        deviceId = UserManager.getInstance().getDeviceId();
        openId = UserManager.getInstance().getOpenId();
        loginToken = UserManager.getInstance().getLoginToken();
        initShareApis();
        initViews(view);
        // The first page is requested 300 ms after the view is created, using the initial loadMode
        // of 0, so the list is replaced.
        view.postDelayed(() -> loadFirstPage(), 300);
        return view;
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.nullpostlayout);
        emptyView.setOnClickListener(this);
        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The adapter gets this fragment both as a constructor argument and, below, as its item
        // click listener, so taps arrive in onItemClick.
        adapter = new PostListAdapter3(getActivity(), postList, this, circleId, templateType, circleName);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshEnabled(true);
        // The layout's own load-more is switched off; paging is driven by the scroll listener
        // below instead.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (loadMoreEnabled) {
                        // Fewer than 20 posts means the first page was not full, so there is
                        // nothing to page. This matches the 20-post check in loadPosts.
                        if (postList.size() <= 19) {
                            return;
                        }
                        // Paging starts only when the list can no longer scroll down. The flag is
                        // cleared before the request so further idle events cannot send a
                        // duplicate. It is set back to true by a first load, a refresh or a mode-2
                        // response that brings posts, or by a network failure of the request.
                        if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                            adapter.footerHolder.setLoadState(1);
                            loadMoreEnabled = false;
                            loadMode = 2;
                            // Example: after a page whose response gave postLastId 120 and
                            // lastAdId 4, this sends post id "120" and ad id 4.
                            loadPosts("" + postLastId, lastAdId);

                        }
                    }
                }
            }
        });

    }

    private void initShareApis() {
        // 初始化分享的API
        if (getActivity() != null) {
            // Both SDK handles are created only when the fragment is attached to an activity;
            // otherwise they stay null.
            tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext(), "com.example.dramerex.FileProvider");
            wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
            // The WeChat SDK requires registerApp before wxApi can be used for sharing.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    private void bindShareButtons(View view, final int position) {
        // The dialog's buttons are rebound on every showShareDialog call, so each tap shares the
        // post last passed here.
        MyPostBean myPostBean = postList.get(position);
        String title = myPostBean.getPostTitle();
        String posttext = myPostBean.getPostText();
        // An empty post text falls back to the default share text.
        if (!posttext.isEmpty()) {
            shareContent = posttext;
        } else {
            shareContent = "快来星河圈子参与讨论吧~";
        }
        view.findViewById(R.id.wxshare).setOnClickListener(v -> {
            // ShareApp is created lazily on the first WeChat or QQ tap and then kept, because
            // onActivityResult reads its QQ listener.
            if (shareApp == null) {
                shareApp = new ShareApp();
            }
            // shareBitmap may still hold the previous image if the download started by
            // showShareDialog has not finished. The friend button below differs only in passing 0
            // as the second argument.
            shareApp.share2weixin(wxApi, 1, getActivity(), title, shareContent, shareBitmap, 0, myPostBean.getShareUrl());
            shareDialog.dismiss();
            // Each channel passes its own type string to reportShare, which both tags the dialog's
            // share event and posts the statistics form.
            reportShare("weichat", myPostBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.frendshare).setOnClickListener(v -> {
            if (shareApp == null) {
                shareApp = new ShareApp();
            }
            shareApp.share2weixin(wxApi, 0, getActivity(), title, shareContent, shareBitmap, 0, myPostBean.getShareUrl());
            shareDialog.dismiss();
            reportShare("friend", myPostBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.qqshare).setOnClickListener(v -> {
            if (shareApp == null) {
                shareApp = new ShareApp();
            }
            // QQ and Weibo get the first picture URL, or an empty string when the post has none.
            List<String> pictures = myPostBean.getPictures();
            String shareImage = "";
            if (pictures.size() > 0) {
                shareImage = pictures.get(0);
            }
            shareApp.onClickShare(tencentApi, getActivity(), title, shareContent, myPostBean.getShareUrl(), shareImage);
            shareDialog.dismiss();
            reportShare("qq", myPostBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.sinashare).setOnClickListener(v -> {
            shareDialog.dismiss();
            List<String> pictures = myPostBean.getPictures();
            String shareImage = "";
            if (pictures.size() > 0) {
                shareImage = pictures.get(0);
            }
            // Weibo sharing is handed to a separate activity, with the title, share URL and image
            // URL as extras.
            Intent intent = new Intent(getActivity(), WBShareActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("detialurl", myPostBean.getShareUrl());
            intent.putExtra("imageurl", shareImage);
            startActivity(intent);
            reportShare("weibo", myPostBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Cancel only dismisses the dialog; no share is reported.
        view.findViewById(R.id.cancelview).setOnClickListener(v -> {
            shareDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void loadFirstPage() {
        // Sends the same request as a refresh but leaves loadMode unchanged.
        loadPosts("0", 0);
    }

    public static CirclePostFragment newInstance(int circleId, String circleName, int templateType, JumpUrlBean filterBean) {
        // The argument keys here must match those read in onCreate.
        CirclePostFragment fragment = new CirclePostFragment();
        Bundle args = new Bundle();
        args.putInt("circleID", circleId);
        args.putInt("templateType", templateType);
        args.putString("circleName", circleName);
        args.putSerializable("filterBean", filterBean);
        fragment.setArguments(args);
        return fragment;
    }

    private void reportShare(String type, MyPostBean currentPost) {
        // Share events are tagged only once the dialog exists; the statistics post below runs
        // either way.
        if (shareDialog != null) {
            ShareEventsBean shareEventsBean = new ShareEventsBean();
            shareEventsBean.setItem_id(String.valueOf(currentPost.getPostId()));
            shareEventsBean.setItem_title(currentPost.getPostTitle());
            shareEventsBean.setItem_type("post");
            shareEventsBean.setOutput_channel(type);
            shareEventsBean.setItem_provider(new String[]{currentPost.getMemberName()});
            // origin and utm are set on the event only when they are non-empty.
            if (filterBean != null) {
                String origin = filterBean.getOrigin();
                if (!TextUtils.isEmpty(origin)) shareEventsBean.setOrigin(origin);
                String utm = filterBean.getUtm();
                if (!TextUtils.isEmpty(utm)) shareEventsBean.setUtm(utm);
            }
            shareDialog.setShareEvents(shareEventsBean);
        }
        Map<String, String> map = new HashMap<>();
        map.put("shareTitle", currentPost.getPostTitle());
        map.put("shareSummary", currentPost.getPostText());
        map.put("sharePic", currentPost.getPostCover());
        map.put("shareUrl", currentPost.getShareUrl());
        map.put("shareType", type);
        map.put("itemId", currentPost.getPostId() + "");
        map.put("openid", openId);
        map.put("loginToken", loginToken);
        map.put("device", deviceId);
        FormBody.Builder httpRequestBuilder = new FormBody.Builder();
        // Null values, such as a missing cover or token, are left out of the form body. The map
        // still holds them and is also passed to HttpHelper.
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value != null) {
                httpRequestBuilder.add(key, value);
            }
        }
        FormBody httpRequest = httpRequestBuilder.build();
        HttpHelper.post(UrlConfig.shareStatisticsUrl, httpRequest, map, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The response string is parsed on the UI thread in handleShareResult.
                handleShareResult(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });

    }

    /**
     * Fetches the post's first picture for the WeChat share. The result is decoded on the network
     * thread and reduced to fit 200 by 200 on the main thread. On a network failure or an undecodable body,
     * shareBitmap keeps its previous value. Because the download is asynchronous, the share
     * buttons use whichever bitmap was set most recently when they are tapped.
     */
    private void downloadShareBitmap(String pictureUrl) {
        HttpClientManager.getInstance().getClient().newCall(new Request.Builder().url(pictureUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Bitmap bitmap;
                try {
                    // The response is closed in finally, so the connection is released even if
                    // decoding throws. decodeStream returns null for a body it cannot decode.
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } finally {
                    response.close();
                }
                Handler handler = new Handler(Looper.getMainLooper());
                // The field is written on the main looper, the same thread where the share button
                // handlers read it.
                handler.post(() -> {
                    if (bitmap != null) {
                        shareBitmap = BitmapUtils.decodeSampledBitmapFromBitmap(bitmap, 200, 200);
                    }
                    Log.e("downBitmap", "图片下载成功");
                });
            }
        });
    }

    private void handleShareResult(String result) {
        // 处理分享结果
        Log.e("getShareResult", "----------------------" + result);
        // Skipped when the fragment is detached, since there is then no activity to run on.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                try {
                    // A missing key or a non-JSON body throws JSONException, which is only
                    // printed.
                    JSONObject jsonObject = new JSONObject(result);
                    int state = jsonObject.getInt("state");
                    // Only a state of 1 carries a shareId, which is stored in the static
                    // ShareState.count.
                    if (state == 1) {
                        int shareId = jsonObject.getInt("shareId");
                        ShareState.count = shareId;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private void loadPosts(String postId, int adId) {


        // Post id "0" with ad id 0 requests the first page; any other values continue from the
        // cursors of the previous response.
        CircleApi.getInstance().getPostList(circleId, postId, 1, 1, adId, new HttpCallBack<PostListResponBean>() {
            @Override
            public void onResponse(PostListResponBean response, int id) {
                if (response.isSuccess()) {
                    // Cursors are updated before merging, so the next scroll-triggered request
                    // continues from this page.
                    postLastId = response.getPostLastId();
                    lastAdId = response.getLastAdId();
                    List<MyPostBean> postlist = response.getPostList();
                    if (loadMode == 1) {
                        // A refresh saves the response's string form under a per-circle key,
                        // committing synchronously, and then replaces the list.
                        SharedPreferences.Editor editor = UserManager.getInstance().getEditor();
                        editor.putString("goodcirclelist" + circleId, response.toString());
                        editor.commit();
                        postList.clear();
                        refreshLayout.setRefreshing(false);
                        // Adapter caches are cleared because the rows are about to be rebuilt from
                        // fresh data.
                        adapter.clearCaches();
                    }
                    // An empty next page ends paging on the footer. Paging is then not re-enabled
                    // below, so loadMoreEnabled stays false.
                    if (loadMode == 2 && postlist.size() == 0) {
                        adapter.footerHolder.setLoadState(2);
                    }
                    if (loadMode == 0) {
                        postList.clear();
                    }
                    postList.addAll(postlist);
                    adapter.notifyDataSetChanged();

                    // Any successful load re-enables paging except an empty next page. The checks
                    // below may still turn it off again.
                    if (loadMode != 2 || postlist.size() > 0) {
                        loadMoreEnabled = true;
                    }
                    // The total list size is checked, not the page size. Example: a first page of
                    // 12 posts sets footer state 2 and leaves paging off. After a next page that
                    // brings the total to 20 or more, paging stays on unless postLastId is -1.
                    if (postList.size() < 20) {
                        if (adapter.footerHolder != null) {
                            adapter.footerHolder.setLoadState(2);
                        }
                        loadMoreEnabled = false;
                    } else if (loadMode == 0) {

                    }
                    if (postLastId == -1) {
                        if (adapter.footerHolder != null) {
                            adapter.footerHolder.setLoadState(2);
                        }
                        loadMoreEnabled = false;
                    }
                    // The empty view follows the merged list, so an empty next page does not show
                    // it while earlier posts remain.
                    if (postList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                } else {
                    // On a server-side failure the list and cursors stay unchanged and only the
                    // message is shown.
                    ToastUtils.show(response.getMessage());
                }
                // Refreshing is stopped on every response, whether it succeeded or not.
                refreshLayout.setRefreshing(false);


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.e("initListData精品", "-------" + e.getMessage());
                refreshLayout.setRefreshing(false);
                // Only a failed next page restores paging, so the next idle scroll retries. A
                // failed first load or refresh leaves loadMoreEnabled as it was.
                if (loadMode == 2) {
                    loadMoreEnabled = true;
                    adapter.footerHolder.setLoadState(3);
                }
            }

        });
    }

    //设置是否可刷新
    public void setRefreshEnabled(boolean enabled) {
        // Before the view exists the call is ignored entirely, and the flag is not stored either.
        if (refreshLayout == null)
            return;
        refreshEnabled = enabled;
        if (enabled) {
            refreshLayout.setRefreshEnabled(true);
        } else {
            refreshLayout.setRefreshEnabled(false);
        }
    }

    /**
     * Reapplies the last flag stored by setRefreshEnabled; it does nothing before the view exists.
     */
    public void updateRefreshEnabled() {
        if (refreshEnabled) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshEnabled(true);
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshEnabled(false);
            }
        }
    }

    public void showShareDialog(int index) {
        // The dialog is created once and reused, which is why its buttons are rebound on each
        // call.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity(), R.layout.sharelayout);
        }
        MyPostBean post = postList.get(index);
        List<String> pictures = post.getPictures();
        Log.e("帖子分享", "-----------------" + pictures.size());
        if (pictures.size() > 0) {
            // The download is asynchronous, so the dialog can be shown and tapped before
            // shareBitmap holds this post's image.
            downloadShareBitmap(pictures.get(0));
        } else {
            // Posts without pictures use the bundled default image, decoded synchronously.
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_post);
        }
        View view = shareDialog.getContentView();
        // Binding happens after the dialog is created because every button handler dismisses
        // shareDialog.
        bindShareButtons(view, index);
        shareDialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareApp != null) {
            // QQ share results come back through onActivityResult. The Tencent SDK delivers them
            // to the QQ listener held by shareApp only when they are forwarded here.
            ShareApp.BaseUiListener qqListener = shareApp.baseUiListener;
            if (qqListener != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
            }
        }
        // 5：帖子详情页返回
        if (requestCode == 5) {
            // Only result code 1 with an extra result of 2 or 3 changes the row: 2 marks it liked
            // and 3 unliked. Anything else is ignored.
            if (resultCode == 1) {
                if (data != null) {
                    int result = data.getIntExtra("result", 0);
                    if (result == 2) {
                        //点赞
                        adapter.markLiked(clickedPosition);

                    } else if (result == 3) {
                        adapter.markUnliked(clickedPosition);
                    }
                }
            }
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the empty view uses this listener, and a tap on it is just tracked; it does not
        // reload the list.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRefresh() {
        loadMode = 1;
        loadPosts("0", 0);
    }

    @Override
    public void onItemClick(int position) {
        // Stored in both branches, but only the detail screen returns a result that reads it.
        clickedPosition = position;
        MyPostBean post = postList.get(position);
        // Posts of type explicitLink open their URL through the router together with the filter
        // bean, instead of opening the detail screen.
        if (post.getType().equals("explicitLink")) {
            String linkUrl = post.getUrl();
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", filterBean)
                    .withString("linkUrl", linkUrl)
                    .navigation(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), PostDetialWebActivity.class);
            intent.putExtra("postId", postList.get(position).getPostId());
            intent.putExtra("circleName", circleName);
            intent.putExtra("circleId", circleId);
            intent.putExtra("jumpurldata", filterBean);
            // Request code 5 is the value onActivityResult checks before applying the like result.
            startActivityForResult(intent, 5);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // onPause and onResume report the page under the name GoodPostFragment and forward to the
        // Sensors Data tracker.
        MobclickAgent.onPageEnd("GoodPostFragment");
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GoodPostFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    //滚动到第一项
    public void scrollToTop() {
        // Does nothing before the view is created.
        if (recyclerView == null || refreshLayout == null) return;
        recyclerView.scrollToPosition(0);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints are forwarded to the tracker; this affects only analytics.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
