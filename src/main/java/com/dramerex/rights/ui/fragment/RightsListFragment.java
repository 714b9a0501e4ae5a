/*
 * Shows one category of the rights packages held by the hosting MyRightsActivity and opens the
 * rights info page for a tapped item. newInstance stores the category key and an index; onCreate
 * reads them back, initUi builds the list, and loadData asks the activity for the packages
 * matching that index. No network request is made here: showItems filters the activity's data by
 * category and refreshes the adapter.
 */
package com.dramerex.rights.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.rightspackage.response.RightsPackageResponse;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.rights.adapter.RightsPackageAdapter;
import com.dramerex.rightspackage.controller.activity.MyRightsActivity;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

public class RightsListFragment extends BaseFragment2 implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {
    /**
     * "all" shows every package; any other value keeps only packages whose card sort equals it.
     */
    private String categoryKey;
    /**
     * Index forwarded to MyRightsActivity.getRightsByBagId; -1 when the argument is missing, 0
     * when there are no arguments at all.
     */
    private int pageIndex;

    /**
     * The adapter is given this list at construction and the list is refilled in place, so it is
     * never replaced by a new instance.
     */
    private List<RightsPackageResponse> items = new ArrayList<>();

    private RightsPackageAdapter adapter;

    /**
     * For example, with key "vip" and three packages sorted "vip", "gift" and "vip", items ends up
     * holding the first and third; with key "all" it holds all three.
     */
    private void showItems(List<RightsPackageResponse> response) {
        dismissLoadingView();
        items.clear();
        if (!TextUtils.isEmpty(categoryKey) && categoryKey.equals("all")) {
            items.addAll(response);
        }else{
            for (int i = 0; i < response.size(); i++) {
                RightsPackageResponse bean = response.get(i);
                String sort = bean.getCardSort();

                // An empty card sort or an empty key never matches, so such packages are left out.
                if(!TextUtils.isEmpty(sort) && !TextUtils.isEmpty(categoryKey) && sort.equals(categoryKey) ){
                    items.add(bean);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static RightsListFragment newInstance(int index, String key) {
        RightsListFragment fragment = new RightsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View view) {
        showLoadingView();
        SwipeToLoadLayout swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);
        // Pull-to-refresh and load-more are both disabled, which is why onRefresh does nothing.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext()));
        adapter = new RightsPackageAdapter(AppContext.getContext(), items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {
        if (getActivity() != null){
            // The host must be a MyRightsActivity or the cast throws; a null result leaves the
            // loading view shown.
            List<RightsPackageResponse> packageResponses = ((MyRightsActivity)getActivity()).getRightsByBagId(pageIndex);
            if (packageResponses != null){
                showItems(packageResponses);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.fragment_rights;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryKey = bundle.getString("key");
            pageIndex = bundle.getInt("index", -1);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes items, which is the same list the adapter displays.
        RightsPackageResponse bean = items.get(position);
        // Opens the rights info route with the package's record id and a fixed origin tag.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/rights/rightsinfo")
                .withInt("rightsId", bean.getRecordId())
                .withString("origin", "cardbag,mine")
                .navigation(getActivity());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
