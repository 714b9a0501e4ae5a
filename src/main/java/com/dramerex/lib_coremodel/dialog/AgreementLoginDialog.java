/*
 * Shows the agreement dialog from layout dialog_agreementlogin. Its two text links open the user
 * agreement and privacy policy pages through an ARouter route, cancel only dismisses, and confirm
 * runs the caller's listener before dismissing. setAgreementType decides whether navigation adds a
 * type extra, and setClickListener supplies the confirm action. Both values are read at click
 * time, so they take effect as long as they are set before the user taps.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class AgreementLoginDialog extends BaseDialog {

    /**
     * Kept for navigation, since openActivity passes it to ARouter as the starting context.
     */
    private final Context context;
    private View.OnClickListener clickListener;
    /**
     * Stays 0 unless setAgreementType is called; only the value 111 changes how openActivity
     * builds the route.
     */
    private int agreementType = 0;

    public AgreementLoginDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_agreementlogin;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAgreementType(int agreementType){
        this.agreementType = agreementType;
    }

    @Override
    protected void initView() {

        findViewById(R.id.tv_agreement).setOnClickListener(v -> {
            openActivity(UrlConfig.userAgreementUrl);
        });

        findViewById(R.id.tv_yinsi).setOnClickListener(this::onPrivacyClick);
        findViewById(R.id.bt_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.bt_know).setOnClickListener(this::onConfirmClick);
    }

    /**
     * 查看隐私权政策
     */
    private void onPrivacyClick(View view) {
        openActivity(UrlConfig.privacyPolicyUrl);
    }

    /**
     * 不同意隐私权政策
     */
    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * 我已阅读并同意
     */
    private void onConfirmClick(View view) {
        // The listener gets the confirm button view as its argument; with no listener set, confirm
        // just dismisses like cancel.
        if(clickListener != null) {
            this.clickListener.onClick(view);
        }

        dismiss();
    }

    private void openActivity(String url){
        // Both branches go to "/app/activity" with the URL under "activityurl", and only 111 adds
        // the int extra "type" set to 111. For example, setAgreementType(111) and then tapping
        // tv_yinsi passes privacyPolicyUrl and type 111.
        if (agreementType == 111) {
            ARouter.getInstance().build("/app/activity").withString("activityurl", url)
                    .withInt("type", 111)
                    .navigation(context);
        } else {
            ARouter.getInstance().build("/app/activity").withString("activityurl", url).navigation(context);
        }
    }
}
