/*
 * Shows a reward-success popup built on BaseDialog, which supplies the layout through getLayoutId
 * and calls initView to wire the buttons. The close icon only dismisses. The share button
 * dismisses, then passes the click to the optional listener set by setClickListener. The rights
 * button dismisses, then routes to the my-rights page with the card id given to the constructor.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

public class GetAwardSuccessDialog extends BaseDialog {
    private final Context context;
    /**
     * Sent unchanged as the int extra "tabCardId" when the rights page is opened.
     */
    private int tabCardId;
    private View.OnClickListener clickListener ;

    public GetAwardSuccessDialog(@NonNull Context context, int tabCardId) {
        super(context);
        this.context = context;
        this.tabCardId = tabCardId;
    }

    /**
     * Can be set any time before the share button is tapped; if it is left null, that tap only
     * dismisses and tracks.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_getawardsuccess;
    }

    @Override
    protected void initView() {

        findViewById(R.id.img_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView title = findViewById(com.lihang.R.id.title);
        TextView content = findViewById(com.lihang.R.id.content);

        findViewById(R.id.tv_share).setOnClickListener(this::onConfirmClick);

        findViewById(com.example.dramerex.R.id.tv_myRights).setOnClickListener(this::onMyRightsClick);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        dismiss();
        // The dialog is already dismissed here, so the listener runs after the popup has closed.
        if(clickListener != null){
            clickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMyRightsClick(View v) {
        // The popup is dismissed before routing, and the route is opened with the context kept
        // from the constructor.
        dismiss();
        ARouter.getInstance().build("/app/myrights")
                .withInt("tabCardId", tabCardId)
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
