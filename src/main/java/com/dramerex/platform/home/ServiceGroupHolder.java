/*
 * Builds one page holding two service entries and fills it from a group list by page position.
 * create inflates the layout and caches its views. bindData then picks the groups at indexes 2p
 * and 2p+1, loads their images, names and descriptions, and wires taps that open the filter route.
 * getView returns the inflated page, which has content only after bindData runs.
 */
package com.dramerex.platform.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.GlobalOpenShopResponse;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ServiceGroupHolder {
    /**
     * Kept for image loading in bindData and for navigation in the click handlers.
     */
    private Context context;
    private View rootView;


    private LinearLayout serviceLayout1;
    private LinearLayout serviceLayout2;


    private ImageView image1;
    private ImageView image2;
    private TextView name1;
    private TextView name2;
    private TextView describe1;
    private TextView describe2;

    /**
     * Static factory; the constructor is private, so every instance is created through here.
     */
    public static ServiceGroupHolder create(Context context){
        return new ServiceGroupHolder(context);
    }
    private ServiceGroupHolder(Context context){
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {

        rootView = LayoutInflater.from(context).inflate(R.layout.item_global_pager_item, null);

        serviceLayout1 = rootView.findViewById(R.id.ly_service1);
        serviceLayout2 = rootView.findViewById(R.id.ly_service2);
        image1 = rootView.findViewById(R.id.platformimage);
        image2 = rootView.findViewById(R.id.platformimage2);
        name1 = rootView.findViewById(R.id.platname);
        name2 = rootView.findViewById(R.id.platname2);
        describe1 = rootView.findViewById(R.id.platformcontent);
        describe2 = rootView.findViewById(R.id.platformcontent2);
    }

    @SensorsDataInstrumented
    private void onFirstServiceClick(GlobalOpenShopResponse.GroupBean groupBean, View v) {
        // The first entry passes its link and a plain "seller_list" origin string extra.
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", groupBean.getLinkUrl())
                .withString("origin", "seller_list")
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSecondServiceClick(GlobalOpenShopResponse.GroupBean groupBean2, JumpUrlBean filterBean, View v) {
        // The second entry passes its link, plus a JumpUrlBean holding the same link and the
        // "seller_list" origin as the "filterbean" extra.
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", groupBean2.getLinkUrl())
                .withSerializable("filterbean", filterBean)
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public View getView(){
        return rootView;
    }

    public void bindData(int position,List<GlobalOpenShopResponse.GroupBean> mDatas){


        // A null list, or one too short for this page, leaves the views untouched, including any
        // content from an earlier bind.
        if (null != mDatas) {
            if (mDatas.size() > position * 2) {

                GlobalOpenShopResponse.GroupBean groupBean = mDatas.get(position * 2);
                // Index of the first group on this page; page 1 uses groups 2 and 3.
                int k = position * 2;

                // Glide fills the first slot with the image cropped to its centre.
                GlideManager.with(context)
                        .load(groupBean.getImgUrl())
                        .centerCrop()
                        .into(image1);
                name1.setText(groupBean.getName());
                describe1.setText(groupBean.getDescribes());

                // Only the contents and listener of the first slot change here; its visibility is
                // left as it is.
                serviceLayout1.setOnClickListener(v -> onFirstServiceClick(groupBean, v));
                // The second slot is shown only when group k+1 exists; with three groups, page 1
                // shows group 2 and hides the second slot.
                if (mDatas.size() > k + 1) {
                    GlobalOpenShopResponse.GroupBean groupBean2 = mDatas.get(k + 1);
                    serviceLayout2.setVisibility(View.VISIBLE);

                    GlideManager.with(context)
                            .load(groupBean2.getImgUrl())
                            .centerCrop()
                            .into(image2);
                    name2.setText(groupBean2.getName());
                    describe2.setText(groupBean2.getDescribes());

                    // A new bean is made on each bind so each listener carries its own group's
                    // link.
                    JumpUrlBean filterBean = new JumpUrlBean();
                    filterBean.setLink(groupBean2.getLinkUrl());
                    filterBean.setOrigin("seller_list");
                    serviceLayout2.setOnClickListener(v -> onSecondServiceClick(groupBean2, filterBean, v));

                } else {
                    // INVISIBLE keeps the slot's space in the layout, unlike GONE.
                    serviceLayout2.setVisibility(View.INVISIBLE);

                }
            }
        }

    }



}
