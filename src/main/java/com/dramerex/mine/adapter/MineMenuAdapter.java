/*
 * Binds every MineToolItem constant to a menu row and turns a tap into an app-detail launch, a
 * share dialog or an ARouter navigation. The constructor takes its rows from
 * MineToolItem.values(), so rows follow the enum's declaration order. One JumpUrlBean from the
 * caller is shared by all rows: convert stamps its module and page codes, and handleClick writes
 * the tapped label into it before passing it to the router. The share dialog is built on first use
 * and reused afterwards.
 */
package com.dramerex.mine.adapter;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.AppLauncher;
import com.dramerex.mine.MineToolItem;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.dramerex.lib_coremodel.share.ShareDialog;

import java.util.Arrays;

public class MineMenuAdapter extends BaseRecyclerAdapter<MineToolItem> {
    private Activity activity;

    private JumpUrlBean jumpUrlBean;

    /**
     * The caller keeps its own reference to jumpUrlBean, and this adapter writes into that same
     * object on every bind and click, so the caller sees those changes.
     */
    public MineMenuAdapter(Activity activity, JumpUrlBean jumpUrlBean) {
        super(activity, R.layout.item_mine_menu, Arrays.asList(MineToolItem.values()));
        this.activity = activity;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    protected void convert(ViewHolder holder, MineToolItem data, int position) {
        holder.setImageResource(R.id.mine_menu_img, data.getIconRes());
        holder.setText(R.id.mine_menu_tv, data.getLabel());

        // Rewritten with the same two codes on each bind, so they are already in place before any
        // row can be tapped.
        jumpUrlBean.setOrigin_module("b24");
        jumpUrlBean.setOrigin_page("p1");
        // The listener captures this row's item, so when a recycled holder is rebound its listener
        // is replaced with one for the new item.
        holder.itemView.setOnClickListener(v -> {
            handleClick(data, v);
        });


    }

    @SensorsDataInstrumented
    private void handleClick(MineToolItem data, View v) {
        // Because the bean is shared, the last tapped label stays in it until the next tap.
        jumpUrlBean.setOrigin_terms(data.getLabel());
        // Branches are tried in order: the route picks the app-detail row and then the share row,
        // the label picks the feedback row, and every other row navigates to its own route.
        if (data.getRoute().equals("/mine/pf")) {
            AppLauncher.launchAppDetail(mContext, "com.example.dramerex", "");
            //分享
        } else if (data.getRoute().equals("shareapp")) {
            showShareDialog();
            ///投诉反馈
        } else if (data.getLabel().equals("投诉反馈")) {
            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", UrlConfig.formUrl)
                    .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                    .navigation(activity);
        } else {
            // The item's route string is used directly as the ARouter path.
            ARouter.getInstance().build(data.getRoute())
                    .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                    .navigation(activity);
        }
        // Reached after every branch, so each tap is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Creates the dialog only once, then on each call shows it with a fixed title, text, download
     * link and image, and attaches a fresh analytics bean for this share origin.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mContext, com.pelvador.uilibs.R.layout.sharelayout, false);
        }
        shareDialog.showShare(
                "",
                activity,
                "星帆-品牌出海产业互联网平台",
                "品牌出海 找星帆",
                "https://m.appsite.example/appdownload",
                "https://img.appsite.example/dev/20220526/254608b80b2243e4a7996a259a178fa2.png");
        // A new bean is built on each call, so the dialog always reports the same fixed fields for
        // this page rather than values left over from an earlier share.
        ShareEventsBean shareEventsBean = new ShareEventsBean();
        shareEventsBean.set$title("我的");
        shareEventsBean.setBusiness_module("用户中心");
        shareEventsBean.setPage_type("首页");
        shareEventsBean.setOrigin("app_my_share");
        shareEventsBean.setDevice_type("android");
        shareEventsBean.setOrigin_terms("我的_分享app");
        shareEventsBean.setOrigin_module("b24");
        shareEventsBean.setOrigin_page("p1");
        shareDialog.setShareEventsBean(shareEventsBean);
    }

    private ShareDialog shareDialog;

}
