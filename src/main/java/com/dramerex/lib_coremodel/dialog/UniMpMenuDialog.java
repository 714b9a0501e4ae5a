/*
 * Shows a menu for a uni mini program with share targets, reload, feedback, cancel and an optional
 * row of custom events. Each action except cancel builds a UniCapsuleButton. The button carries
 * the program's app id and an event type (share, reload, feedback or custom) and is sent by
 * routing to /unimp/filter. The menu data comes from the UniMpMenuBean given at construction.
 * initView wires every handler from that bean and passes the bean's UniMpInfo to each one.
 */
package com.dramerex.lib_coremodel.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.UniCapsuleButton;
import com.dramerex.lib_coremodel.bean.UniMpMenuBean;
import com.dramerex.lib_coremodel.menu.UniMpMenuAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * uni 小程序菜单：分享、重新加载、反馈和自定义事件
 */
public class UniMpMenuDialog extends BaseDialog {

    /**
     * Used as the context for the custom-event list's layout manager and adapter.
     */
    private final Activity activity;
    private final UniMpMenuBean menuBean;

    public UniMpMenuDialog(@NonNull Activity activity, UniMpMenuBean menuBean) {
        super(activity);
        this.activity = activity;
        this.menuBean = menuBean;
        setFullScreen(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unimpmenu;
    }

    @Override
    public int getWindowAnimation() {
        // The style resource used for the window's show and hide animation.
        return R.style.sharedialogAnimation;
    }

    @Override
    protected void initView() {
        TextView tvMpname = findViewById(R.id.tv_mpname);
        LinearLayout customView = findViewById(R.id.ly_custom);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView tvCannel = findViewById(R.id.tv_cannel);
        // With a null menu bean nothing is wired, so none of the buttons respond to taps, cancel
        // included.
        if (menuBean != null) {
            UniMpMenuBean.UniMpInfo mpInfo = menuBean.getMinip();
            if (mpInfo != null) {
                // The name label is made visible only when the title is non-empty; otherwise it
                // keeps the layout's visibility.
                if (!TextUtils.isEmpty(mpInfo.getTitle())) {
                    tvMpname.setVisibility(View.VISIBLE);
                    tvMpname.setText(mpInfo.getTitle());
                }
            }
            List<UniMpMenuBean.CustomEvent> customs = menuBean.getCustom();
            // A null or empty custom list hides the whole custom section. Otherwise the events
            // show in a horizontal row, so three events give three cells side by side.
            if (customs != null && customs.size() > 0) {
                customView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                        LinearLayoutManager.HORIZONTAL, false));
                BaseRecyclerAdapter2<UniMpMenuBean.CustomEvent> adapter = new UniMpMenuAdapter(activity, customs);
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // When the program info is missing, taps are ignored and the menu stays
                        // open, since there is no app id to send.
                        if (mpInfo != null) {
                            // The position indexes the same list handed to the adapter, so the
                            // tapped row maps to its event. The capsule carries the type custom
                            // plus that event's id.
                            UniMpMenuBean.CustomEvent event = customs.get(position);
                            UniCapsuleButton capsuleInfo = new UniCapsuleButton();
                            capsuleInfo.setAppId(mpInfo.getAppId());
                            capsuleInfo.setEventType("custom");
                            capsuleInfo.setEventId(event.getEventId());
                            ARouter.getInstance().build("/unimp/filter")
                                    .withSerializable("capsuleInfo", capsuleInfo)
                                    .navigation(mContext);
                            dismiss();
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Returning false leaves long presses unconsumed.
                        return false;
                    }
                });

            } else {
                customView.setVisibility(View.GONE);
            }

            // Each lambda captures mpInfo, which may be null, and forwards it; the handlers decide
            // what a null value means.
            findViewById(R.id.ly_wechat).setOnClickListener(v -> {
                onWeChatClick(mpInfo, v);
            });
            findViewById(R.id.ly_friend).setOnClickListener(v -> {
                onWeChatFriendClick(mpInfo, v);
            });
            findViewById(R.id.ly_sina).setOnClickListener(v -> {
                onWeiboClick(mpInfo, v);
            });
            findViewById(R.id.ly_qq).setOnClickListener(v -> {
                onQQClick(mpInfo, v);
            });
            findViewById(R.id.ly_dingding).setOnClickListener(v -> {
                onDingtalkClick(mpInfo, v);
            });

            findViewById(R.id.ly_reload).setOnClickListener(v -> {
                onReloadClick(mpInfo, v);
            });
            findViewById(R.id.ly_complaint).setOnClickListener(v -> {
                onFeedbackClick(mpInfo, v);
            });
            tvCannel.setOnClickListener(this::onCancelClick);
        }
    }


    @SensorsDataInstrumented
    private void onWeChatClick(UniMpMenuBean.UniMpInfo mpInfo, View view) {
        // Each share handler passes its type string unchanged as the capsule's share type.
        shareMiniProgram(mpInfo, "WeChat");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWeChatFriendClick(UniMpMenuBean.UniMpInfo mpInfo, View view) {
        shareMiniProgram(mpInfo, "WeChatFriend");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWeiboClick(UniMpMenuBean.UniMpInfo mpInfo, View view) {
        shareMiniProgram(mpInfo, "Weibo");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onQQClick(UniMpMenuBean.UniMpInfo mpInfo, View view) {
        shareMiniProgram(mpInfo, "QQ");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDingtalkClick(UniMpMenuBean.UniMpInfo mpInfo, View view) {
        shareMiniProgram(mpInfo, "Dingtalk");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Unlike sendCapsuleEvent, this method closes the dialog even when mpInfo is null. A share tap
     * therefore always closes the menu, but sends nothing when there is no program info.
     */
    private void shareMiniProgram(UniMpMenuBean.UniMpInfo mpInfo, String type) {
        if (mpInfo != null) {
            UniCapsuleButton capsuleInfo = new UniCapsuleButton();
            capsuleInfo.setAppId(mpInfo.getAppId());
            capsuleInfo.setEventType("share");
            capsuleInfo.setShareType(type);
            ARouter.getInstance().build("/unimp/filter")
                    .withSerializable("capsuleInfo", capsuleInfo)
                    .navigation(mContext);
        }
        dismiss();
    }

    @SensorsDataInstrumented
    private void onReloadClick(UniMpMenuBean.UniMpInfo mpInfo, View v) {
        sendCapsuleEvent(mpInfo, "reload");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFeedbackClick(UniMpMenuBean.UniMpInfo mpInfo, View v) {
        sendCapsuleEvent(mpInfo, "feedback");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Used for reload and feedback. The capsule carries only the app id and event type, and the
     * dialog closes only when something was sent.
     */
    private void sendCapsuleEvent(UniMpMenuBean.UniMpInfo mpInfo, String eventType) {
        if (mpInfo != null) {
            UniCapsuleButton capsuleInfo = new UniCapsuleButton();
            capsuleInfo.setAppId(mpInfo.getAppId());
            capsuleInfo.setEventType(eventType);
            ARouter.getInstance().build("/unimp/filter")
                    .withSerializable("capsuleInfo", capsuleInfo)
                    .navigation(mContext);
            dismiss();
        }
    }

    /**
     * Cancel just closes the menu without routing.
     */
    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
