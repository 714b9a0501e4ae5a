/*
 * Shows the signed-in user's replies in a paged list and opens the post or article that a tapped
 * reply belongs to. onCreateView reads the user's credentials, builds the list and fires the first
 * request; loadList posts the two paging cursors and the credentials, and the callback hands the
 * result to parseList or showNetworkError on the UI thread. parseList updates the cursors, the
 * shared replyList and the hasMore gate. A scroll to the bottom asks for the next page and a tap
 * on the no-network view reloads from the start.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.post.MyReplyAdapter;

import beans.MyReplayBean;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.web.WebDetialActivity;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;

//我的评价/我的回复
public class MyEvaluationFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener
{
    /**
     * Paging cursors taken from each response and sent back on the next load-more; "0" asks for
     * the first page, and both at "-1" after a load-more ends paging.
     */
    private String lastArticleReplyId;
    private String lastPostReplyId;
    private SwipeToLoadLayout swipeLayout;
    private MyReplyAdapter adapter;
    /**
     * Handed to the adapter in initRecyclerView; parseList clears it on refresh or appends to it,
     * then notifies the adapter.
     */
    private ArrayList<MyReplayBean> replyList = new ArrayList<>();
    private String openId;
    private String device;
    private String loginToken;
    // 0: first load, 1: refresh, 2: load more
    private int loadMode = 0;
    /**
     * Gates the bottom-of-list trigger: cleared when a load-more starts so one scroll fires only
     * one request, and set again after a result or a network error.
     */
    private boolean hasMore = true;
    private View hintLayout;
    View noWifiView;

    /**
     * Skips the result once the fragment is detached from its activity, then parses it on the UI
     * thread because parseList touches views.
     */
    private void postResponse(final String response) {
        Log.e("getEvaluationList","----------------------"+response);
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                parseList(response);
            }
        });
    }

    private void loadList( String lastPostReplyId, String lastArticleReplyId)
    {
        // String concatenation turns a null cursor into the text "null" rather than dropping it.
        HashMap<String , String > mp = new HashMap();

        mp.put("lastPostReplyId" , ""+lastPostReplyId);
        mp.put("lastArticleReplyId" , ""+lastArticleReplyId);

        mp.put("openid",openId);
        mp.put("loginToken",loginToken);
        mp.put("device",device);
        //Ⅰ.参数
        FormBody.Builder builder = new FormBody.Builder();
        // Keys whose value is null, such as a missing token, are left out of the form body, though
        // the whole map still goes to HttpHelper.
        for (String key : mp.keySet()) {
            String value = mp.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        FormBody request = builder.build();

        //Ⅱ.调用post方法，执行网络操作
        HttpHelper.post(UrlConfig.MY_REPLY_LIST , request ,mp, new StringCallback<String>()
        {


            @Override
            public void onError(Call call,Exception e,int id)
            {
                postNetworkError();

            }

            @Override
            public void onResponse(String response, int id)
            {
                postResponse(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void initRecyclerView(View root) {
        swipeLayout = (SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout);
        RecyclerView rv = (RecyclerView) root.findViewById(R.id.swipe_target);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyReplyAdapter(getActivity(), replyList,this);
        rv.setAdapter(adapter);


        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh and the layout's own load-more stay disabled, so paging is driven by the
        // scroll listener below.
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setLoadMoreEnabled(false);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore) {
                    // Fires only when the list has stopped and cannot scroll further down, which
                    // is the bottom of the loaded items.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        loadMode = 2;
                        hasMore = false;
                        loadList(lastPostReplyId,lastArticleReplyId);

                    }
                }
            }
        });

        adapter.setOnItemClickListener(new MyReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onReplyClick(view, position);
            }
        });

    }

    private void initHintViews(View root) {
        hintLayout = root.findViewById(com.example.dramerex.R.id.hintlayout);
        noWifiView = root.findViewById(com.example.dramerex.R.id.nowifiview);
        noWifiView.setOnClickListener(this);
    }

    /**
     * Reads both cursors and the "list" array; a missing key throws JSONException, which sets the
     * footer to state 3 and reopens paging so a later scroll can retry.
     */
    private void parseList(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            lastPostReplyId = obj.getString("lastPostReplyId");
            lastArticleReplyId = obj.getString("lastArticleReplyId");
            JSONArray np = obj.getJSONArray("list");
            // A refresh replaces the list instead of appending, and ends the refresh spinner.
            if (loadMode == 1) {
                replyList.clear();
                swipeLayout.setRefreshing(false);
            }
            List<MyReplayBean> posts = JSON.parseArray(np.toString(), MyReplayBean.class);
            replyList.addAll(posts);
            adapter.notifyDataSetChanged();
            if (loadMode == 1 || loadMode == 2) {
                hasMore = true;
            }
            // The hint layout stands in for an empty list, after any kind of load.
            if (replyList.size() == 0) {
                hintLayout.setVisibility(View.VISIBLE);
            } else {
                hintLayout.setVisibility(View.GONE);
            }

            /**
             * 当lastPostReplyId和lastArticleReplyId都为 -1时 禁止上拉加载
             */
            if (loadMode == 2 && lastPostReplyId.equals("-1") && lastArticleReplyId.equals("-1"))
            {
                adapter.footerHolder.setState(0);
                hasMore=false;
                return;
            }
        } catch (JSONException e) {
            adapter.footerHolder.setState(3);
            hasMore = true;
            e.printStackTrace();
        }
    }

    /**
     * Needs a reply id and non-empty reply text to navigate; otherwise it only shows a toast that
     * the original was deleted.
     */
    private void onReplyClick(View view, int position) {
        MyReplayBean myReplayBean = replyList.get(position);
        String replyId = myReplayBean.getId();
        if(replyId==null)
        {
            MyToast.makeText(getActivity(), "文章已被删除", Toast.LENGTH_SHORT).show();
            return;
        }
        String replyContentText = myReplayBean.getReplyContentText();

        Integer type = myReplayBean.getType();
        if(replyContentText==null||replyContentText.isEmpty())
        {
              if(type==2)
              {
                  //帖子
                  MyToast.makeText(getActivity(), "原帖子已删除", Toast.LENGTH_SHORT).show();
              }else
              {
                  //文章
                  MyToast.makeText(getActivity(), "原文章已删除", Toast.LENGTH_SHORT).show();

              }
        }else
        {
            Intent intent = null;
            // Type 2 opens the post screen with the id as an Integer; any other type opens the
            // article screen with the id as a string.
            if(type == 2)
            {
                intent = new Intent(getActivity(), PostDetialWebActivity.class);
                intent.putExtra("postId", Integer.valueOf(replyId));
            }else
            {
                intent = new Intent(getActivity(), WebDetialActivity.class);
                intent.putExtra("messageId", replyId);
            }
            startActivity(intent);
        }
    }


    private void showNoMoreData() {
        swipeLayout.setLoadingMore(false);
        MyToast.makeText(getActivity(), "已经没有更多数据了", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a server-side message when the network is up and a network message when it is not,
     * then shows the retry view and reopens paging.
     */
    private void showNetworkError() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            MyToast.makeText(getActivity(), "服务器开小差，紧急修复中...", Toast.LENGTH_SHORT).show();
        } else {
            MyToast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
        }
        noWifiView.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(false);
        hasMore = true;
    }

    private void postNetworkError() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNetworkError();
            }
        });
    }

    /**
     * Forwards the edit mode only after the adapter exists and holds items.
     */
    public void setSelectMode(boolean find)
    {
        if(adapter!=null&&replyList.size()>0)
        {
            adapter.setEditMode(find);
        }
    }


    public void showHint()
    {
        hintLayout.setVisibility(View.VISIBLE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = inflater.inflate(com.example.dramerex.R.layout.myeveluationfragment, null);


        // Credentials are read before loadList because each request carries them.
        openId = UserManager.getInstance().getOpenId();
        loginToken = UserManager.getInstance().getLoginToken();
        device = UserManager.getInstance().getDeviceId();
        initRecyclerView(root);
        // Hint views are set up before the first load because parseList and the error path show or
        // hide them.
        initHintViews(root);
        loadList("0","0");
        return root;
    }


    /**
     * With an empty list there is no cursor to continue from, so it only shows the no-more-data
     * toast after 500 ms.
     */
    @Override
    public void onLoadMore() {
        if (replyList.size() > 0) {
            loadMode = 2;
            loadList(lastPostReplyId,lastArticleReplyId);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNoMoreData();
                }
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyEvaluationFragment");
    }

    /**
     * Restarts from cursors "0" in mode 1, so parseList clears the list before adding the new
     * page.
     */
    @Override
    public void onRefresh() {
        loadMode = 1;
        loadList("0","0");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyEvaluationFragment");
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == com.example.dramerex.R.id.nowifiview) {
            noWifiView.setVisibility(View.GONE);
            // Calling onRefresh reloads from the first page; the layout's refresh is disabled, so
            // setRefreshing(true) would start nothing.
            onRefresh();
        }
    }

}
