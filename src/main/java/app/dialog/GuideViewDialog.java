/*
 * Shows a translucent guide overlay that fills the window and closes when the user taps either its
 * background or its chat-message area. The layout is inflated in onCreate, where the status bar
 * colour is also adjusted. Each of the two taps dismisses the overlay and reports the click to the
 * analytics tracker.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.dramerex.lib_common.utils.StatusBarUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GuideViewDialog extends Dialog {

    private RelativeLayout bgLayout;
    private RelativeLayout chatLayout;


    public GuideViewDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Requested in the constructor because Android accepts window features only before content
        // is set, and setContentView runs later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guideview);

        //动态修改状态栏颜色为透明色
        StatusBarUtils.setStatusBarColor(this.getWindow(),
                0,
                0.2f,
                true);

        bgLayout = findViewById(com.pelvador.uilibs.R.id.rl_bg);
        chatLayout = findViewById(R.id.rl_chat_message);

        bgLayout.setOnClickListener(this::onBgClick);
        chatLayout.setOnClickListener(this::onChatMessageClick);
    }

    @SensorsDataInstrumented
    private void onBgClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onChatMessageClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
