/*
 * Lists replies to the current user's posts and articles, with cursor paging. Each page is
 * requested with two cursors, lastPostFloorId and lastArticleFloorId: "0","0" asks for the first
 * page, and every reply carries the cursors for the next page. refreshType tells parseReplyList
 * whether to replace the list (1) or append to it (2 or 0), and canLoadMore blocks a new page
 * request while one is pending or once paging has ended. Failed requests retry up to three times
 * while the network is up, then show a toast and the no-network view.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.ReplayMeBean;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.mine.adapter.EvaluationReplyAdapter;
import com.dramerex.web.WebDetialActivity;
import com.example.dramerex.R;
import com.umeng.analytics.MobclickAgent;

import https.HttpHelper;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.FormBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;

public class EvaluationMeFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private SwipeToLoadLayout swipeLayout;
    private EvaluationReplyAdapter replyAdapter;
    private ArrayList<ReplayMeBean> replyList = new ArrayList<>();

    private String openId;
    private String loginToken;
    private String device;
    OkHttpClient httpClient;
    /**
     * Both cursors are overwritten by every parsed reply, refreshes included. When both are "-1"
     * after a load-more, paging stops.
     */
    private String lastPostFloorId;//获取更多数据的必需参数
    private String lastArticleFloorId;
    private int retryCount;//请求服务器的重连次数
    /**
     * 0 is the first load from onCreateView, which appends to the still-empty list. The value goes
     * back to 0 after every parse.
     */
    private int refreshType = 0;//用来记录请求类型  1、手指下拉刷新　2、滑到底部时的加载更多
    /**
     * Set false just before a scroll-triggered page request and back to true when it returns, so
     * repeated idle scroll events cannot request the same page twice.
     */
    private boolean canLoadMore = true;
    private View noWifiView;
    /**
     * Empty-state view, shown whenever the list ends up with no entries.
     */
    private View hintLayout;

    private void initHintLayout(View v) {
        hintLayout = v.findViewById(R.id.hintlayout);
        noWifiView = v.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);
    }

    /**
     * 展示表示提示 没有网络或者服务器错误
     */
    private void showErrorToast() {
        // The message depends on whether the network is reachable. canLoadMore is turned back on
        // so a failed page load can be retried by scrolling again.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    MyToast.makeText(getActivity(), "服务器开小差，紧急修复中...", Toast.LENGTH_SHORT).show();
                } else {
                    MyToast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                }
                noWifiView.setVisibility(View.VISIBLE);
                canLoadMore = true;
            }
        });
    }

    //解析得到的评论我的列表
    private void parseReplyList(String result) {
        // The list, adapter and views are touched only on the UI thread, and only while an
        // activity is attached.
        Log.e("getEvaluationList", "----------------------" + result);
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply missing either cursor or the list throws JSONException and goes to
                    // the footer error path.
                    lastPostFloorId = jsonObject.getString("lastPostFloorId");
                    lastArticleFloorId = jsonObject.getString("lastArticleFloorId");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // A refresh clears the list before the new page is added; any other type
                    // appends.
                    if (refreshType == 1) {//刷新数据
                        replyList.clear();
                        swipeLayout.setRefreshing(false);
                    }
                    List<ReplayMeBean> orderList = JSON.parseArray(jsonArray.toString(), ReplayMeBean.class);
                    replyList.addAll(orderList);
                    replyAdapter.notifyDataSetChanged();

                    if (refreshType == 2)//加载更多数据
                        canLoadMore = true;
                    if (replyList.size() == 0) {
                        //显示空布局
                        hintLayout.setVisibility(View.VISIBLE);
                    } else {
                        hintLayout.setVisibility(View.GONE);
                    }

                    //根据最后两个id的数值判断是否有更多数据
                    if (refreshType == 2 && lastPostFloorId.equals("-1") && lastArticleFloorId.equals("-1")) {
                        replyAdapter.footerHolder.setState(0);
                        canLoadMore = false;
                    }
                    //数据少于10条时不再加载更多
                    if ((replyList.size() > 0) && replyList.size() < 10) {
                        replyAdapter.footerHolder.setState(0);
                        canLoadMore = false;
                    }
                    refreshType = 0;
                } catch (JSONException e) {
                    // Footer state 3 is set on a parse error. refreshType is reset and paging is
                    // re-enabled, so the user can retry by scrolling.
                    replyAdapter.footerHolder.setState(3);
                    canLoadMore = true;
                    refreshType = 0;
                    e.printStackTrace();
                }
            }
        });
    }

    //获取评论我的列表
    private void requestReplyList(String lastPostFloorId, String lastArticleFloorId) {
        // The retry count restarts for every new request, and retries re-post with this same
        // callback, so at most three retries follow the first attempt.
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("lastPostFloorId", lastPostFloorId);
        params.put("lastArticleFloorId", lastArticleFloorId);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", device);

        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) builder.add(key, value);
        }
        RequestBody request = builder.build();
        HttpHelper.post(UrlConfig.replyUserListUrl, request, params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (NetworkUtils.isNetworkAvailable(getActivity()) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.replyUserListUrl, request, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    showErrorToast();
                }
            }

            @Override
            public void onResponse(String result, int id) {
                parseReplyList(result);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void initRecyclerView(View v) {
        swipeLayout = (SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        // SwipeToLoadLayout finds its scrolling child by the swipe_target id.
        RecyclerView mine_recyclerview = (RecyclerView) v.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        mine_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        replyAdapter = new EvaluationReplyAdapter(getActivity(), replyList, this);
        mine_recyclerview.setAdapter(replyAdapter);
        //下拉刷新与加载更多的监听
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Both pull gestures are disabled, so paging is driven by the scroll listener below and
        // refreshing by the no-network view's click.
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setLoadMoreEnabled(false);

        mine_recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断是否滑动至底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore && (replyList.size() > 9) && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    refreshType = 2;
                    canLoadMore = false;
                    requestReplyList(lastPostFloorId, lastArticleFloorId);
                }
            }
        });

        replyAdapter.setOnItemClickListener(new EvaluationReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //根据点击之后id进入相应文章详情页面(activity) 或者帖子(activity)
                ReplayMeBean replyMeModel = replyList.get(position);
                String messageId = replyMeModel.getId();
                String comment = replyMeModel.getReplyContent();
                Integer type = replyMeModel.getType();//1：文章，2：帖子
                Log.e("messageId", "-----------------" + messageId);
                if (messageId == null || comment.isEmpty()) {//文章或者帖子已删除
                    if (type == 1) {
                        MyToast.makeText(getActivity(), "原文章已删除", Toast.LENGTH_SHORT).show();
                    } else {
                        MyToast.makeText(getActivity(), "原帖子已删除", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (type == 2) {
                        Intent postIntent = new Intent(getActivity(), PostDetialWebActivity.class);
                        postIntent.putExtra("postId", Integer.valueOf(messageId));
                        startActivity(postIntent);
                    } else {
                        Intent articleIntent = new Intent(getActivity(), WebDetialActivity.class);
                        articleIntent.putExtra("messageId", messageId);
                        startActivity(articleIntent);
                    }
                }
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Credentials are read once, the views are set up, and the first page is requested with
        // "0","0" while refreshType is still 0.
        View v = inflater.inflate(R.layout.myeveluationfragment, null);
        openId = UserManager.getInstance().getOpenId();
        device = UserManager.getInstance().getDevice();
        loginToken = UserManager.getInstance().getLoginToken();
        httpClient = HttpClientManager.getInstance().getHttpClient();
        initRecyclerView(v);
        initHintLayout(v);
        requestReplyList("0", "0");
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nowifiview:
                noWifiView.setVisibility(View.GONE);
                // Calling onRefresh starts the refresh request, and that request replaces the list.
                onRefresh();
                break;
        }
    }

    //上拉加载更多数据
    @Override
    public void onLoadMore() {
        // With an empty list there is nothing to page from, so the spinner is stopped after 500 ms
        // with a no-more-data toast.
        if (replyList.size() > 0) {
            refreshType = 2;
            requestReplyList(lastPostFloorId, lastArticleFloorId);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setLoadingMore(false);
                    MyToast.makeText(getActivity(), "已经没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }, 500);
        }
    }

    //手指下拉刷新数据　刷新顶部数据
    @Override
    public void onRefresh() {
        // Restarting from "0","0" with refreshType 1 makes parseReplyList clear the list before
        // adding the first page.
        refreshType = 1;
        requestReplyList("0", "0");
    }

    //<editor-fold desc="Umeng统计">
    @Override
    public void onResume() {
        // Page tracking starts here and ends in onPause, so each resumed span is counted.
        super.onResume();
        MobclickAgent.onPageStart("EvaluationMeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EvaluationMeFragment");
    }

    //</editor-fold>
}
