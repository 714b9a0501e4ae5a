/*
 * Confirmation dialog shown before buying a membership card, warning that benefits of different
 * memberships stay separate. initView writes a title naming each valid membership the user holds
 * and the card's title. The confirm button runs renewVip, which either opens the payment dialog
 * for the card or, when allowSwitch is set and a valid membership is found, shows one more prompt
 * with allowSwitch off. That second confirmation then goes straight to payment.
 */
package com.dramerex.module_personal.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.dialog.PayDialog;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipUserInfoBean;
import com.dramerex.module_personal.ui.VipInfoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VipPromptDialog extends BaseDialog {
    private  List<VipUserInfoBean.UserInfoBean.VipsBean> vips;
    private VipUserInfoBean.CardsBean card;
    private Context context;
    /**
     * When true, confirming checks the memberships again before paying; the follow-up prompt is
     * created with false.
     */
    private boolean allowSwitch;

    public VipPromptDialog(@NonNull Context context, VipUserInfoBean.CardsBean card, List<VipUserInfoBean.UserInfoBean.VipsBean> vips, boolean allowSwitch) {
        super(context);
        this.context = context;
        this.card = card;
        this.vips = vips;
        this.allowSwitch = allowSwitch;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip_prompt;
    }

    @Override
    protected void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_sub = findViewById(R.id.btn_ok);
        tv_sub.setOnClickListener(v -> {
            renewVip();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_close.setOnClickListener(v -> {
            onCloseClick(v);
        });
        // With a null list no title is written and the dialog stays open, even without a card.
        if (vips!=null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < vips.size(); i++) {
                VipUserInfoBean.UserInfoBean.VipsBean vipsBean = vips.get(i);
                if (vipsBean.isValid()) {
                    // Each valid name gets a trailing comma; for valid names A and B the inserted
                    // text reads A,B, between the fixed phrases.
                    stringBuffer.append(vipsBean.getName() + ",");
                }
            }
            if (card != null && card.getTitle() != null) {
                tv_title.setText("不同会员的权益是独立的，不会叠加或延续。您已经是" + stringBuffer + "是否要开通" + card.getTitle() + "?");
            } else {
                // A missing card or card title closes the dialog as soon as it is built.
                dismiss();
            }
        }
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getWindowAnimation() {
        return 0;
    }

    private void renewVip() {
        // Closes this prompt before either branch opens the next dialog.
        dismiss();
        if (allowSwitch) {
            // Requires the context to be a VipInfoView; its getVips2 supplies the list read here
            // instead of the constructor's list.
            List<VipUserInfoBean.UserInfoBean.VipsBean> vips2 = ((VipInfoView) context).getVips2();
            int hasValid = 0;
            // hasValid ends as 1 if any entry is valid, and an empty list leads straight to
            // payment.
            for (int i = 0; i < vips2.size(); i++) {
                VipUserInfoBean.UserInfoBean.VipsBean bean = vips2.get(i);
                if (bean.isValid()) {
                    hasValid=1;
                }
            }
            // a valid membership already exists: show the prompt again before paying
            if (hasValid == 1){
                new VipPromptDialog( context, card,vips2,false).show();
            }else {
                new PayDialog(context).showWeChatOrder(card.getId(), "vip", card.getSellprice());
                AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("renew_vip", "vip", card.getId() + "", card.getTitle(), "app_android", AnalyticsTracker.otherLabel+"-会员中心"));
            }
        } else {
            // Without allowSwitch the card is paid for directly and a renew_vip click event with
            // the card's id and title is reported.
            new PayDialog(context).showWeChatOrder(card.getId(), "vip", card.getSellprice());
            AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("renew_vip", "vip", card.getId() + "", card.getTitle(), "app_android", AnalyticsTracker.otherLabel+"-会员中心"));
        }
    }
}
