/*
 * Shows a community page of three circle grids filled from one server call. It uses the import
 * section when that section is complete and the export section otherwise. onCreateView builds the
 * views, starts a loading animation and schedules initData 300 ms later. A response goes to
 * fromJsonObject, which fills the three lists, sets labels and icons and binds fresh adapters; a
 * null body or a request error goes to showLoadFailureAsync instead. The no-network view repeats
 * the same call, and the back button posts an event and sends a broadcast.
 */
package com.dramerex.circle.fragment;

import app.post.CircleGridAdapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dramerex.community.api.CircleApi;
import com.dramerex.data.community.response.CircleBean;
import com.dramerex.data.community.response.MoreCircleResponseBean;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_coremodel.events.TransactionMoreCircleListener;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import customview.CustomGridview;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import utils.MyToast;

/**
 * 需求:社区-进出口地区/品类/渠道
 */
public class MoreCircleFragment extends Fragment implements View.OnClickListener{

    private TextView firstLabel,secondLabel,thirdLabel;

    private ImageView firstIcon,secondIcon,thirdIcon;

    private View loadingView;

    private CustomGridview plateGrid,typeGrid,supplyGrid;

    private AnimationDrawable loadingAnimation;

    private View noWifiView;

    /**
     * These three lists back the first, second and third grids in order. All three are cleared at
     * the start of each response, so a retry does not append to old data.
     */
    private List<CircleBean> plateList = new ArrayList<>();

    private List<CircleBean> typeList = new ArrayList<>();

    private List<CircleBean> supplyList = new ArrayList<>();

