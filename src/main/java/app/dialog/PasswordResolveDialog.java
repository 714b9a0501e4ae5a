/*
 * Displays the result of resolving a shared code: an image, a title, an action button and one tag
 * line taken from a ResolveResponse. initView binds the views, loads images with GlideManager, and
 * colours the tag when a hex colour is given. Tapping the action button sends the response URL to
 * the filter route through ARouter, along with the sensors origin and spm in a JumpUrlBean. It
 * then closes the dialog and finishes a hosting PassWorldActivity. Touches outside the dialog
 * close it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.account.controller.PassWorldActivity;
import com.dramerex.data.main.response.ResolveResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

/**
 * 密码解析弹窗
 */
public class PasswordResolveDialog extends BaseDialog {

    private final ResolveResponse resolveResponse;
    private final Context context;
    public PasswordResolveDialog(@NonNull final Context context, final ResolveResponse resolveResponse) {
        super(context);
        this.context = context;
        this.resolveResponse = resolveResponse;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ImageView img_content  = findViewById(com.dramerex.module.channel.R.id.img_content);
        TextView tv_title  = findViewById(com.dramerex.lib_common.R.id.tv_title);
        ImageView img_icon  = findViewById(com.example.dramerex.R.id.img_icon);
        TextView tv_time  = findViewById(com.dramerex.lib_coremodel.R.id.tv_time);
        TextView tv_jump  = findViewById(com.example.dramerex.R.id.tv_jump);

        // With a null response none of the views are filled and the action button gets no
        // listener; only cancel works.
        if (resolveResponse != null) {
            GlideManager.with(context).load(resolveResponse.getImgUrl()).centerCrop().into(img_content);
            tv_title.setText(resolveResponse.getTitle());
            tv_jump.setText(resolveResponse.getBtnText());
            tv_jump.setOnClickListener( v -> {
                jumpToFilter(v);
            });
            List<ResolveResponse.DescribeList> describeLists = resolveResponse.getDescribeList();
            // Only the first entry of the describe list is shown. A null or empty list leaves the
            // tag views as laid out.
            if (describeLists != null && describeLists.size() > 0) {
                ResolveResponse.DescribeList describeList = describeLists.get(0);
                // 设置标签内容
                tv_time.setText(describeList.getText());
                // 设置标签icon
                String icon = describeList.getIcon();
                // The icon view is hidden rather than left empty when no icon URL is given.
                if (!TextUtils.isEmpty(icon)) {
                    GlideManager.with(context).load(icon).centerInside().into(img_icon);
                    img_icon.setVisibility(View.VISIBLE);
                } else {
                    img_icon.setVisibility(View.GONE);
                }
                String color = describeList.getColor();
                // Only strings starting with "#" are parsed. A value Color.parseColor rejects
                // throws IllegalArgumentException, which is caught, so the default colour stays.
                if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
                    try {
                        tv_time.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_passwordresolve;
    }



    @SensorsDataInstrumented
    private void jumpToFilter(View view) {
        String linkUrl = resolveResponse.getUrl();
        // With an empty URL nothing navigates and the dialog stays open, but the click is still
        // tracked.
        if (!TextUtils.isEmpty(linkUrl)) {
            ResolveResponse.SensorsInfo sensorsInfo = resolveResponse.getSensors();
            JumpUrlBean filterbean = new JumpUrlBean();
            // Sensors origin and spm are copied only when sensors info is present; otherwise the
            // bean is passed with its defaults.
            if (sensorsInfo != null) {
                filterbean.setOrigin(sensorsInfo.getOrigin());
                filterbean.setOrigin_spm(sensorsInfo.getSpm());
            }
            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", linkUrl)
                    .withSerializable("filterbean", filterbean)
                    .navigation(context);
            // Dismissed after navigation is requested. When the dialog sits on a
            // PassWorldActivity, that activity is finished as well.
            dismiss();
            //如果是在口令弹窗页面，点击跳转时关闭页面
            if (context instanceof PassWorldActivity) {
                ((PassWorldActivity)context).finish();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
