/*
 * Shows a paged list of subjects of one type in a pull-to-refresh RecyclerView, loaded through
 * SubjectApi with a lastId cursor. The initial load, refresh and the no-network retry request page
 * "0", and the scroll listener requests the next page when the bottom is reached. The shared
 * callback in loadSubjects replaces or appends according to the mode captured when the request was
 * sent. hasMore serves both as the guard against duplicate page requests and as the end-of-list
 * flag. Item taps open the subject detail and send analytics, and visibility and lifecycle
 * callbacks record browse time and Umeng page events.
 */
package app.fragment;

import app.post.SubjectAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.SubjectBeans;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.data.subject.response.SubjectOldListResponse;
import com.dramerex.home.controller.activity.SubjectDetialActivity;
import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.subject.api.SubjectApi;
import com.example.dramerex.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = "/app/fragment/subject_list")
public class SubjectListFragment extends BaseFragment implements OnRefreshListener,SubjectAdapter.OnSubjectClickListener, View.OnClickListener{

    private RecyclerView recyclerView;
    private ArrayList<SubjectBeans> subjectList = new ArrayList();
    private SubjectAdapter adapter;
    private SwipeToLoadLayout refreshLayout;
    /**
     * Paging cursor taken from the response's load start: 0 asks for the first page and -1 means
     * there are no more.
     */
    private int lastId = 0;
    /**
     * 0 for the initial load, 1 for refresh or retry, 2 for load-more; the callback compares it
     * with the mode captured when the request was sent.
     */
    private int loadMode = 0;
    private long pageStartTime;
    private boolean visible;
    private boolean stored;
    private View noWifiView;
    /**
     * Type filter sent with each list request; read from the arguments in onCreate, and 0 when
     * absent.
     */
    private int subjectTypeId;
    /**
     * Cleared when a load-more is sent and restored by its response or by a refresh, so it blocks
     * duplicate requests while one is in flight; it stays false after the last page.
     */
    boolean hasMore = true;
    private boolean created = false;
    private boolean canLoad = true;

