/*
 * Lists rows requested with the type argument "SPECIAL", with pull-to-refresh and loading of
 * further pages at the bottom of the list. A tap opens the subject route together with a
 * JumpUrlBean obtained from the host activity. Whether more pages exist is judged by comparing the
 * server's count with the rows held. loadData's callback reads loadMode when the response arrives
 * and updates the shared dataList, page, hasMore and footer. A long press offers to cancel the
 * collection and announces success on RxBus.
 */
package com.dramerex.module_personal.view.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.lib_common.decoration.DividerItemDecoration;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.CancelCollectionListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.module_personal.PersonalDataBaseActivity;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.adapter.SubjectAdapter;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.dialog.CancelCollectionDialog;
import com.dramerex.module_personal.repository.UserInfoRepository2;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：个人中心 - 专题
 */

public class SubjectListFragment extends BaseFragment2 implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {
    private HeaderFooterAdapter adapter;
    /**
     * Handed to SubjectAdapter when it is created and only changed in place, followed by
     * notifyDataSetChanged on the wrapper.
     */
    private List<DataBaseResponse.DataBean> dataList=new ArrayList<>();
    /**
     * One-based page for the next request. It is reset by onRefresh and incremented by each
     * non-null response.
     */
    private int page=1;
    /**
     * Read by the callback when the response arrives, not when the request is sent. Only 2 appends
     * rows.
     */
    private int loadMode=0;
    private boolean hasMore;
    private SwipeToLoadLayout swipeLayout;
    private FooterViewHolder footerViewHolder;
    /**
     * Built once in initUi. It stays null when the host is not PersonalDataBaseActivity, and null
     * is then passed with every click.
     */
    private JumpUrlBean jumpUrl;

    public SubjectListFragment(){}
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_database;
    }

    @Override
    protected void initUi() {
        showLoadingView();
        if(getActivity()!=null&&getActivity() instanceof PersonalDataBaseActivity){
            // The bean is requested once with the fixed label "专题" and is reused for every tap.
            jumpUrl=((PersonalDataBaseActivity)getActivity()).buildJumpUrlBean("专题");
        }
        View view=getRootView();

        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 自定义Item上下左右Margin间隔
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0,19,getResources().getColor(R.color.c8color)));
        //创建adapter
        BaseRecyclerAdapter2 baseAdapter=new SubjectAdapter(getActivity(),dataList);
        adapter = new HeaderFooterAdapter(baseAdapter);

        View footer=LayoutInflater.from(getActivity()).inflate(R.layout.footerview,null);
        footerViewHolder=new FooterViewHolder(footer);
        // Starts in state 1. loadData in this class only ever switches it to 0.
        footerViewHolder.setState(1);
        adapter.addFooterView(footer);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fires only when scrolling has stopped and the list cannot move further down.
                if (!ViewCompat.canScrollVertically(recyclerView, 1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(hasMore){
                        //加载更多
                        loadMode=2;
                        // Cleared before the request so that repeated idle events send nothing
                        // until the response arrives.
                        hasMore=false;
                        loadData();
                    }
                }
            }
        });
        baseAdapter.setOnItemClickListener(this);

    }


    @Override
    protected void loadData() {
        UserInfoRepository2.getInstance().getDataBase( page, "SPECIAL", new HttpCallBack<DataBaseResponse>() {
            @Override
            public void onResponse(DataBaseResponse result, int id)  {

                // A null result leaves the list, page and views as they were.
                if(result!=null){
                    List<DataBaseResponse.DataBean> dataBean=result.getData();
                    if(loadMode!=2){
                        dataList.clear();
                    }

                    dataList.addAll(dataBean);
                    // Example: with a count of 30, a first page of 20 rows gives 30 > 20, so
                    // hasMore is set. The next page brings the list to 30, which is not greater,
                    // so the footer goes to 0 and paging stops.
                    if(result.getCount()>dataList.size()){
                        hasMore=true;
                    }else{
                        if(footerViewHolder != null){
                            footerViewHolder.setState(0);
                        }
                        hasMore=false;
                    }
                    // Advancing here means the next load-more asks for the page after the one just
                    // shown.
                    page++;
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    dismissLoadingView();
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes dataList, and the row's id goes to "/app/subject" as subjectId
        // along with jumpUrl.
        DataBaseResponse.DataBean bean=dataList.get(position);
        ARouter.getInstance().build("/app/subject")
                .withSerializable("jumpurldata",jumpUrl)
                .withInt("subjectId",bean.getId())
                .navigation(getActivity());
    }

    @Override
    public void onRefresh() {
        //刷新
        if (adapter != null) {
            // Mode 1 makes the callback clear the list, and page 1 restarts paging from the top.
            loadMode = 1;
            page = 1;
            loadData();
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Without an activity no dialog can be built, so the press is left unconsumed.
        if (getActivity() == null)
            return false;

        DataBaseResponse.DataBean bean=dataList.get(position);
        String type=bean.getType();
        // An empty type gets no dialog, but the press is still reported as handled.
        if(!TextUtils.isEmpty(type)){
            // The server receives the upper-cased type, and the event keeps the original spelling.
            final String upperType=type.toUpperCase();

            CancelCollectionDialog myDialog=new CancelCollectionDialog(getActivity());
            myDialog.findViewById(R.id.tv_cancel).setOnClickListener((v)->{
                CoreApi.getInstance().cancelCollection(bean.getId(),upperType,null,new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String result, int id) {
                        ToastUtils.show("删除成功");
                        myDialog.dismiss();
                        // dataList is not edited here. The event is the only notice of the
                        // cancellation.
                        RxBus.getInstance().post(new CancelCollectionListener.CancelCollectionEvent(type));
                    }
                });
            });
            myDialog.show();
        }
        return true;
    }

}
