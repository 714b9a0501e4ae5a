/*
 * Shows the user's collected articles in a pull-to-refresh list. initUi builds the list, adapter
 * and bottom-scroll listener; loadData fetches the page in page and, on a non-null response,
 * replaces or appends rows by loadMode, recomputes hasMore and advances page. The scroll listener,
 * onRefresh and the response callback share page, loadMode, hasMore and dataList, so each sets
 * loadMode and page before calling loadData. Taps open an article and long presses offer to cancel
 * its collection.
 */
package com.dramerex.module_personal.view.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.decoration.DividerItemDecoration;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.CancelCollectionListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.module_personal.PersonalDataBaseActivity;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.adapter.ArticleItemDelegate;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.dialog.CancelCollectionDialog;
import com.dramerex.module_personal.repository.UserInfoRepository2;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：个人中心 - 文章: the collected articles, a page of 20 at a time; a tap opens the article,
 * a long press offers to remove it from the collection.
 */
public class ArticleListFragment extends BaseFragment2 implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {
    /**
     * Created in initUi; null before that, which is why loadData and onRefresh check it.
     */
    private ArticleItemDelegate adapter;
    /**
     * The same list instance goes to the adapter, so changes here appear after
     * notifyDataSetChanged.
     */
    private final List<DataBaseResponse.DataBean> dataList = new ArrayList<>();
    /**
     * Next page to request: starts at 1, reset to 1 by onRefresh, advanced only after a non-null
     * response.
     */
    private int page = 1;
    /**
     * 2 appends a page; any other value replaces the list.
     */
    private int loadMode = 0;
    /**
     * Cleared before each bottom load, so repeated idle events at the end start only one request
     * until the response sets it again.
     */
    private boolean hasMore;
    private SwipeToLoadLayout swipeLayout;
    /**
     * Stays null when the host isn't a PersonalDataBaseActivity; it is passed along anyway when an
     * article opens.
     */
    private JumpUrlBean jumpUrlBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_database;
    }

    @Override
    protected void initUi() {
        showLoadingView();
        if (getActivity() instanceof PersonalDataBaseActivity) {
            jumpUrlBean = ((PersonalDataBaseActivity) getActivity()).buildJumpUrlBean("文章");
        }
        View view = getRootView();
        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);
        // The layout's own load-more is off; paging comes from the scroll listener below.
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0, 19, getResources().getColor(R.color.c8color)));
        adapter = new ArticleItemDelegate(getActivity(), dataList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically with 1 false means the list can't move further down;
                // requiring SCROLL_STATE_IDLE fires once per settled scroll, not on every frame.
                if (!ViewCompat.canScrollVertically(recyclerView, 1) && newState == RecyclerView.SCROLL_STATE_IDLE && hasMore) {
                    // Example: count 45 and 20 rows held give hasMore true; at the bottom, mode 2
                    // asks for page 2 and appends, 40 < 45 keeps hasMore true, and page 3 brings
                    // 45 rows, making it false.
                    loadMode = 2;
                    hasMore = false;
                    loadData();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // page and loadMode are read when the response arrives, so changing them between call and
        // reply changes how the reply is applied.
        UserInfoRepository2.getInstance().getDataBase(page, "ARTICLE", new HttpCallBack<DataBaseResponse>() {
            @Override
            public void onResponse(DataBaseResponse result, int id) {
                if (result != null) {
                    List<DataBaseResponse.DataBean> data = result.getData();
                    // Mode 2 appends; 0 (first load) and 1 (refresh) replace, so a refresh keeps
                    // old rows on screen until new ones arrive.
                    if (loadMode != 2) {
                        dataList.clear();
                    }
                    if (data != null) {
                        dataList.addAll(data);
                    }
                    // Compares the reported total with rows now held, e.g. count 45 with 40 held
                    // gives true.
                    hasMore = result.getCount() > dataList.size();
                    // Advances on a refresh too, so after page 1 is loaded the next bottom load
                    // asks for page 2.
                    page++;
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    dismissLoadingView();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes dataList directly, so it holds only while the adapter shows exactly
        // this list.
        DataBaseResponse.DataBean bean = dataList.get(position);
        // Opens the /app/web route with the item id as a string under messageId and jumpUrlBean,
        // possibly null, under jumpurldata.
        ARouter.getInstance().build("/app/web")
                .withString("messageId", "" + bean.getId())
                .withSerializable("jumpurldata", jumpUrlBean)
                .navigation(getActivity());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // No host activity means no dialog; false leaves the long press unconsumed.
        if (getActivity() == null) {
            return false;
        }
        DataBaseResponse.DataBean bean = dataList.get(position);
        String type = bean.getType();
        // A row with an empty type gets no dialog, yet the press still counts as handled.
        if (!TextUtils.isEmpty(type)) {
            CancelCollectionDialog dialog = new CancelCollectionDialog(getActivity());
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(v ->
                    CoreApi.getInstance().cancelCollection(bean.getId(), type.toUpperCase(), null, new HttpCallBack<String>() {
                        @Override
                        public void onResponse(String result, int id) {
                            ToastUtils.show("删除成功");
                            dialog.dismiss();
                            // dataList is left as it is here; only the posted event carries the
                            // change outward.
                            RxBus.getInstance().post(new CancelCollectionListener.CancelCollectionEvent(type));
                        }
                    }));
            dialog.show();
        }
        return true;
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            // Ignored until initUi has made the adapter; otherwise it restarts from page 1 in
            // replace mode.
            loadMode = 1;
            page = 1;
            loadData();
        }
    }
}