    /**
     * The given position is stored as the subjectTypeId argument, so it is kept across fragment
     * recreation and read back in onCreate.
     */
    public static SubjectListFragment newInstance(int position){
        SubjectListFragment fragment = new SubjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subjectTypeId",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        Bundle bundle = getArguments();
        if(bundle != null){
            subjectTypeId = bundle.getInt("subjectTypeId",0);
        }
        // Only report here when already visible; later visibility changes report from
        // setUserVisibleHint once created is true.
        if(getUserVisibleHint()){
            MobclickAgent.onPageStart("MessRecomFragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subjectfragment,null);
        initView(view);
        // Each new view starts a fresh first-page load in mode 0.
        loadData();
        return view;
    }

    @SuppressLint("WrongConstant")
    private void initView(View view) {
        noWifiView = view.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);
        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);

        recyclerView = view.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SubjectAdapter(AppContext.getContext(), subjectList, true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setLoadMoreEnabled(false);
        adapter.setListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止
                    // Asks for the next page only at the bottom, with a cursor other than -1 and
                    // no request pending; otherwise the footer animation is stopped.
                    if ((!ViewCompat.canScrollVertically(recyclerView, 1) && (lastId != -1)) && hasMore) {//到头了
                        if (adapter.footerHolder != null){
                            adapter.footerHolder.setLoadState(1);
                        }
                        loadMode = 2;
                        hasMore = false;
                        // The cursor is sent as text, so a lastId of 20 becomes "20".
                        loadSubjects(lastId + "");
                    } else {
                        if (adapter.footerHolder != null) {
                            Log.e("loadStart","-----null----------------");
                            adapter.footerHolder.setLoadState(0);//去掉加载动画
                        }
                    }
                }
            }
        });
    }

    protected void loadData(){
        loadMode = 0;
        loadSubjects("0");
    }

    private void loadSubjects(String pageCount){
        // Copied when the request is sent because loadMode may change before the response arrives.
        final int mode = loadMode;
        SubjectApi.getInstance().getOldSubjectList(subjectTypeId, pageCount, new HttpCallBack<SubjectOldListResponse>() {
            @Override
            public void onResponse(SubjectOldListResponse response, int errId) {
                // Drops a load-more response when a refresh or retry has started since it was
                // sent. For example, loadMode went from 2 to 1 while the page was in flight, and
                // appending it would mix an old page into the refreshed list.
                if(mode == 2 && loadMode != 2){
                    return;
                }
                // A failed request, a null or an unsuccessful response stops the refresh and footer
                // animations and lets scrolling request a page again.
                if(response != null && response.isSuccess()){
                    if(response.getState() == 1){
                        lastId = response.getLoadStart();
                        List<SubjectBeans> newsData = response.getSubjectList();
                        // Any mode other than 2 replaces the list.
                        if(mode != 2){
                            subjectList.clear();
                        }
                        //根据记录加载下一页
                        if (lastId == -1){//-1代表后台没有更多新闻,加载结束
                            if (adapter.footerHolder != null){
                                Log.e("loadStart","-----null----------------");
                                adapter.footerHolder.setLoadState(0);//去掉加在动画
                            }
                            hasMore = false;
                        } else{
                            hasMore = true;
                        }
                        // Appended after any clear, so a refresh shows exactly the returned page
                        // and a load-more extends the list.
                        subjectList.addAll(newsData);
                        adapter.notifyDataSetChanged();
                        // Only the initial load scrolls to the top.
                        if(mode == 0)
                            recyclerView.scrollToPosition(0);
                    }else{
                        ToastUtils.show(response.getMessage());
                        // A state other than 1 keeps the current list and cursor and allows
                        // another load-more attempt.
                        hasMore = true;
                    }
                    canLoad = true;
                    if (refreshLayout != null){
                        refreshLayout.setRefreshing(false);
                    }
                }else{
                    if (refreshLayout != null){
                        refreshLayout.setRefreshing(false);
                    }
                    if (adapter.footerHolder != null){
                        adapter.footerHolder.setLoadState(0);
                    }
                    hasMore = true;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors reuse the failure branch of onResponse by passing null.
                onResponse(null, id);
            }
        });

    }

    @Override
    public void onItemClick(int position) {
        SubjectBeans subject = subjectList.get(position);
        Intent intent = new Intent(AppContext.getContext(), SubjectDetialActivity.class);
        intent.putExtra("subjectId", subject.getSubjectId());
        startActivity(intent);
        MobclickAgent.onEvent(AppContext.getContext(), "subjectdetial_id");
        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click","theme",String.valueOf(subject.getSubjectId()),subject.getSubjectTitle(),"app_android", DramerexApplication.getInstance().moduleName+"-专题"));
        TopEventsBean topEventsBean = new TopEventsBean();
        topEventsBean.setBusiness_module("APP首页");
        topEventsBean.setPage_type("列表页");
        topEventsBean.setItem_id(String.valueOf(subject.getSubjectId()));
        topEventsBean.setItem_type("theme");
        topEventsBean.setItem_title(subject.getSubjectTitle());
        topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "首页-专题");
        AnalyticsTracker.getInstance().reportTopEvent(topEventsBean);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.nowifiview) {
            noWifiView.setVisibility(View.GONE);
            hasMore = true;
            loadMode = 1;
            loadSubjects("0");
        }
    }

    @Override
    public void onRefresh() {
        hasMore = true;
        loadMode = 1;
        loadSubjects("0");
    }

    @Override
    public void onResume() {
        super.onResume();
        String name =  DramerexApplication.getInstance().moduleName;
        //统计浏览时长
        if(visible && name.equals("首页")){
            Log.e("专题onResume","----"+visible);
            stored = false;
            pageStartTime = System.currentTimeMillis()/1000;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(!DramerexApplication.getInstance().moduleName.equals("首页")){
            return;
        }
        if(visible && !stored){
            Log.e("专题onStop","---存储");
            stored = true;
            DocumentDbHelper.saveBrowseTime("首页","navSubjectList",pageStartTime,0,"");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            visible = true;
            stored = false;
            pageStartTime = System.currentTimeMillis()/1000;
            Log.e("专题setUserVisibleHint","---"+pageStartTime);
        }else{
            if(visible){
                Log.e("专题setUserVisibleHint","---存储");
                visible = false;
                stored = true;
                DocumentDbHelper.saveBrowseTime("首页","navSubjectList",pageStartTime,0,"");
            }
        }
        if(!created){
            return;
        }
        if(isVisibleToUser){
            MobclickAgent.onPageStart("MessRecomFragment"); //统计页面
        }else{
            MobclickAgent.onPageEnd("MessRecomFragment");
        }
    }
}
