/*
 * Shows a notice with cancel, close and confirm controls, and it cannot be cancelled by back or by
 * touching outside. Cancel and close taps are reported as ad-click analytics events that carry the
 * item's id and title. reportClick builds one SystemAdBean per tap, with fixed module and page
 * labels and the tapped element's name, then dismisses. The confirm button runs the caller's
 * listener instead and closes only when a listener is set.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PlayingNoticeDialog extends BaseDialog {

    private String title;
    /**
     * Sent with every reported tap, together with itemTitle.
     */
    private int itemId;
    private String itemTitle;

    public PlayingNoticeDialog(Context context, int itemId, String itemTitle) {
        super(context);
        this.itemId = itemId;
        this.itemTitle = itemTitle;
    }

    @Override
    public int getWindowAnimation() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_playingnotice;
    }

    @Override
    protected void initView() {
        TextView titleTv = findViewById(R.id.tv_title);
        // A null or empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        View cancelBtn = findViewById(R.id.bt_cancel);
        cancelBtn.setOnClickListener((view) -> {
            reportClick("取消");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        View closeImg = findViewById(R.id.img_delete);
        closeImg.setOnClickListener(v -> onCloseClick(v));
        View confirmBtn = findViewById(R.id.bt_know);
        confirmBtn.setOnClickListener(v -> onKnowClick(v));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void reportClick(String element_name) {
        SystemAdBean systemAdBean = new SystemAdBean();
        systemAdBean.setBusiness_module("直播");
        systemAdBean.setPage_type("其他");
        systemAdBean.setPage_terms("预约成功页");
        systemAdBean.set$title("开播提醒弹窗");
        systemAdBean.setItem_type("zhibo");
        // The int id is sent as a string.
        systemAdBean.setItem_id(itemId + "");
        systemAdBean.setItem_title(itemTitle);
        systemAdBean.set$element_name(element_name);
        AnalyticsTracker.getInstance().trackAdClick(systemAdBean);
        // Dismissal happens here, so every reported tap also closes the dialog.
        dismiss();
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        reportClick("关闭弹窗");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onKnowClick(View v) {
        // Without a listener, the confirm tap neither reports nor closes anything. Since back and
        // outside taps are disabled, cancel and close are then the only buttons that close it.
        if (null != confirmListener) {
            confirmListener.onClick(v);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private View.OnClickListener confirmListener;

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

}
