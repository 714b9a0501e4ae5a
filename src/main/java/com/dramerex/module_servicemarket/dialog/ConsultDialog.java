/*
 * Shows a consultation dialog with a title, notice, content text and a QR code image, and lets the
 * user close it or save the QR code. bind fills the views from an SMConsultBean and starts an
 * asynchronous Glide load whose result is kept in qrBitmap. The save button later hands that
 * bitmap to MediaFileUtils.saveBitmap on a new thread. showConsult is the short path: it shows the
 * dialog, then builds a bean from just a phone number and QR code and binds it. Close and save
 * clicks are also reported to the analytics click tracker.
 */
package com.dramerex.module_servicemarket.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.model.entities.response.SMConsultBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConsultDialog extends BaseDialog {

    /**
     * Set only when the QR image finishes loading; until then it is null and the save button does
     * nothing. A later bind keeps the old bitmap until its own load completes.
     */
    private Bitmap qrBitmap;

    public ConsultDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sm_dialog_consult;
    }

    @Override
    protected void initView() {
        // A touch outside the dialog cancels it, and the close icon dismisses it.
        setOutsideCancel(true);
        findView(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    public void bind(Context context, SMConsultBean consultBean) {
        TextView contentTV = (TextView) findView(R.id.tv_consult_content);
        contentTV.setText(consultBean.getContent());
        ImageView codeIV = (ImageView) findView(R.id.iv_consult_qrcode);
        // The image is loaded as a Bitmap into a custom target, not straight into the view, so the
        // same bitmap can be both shown and kept for saving.
        GlideManager.with(codeIV.getContext()).asBitmap()
                .load(consultBean.getQrCode())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        qrBitmap = resource;
                        codeIV.setImageBitmap(qrBitmap);
                    }
                });
        TextView titleTV = (TextView) findView(R.id.tv_consult_title);
        titleTV.setText(consultBean.getTitle());
        TextView noticeTV = (TextView) findView(R.id.tv_consult_notice);
        noticeTV.setText(consultBean.getNotice());
        TextView btn = (TextView) findView(R.id.btn_consult);
        // The save handler captures the context passed to bind, and that context is the one used
        // for saving.
        btn.setOnClickListener(view -> onSaveClick(context, view));
    }

    /**
     * Shows the dialog for a phone number and a QR code: the number stands as its text and the
     * code as its image.
     */
    public void showConsult(Context context, String tel, String qrCode, boolean fullScreen) {
        setFullScreen(fullScreen);
        show();
        // The bean carries only the number as content and the QR code; its title and notice are
        // not set here.
        SMConsultBean consultBean = new SMConsultBean();
        consultBean.setContent(tel);
        consultBean.setQrCode(qrCode);
        bind(context, consultBean);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void saveQrCode(Context context) {
        MediaFileUtils.saveBitmap(context, qrBitmap);
    }

    @SensorsDataInstrumented
    private void onSaveClick(Context context,View view) {
        // Saving runs on a new thread, off the click handler. If the QR code has not loaded yet,
        // the click is only tracked.
        if (qrBitmap != null) {
            new Thread(() -> saveQrCode(context)).start();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
