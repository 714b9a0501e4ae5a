/*
 * Shows DataBaseResponse rows in a pull-to-refresh list that loads further pages when scrolled to
 * the bottom, and offers to cancel an entry's collection on a long press. initUi builds the list
 * and wraps PersonalDataAdapter in a HeaderFooterAdapter with a footer. loadData, onRefresh and
 * the scroll listener all go through initData, whose callback rewrites the shared dataList, page,
 * hasMore and footer state. loadMode decides whether a response replaces the rows or appends to
 * them. A cancelled collection is announced on RxBus, and the entry is not removed from the list
 * here.
 */
package com.dramerex.module_personal.view.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dramerex.module_personal.adapter.PersonalDataAdapter;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.dialog.CancelCollectionDialog;
import com.dramerex.module_personal.repository.UserInfoRepository2;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：个人中心 - 数据库
 */

public class PersonalDataFragment extends BaseFragment2 implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {

    /**
     * Handed to PersonalDataAdapter when it is created, then only changed in place by the request
     * callback, with each change followed by notifyDataSetChanged on the wrapper.
     */
    private final List<DataBaseResponse.DataBean> dataList = new ArrayList<>();
    private SwipeToLoadLayout swipeLayout;
    private RelativeLayout hintLayout;
    private HeaderFooterAdapter adapter;
    private FooterViewHolder footerViewHolder;
    /**
     * One-based page for the next request. onRefresh resets it to 1, and every non-null response
     * increments it.
     */
    private int page=1;
    /**
     * 0 until the user acts, 1 after a pull-to-refresh, 2 after a scroll-triggered load. Only 2
     * makes the callback append instead of clear, and the value stays until the next refresh or
     * load-more sets it.
     */
    private int loadMode=0;
    /**
     * Cleared just before a load-more request, so further idle-at-bottom events send nothing until
     * a response sets it again.
     */
    private boolean hasMore;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_database;
    }

    @Override
    protected void initUi() {
        // Stays visible until the first non-null response calls dismissLoadingView.
        showLoadingView();
        View view=getRootView();
        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        hintLayout=view.findViewById(R.id.hintlayout);
        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);

        // The layout's own load-more is off because paging is driven by the scroll listener below.
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 自定义Item上下左右Margin间隔
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0,19,getResources().getColor(R.color.c8color)));
        //创建adapter
        BaseRecyclerAdapter2 baseAdapter=new PersonalDataAdapter(getActivity(), dataList);
        adapter = new HeaderFooterAdapter(baseAdapter);

        View footer=LayoutInflater.from(getActivity()).inflate(R.layout.footerview,null);
        footerViewHolder=new FooterViewHolder(footer);
        // Footer starts in state 1 and is switched to 0 once the server total has been reached.
        // It is switched back to 1 when a later response reports more rows.
        footerViewHolder.setState(1);
        adapter.addFooterView(footer);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only fires when scrolling has stopped and the list cannot move further down,
                // which means the bottom is on screen.
                if (!ViewCompat.canScrollVertically(recyclerView, 1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(hasMore){
                        //加载更多
                        loadMode=2;
                        hasMore=false;
                        initData();
                    }
                }
            }
        });
        baseAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void loadData() {
        // On the first call page is 1 and loadMode is 0, so the callback clears the list and fills
        // it with page 1.
        initData();
    }
    private void initData() {
        UserInfoRepository2.getInstance().getDataBase( page, "", new HttpCallBack<DataBaseResponse>() {
            @Override
            public void onResponse(DataBaseResponse result, int id)  {

                // A null result changes no field or view, including the refresh indicator.
                if(result!=null){
                    dismissLoadingView();
                    List<DataBaseResponse.DataBean> dataBean=result.getData();
                    // Modes 0 and 1 replace the list and mode 2 appends the new page to it.
                    if(loadMode!=2){
                        dataList.clear();
                    }
                    dataList.addAll(dataBean);
                    // Paging is decided by the server's total. With a count of 45, two pages of 20
                    // give 40 rows, and 45 > 40 sets hasMore. The third page brings the list to
                    // 45, which is not greater, so the footer goes to 0 and paging stops.
                    if(result.getCount()>dataList.size()){
                        if(footerViewHolder != null){
                            footerViewHolder.setState(1);
                        }
                        hasMore=true;
                    }else{
                        if(footerViewHolder != null){
                            footerViewHolder.setState(0);
                        }
                        hasMore=false;
                    }
                    if(hintLayout!=null){
                        // The hint is shown only when the list is empty after the response has
                        // been applied.
                        if(dataList.size()==0){
                            hintLayout.setVisibility(View.VISIBLE);
                        }else{
                            hintLayout.setVisibility(View.GONE);
                        }
                    }
                    // A refresh sets page to 1, and its response moves it to 2, so the next
                    // load-more asks for page 2.
                    page++;
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });

    }

    @Override
    public void onRefresh() {
        //刷新
        loadMode = 1;
        // Restarting at page 1 in mode 1 makes the callback clear the old rows before adding the
        // new ones.
        page = 1;
        initData();
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Without an activity no dialog can be built, so the long press is left unconsumed.
        if (getActivity() == null)
            return false;

        // The position is used directly as an index into dataList.
        DataBaseResponse.DataBean bean=dataList.get(position);
        String type=bean.getType();
        // An entry with an empty type gets no dialog, but the press is still reported as handled.
        if(!TextUtils.isEmpty(type)){
            // The server receives the upper-cased type, for example "post" becomes "POST". The
            // event keeps the original spelling.
            final String upperType=type.toUpperCase();

            CancelCollectionDialog myDialog=new CancelCollectionDialog(getActivity());
            // The dialog stays open until the cancel request succeeds, and no error path is
            // handled here.
            myDialog.findViewById(R.id.tv_cancel).setOnClickListener((v)->{
                CoreApi.getInstance().cancelCollection(bean.getId(),upperType,null,new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String result, int id) {
                        ToastUtils.show("删除成功");
                        myDialog.dismiss();
                        RxBus.getInstance().post(new CancelCollectionListener.CancelCollectionEvent(type));
                    }
                });
            });
            myDialog.show();
        }
        return true;
    }


}
