/*
 * Shows a coupon's advisor phone, coupon number and code image from a RightsDetialResponse.
 * initView loads the image URL as a bitmap through Glide, shows it and keeps it in qrBitmap. The
 * save button writes that bitmap through MediaFileUtils, and the copy button puts the coupon
 * number on the clipboard. Both buttons close the dialog afterwards.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.data.rightspackage.response.RightsDetialResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.ClipboardUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 卡券码弹窗
 */
public class RightsPackageDialog extends BaseDialog {
    private Context context;
    private RightsDetialResponse detail;
    /**
     * Null until the Glide load completes. It stays null if the load never finishes or detail is
     * null.
     */
    private Bitmap qrBitmap;

    public RightsPackageDialog(Context context, RightsDetialResponse detail) {
        super(context);
        this.context = context;
        this.detail = detail;
    }

    @SensorsDataInstrumented
    private void onSaveCodeClick(View view) {
        // Tapping save before the image arrives saves nothing but still closes the dialog.
        if (qrBitmap != null) {
            MediaFileUtils.saveImage(context, qrBitmap);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initView() {
        TextView tv_phone = findViewById(R.id.tv_phone);
        TextView tv_couponse = findViewById(R.id.tv_couponse);
        ImageView qrcode = findViewById(R.id.qrcode);
        // Without detail, the text views keep their layout text and no image is requested.
        if (detail != null) {
            tv_phone.setText("顾问电话:" + detail.getPhone());
            tv_couponse.setText("券编号:" +detail.getNo());
            GlideManager.with(context).asBitmap().load(detail.getCustomerImgUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                     qrBitmap = resource;
                     qrcode.setImageBitmap(qrBitmap);
                }
            });
        }
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            if (this.detail != null) {
                String detailNo = this.detail.getNo();
                // An empty coupon number copies nothing and shows no toast, yet the dialog still
                // closes.
                if (!TextUtils.isEmpty(detailNo)) {
                    ClipboardUtils.copyText(context, detailNo);
                    ToastUtils.showToast("复制成功");
                }
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(com.pelvador.uilibs.R.id.save_code).setOnClickListener(v -> {
            onSaveCodeClick(v);
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rightspackage;
    }
}
