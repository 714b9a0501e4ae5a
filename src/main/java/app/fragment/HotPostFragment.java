/*
 * Shows a circle's hot posts and lets the user refresh them, page through them, open them and
 * share them. newInstance packs the arguments that onCreate reads back, and onCreateView sets up
 * the share SDK handles and the views, then starts the first request one second later.
 * requestPosts merges each response into the shared postList according to loadType: 0 is the first
 * load, 1 is a refresh from onRefresh and 2 is a load-more from the scroll listener. It also
 * updates hasMore, lastPostId and lastAdId, which the next load-more request sends back.
 * onItemClick records clickedPosition so that onActivityResult can update that row's thanked
 * state, and showShareDialog fetches a share image and binds the dialog buttons to the chosen
 * post.
 */
package app.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.MyPostBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.community.api.CircleApi;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.data.community.response.PostListResponBean;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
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
import app.post.PostListAdapter4;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import utils.ShareApp;

/**
 * 圈子热门帖子列表
 */
public class HotPostFragment extends Fragment implements OnRefreshListener, View.OnClickListener, ItemClickListener {
    /**
     * 圈子id
     */
    private int circleId;

    /**
     * Passed straight to the adapter; onCreate falls back to 1 when the arguments lack it.
     */
    private int templateType;

    private String circleName;
    /**
     * Set by onItemClick before the detail screen opens, and read by onActivityResult to mark or
     * unmark the same row.
     */
    private int clickedPosition;


    /**
     * 数据数组
     */
    private List<MyPostBean> postList = new ArrayList<>();

    /**
     * 空数据布局
     */
    private View emptyView;

    private String userId;
    private String userName;
    private String userAvatar;
    private RecyclerView recyclerView;
    private PostListAdapter4 adapter;
    /**
     * Paging cursor taken from the last successful response and sent as postLastId on load-more;
     * -1 means the server has no further posts.
     */
    private int lastPostId;
    private SwipeToLoadLayout swipeLayout;
    /**
     * Gate for the scroll listener: it is cleared before a load-more request is sent, so a second
     * idle scroll cannot fire a duplicate request, and it is re-armed by the response or by
     * onError.
     */
    private boolean hasMore = true;

    /**
     * Only onRefresh (1) and the scroll listener (2) assign it, so once either has run the value
     * never returns to 0.
     */
    private int loadType = 0;//0初始,1刷新,2加载更多
    /**
     * 广告id
     */
    private int lastAdId = 0;

    /**
     * Created lazily by showShareDialog and reused; shareButtons rebinds its buttons each time it
     * is shown.
     */
    private ShareDialog shareDialog;
    private ShareApp shareApp;
    /**
     * Image handed to the share calls; written by decodeBitmap or by the default-resource branch
     * in showShareDialog.
     */
    private Bitmap shareBitmap;
    /**
     * Both SDK handles are created in initSdks and stay null if the fragment had no activity at
     * that point.
     */
    private Tencent mTencent;
    private IWXAPI iwxapi;

    /**
     * 默认分享文字
     */
    private static final String DEFAULT_SHARE_TEXT = "快来星河圈子参与讨论吧~";

    /**
     * 分享文字
     */
    private String shareText = DEFAULT_SHARE_TEXT;


    /**
     * Read from the arguments and forwarded unchanged to the routed link screen and to the post
     * detail activity.
     */
    private JumpUrlBean filterBean;

