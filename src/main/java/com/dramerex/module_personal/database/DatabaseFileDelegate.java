/*
 * Binds a list row for a sheet entry whose type is "document". isForItem accepts such items,
 * getLayoutId gives the card row layout, and convert fills the title, the creation time with an
 * optional download count, up to three label chips, a file-type icon and a downloaded or
 * not-downloaded marker. The downloaded marker depends only on whether a matching file exists in
 * the app's external media directory. Tapping the row opens the file detail route with the file
 * id, and tapping a chip opens the filter route with the chip's link. Both routes carry the
 * JumpUrlBean given at construction and report the tap to Sensors analytics.
 */
package com.dramerex.module_personal.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.data.response.SheetDetailsResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

/**
 * Keeps no per-row state. context and jumpUrl are fixed at construction and shared by every row it
 * binds, so each convert call must reset every view it changes, because rows are reused.
 */
public class DatabaseFileDelegate implements ItemViewDelegate<SheetDetailsResponse.NewsFile> {

    /**
     * Used for resource and colour lookups, for finding the external media directory, and as the
     * navigation source for ARouter.
     */
    private Context context;
    /**
     * Passed unchanged as a Serializable extra to both the file detail route and the label filter
     * route.
     */
    private JumpUrlBean jumpUrl;

    public DatabaseFileDelegate(Context context, JumpUrlBean jumpUrlBean){
        this.context = context;
        this.jumpUrl = jumpUrlBean;
    }


    @Override
    public int getLayoutId() {
        return R.layout.sheet_item_database_file;
    }

    @Override
    public boolean isForItem(SheetDetailsResponse.NewsFile item, int position) {
        // The type must match "document" exactly, including case; any other type is left to
        // another delegate. A null item is rejected before getType() is called.
        return item != null && item.getType().equals("document");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, final SheetDetailsResponse.NewsFile bean, int position) {
        ImageView imgbgview = (ImageView) holder.getView(R.id.img_bg);
        ImageView imgdown = (ImageView) holder.getView(R.id.img_download);
        TextView titleview = (TextView)holder.getView(R.id.tv_title);
        TextView timeview = (TextView)holder.getView(R.id.tv_time);
        LinearLayout lyLabs = (LinearLayout)holder.getView(R.id.ly_labs);
        TextView tvlabs1 = (TextView)holder.getView(R.id.tv_labs1);
        TextView tvlabs2 = (TextView)holder.getView(R.id.tv_labs2);
        TextView tvlabs3 = (TextView)holder.getView(R.id.tv_labs3);
        // Chips 2 and 3 are hidden first and shown again only when the list is long enough, so a
        // reused row that once had three labels does not keep stale chips.
        tvlabs2.setVisibility(View.GONE);
        tvlabs3.setVisibility(View.GONE);

        titleview.setText(bean.getName() + " ");

        String createTimeLong = bean.getCreateTimeLong();

        int downNum = bean.getDownNum();
        // Example: a downNum of 3 gives "<formatted time> · 3人下载". A count of zero or less shows
        // the formatted time alone.
        if(downNum > 0){
            timeview.setText(DateUtils.formatTime(TimeUtils.parseTime(createTimeLong)) + " · " + downNum + "人下载");
        }else{
            timeview.setText(DateUtils.formatTime(TimeUtils.parseTime(createTimeLong)));
        }

        List<DataBaseResponse.Lables> labels = bean.getLabels();
        if (labels != null && labels.size() > 0) {
            lyLabs.setVisibility(View.VISIBLE);
            // A list of size 2 shows chip 2, and a list of size 3 or more shows chips 2 and 3.
            if (labels.size() > 1) {
                tvlabs2.setVisibility(View.VISIBLE);
                if (labels.size() > 2) {
                    tvlabs3.setVisibility(View.VISIBLE);
                }
            }

            // Only indexes 0 to 2 are bound. Labels after the third are read but never shown.
            for (int i = 0; i < labels.size(); i++) {
                DataBaseResponse.Lables lables = labels.get(i);
                String key = lables.getKey();
                if (i == 0) {
                    bindLabel(tvlabs1, lables, key);
                } else if (i == 1) {
                    bindLabel(tvlabs2, lables, key);
                } else if (i == 2) {
                    bindLabel(tvlabs3, lables, key);
                }
            }

        } else {
            lyLabs.setVisibility(View.GONE);
        }

        // A null getFileType() counts as empty. Lowercasing keeps the path and icon lookup
        // consistent, e.g. "DOCX" becomes "docx".
        String string = bean.getFileType() == null ? "" : bean.getFileType().toLowerCase();
        // The local path is <first external media dir>/<name>.<ext>. For example, name "report"
        // with type "PDF" is checked at ".../report.pdf", while an empty type checks
        // ".../report.".
        String absolutePath = context.getExternalMediaDirs()[0].getAbsolutePath();
        String newPath = absolutePath + "/" + bean.getName() + "." + string;
        File exist = new File(newPath);
        if (exist.exists()){
            //下载完成
            imgdown.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.personal_icon_complete));
        }else{
            imgdown.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.personal_icon_down));
        }

        // Without an extension the icon is cleared, so a recycled row shows no earlier icon.
        if (!TextUtils.isEmpty(string)) {
            imgbgview.setImageDrawable(MediaFileUtils.getDocumentIcon(this.context, string));
        } else {
            imgbgview.setImageDrawable(null);
        }

        // The listener is set again on every bind so the lambda captures this position's bean, not
        // the bean from the view's earlier use.
        holder.getItemView().setOnClickListener(v -> onFileClick(bean,v));

    }

    /**
     * Opens the file detail route with this row's id and the shared jumpUrl, then records the tap
     * through the Sensors helper.
     */
    @SensorsDataInstrumented
    private void onFileClick(SheetDetailsResponse.NewsFile bean,View v) {

         ARouter.getInstance().build("/app/filedetail")
                 .withSerializable("jumpurldata",jumpUrl)
                 .withInt("fileId",bean.getId())
                 .navigation(this.context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets the text, click target and style of one chip. "zuixin" and "zuire" each get their own
     * colour, icon and background, and every other key falls to the third style. Each branch sets
     * all three style properties, so a reused chip never keeps the previous label's look.
     */
    private void bindLabel(TextView textView, DataBaseResponse.Lables bean, String key) {
        textView.setText(bean.getTitle());
        textView.setOnClickListener(v -> onLabelClick(bean, v));

        if (key.equals("zuixin")) {
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.c1color));
            Drawable drawable = ContextCompat.getDrawable(this.context, R.mipmap.sheet_icon_new);
            if (drawable != null) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
                // size is applied first. If the drawable is null, the call just clears the left
                // icon.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setBackgroundResource(R.drawable.shape_c38_cor20);
        } else if (key.equals("zuire")) {
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.c17color));
            Drawable drawable = ContextCompat.getDrawable(this.context, R.mipmap.sheet_icon_hot);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setBackgroundResource(R.drawable.shape_c17_cor20);
        } else {
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.c13color));
            Drawable drawable = ContextCompat.getDrawable(this.context, R.mipmap.sheet_icon_potential);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setBackgroundResource(R.drawable.shape_c32_cor20);
        }
    }

    /**
     * A label with an empty or null url does not navigate, but the tap is still tracked.
     */
    @SensorsDataInstrumented
    private void onLabelClick(DataBaseResponse.Lables bean, View v) {
        String link = bean.getUrl();
        if (!TextUtils.isEmpty(link)) {
            ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean",jumpUrl)
                    .withString("linkUrl", link)
                    .navigation(this.context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
