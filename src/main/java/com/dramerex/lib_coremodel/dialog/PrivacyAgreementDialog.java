/*
 * Shows the blocking privacy consent dialog. It builds one description string and places
 * clickable, orange-coloured spans over the two bracketed document titles, each of which opens its
 * URL in an external viewer. Back and outside touches are disabled, so only the two buttons can
 * close it. Each button does so only when the caller has set its listener. Clicks are reported to
 * the Sensors Data tracker.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PrivacyAgreementDialog extends BaseDialog {
    private Context context;
    private View.OnClickListener agreeListener;
    private View.OnClickListener refuseListener;

    public PrivacyAgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setAgreeListener(View.OnClickListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public void setRefuseListener(View.OnClickListener refuseListener) {
        this.refuseListener = refuseListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_important;
    }

    @Override
    public int getWindowAnimation() {
        // Overrides the base dialog's window animation value with 0.
        return 0;
    }

    @Override
    protected void initView() {
        TextView tv_description = findViewById(R.id.tv_description);
        // The span positions below are found by searching this literal, so the bracketed titles
        // must appear in it exactly as searched for. A missing title makes indexOf return -1, and
        // setSpan then throws.
        String content = "欢迎使用星海优选APP！在您使用星海优选APP之前，请认真阅读并了解我们的"
                + "《用户协议》" + "和" + "《隐私政策》" + "。如您同意，请点击“同意”，开始接受我们的服务。";
        SpannableStringBuilder styledText = new SpannableStringBuilder(content);
        // 用户协议
        ClickableSpan agreementSpan = new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(@NonNull View view) {
                openUrl(UrlConfig.USER_AGREEMENT_URL);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        int agreementStart = content.indexOf("《用户协议》");
        // Each bracketed title is 6 characters long, so the span covers start to start+6, which
        // includes both brackets.
        int agreementEnd = agreementStart + "《用户协议》".length();
        styledText.setSpan(agreementSpan, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 隐私政策
        ClickableSpan privacySpan = new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(@NonNull View view) {
                openUrl(UrlConfig.PRIVACY_POLICY_URL);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        int privacyStart = content.indexOf("《隐私政策》");
        int privacyEnd = privacyStart + "《隐私政策》".length();
        styledText.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")), agreementStart, agreementEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")), privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Returning true consumes every long press on the text.
        tv_description.setOnLongClickListener(v -> true);
        // Without LinkMovementMethod, the ClickableSpans never receive taps.
        tv_description.setMovementMethod(LinkMovementMethod.getInstance());
        tv_description.setText(styledText);

        findViewById(R.id.bt_agree).setOnClickListener(this::onAgreeClick);
        findViewById(R.id.bt_not).setOnClickListener(this::onRefuseClick);
        setCanceledOnTouchOutside(false);
        // Together with the line above, this makes the buttons the only way to close the dialog.
        setCancelable(false);
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View view) {
        // With no agree listener, the tap is only tracked and the dialog stays open. When a
        // listener is set, the dialog is dismissed before the callback runs.
        if (agreeListener != null) {
            dismiss();
            agreeListener.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRefuseClick(View view) {
        // Unlike agree, the refuse callback runs before dismiss, while the dialog is still
        // showing.
        if (refuseListener != null) {
            refuseListener.onClick(view);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the view intent start even when context is not an Activity.
     * startActivity throws ActivityNotFoundException if nothing can handle the URL.
     */
    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