    /**
     * 分享对话框按钮响应
     */
    private void shareButtons(View view, final int i) {
        // Looks up the post at index i; the caller passes a position that is valid in postList.
        final MyPostBean mPostBean = postList.get(i);
        final String title = mPostBean.getPostTitle();

        String contentText = mPostBean.getPostText();
        // A post with empty text is shared with the default sentence, so shareText is never left
        // holding the previous post's text.
        if (!contentText.isEmpty()) {
            shareText = contentText;
        } else {
            shareText = DEFAULT_SHARE_TEXT;
        }
        //微信分享
        view.findViewById(R.id.wxshare).setOnClickListener(v -> {
            if (shareApp == null) {
                shareApp = new ShareApp();
            }
            // Differs from the friend-share handler only in the second argument (1 here, 0 there);
            // ShareApp is created on first use and kept for onActivityResult.
            shareApp.share2weixin(iwxapi, 1, getActivity(), title,
                    shareText, shareBitmap, 0, mPostBean.getShareUrl());
            shareDialog.dismissDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //好友分享
        view.findViewById(R.id.frendshare).setOnClickListener(v -> {
            if (shareApp == null) {
                shareApp = new ShareApp();
            }
            shareApp.share2weixin(iwxapi, 0, getActivity(), title,
                    shareText, shareBitmap, 0, mPostBean.getShareUrl());
            shareDialog.dismissDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //qq分享
        view.findViewById(R.id.qqshare).setOnClickListener(v -> {
            if (shareApp == null) {
                shareApp = new ShareApp();
            }
            // Uses the post's first picture as the share image URL, or an empty string when the
            // post has none.
            List<String> picurlList = mPostBean.getPictures();
            String shareUrl = "";
            if (picurlList.size() > 0) {
                shareUrl = picurlList.get(0);
            }
            shareApp.onClickShare(mTencent, getActivity(), title,
                    shareText, mPostBean.getShareUrl(), shareUrl);
            shareDialog.dismissDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //微博分享
        view.findViewById(R.id.sinashare).setOnClickListener(v -> {
            // This route goes through WBShareActivity instead of ShareApp, passing the title, the
            // post's share URL and the first picture URL as extras.
            shareDialog.dismissDialog();
            List<String> picurlList = mPostBean.getPictures();
            String shareUrl = "";
            if (picurlList.size() > 0) {
                shareUrl = picurlList.get(0);
            }
            Intent weiboIntent = new Intent(getActivity(), WBShareActivity.class);
            weiboIntent.putExtra("title", title);
            weiboIntent.putExtra("detialurl", mPostBean.getShareUrl());
            weiboIntent.putExtra("imageurl", shareUrl);
            startActivity(weiboIntent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //取消分享
        view.findViewById(R.id.cancelview).setOnClickListener(v -> {
            shareDialog.dismissDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initDatas() {
        // First page: cursor "0" and ad id 0, with loadType still at its initial 0.
        requestPosts("0", 0);
    }

    /**
     * 创建热门帖子列表实例
     */
    public static HotPostFragment newInstance(int circleID, String circleName,
                                              int templateType, JumpUrlBean filterBean) {
        // The bundle keys must match those read in onCreate; filterBean travels as a Serializable.
        HotPostFragment hotPostFragment = new HotPostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("circleID", circleID);
        bundle.putInt("templateType", templateType);
        bundle.putString("circleName", circleName);
        bundle.putSerializable("filterBean", filterBean);
        hotPostFragment.setArguments(bundle);
        return hotPostFragment;
    }


    /**
     * Downloads the image asynchronously on the shared HTTP client. On failure nothing happens, so
     * shareBitmap keeps whatever it held before.
     */
    private void loadShareBitmap(String imgurl, final boolean isZoom) {
        Request request = new Request.Builder().url(imgurl).build();

        HttpClientManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, final @NonNull Response response) throws IOException {
                // The body is read here, off the main thread, and closed by bytes(). Decoding is
                // posted to the main looper so shareBitmap is only written on the UI thread, the
                // same thread the share buttons read it from.
                byte[] body = response.body().bytes();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> decodeBitmap(body, isZoom));
            }
        });
    }

    /**
     * 解码bitmap
     */
    private void decodeBitmap(byte[] body, boolean isZoom) {
        // decodeByteArray returns null for undecodable data.
        Bitmap mBitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        // With isZoom the image is sampled to 200x200 and then recoloured, and the sampled version
        // is kept if changeColor returns null; showShareDialog always passes false.
        if (isZoom) {
            shareBitmap = BitmapUtils.decodeSampledBitmapFromBitmap(mBitmap, 200, 200);
            Bitmap bmp = BitmapUtils.changeColor(shareBitmap);
            if (bmp != null) {
                shareBitmap = bmp;
                Log.e("图片转换成功", "---------------------");
            }
        } else {
            // Without zoom, shareBitmap is replaced only when decoding succeeded, so bad data
            // leaves the earlier image in place.
            if (mBitmap != null) {
                shareBitmap = BitmapUtils.decodeSampledBitmapFromBitmap(mBitmap, 200, 200);
            }
        }
        Log.e("downBitmap", "图片下载成功");
    }

    /**
     * Sends the cursor and ad id from the previous response; the rest of the handling depends on
     * the loadType set before the call.
     */
    private void requestPosts(String postLastId, int adid) {
        CircleApi.getInstance().getPostList(
                circleId, postLastId, 2, 1, adid, new HttpCallBack<PostListResponBean>() {
                    @Override
                    public void onResponse(final PostListResponBean response, int code) {
                        if (response.isSuccess()) {
                            // The cursors are stored first so that the next load-more continues
                            // from this page whatever branch follows.
                            lastPostId = response.getPostLastId();
                            lastAdId = response.getLastAdId();
                            List<MyPostBean> tempdatdList = response.getPostList();
                            // A refresh caches the raw response text under "goodcirclelist" plus
                            // the circle id, then drops the old rows and the adapter caches before
                            // the new page is appended.
                            if (loadType == 1) {
                                SharedPreferences.Editor meditor =
                                        UserManager.getInstance().getEditor();
                                meditor.putString("goodcirclelist" + circleId, response.toString());
                                meditor.commit();
                                postList.clear();
                                swipeLayout.setRefreshing(false);
                                adapter.clearCaches();
                            }
                            // An empty load-more page switches the footer to state 2, the same
                            // state used below when paging ends.
                            if (loadType == 2 && tempdatdList.size() == 0) {
//到底了不再请求数据
                                adapter.footerHolder.setLoadState(2);
                            }
                            // The first load clears the list too, so rows added before it cannot
                            // duplicate.
                            if (loadType == 0) {
                                postList.clear();
                            }
                            postList.addAll(tempdatdList);
                            adapter.notifyDataSetChanged();
                            // Loads with loadType 0 leave hasMore at its field default of true
                            // unless the checks below turn it off.
                            if (loadType != 0) {
                                // Load-more and refresh re-arm paging here; the checks below can
                                // still turn it off again.
                                hasMore = true;
                            }
                            // Example: a refresh returning 15 posts gives postList size 15, so the
                            // footer shows state 2 and hasMore is false. With 20 posts and a
                            // lastPostId of 120, paging stays enabled.
                            if (postList.size() < 20) {
                                //只有一页数据
                                if (adapter.footerHolder != null) {
                                    adapter.footerHolder.setLoadState(2);
                                }
                                hasMore = false;
                            }
                            // The server's end marker stops paging even when the list holds 20 or
                            // more rows.
                            if (lastPostId == -1) {
                                if (adapter.footerHolder != null) {
                                    adapter.footerHolder.setLoadState(2);
                                }
                                hasMore = false;
                            }
                            // The empty view follows the merged list, not the size of this page.
                            if (postList.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                        // Runs for both success and failure, so the pull-to-refresh spinner always
                        // stops once a response arrives.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int statusCode) {
                        // A network error leaves the list unchanged; it stops the refresh spinner,
                        // and a load-more that failed here re-arms paging and says so on the footer.
                        super.onError(call, e, statusCode);
                        Log.e("initListData热门", "-------" + e.getMessage());
                        swipeLayout.setRefreshing(false);
                        // Only a failed load-more re-arms paging and shows footer state 3; failed
                        // first loads and refreshes leave hasMore as it was.
                        if (loadType == 2) {
                            hasMore = true;
                            adapter.footerHolder.setLoadState(3);
                        }
                    }
                }
        );
    }

    /**
     * The adapter receives the same postList instance, so requestPosts can mutate the list and
     * call notifyDataSetChanged. The layout's own load-more is turned off because paging is driven
     * by the scroll listener.
     */
    private void initViews(View parentView) {
        emptyView = parentView.findViewById(com.example.dramerex.R.id.nullpostlayout);
        TextView emptytextview = (TextView) parentView.findViewById(com.example.dramerex.R.id.nulltextview);
        emptytextview.setText("暂无热门帖就等你的干货了~");
        emptyView.setOnClickListener(this);
        swipeLayout = parentView.findViewById(R.id.swipeToLoadLayout);
        recyclerView = parentView.findViewById(R.id.swipe_target);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PostListAdapter4(getActivity(), postList, this,
                circleId, templateType, circleName);
        recyclerView.setAdapter(adapter);
        swipeLayout.setRefreshEnabled(true);
        swipeLayout.setLoadMoreEnabled(false);//关闭加载更多，设置为false
        swipeLayout.setOnRefreshListener(this);

        adapter.setOnItemClickListener(this);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load-more fires only when scrolling stops at the very bottom, paging is
                    // armed and at least 20 rows exist. Example: 20 rows at the bottom sets footer
                    // state 1, disarms paging, sets loadType 2 and requests with lastPostId and
                    // lastAdId.
                    if (hasMore && postList.size() > 19) {
                        if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                            adapter.footerHolder.setLoadState(1);
                            hasMore = false;
                            loadType = 2;
                            requestPosts(lastPostId + "", lastAdId);
                        }
                    }


                }
            }
        });


    }

    private void initSdks() {
//初始化SDK
        if (getActivity() != null) {
            // Runs only while an activity is attached; without one both handles stay null.
            mTencent = Tencent.createInstance(
                    "YOUR_QQ_APP_ID", getActivity().getApplicationContext(), "com.example.dramerex.FileProvider");
            iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments keep circleId at 0 and circleName null, because these defaults apply
        // only when a bundle exists.
        Bundle bundle = getArguments();
        if (bundle != null) {
            circleId = bundle.getInt("circleID", 0);
            templateType = bundle.getInt("templateType", 1);
            circleName = bundle.getString("circleName", "");
            filterBean = (JumpUrlBean) bundle.getSerializable("filterBean");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout parameters from the container are not
        // applied.
        View rootView = inflater.inflate(com.example.dramerex.R.layout.postfragment, null);
        userId = UserManager.getInstance().getUserId();
        userName = UserManager.getInstance().getUserName();
        userAvatar = UserManager.getInstance().getUserAvatar();
        initSdks();
//初始化各个UI
        initViews(rootView);
        // The first request is posted on the root view one second after creation, with loadType
        // still 0.
        rootView.postDelayed(this::initDatas, 1000);
        return rootView;
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("HotPostFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the QQ share listener only after a QQ share has created one.
        if (shareApp != null && shareApp.baseUiListener != null) {
            Tencent.onActivityResultData(requestCode,
                    resultCode, data, shareApp.baseUiListener);
        }
        // Request code 4 matches startActivityForResult in onItemClick. A "result" extra of 2
        // marks the clicked row as thanked, 3 unmarks it, and any other value changes nothing.
        if (requestCode == 4 && resultCode == 1) {
            if (data == null) {
                return;
            }
            int operate = data.getIntExtra("result", 0);
            if (operate == 2) {
                //感谢
                adapter.markThanked(clickedPosition);
            } else if (operate == 3) {
                adapter.unmarkThanked(clickedPosition);
            }
        }

    }

    @Override
    public void onRefresh() {
        // A refresh restarts from cursor "0" and ad id 0; the response clears the list before
        // appending.
        loadType = 1;
        requestPosts("0", 0);
    }

    @Override
    public void onItemClick(int position) {
        clickedPosition = position;
        //跳转文章列表
        MyPostBean postBean = postList.get(position);
        // "explicitLink" posts open their URL through the router with filterBean attached; all
        // other posts open the detail activity for a result.
        if (postBean.getType().equals("explicitLink")) {
            String url = postBean.getUrl();
            ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", filterBean)
                    .withString("linkUrl", url)
                    .navigation(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), PostDetialWebActivity.class);
            intent.putExtra("postId", postList.get(position).getPostId());
            intent.putExtra("circleName", circleName);
            intent.putExtra("circleId", circleId);
            intent.putExtra("jumpurldata", filterBean);
            startActivityForResult(intent, 4);
        }
    }

    /**
     * 帖子分享
     */
    public void showShareDialog(int position) {

        // The dialog is built once and reused for every post.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity(), R.layout.sharelayout);
        }
        final MyPostBean postBean = postList.get(position);

        List<String> strings = postBean.getPictures();
        Log.e("帖子分享", "-----------------" + strings.size());
        if (strings.size() > 0) {
            // The download is asynchronous and the dialog is shown right away, so a share tapped
            // before it finishes uses the previous shareBitmap.
            loadShareBitmap(strings.get(0), false);
        } else {
//设置默认的分享图片
            shareBitmap = BitmapFactory.decodeResource(getResources(), com.example.dramerex.R.mipmap.ic_default_post);
        }
        View view = shareDialog.getContentView();

        shareButtons(view, position);
        shareDialog.show();
    }


    /**
     * 设置是否允许下拉刷新
     */
    public void setRefreshEnabled(boolean isAble) {
        // Does nothing before initViews has created the layout.
        if (swipeLayout == null) {
            return;
        }
        if (isAble) {
            Log.e("hotpost", "-------------------可刷");
            // Only pull-to-refresh is toggled; scroll paging stays active.
            swipeLayout.setRefreshEnabled(true);
        } else {
            Log.e("hotpost", "-------------------不可刷");
            swipeLayout.setRefreshEnabled(false);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();

        // Ends the page timing that onResume started.
        MobclickAgent.onPageEnd("HotPostFragment");
        FragmentTrackHelper.trackFragmentPause(this);
    }

    public void scrollToTop() {
        // Both fields are set only by initViews, so this does nothing before the view exists.
        if (recyclerView != null && swipeLayout != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
