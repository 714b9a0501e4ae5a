/*
 * Shows one circle's posts in a paged list with pull-to-refresh, opens a post on tap, and shares a
 * post through a bottom dialog. onCreate reads the circle arguments, and onCreateView sets up the
 * share SDKs, the empty view and the list before requesting the first page. loadPostList serves
 * the first load, pull refresh and load-more alike: the loadMode field tells its callback whether
 * to clear or append, and postLastId/lastAdId carry the server's paging cursor into the next
 * request. Results from the detail screen update the thanked state of the row at clickPosition,
 * and sharing fills shareBitmap before a button sends the post.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.post.PostListAdapter;

import beans.MyPostBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.data.community.response.PostListResponBean;
import com.dramerex.community.api.CircleApi;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.share.activity.WBShareActivity;
import com.dramerex.old.ItemClickListener;
import com.dramerex.utils.BitmapUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import com.dramerex.lib_coremodel.share.ShareDialog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import utils.ShareApp;

public class AllPostFragment extends Fragment implements OnRefreshListener, View.OnClickListener, ItemClickListener {

    /**
     * Row index of the last tapped post, kept so onActivityResult knows which row's thanked state
     * to change when the detail screen returns.
     */
    private int clickPosition;
    private List<MyPostBean> postList = new ArrayList<>();

    /**
     * Gate for load-more. The scroll listener sets it false as soon as it fires a request, so
     * repeated idle events can't send duplicates. The callback sets it back to true, or leaves it
     * false once the end is reached.
     */
    private boolean hasMore = true;
    private int circleId;
    private IWXAPI wxApi;

    private SwipeToLoadLayout refreshLayout;
    private RecyclerView recyclerView;


    public PostListAdapter postAdapter;
    /**
     * Not passed to loadPostList; its callback reads this field when the response arrives, so it
     * must be set before each call.
     */
    private int loadMode = 0;
    /**
     * Paging cursors copied from every successful response and sent with the next load-more; a
     * postLastId of -1 means the server has no further page.
     */
    private int lastAdId = 0;
    private int postLastId;
    private String circleName;
    private int templateType;
    private View nullView;
    /**
     * Reset to this default text whenever the shared post has an empty body.
     */
    private String shareContent = "快来示例圈子参与讨论吧~";
    private ShareDialog shareDialog;
    private ShareApp shareApp;
    private Tencent tencent;
    /**
     * Written only on the main thread, either directly in showShareDialog or through the handler
     * post in decodeImage.
     */
    private Bitmap shareBitmap;
    private JumpUrlBean filterBean;
    /**
     * Last value accepted by setPullRefreshEnabled, reapplied by updateRefreshEnabled.
     */
    private boolean userVisible;

    /**
     * Runs 500 ms after the smooth scroll started by scrollToTopAndRefresh.
     */
    private void refreshAfterPublish() {
        refreshLayout.setRefreshing(true);
        Log.e("reFresh", "-------------------发布成功刷新界面");
    }
    /**
     * Arguments go into a Bundle so they survive fragment recreation; the keys must match the ones
     * read back in onCreate.
     */
    public static AllPostFragment newInstance(int circleID, String circleName, int templateType, JumpUrlBean filterBean) {
        AllPostFragment fragment = new AllPostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("circleID", circleID);
        bundle.putInt("templateType", templateType);
        bundle.putString("circleName", circleName);
        bundle.putSerializable("filterBean",filterBean);
        fragment.setArguments(bundle);
        return fragment;
    }



    //分享图片下载
    private void loadShareImage(String shareUrl) {

        // On failure nothing changes, so shareBitmap keeps whatever it held before.
        HttpClientManager.getInstance().getClient().newCall(new Request.Builder().url(shareUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The callback may not arrive on the main thread. Decoding runs here and only the
                // result is posted to the main looper so that shareBitmap is written on the same
                // thread the share buttons read it from.
                decodeImage(response);
            }
        });
    }

    OkHttpClient okHttpClient;

    /**
     * Reads the whole response body and decodes it. An undecodable body gives a null bitmap, and
     * then nothing is posted. The finally block closes the response even if reading throws.
     */
    private void decodeImage(Response response) {
        try {
            //拿到图片资源
            InputStream in = response.body().byteStream();
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                //下载好之后 按需取样 缩小图片尺寸
                final Bitmap sampled = BitmapUtils.decodeSampledBitmapFromBitmap(bitmap, 200, 200);
                new Handler(Looper.getMainLooper()).post(() -> shareBitmap = sampled);
            }
            Log.e("downBitmap", "图片下载成功" + bitmap);
        } finally {
            response.close();
        }
    }


    /**
     * 加载帖子列表
     * loadMode = 0 首次加载；loadMode = 1 下拉刷新；loadMode = 2 加载更多
     */
    private void loadPostList(String lastPostID, int lastAdID) {
        CircleApi.getInstance().getPostList(circleId, lastPostID, 0, 1, lastAdID, new HttpCallBack<PostListResponBean>() {
            @Override
            public void onResponse(PostListResponBean data, int id) {
                if (data.isSuccess()) {
                    // The cursors are stored before the list is touched, so the next load-more
                    // continues from this page even if the page is empty.
                    postLastId = data.getPostLastId();
                    lastAdId = data.getLastAdId();
                    List<MyPostBean> postBeans = data.getPostList();


                    // A pull refresh replaces the list and also clears the adapter's per-row
                    // states. A first load replaces only the list, and a load-more (mode 2)
                    // appends.
                    if (loadMode == 1) {
                        postList.clear();
                        postAdapter.clearStates();
                    }
                    // An empty load-more page switches the footer to its end state (2).
                    if (loadMode == 2 && postBeans.size() == 0) {
                        if (postAdapter.footerHolder != null) {
                            postAdapter.footerHolder.setLoadState(2);
                        }
                    }
                    if (loadMode == 0) {

                        postList.clear();

                    }
                    postList.addAll(postBeans);
                    postAdapter.notifyDataSetChanged();

                    // Reset here, then cleared by either end-of-data check below.
                    hasMore = true;
                    // Checks the total list size, not the page size. If the first page brings 12
                    // posts, 12 < 20, so the footer shows the end state and no load-more is ever
                    // requested.
                    if (postList.size() < 20) {   //加载更多，总数量小于20时，不加载下一页
                        if (postAdapter.footerHolder != null) {

                            postAdapter.footerHolder.setLoadState(2);
                        }
                        hasMore = false;
                    }
                    if (postLastId == -1) {
                        if (postAdapter.footerHolder != null) {
                            postAdapter.footerHolder.setLoadState(2);
                        }
                        hasMore = false;
                    }
                    // The empty view follows the whole list, so a refresh that returns nothing
                    // shows it again.
                    if (postList.size() == 0) {
                        nullView.setVisibility(View.VISIBLE);
                    } else {
                        nullView.setVisibility(View.GONE);


                    }
                } else {
                    ToastUtils.show(data.getMessage());
                }
                // Stops the spinner on both success and server-reported failure.
                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                refreshLayout.setRefreshing(false);
                Log.e("initListData全部", "-------" + e.getMessage());
                // Only a failed load-more reopens the gate, so the next idle scroll at the bottom
                // retries; the footer shows its error state (3).
                if (loadMode == 2) {
                    hasMore = true;
                    postAdapter.footerHolder.setLoadState(3);
                }
            }
        });

    }


    private void initListView(View rootView) {
        refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.starslayout_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutmanager);
        postAdapter = new PostListAdapter(getActivity(), postList, this, circleId, templateType, circleName);
        recyclerView.setAdapter(postAdapter);

        refreshLayout.setRefreshEnabled(true);

        // The layout's own load-more stays off; paging is driven by the scroll listener below.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        postAdapter.setListener(this);

        // Load-more fires when scrolling stops, the gate is open, at least 20 posts are shown and
        // the list can't scroll further down. For example, with postLastId 345 the request is sent
        // as "345" together with lastAdId.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (hasMore) {

                        if (postList.size() > 19 && !ViewCompat.canScrollVertically(recyclerView, 1)) {

                            if (postAdapter.footerHolder != null) {
                                postAdapter.footerHolder.setLoadState(1);
                            }
                            hasMore = false;
                            loadMode = 2;
                            loadPostList(postLastId + "", lastAdId);
                        }

                    }
                }

            }
        });

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to circle 0, template type 1 and an empty name.
        Bundle bundle = getArguments();
        if (bundle != null) {
            circleId = bundle.getInt("circleID", 0);
            templateType = bundle.getInt("templateType", 1);
            circleName = bundle.getString("circleName", "");
            filterBean = (JumpUrlBean)bundle.getSerializable("filterBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.example.dramerex.R.layout.postfragment, null);

        // Order matters: the empty view and the list must exist before loadPostList, because its
        // callback touches nullView, refreshLayout and postAdapter.
        okHttpClient = HttpClientManager.getInstance().getClient();
        initShareSdks();
        initEmptyView(rootView);
        initListView(rootView);
        loadPostList("0", 0);
        return rootView;

    }

    private void initEmptyView(View rootView) {

        nullView = rootView.findViewById(com.example.dramerex.R.id.nullpostlayout);
        nullView.setOnClickListener(this);
        TextView emptyTextView = (TextView) rootView.findViewById(com.example.dramerex.R.id.nulltextview);
        emptyTextView.setText("暂无帖子就等你的干货了~");
    }

    /**
     * Posts of type "explicitLink" go to the routed filter page with their URL. All other posts
     * open the detail activity with request code 1, which onActivityResult checks.
     */
    @Override
    public void onItemClick(int position) {
        clickPosition = position;
        MyPostBean postBean = postList.get(position);

        if (postBean.getType().equals("explicitLink")) {
            String url = postBean.getUrl();
            ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean",filterBean)
                    .withString("linkUrl", url)
                    .navigation(getActivity());
        } else {
            Intent detailIntent = new Intent(getActivity(), PostDetialWebActivity.class);
            detailIntent.putExtra("postId", postBean.getPostId());
            detailIntent.putExtra("circleName", circleName);
            detailIntent.putExtra("circleId", circleId);
            detailIntent.putExtra("jumpurldata",filterBean);
            startActivityForResult(detailIntent, 1);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported in matching pairs from onResume and onPause under the
        // same page name.
        MobclickAgent.onPageStart("AllPostFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AllPostFragment");
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request 1 returning result code 1. The "result" extra 2 marks the row as
        // thanked, 3 cancels it, and any other value leaves it unchanged.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            int thankStatus = data.getIntExtra("result", 0);
            if (thankStatus == 2) {
                postAdapter.markThanked(clickPosition);
            } else if (thankStatus == 3) {
                postAdapter.cancelThanked(clickPosition);

            }
        }
        // The result is forwarded to the QQ SDK only after a QQ share has created shareApp and its
        // listener exists.
        if (shareApp != null) {
            if (shareApp.baseUiListener != null)
                Tencent.onActivityResultData(requestCode, resultCode, data, shareApp.baseUiListener);
        }
    }

    /**
     * A pull refresh restarts paging from cursor "0" and ad id 0, and mode 1 makes the callback
     * replace the list.
     */
    @Override
    public void onRefresh() {
        loadMode = 1;
        loadPostList("0", 0);
    }




    /**
     * Jumps without animation, and only once initListView has created both views.
     */
    public void scrollToTop() {
        if (recyclerView != null && refreshLayout != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 滚动到顶部并刷新list（用于发布帖子时调用）
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.postDelayed(() -> refreshAfterPublish(), 500);
        }
    }


    /**
     * If called before the layout exists, this returns before storing the flag, so userVisible
     * keeps its previous value.
     */
    public void setPullRefreshEnabled(boolean isVisable) {

        if (refreshLayout == null) {

            return;
        }
        userVisible = isVisable;
        if (isVisable) {
            refreshLayout.setRefreshEnabled(true);
            Log.e("allpost", "-------------------可刷");
        } else {
            refreshLayout.setRefreshEnabled(false);
            Log.e("allpost", "-------------------不可刷");
        }
    }

    /**
     * Reapplies the stored visibility flag, turning refresh off when the layout exists but the
     * flag is false.
     */
    public void updateRefreshEnabled() {

        if (userVisible && refreshLayout != null) {
            refreshLayout.setRefreshEnabled(true);
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshEnabled(false);
            }
        }
    }

    /**
     * The dialog is built once and reused. If the post has pictures, the first one is downloaded
     * in the background and shareBitmap changes only when decoding finishes. Otherwise a bundled
     * default image is decoded at once.
     */
    public void showShareDialog(int postion) {

        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity(), R.layout.sharelayout);
        }
        List<String> imgs = postList.get(postion).getPictures();
        Log.e("帖子分享", "-----------------" + imgs.size());
        if (imgs.size() > 0) {
            loadShareImage(imgs.get(0));
        } else {
            shareBitmap = BitmapFactory.decodeResource(getResources(), com.example.dramerex.R.mipmap.ic_default_post);
        }
        View contentView = shareDialog.getContentView();
        bindShareButtons(contentView, postion);
        shareDialog.show();


    }

    /**
     * Listeners are rebound on every show because the reused dialog must act on the currently
     * chosen post. Each handler captures that post and its title.
     */
    private void bindShareButtons(View contentView, int position) {


        MyPostBean postBean = postList.get(position);
        String shareTitle = postBean.getPostTitle();
        String shareBody = postBean.getPostText();
        // The text shared by the QQ and WeChat buttons is the post body, or the default line when
        // the body is empty.
        if(!shareBody.isEmpty()){
            shareContent = shareBody;
        } else {
            shareContent = "快来示例圈子参与讨论吧~";
        }
        contentView.findViewById(R.id.wxshare).setOnClickListener(v -> shareToWechat(shareTitle, postBean, v));
        contentView.findViewById(R.id.frendshare).setOnClickListener(v -> {
            shareToFriend(shareTitle, postBean, v);

        });
        contentView.findViewById(R.id.qqshare).setOnClickListener(v -> {
            shareToQq(postBean, shareTitle, v);
        });
        contentView.findViewById(R.id.sinashare).setOnClickListener(v -> {
            shareToWeibo(postBean, shareTitle, v);

        });
        contentView.findViewById(R.id.cancelview).setOnClickListener(v -> {
            dismissShareDialog(v);

        });
    }

    @SensorsDataInstrumented
    private void dismissShareDialog(View v) {
        shareDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Weibo sharing receives URLs rather than a bitmap: the first picture URL, or an empty string
     * when there are none, plus the post's share URL.
     */
    @SensorsDataInstrumented
    private void shareToWeibo(MyPostBean postBean, String shareTitle, View v) {
        shareDialog.dismiss();
        List<String> imgs = postBean.getPictures();
        String imageurl = imgs.size() > 0 ? imgs.get(0) : "";
        Intent intent = new Intent(getActivity(),
                WBShareActivity.class);
        intent.putExtra("title", shareTitle);
        intent.putExtra("detialurl", postBean.getShareUrl());
        intent.putExtra("imageurl", imageurl);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * QQ sharing also uses the picture URL, not shareBitmap. shareApp is created on first use and
     * kept, so onActivityResult can later pass its listener to the SDK.
     */
    @SensorsDataInstrumented
    private void shareToQq(MyPostBean postBean, String shareTitle, View v) {
        if (shareApp == null) {
            shareApp = new ShareApp();
        }
        List<String> imgs = postBean.getPictures();
        String imageurl = imgs.size() > 0 ? imgs.get(0) : "";
        shareApp.onClickShare(tencent, getActivity(), shareTitle, shareContent, postBean.getShareUrl(), imageurl);
        shareDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both WeChat buttons send the same data through share2weixin and differ only in the second
     * argument: 1 for this button, 0 for the other one.
     */
    @SensorsDataInstrumented
    private void shareToWechat(String shareTitle, MyPostBean postBean, View v) {
        if (shareApp == null) {
            shareApp = new ShareApp();
        }
        shareApp.share2weixin(wxApi, 1, getActivity(), shareTitle, shareContent, shareBitmap, 0, postBean.getShareUrl());
        shareDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void shareToFriend(String shareTitle, MyPostBean postBean, View v) {
        if (shareApp == null) {
            shareApp = new ShareApp();
        }
        shareApp.share2weixin(wxApi, 0, getActivity(), shareTitle, shareContent, shareBitmap, 0, postBean.getShareUrl());
        shareDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only the empty view registers this listener, so a tap there is just recorded by the
     * analytics helper.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Skipped when the fragment has no activity, and then tencent and wxApi stay null. The QQ
     * instance is built with the application context and the app's file provider authority, and
     * the app is registered with the WeChat API before any share.
     */
    private void initShareSdks() {

        if (getActivity() != null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext(), "com.example.dramerex.FileProvider");
            wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }


    }

    /**
     * These overrides call the superclass first, then report visibility and lifecycle changes to
     * the analytics tracker.
     */
    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }
}
