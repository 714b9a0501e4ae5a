/*
 * Shows a paged, vertically scrolling list of observer services for one group, loaded through
 * ObserverApi.getOldServices. onCreate reads the arguments written by newInstance and takes the
 * tracking bean from the host activity. initUi builds the list over dataList, and each loadData
 * response clears or extends that same list before notifying the adapter. A scroll listener starts
 * an appending load when the list reaches its bottom, and each response sets canLoadMore to decide
 * whether another append may follow. Tapping a row routes to that item's app URL along with the
 * tracking bean.
 */
package com.dramerex.observers.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserverServiceResponse;
import com.dramerex.data.observers.response.ObserversOldServiceData;
import com.dramerex.lib_common.decoration.SpaceItemDecoration;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.observers.adapter.ObserverServiceAdapter;
import com.dramerex.observers.api.ObserverApi;
import com.dramerex.observers.controller.activity.ObserversHomeActivity;
import com.example.dramerex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's item-click listener; long clicks are not consumed.
 */
public class ObserverMessageFragment extends BaseFragment2 implements BaseRecyclerAdapter2.OnItemClickListener {

    private String groupId;
    private String observersKey;
    private String navName;
    /**
     * Last page number applied by a response. loadData derives the next requested page from it and
     * changes it only once a non-null result arrives.
     */
    private int pageNum = 1;
    // 2 appends the next page, any other value replaces the list
    private int loadMode = 0;
    private String questionUrl;
    /**
     * Starts false and becomes true only after a response returns 20 or more items. The scroll
     * listener clears it before each append, so a repeated idle event at the bottom cannot start a
     * second request while one is pending.
     */
    private boolean canLoadMore;
    /**
     * Passed to the adapter at construction; responses clear or extend this same list object and
     * then notify the adapter.
     */
    private List<ObserverServiceResponse> dataList = new ArrayList<>();
    private ObserverServiceAdapter adapter;
    /**
     * Stays null unless the host is ObserversHomeActivity with a non-null trackJumpUrl; it is
     * passed along with every item navigation.
     */
    private JumpUrlBean jumpUrlBean;
    private RelativeLayout hintLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_observer_message;
    }

    private void initView(View view) {
        // The loading view stays up until loadData receives its first non-null result.
        showLoadingView();
        hintLayout = (RelativeLayout) view.findViewById(R.id.hintlayout);
        TextView lecturermesstext = (TextView) view.findViewById(R.id.lecturermesstext);
        TextView tv_parent_idea = (TextView) view.findViewById(R.id.tv_parent_idea);
        // The parent-idea entry is hidden and the empty-state text is set to a fixed message,
        // while hintLayout itself is shown or hidden later by loadData.
        tv_parent_idea.setVisibility(View.GONE);
        lecturermesstext.setText("暂无服务~");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.dramerex.module.channel.R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Both 15 dp values are converted to pixels with the application context before being
        // handed to the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils2.dp2px(AppContext.getContext(), 15.0f), DensityUtils2.dp2px(AppContext.getContext(), 15.0f),
                ContextCompat.getColor(AppContext.getContext(), com.pelvador.uilibs.R.color.c11color), 1, true));
        adapter = new ObserverServiceAdapter(getActivity(), dataList, R.layout.item_observers_service,false);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(1) returning false means the list cannot move further
                    // down. An append starts only then, and only when the previous response
                    // reported a full page.
                    if (!recyclerView.canScrollVertically(1)) {
                        if (canLoadMore) {
                            canLoadMore = false;
                            loadMode = 2;
                            loadData();
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(this);
    }

    /**
     * The values go into the argument Bundle so they survive fragment recreation; onCreate reads
     * them back, with the group id stored under "gid".
     */
    public static ObserverMessageFragment newInstance(String navName,String  groupId, String observersKey,String questionUrl) {
        ObserverMessageFragment observersNewsFragment = new ObserverMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("navName",navName);
        bundle.putString("observersKey",observersKey);
        bundle.putString("gid",groupId);
        bundle.putString("questionUrl",questionUrl);
        observersNewsFragment.setArguments(bundle);
        return observersNewsFragment;
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {
        // An append load asks for the page after the last one loaded, any other load starts at page 1.
        final int requestPage = loadMode == 2 ? pageNum + 1 : 1;
        // Example: after pages 1 to 3, pageNum is 3, so an append requests page 4 and the response
        // sets pageNum to 4. A replacing load requests page 1 and resets pageNum to 1. requestPage
        // is captured so the response records the page that was actually requested.
        ObserverApi.getInstance().getOldServices(requestPage,groupId,new HttpCallBack<ObserversOldServiceData>(){
            @Override
            public void onResponse(ObserversOldServiceData result, int lastId) {
                // A null result changes nothing: the loading view stays shown and canLoadMore
                // keeps its current value.
                if(result!=null){
                    dismissLoadingView();
                    pageNum = requestPage;

                    List<ObserverServiceResponse> data = result.getData();
                    if(loadMode != 2){
                        dataList.clear();
                    }
                    if(data!=null){
                        // A page of 20 or more items is taken to mean more pages may exist. A
                        // shorter page or a null data list stops further appends.
                        canLoadMore = data.size() >= 20;
                        dataList.addAll(data);
                    } else {
                        canLoadMore = false;
                    }
                    // The hint depends on the whole list, not only the latest page, so an empty
                    // appended page leaves earlier rows and a hidden hint in place.
                    if(hintLayout!=null){
                        if(dataList.size()>0){
                            hintLayout.setVisibility(View.GONE);
                        } else {
                            hintLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            navName = bundle.getString("navName","");
            observersKey = bundle.getString("observersKey","");
            groupId = bundle.getString("gid","");
            questionUrl = bundle.getString("questionUrl","");
        }
        if(getActivity() instanceof ObserversHomeActivity && ((ObserversHomeActivity) getActivity()).trackJumpUrl != null){
            jumpUrlBean = ((ObserversHomeActivity) getActivity()).trackJumpUrl;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // position is used directly as an index into dataList.
        ObserverServiceResponse serviceBean = dataList.get(position);
        ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean",jumpUrlBean)
                .withString("linkUrl",serviceBean.getAppUrl())
                .navigation(getActivity());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }


}