    /**
     * Import data is used only if the import section exists and its plate, type and supply lists
     * are all non-null and non-empty; every other case goes to bindExportData. Example: an import
     * section whose supply list is empty shows the export grids, even though its plate and type
     * lists have items. New adapters are set on all three grids each time, so an empty list shows
     * an empty grid.
     */
    private void fromJsonObject(MoreCircleResponseBean responseBean) {
        plateList.clear();
        typeList.clear();
        supplyList.clear();

        MoreCircleResponseBean.ImportBean importData = responseBean.getImport();

        MoreCircleResponseBean.ExportBean exportData =  responseBean.getExport();
        if (importData != null ) {

            List<CircleBean> plate = importData.getPlate();

            List<CircleBean> type = importData.getType();

            List<CircleBean> supply = importData.getSupply();

            if (plate != null && type != null && supply != null) {


                if (plate.size() > 0 && type.size() > 0 && supply.size() > 0) {

                    plateList.addAll(plate);

                    typeList.addAll(type);

                    supplyList.addAll(supply);

                    firstLabel.setText("进口生态");
                    secondLabel.setText("进口品类");
                    thirdLabel.setText("进口供应链");

                    // getResources needs the fragment to be attached to a context, so the icons
                    // are skipped once it is detached. The labels above still change because they
                    // only touch the views.
                    if (isAdded()){
                        firstIcon.setImageDrawable(getResources().getDrawable((R.mipmap.ic_join_shoping)));
                        secondIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_shopping));
                        thirdIcon.setImageDrawable(getResources().getDrawable((R.mipmap.ic_join_area)));
                    }

                }else {
                    //显示出口的进入
                    bindExportData(exportData);
                }
            }else {
                //显示出口的进入
                bindExportData(exportData);
            }
        }else {
            //显示出口的进入
            bindExportData(exportData);
        }

        plateGrid.setAdapter(new CircleGridAdapter(getActivity(), plateList));
        typeGrid.setAdapter(new CircleGridAdapter(getActivity(), typeList));
        supplyGrid.setAdapter(new CircleGridAdapter(getActivity(), supplyList));

        // Loading is hidden only here and in showLoadFailure. A null response body is routed to
        // showLoadFailure.
        loadingView.setVisibility(View.GONE);
        loadingAnimation.stop();
    }

    /**
     * Finds every view that the response and click handlers use, and starts the loading animation
     * at once. The cast to AnimationDrawable requires the loading background resource to be an
     * animation list.
     */
    private void initView(View view) {
        loadingView=view.findViewById(R.id.loadinglayout);
        ImageView loadingImage = (ImageView) view.findViewById(R.id.loadingview);
        loadingImage.setBackgroundResource(com.pelvador.uilibs.R.drawable.loading_bg);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.start();

        noWifiView = view.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);

        view.findViewById(R.id.bt_back).setOnClickListener(this);

        firstLabel = (TextView) view.findViewById(R.id.exit_view);
        secondLabel = (TextView) view.findViewById(R.id.shopping_view);
        thirdLabel = (TextView) view.findViewById(R.id.shopping2_view);

        firstIcon = (ImageView) view.findViewById(R.id.exit_image);
        secondIcon = (ImageView) view.findViewById(R.id.shopping_image);
        thirdIcon = (ImageView) view.findViewById(R.id.shopping2_image);


        plateGrid = (CustomGridview) view.findViewById(R.id.mGridviewexit);
        typeGrid = (CustomGridview) view.findViewById(R.id.mGridviewshopping);
        supplyGrid = (CustomGridview) view.findViewById(R.id.mGridviewshopping2);


    }

    private void initData() {
        // onResponse hands non-null data straight to fromJsonObject, which touches views. Both
        // failure paths go through showLoadFailureAsync, which switches to the UI thread first.
        CircleApi.getInstance().getMoreCircles(new HttpCallBack<MoreCircleResponseBean>() {
            @Override
            public void onResponse(MoreCircleResponseBean data, int id) {
                if(data != null){
                    fromJsonObject(data);
                } else {
                    showLoadFailureAsync();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showLoadFailureAsync();
            }
        });

    }

    /**
     * Picks the message by current connectivity. When connected, the server is blamed and only a
     * toast appears. When disconnected, the tap-to-retry no-network view is shown as well. Either
     * way the loading indicator is hidden.
     */
    private void showLoadFailure() {

        if (NetworkUtils.isNetworkConnected(getActivity())) {
            MyToast.makeText(getActivity(), "服务器开小差，紧急修复中...", Toast.LENGTH_SHORT).show();
        } else {
            MyToast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
            noWifiView.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
        loadingAnimation.stop();

    }

    /**
     * If the fragment is no longer attached to an activity, the failure is dropped without any
     * message. Otherwise showLoadFailure runs on that activity's UI thread.
     */
    private void showLoadFailureAsync(){
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(()-> showLoadFailure());
    }

    /**
     * Export lists map across the grids this way: supply fills the first grid, type the second and
     * area the third, matching the labels set below. If the export section or any of its three
     * lists is null, nothing is added, so the grids stay empty and the labels keep their layout
     * text.
     */
    private void bindExportData(MoreCircleResponseBean.ExportBean exportData){
        if (exportData != null){

            List<CircleBean> exportplate = exportData.getSupply();

            List<CircleBean> exporttype = exportData.getType();

            List<CircleBean> exportsuply = exportData.getArea();

            if (exportplate != null && exporttype != null && exportsuply != null) {

                plateList.addAll(exportplate);

                typeList.addAll(exporttype);

                supplyList.addAll(exportsuply);

                firstLabel.setText("出口渠道");
                secondLabel.setText("出口品类");
                thirdLabel.setText("出口地区");

                if (isAdded()){
                    firstIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_exitaddress));
                    secondIcon.setImageDrawable(getResources().getDrawable((R.mipmap.ic_shopping)));
                    thirdIcon.setImageDrawable(getResources().getDrawable((R.mipmap.ic_exit_area)));
                }

            }
        }
    }

    /**
     * Back posts a TransactionMoreCircleEvent with false on RxBus. Only while attached, it also
     * sends a broadcast carrying a status extra. Tapping the no-network view hides it and calls
     * initData again. Every click is then reported to Sensors Analytics.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_back:
                RxBus.getInstance().post(new TransactionMoreCircleListener.TransactionMoreCircleEvent(false));
                if (getActivity() != null) {
                    Intent intent=new Intent();
                    intent.putExtra("status", 2);//需要传递的参数
                    intent.setAction("com.yugou.project");
                    getActivity().sendBroadcast(intent);
                }
                break;
            case R.id.nowifiview:
                noWifiView.setVisibility(View.GONE);
                initData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.morecirclelayout,null);
        initView(view);

        // Setting a click listener makes the root view clickable. Touches on blank parts of the
        // page are therefore consumed here instead of reaching views behind the fragment.
        view.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));


        ///延时300毫秒加载数据
        view.postDelayed(()->initData(),300);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        // onResume and onPause use the same page name for Umeng, so each visit is recorded as a
        // matched start and end.
        MobclickAgent.onPageEnd("MoreCircleFragment");
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MoreCircleFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
