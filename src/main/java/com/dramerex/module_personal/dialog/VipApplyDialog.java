/*
 * Dialog showing a promotional image with buttons to call a phone number, save the image, or
 * close. Saving goes through requestStoragePermission, which dismisses the dialog and asks for
 * external storage management permission. The result comes back through
 * ExternalStoragePermissionListener to onGranted and handleGranted, and only a full grant loads
 * the image again through Glide and stores its bitmap through MediaFileUtils. Calling also
 * dismisses the dialog, whether or not a number was given.
 */
package com.dramerex.module_personal.dialog;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module_personal.R;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VipApplyDialog extends BaseDialog {

    private String imageUrl;
    private String phone;
    private Context context;

    public VipApplyDialog(@NonNull Context context, String imageUrl, String phone) {
        super(context);
        this.imageUrl = imageUrl;
        this.phone = phone;
        this.context = context;
    }

    private void callPhone(){
        if (!TextUtils.isEmpty(phone)) {
            NetworkUtils.callPhone(context, phone);
        }
        dismiss();
    }

    private void saveImage(){
        // Loads the same URL as the preview, without animation, into a target, so the drawable
        // arrives as a resource to convert rather than being shown in a view.
        GlideManager.with(context).load(imageUrl).dontAnimate().into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                // Nothing is saved or announced when the drawable holds no bitmap.
                if (bitmap != null) {
                    ToastUtils.showToast("保存成功");
                    MediaFileUtils.saveBitmap(context,bitmap);
                }
            }
        });
    }


    private void requestStoragePermission() {
        // Dismissed first, so the dialog is gone before the permission prompt appears, even when
        // there is no image to save.
        dismiss();
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }
        XXPermissions.with(context)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)

                .request(new ExternalStoragePermissionListener(this));
    }

    /**
     * A partial grant does nothing, leaving the image unsaved with no message.
     */
    private void handleGranted(List permissions, boolean allGranted) {
        if (allGranted){
            saveImage();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip_apply;
    }

    @Override
    protected void initView() {
        ImageView iv_close = findViewById(R.id.iv_close);
        ImageView content_image = findViewById(R.id.content_image);
        TextView save_code = findViewById(R.id.save_code);
        TextView call_phone = findViewById(R.id.call_phone);
        // The preview load starts when the view is set up; imageUrl is also the source for saving.
        GlideManager.with(context).load(imageUrl).into(content_image);

        call_phone.setOnClickListener(v -> {
            callPhone();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        save_code.setOnClickListener(v -> {
            onSaveCodeClick(v);
        });

        iv_close.setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    @SensorsDataInstrumented
    private void onSaveCodeClick(View v) {
        requestStoragePermission();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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

    /**
     * Entry point for ExternalStoragePermissionListener; it only forwards to the private handler.
     */
    public void onGranted(List permissions, boolean isAll) {
        handleGranted(permissions, isAll);
    }
}
