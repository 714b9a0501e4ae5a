/*
 * Shows a three-column grid of platforms taken from an AllPlatformInfoResponse and lets the user
 * toggle each one as selected. newInstance stores the response in the arguments and onCreate reads
 * it back. onCreateView builds the grid, then copies the platforms into the list the adapter
 * already holds. A tap flips the platform's mine flag, redraws the grid and reports the new state
 * and key to the hosting AddPlatformActivity.
 */
package com.dramerex.platform.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.AllPlatformInfoResponse;
import com.dramerex.data.platform.response.PlatformInfo;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.platform.adapter.PlatformAdapter;
import com.dramerex.platform.controller.activity.AddPlatformActivity;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择添加资讯项目
 */

public class PlatformSelectFragment extends BaseFragment implements BaseRecyclerAdapter2.OnItemClickListener {

    private PlatformAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is refilled in place rather than replaced.
     */
    private List<PlatformInfo> platforms = new ArrayList<>();
    private AllPlatformInfoResponse response;
    private View noWifiView;

    private void reload() {
    }

    @SensorsDataInstrumented
    private void onNoWifiClick(View v) {
        reload();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The response travels as a Serializable argument under "data", and onCreate reads it back
     * from the arguments under the same key.
     */
    public static PlatformSelectFragment newInstance(AllPlatformInfoResponse response) {
        PlatformSelectFragment fragment = new PlatformSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", response);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {

        // A null response leaves the grid empty. The adapter check matters only if initView has
        // not run; onCreateView calls initView first, so the adapter already exists there.
        if (this.response != null) {
            platforms.clear();
            platforms.addAll(this.response.getPlatforms());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {
        noWifiView = view.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(v -> onNoWifiClick(v));
        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);
        // Three platforms per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new PlatformAdapter(getActivity(), platforms);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.response = (AllPlatformInfoResponse) bundle.getSerializable("data");
        }


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData so that the refresh reaches an adapter that already
        // holds this list.
        View view = inflater.inflate(R.layout.recoplatformfragment, null);
        initView(view);
        initData();
        return view;
    }



    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        PlatformInfo platformInfo = platforms.get(position);
        // The toggle changes the shared object, so the adapter shows the change after the full
        // refresh. For example, a platform with mine false becomes true and is reported as
        // checked.
        platformInfo.setMine(!platformInfo.isMine());
        adapter.notifyDataSetChanged();
        // The host is cast to AddPlatformActivity, so this fragment only works inside that
        // activity; when there is no activity, the report is skipped.
        if (getActivity() != null) {
            ((AddPlatformActivity) getActivity()).onPlatformChecked(platformInfo.isMine(), platformInfo.getKey());
        }
    }

}
