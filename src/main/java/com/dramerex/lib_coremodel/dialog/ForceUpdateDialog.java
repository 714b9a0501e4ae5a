/*
 * Update prompt that cannot be cancelled by the back key or an outside tap. It shows the version
 * description from updateResponse as a one-row list through UpdateItemAdapter. The confirm view,
 * wxlogin, runs the caller's listener without dismissing, so the dialog stays up while the caller
 * downloads and reports progress through setProgress.
 */
package com.dramerex.lib_coremodel.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramerex.lib_common.adapter.listview.CommonAdapter;
import com.dramerex.lib_common.adapter.listview.ViewHolder;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.customview.CustomListview;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ForceUpdateDialog extends BaseDialog {


    private final Context context;
    private final AppUpdateResponse updateResponse;
    /**
     * Read at tap time; if it is null, the confirm tap only records the analytics click.
     */
    private View.OnClickListener confirmClickListener;
    private TextView progressView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_forceupdate;
    }

    public ForceUpdateDialog(@NonNull Context context, AppUpdateResponse updateResponse) {
        super(context);
        this.context = context;
        this.updateResponse = updateResponse;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initView() {
        CustomListview listview = findViewById(R.id.mCustomListview);
        // A null response leaves the list empty; a non-null response must also return a non-null
        // getVersionConfig.
        if (updateResponse != null) {
            String content = updateResponse.getVersionConfig().getDescription();
            if (!TextUtils.isEmpty(content)) {
                // The whole description becomes a single entry, so the list always has zero or one
                // row.
                ArrayList<String> entities = new ArrayList<>();
                entities.add(content);
                listview.setAdapter(new UpdateItemAdapter(context, entities));
            }
        }
        // Assigned only here, so setProgress calls made before initView are ignored.
        progressView = findViewById(R.id.tv_download_progress);

        // There is no dismiss here, so the prompt stays on screen after confirming; closing it is
        // up to the caller.
        findViewById(R.id.wxlogin).setOnClickListener(v -> {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @SuppressLint("SetTextI18n")
    public void setProgress(int progress) {
        if (progressView != null) {
            progressView.setText("已下载 " + progress + "%");
        }
    }

    /**
     * Binds each description string to the textcontent view of the updateitem row layout.
     */
    static class UpdateItemAdapter extends CommonAdapter<String> {

        public UpdateItemAdapter(Context context, List<String> data) {
            super(context, R.layout.updateitem, data);
        }

        @Override
        protected void convert(ViewHolder holder, String item, int position) {
            holder.setText(R.id.textcontent, item);
        }
    }

}
