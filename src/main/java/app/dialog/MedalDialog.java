/*
 * Shows a medal's description in a scrollable text view, with a close button and an optional link
 * action. The link action is visible only when the medal has a link URL. Tapping it closes the
 * dialog and hands that URL to the "/app/arouter/filter" route as "linkUrl", using the context
 * given to the constructor.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserversHomeResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

public class MedalDialog extends BaseDialog {

    private ObserversHomeResponse.MedalBean medal;

    private Context context;

    public MedalDialog(Context context, ObserversHomeResponse.MedalBean medal) {
        super(context);
        this.context=context;
        this.medal=medal;
    }

    @Override
    protected void initView() {

        TextView tv_content=findViewById(R.id.tv_content);
        TextView tv_relateactivity=findViewById(R.id.tv_relateactivity);
        // ScrollingMovementMethod lets a long description scroll inside the text view instead of
        // being cut off.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // With a null medal, both the text and the link view's visibility keep whatever the layout
        // gives them.
        if (medal!=null){
            tv_content.setText(medal.getDescription());
            if (TextUtils.isEmpty(medal.getLinkUrl()))
                tv_relateactivity.setVisibility(View.GONE);
            else tv_relateactivity.setVisibility(View.VISIBLE);
        }

        tv_relateactivity.setOnClickListener(v -> {
            dismiss();
            if (medal!=null){
                // Dismiss runs before navigation; with a null medal the click only closes the
                // dialog.
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",medal.getLinkUrl()).navigation(context);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_observer_metal;
    }
}
