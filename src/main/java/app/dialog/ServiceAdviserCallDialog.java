/*
 * Shows a service adviser call card filled from an InterceptBean. The bean's description replaces
 * the body text when it is not empty, and its head image is loaded by Glide as a circular picture.
 * The get button first passes the click to the optional listener and then dismisses, while the
 * close icon only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.GlideManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

public class ServiceAdviserCallDialog extends BaseDialog {
    private final Context context;
    private final ServiceOrderResponse.InterceptBean interceptBean;
    private View.OnClickListener clickListener;

    public ServiceAdviserCallDialog(@NonNull Context context, ServiceOrderResponse.InterceptBean interceptBean) {
        super(context);
        this.context = context;
        this.interceptBean = interceptBean;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_service_adviser_call;
    }

    @Override
    protected void initView() {

        findViewById(R.id.img_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ImageView imgbg = findViewById(R.id.img_bg);
        TextView title = findViewById(com.lihang.R.id.title);
        TextView content = findViewById(com.lihang.R.id.content);
        // A null bean leaves the layout's default text and image untouched.
        if (interceptBean != null) {
            if (!TextUtils.isEmpty(interceptBean.getDescription())) {
                content.setText(interceptBean.getDescription());
            }
            // Loaded with the context kept from the constructor; circleCrop crops the image to a
            // circle before it is set on img_bg.
            GlideManager.with(context).load(interceptBean.getHeadImage())
                    .circleCrop()
                    .into(imgbg);
        }

        findViewById(com.example.dramerex.R.id.tv_get).setOnClickListener(this::onGetClick);
    }

    @SensorsDataInstrumented
    private void onGetClick(View view) {
        // The listener runs while the card is still showing, and dismissal follows it; with no
        // listener, the tap only closes the card.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
