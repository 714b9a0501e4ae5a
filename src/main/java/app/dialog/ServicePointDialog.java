/*
 * Shows a full-screen sheet that lists service point strings in a vertical RecyclerView through
 * ServiceAdapter. It closes on an outside tap, a tap on the background view or a tap on the close
 * icon, and it opens with the pickView window animation.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.module_personal.R;
import com.dramerex.module_servicemarket.ui.ServiceAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ServicePointDialog extends BaseDialog {
    private final List<String> items;
    private final Context context;

    public ServicePointDialog(@NonNull Context context, List<String> items) {
        super(context);
        this.context = context;
        this.items = items;
        // Both settings are made in the constructor so they apply from the first show.
        setCanceledOnTouchOutside(true);
        setFullScreen(true);
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_service_point;
    }

    @Override
    public int getWindowAnimation() {
        return com.pelvador.uilibs.R.style.pickView;
    }

    @Override
    protected void initView() {

        findViewById(R.id.view_bg).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(com.example.dramerex.R.id.sm_iv_dialog_close).setOnClickListener(this::onCloseClick);

        RecyclerView recyclerView = findViewById(com.example.dramerex.R.id.sm_rv_service);
        // The layout manager is set even when there are no items, so the list simply renders
        // empty.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A null list leaves the RecyclerView without an adapter, so nothing is shown; otherwise
        // the given list is handed to ServiceAdapter with the stored context.
        if (items != null) {
            recyclerView.setAdapter(new ServiceAdapter(context, items));
        }

    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
