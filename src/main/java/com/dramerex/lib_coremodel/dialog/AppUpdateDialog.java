/*
 * Shows a blocking update prompt built from an AppUpdateResponse. The response's version
 * description fills a one-row list, and the two buttons hand their clicks to listeners the caller
 * supplies. Callers construct the dialog and then register listeners through the setters.
 * Listeners are read at click time, so setting them any time before the tap works. Neither button
 * closes the dialog unless its listener is set.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dramerex.lib_common.adapter.list.CommonListAdapter;
import com.dramerex.lib_common.adapter.list.ListViewHolder;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.customview.CustomListview;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateDialog extends BaseDialog {
    private Context context;
    private View.OnClickListener cancelListener;
    private View.OnClickListener loginListener;
    private AppUpdateResponse updateResponse;

    public AppUpdateDialog(Context context, AppUpdateResponse updateResponse) {
        super(context);
        this.context = context;
        this.updateResponse = updateResponse;
        // Outside touches and back are both disabled, so a button with a listener set is the only
        // way to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setLoginListener(View.OnClickListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.updatedialog;
    }

    @Override
    protected void initView() {
        View cancelView =  findViewById(R.id.cancelview);
        // Dismiss happens after the listener runs, and only when a listener is set; every tap is
        // still reported to the Sensors auto-track helper.
        cancelView.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View wxview =  findViewById(R.id.wxlogin);

        wxview.setOnClickListener(this::onWxLoginClick);

        CustomListview listview =  findViewById(R.id.mCustomListview);
        // A null response or an empty description leaves the list without an adapter. Otherwise
        // the description becomes the single item, so one string yields one row filled through
        // UpdateItemAdapter.
        if (updateResponse != null) {
            String description = updateResponse.getVersionConfig().getDescription();
            if (!TextUtils.isEmpty(description)) {
                List<String> list = new ArrayList<>();
                list.add(description);
                UpdateItemAdapter adapter = new UpdateItemAdapter(context, list);
                listview.setAdapter(adapter);
            }
        }

    }

    @SensorsDataInstrumented
    private void onWxLoginClick(View view) {
        if (loginListener != null) {
            loginListener.onClick(view);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Binds each string to the textcontent view of an updateitem row.
     */
    static class UpdateItemAdapter extends CommonListAdapter<String> {

        public UpdateItemAdapter(Context context, List<String> datas) {
            super(context, R.layout.updateitem, datas);
        }

        @Override
        protected void convert(ListViewHolder holder, String item, int position) {
            holder.setText(R.id.textcontent, item);
        }
    }
}
