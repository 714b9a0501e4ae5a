/*
 * Shows a cancellable confirmation with a title and body text supplied by the caller. The body
 * text view is also the button that opens an adviser chat. The adviser group id is chosen by
 * environment, and the dialog closes after navigating.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.AppConfig;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SubscribeSuccessDialog extends BaseDialog {
    private final Context context;
    private final String title;
    private final String content;

    public SubscribeSuccessDialog(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
    
    @Override
    protected void initView() {
        findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.tv_creat).setOnClickListener(this::onConsultClick);
        TextView tvTitle = findViewById(R.id.tv_success_title);
        // This is the same tv_creat view that received the click listener above, so the content
        // text also serves as the chat button's label.
        TextView tvCreate = findViewById(R.id.tv_creat);
        tvTitle.setText(title);
        tvCreate.setText(content);
    }
    
    @SensorsDataInstrumented
    private void onConsultClick(View view) {
        openAdviserChat();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
    private void openAdviserChat() {
        // One id is fixed for the test environment and the other for production, so each build
        // routes to a different adviser group.
        String adviserGid = AppConfig.isTestEnv ? "1001542857" : "1001580421";
        ARouter.getInstance().build("/chat/contactadviser").withString("adviserGid", adviserGid).navigation(context);
        dismiss();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.dialog_search_subscribe_success;
    }
    
    @Override
    public int getWindowAnimation() {
        return com.pelvador.uilibs.R.style.pickView;
    }
}
