/*
 * Lists rows requested with the type argument "POST", with pull-to-refresh and loading of further
 * pages at the bottom of the list. A tap opens the post route and a long press offers to cancel
 * the collection. loadData snapshots loadMode and refreshCount when it sends a request, so its
 * callback works from the state at that moment. A page with fewer than 20 rows is taken as the
 * last page. Request errors are routed into the same handling as a null result, which restores the
 * refresh and loading views and lets a failed load-more be retried.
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
import com.dramerex.module_personal.adapter.PostItemDelegate;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.dialog.CancelCollectionDialog;
import com.dramerex.module_personal.repository.UserInfoRepository2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能：个人中心 - 帖子
 */

public class PostListFragment extends BaseFragment2 implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {
    private HeaderFooterAdapter adapter;
    /**
     * Handed to PostItemDelegate when it is created and only changed in place, with each change
     * followed by notifyDataSetChanged on the wrapper.
     */
    private List<DataBaseResponse.DataBean> dataList=new ArrayList<>();
    /**
     * One-based page for the next request. It is advanced only when a non-null response is
     * applied.
     */
    private int page=1;
    /**
     * Set to 1 by a refresh and 2 by the scroll listener. loadData reads it once per request, so a
     * later change does not affect a request already in flight.
     */
    private int loadMode=0;
    /**
     * Counts refreshes, so a load-more response issued before a later refresh is dropped.
     */
    private int refreshCount=0;
    /**
     * Cleared before each load-more request so that repeated idle events at the bottom do not send
     * duplicate requests.
     */
    private boolean hasMore;
    private SwipeToLoadLayout swipeLayout;
    private FooterViewHolder footerViewHolder;

    public PostListFragment(){}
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
        BaseRecyclerAdapter2 baseAdapter=new PostItemDelegate(getActivity(),dataList);
        adapter = new HeaderFooterAdapter(baseAdapter);

        View footer=LayoutInflater.from(getActivity()).inflate(R.layout.footerview,null);
        footerViewHolder=new FooterViewHolder(footer);
        // Starts in state 1. Every applied response sets it to 0 or 1 to match hasMore.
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
        // Example: a load-more is sent while refreshCount is 3. The user refreshes, which raises
        // it to 4. When the load-more answer arrives, 3 != 4, so it is ignored instead of
        // appending an old page after the fresh list.
        final int mode=loadMode;
        final int count=refreshCount;
        UserInfoRepository2.getInstance().getDataBase( page, "POST", new HttpCallBack<DataBaseResponse>() {
            @Override
            public void onResponse(DataBaseResponse result, int id)  {
                // Only load-more responses are checked. A refresh response is always applied.
                if(mode==2 && count!=refreshCount){
                    return;
                }

                if(result!=null){
                    List<DataBaseResponse.DataBean> dataBean=result.getData();
                    // The captured mode, not the current field, decides between replacing and
                    // appending.
                    if(mode!=2){
                        dataList.clear();
                    }

                    dataList.addAll(dataBean);
                    // A short page ends the paging. With a page of 20 rows, hasMore is set and
                    // page advances. A following page of 7 rows sets the footer to 0 and stops
                    // paging. If the last page has exactly 20 rows, one more request is sent and
                    // it returns 0 rows.
                    if(dataBean.size()<20){
                        if(footerViewHolder != null){
                            footerViewHolder.setState(0);
                        }
                        hasMore=false;
                    }else{
                        if(footerViewHolder != null){
                            footerViewHolder.setState(1);
                        }
                        hasMore=true;
                    }
                    page++;
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    // The loading view is hidden last, after the list is updated.
                    dismissLoadingView();
                }else{
                    // On failure page is not advanced. In mode 2 hasMore comes back on, so
                    // reaching the bottom again requests the same page.
                    if(mode==2){
                        hasMore=true;
                    }
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    dismissLoadingView();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Runs the base handling first, then reuses the null branch so the refresh
                // indicator and loading view are reset.
                super.onError(call, e, id);
                onResponse(null, id);
            }
        });
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes dataList, and the row's id is passed to "/app/post" as postId.
        DataBaseResponse.DataBean bean=dataList.get(position);
        ARouter.getInstance().build("/app/post")
                .withInt("postId",bean.getId())
                    .navigation(getActivity());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Without an activity no dialog can be shown, so the press is left unconsumed.
        if (getActivity() == null)
            return false;

        DataBaseResponse.DataBean bean=dataList.get(position);
        String type=bean.getType();
        // An empty type gets no dialog, but the press still counts as handled.
        if(!TextUtils.isEmpty(type)){
            // The server gets the upper-cased type, while the RxBus event carries the original
            // spelling.
            final String upperType=type.toUpperCase();

            CancelCollectionDialog myDialog=new CancelCollectionDialog(getActivity());
            myDialog.findViewById(R.id.tv_cancel).setOnClickListener((v)->{
                CoreApi.getInstance().cancelCollection(bean.getId(),upperType,null,new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String result, int id) {
                        ToastUtils.show("删除成功");
                        myDialog.dismiss();
                        // The row stays in dataList. Other parts of the program learn of the
                        // change only through this event.
                        RxBus.getInstance().post(new CancelCollectionListener.CancelCollectionEvent(type));
                    }
                });
            });
            myDialog.show();
        }
        return true;
    }

    @Override
    public void onRefresh() {
       // A refresh is ignored until initUi has created the adapter.
       if(adapter!=null){
           //刷新
           loadMode=1;
           // Raising the counter makes any load-more already in flight drop its response.
           refreshCount++;
           page=1;
           loadData();
       }
    }
}
