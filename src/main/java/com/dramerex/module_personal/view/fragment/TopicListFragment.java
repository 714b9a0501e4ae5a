/*
 * Lists rows requested with the type argument "TALK", with pull-to-refresh and loading of further
 * pages at the bottom of the list. A tap opens the topic route. A page with fewer than 20 rows is
 * taken as the last page. loadData's callback reads loadMode when the response arrives and updates
 * the shared dataList, page, hasMore and footer. A long press offers to cancel the collection. On
 * success the entry is removed from the list here and the cancellation is also posted on RxBus.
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
import com.dramerex.lib_coremodel.events.CancelCollectionListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.adapter.TopicAdapter;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.dialog.CancelCollectionDialog;
import com.dramerex.module_personal.repository.UserInfoRepository2;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：个人中心 - 热议
 */

public class TopicListFragment extends BaseFragment2 implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {
    private HeaderFooterAdapter adapter;
    /**
     * Handed to TopicAdapter when it is created and changed in place by the load callback and by a
     * successful cancel.
     */
    private List<DataBaseResponse.DataBean> dataList=new ArrayList<>();
    /**
     * One-based page for the next request. It is advanced only by non-null responses.
     */
    private int page=1;
    /**
     * Read by the callback at response time. Only 2 appends, and the value stays until the next
     * refresh or load-more.
     */
    private int loadMode=0;
    /**
     * Cleared before each load-more request so that repeated idle events do not send duplicates.
     */
    private boolean hasMore;
    private SwipeToLoadLayout swipeLayout;
    private FooterViewHolder footerViewHolder;

    public TopicListFragment(){}
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_database;
    }

    @Override
    protected void initUi() {
        showLoadingView();
        View view=getRootView();

        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 自定义Item上下左右Margin间隔
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0,19,getResources().getColor(R.color.c8color)));
        //创建adapter
        BaseRecyclerAdapter2 baseAdapter=new TopicAdapter(getActivity(),dataList);
        adapter = new HeaderFooterAdapter(baseAdapter);

        View footer=LayoutInflater.from(getActivity()).inflate(R.layout.footerview,null);
        footerViewHolder=new FooterViewHolder(footer);
        // Starts in state 1. loadData in this class only ever sets it to 0.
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
        UserInfoRepository2.getInstance().getDataBase( page, "TALK", new HttpCallBack<DataBaseResponse>() {
            @Override
            public void onResponse(DataBaseResponse result, int id)  {

                if(result!=null){
                    List<DataBaseResponse.DataBean> dataBean=result.getData();
                    // Modes 0 and 1 replace the rows and mode 2 appends.
                    if(loadMode!=2){
                        dataList.clear();
                    }

                    dataList.addAll(dataBean);
                    // A full page of 20 rows keeps paging on. A page of 7 rows sets the footer to
                    // 0 and stops it. A final page of exactly 20 rows leads to one more request,
                    // which returns 0 rows.
                    if(dataBean.size()<20){
                        if(footerViewHolder != null){
                            footerViewHolder.setState(0);
                        }
                        hasMore=false;
                    }else{
                        hasMore=true;
                    }
                    page++;
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    dismissLoadingView();
                }else if(loadMode==2){
                    hasMore=true;
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes dataList, and the row's id goes to "/app/topic" as topicid.
        DataBaseResponse.DataBean bean=dataList.get(position);
        ARouter.getInstance().build("/app/topic")
                .withInt("topicid",bean.getId())
                .navigation(getActivity());
    }

    @Override
    public void onRefresh() {
        //刷新
        if (adapter != null) {
            // Ignored until initUi has built the adapter. Page 1 in mode 1 makes the callback
            // replace the list.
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
        // An empty type gets no dialog, but the press still counts as handled.
        if(!TextUtils.isEmpty(type)){
            // The server gets the upper-cased type, and the event carries the original spelling.
            final String upperType=type.toUpperCase();

            CancelCollectionDialog myDialog=new CancelCollectionDialog(getActivity());
            myDialog.findViewById(R.id.tv_cancel).setOnClickListener((v)->{
                CoreApi.getInstance().cancelCollection(bean.getId(),upperType,null,new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String result, int id) {
                        ToastUtils.show("删除成功");
                        myDialog.dismiss();
                        // The entry is removed by object rather than by the long-pressed position,
                        // which may no longer match if the list changed while the dialog was open.
                        dataList.remove(bean);
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        RxBus.getInstance().post(new CancelCollectionListener.CancelCollectionEvent(type));
                    }
                });
            });
            myDialog.show();
        }
        return true;
    }


}
