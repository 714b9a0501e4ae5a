/*
 * Binds a list row for a sheet entry whose type is "document", using the no-card row layout. Its
 * binding and click handling are the same as DatabaseFileDelegate; only getLayoutId differs.
 * convert shows the title, the creation time with the download count when it is positive, up to
 * three styled label chips, a type icon, and a downloaded marker chosen by checking for the file
 * on external media storage. Row taps route to the file detail screen with the file id, chip taps
 * route to the filter screen with the chip's url, and each tap is reported to Sensors analytics.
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
 * Holds only the construction-time context and jumpUrl, shared by all rows. Everything shown in a
 * row is rebuilt in convert because views are reused.
 */
public class DatabaseFileNoCardDelegate implements ItemViewDelegate<SheetDetailsResponse.NewsFile> {

    /**
     * Serves colour and drawable lookups, the external media path and ARouter navigation.
     */
    private Context context;
    /**
     * Forwarded unchanged as a Serializable extra on both outgoing routes.
     */
    private JumpUrlBean jumpUrl;

    public DatabaseFileNoCardDelegate(Context context, JumpUrlBean jumpUrlBean){
        this.context = context;
        this.jumpUrl = jumpUrlBean;
    }


    @Override
    public int getLayoutId() {
        return R.layout.personal_item_database_file_norcard;
    }

    @Override
    public boolean isForItem(SheetDetailsResponse.NewsFile item, int position) {
        // Case-sensitive match on "document". A null item returns false before getType() is read.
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
        // Chips 2 and 3 start hidden on every bind and are shown only when enough labels exist, so
        // extra chips from an earlier row never remain.
        tvlabs2.setVisibility(View.GONE);
        tvlabs3.setVisibility(View.GONE);

        titleview.setText(bean.getName() + " ");

        String createTimeLong = bean.getCreateTimeLong();

        int downNum = bean.getDownNum();
        // Example: a downNum of 12 shows "<formatted time> · 12人下载". Zero or a negative count
        // leaves only the formatted time.
        if(downNum > 0){
            timeview.setText(DateUtils.formatTime(TimeUtils.parseTime(createTimeLong)) + " · " + downNum + "人下载");
        }else{
            timeview.setText(DateUtils.formatTime(TimeUtils.parseTime(createTimeLong)));
        }

        List<DataBaseResponse.Lables> labels = bean.getLabels();
        if (labels != null && labels.size() > 0) {
            lyLabs.setVisibility(View.VISIBLE);
            // Two labels reveal chip 2. Three or more labels reveal chips 2 and 3.
            if (labels.size() > 1) {
                tvlabs2.setVisibility(View.VISIBLE);
                if (labels.size() > 2) {
                    tvlabs3.setVisibility(View.VISIBLE);
                }
            }

            // The loop walks the whole list, but only positions 0, 1 and 2 are bound to a chip.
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

        // A null getFileType() counts as empty. It is lowercased so the local file name and the
        // icon lookup use one case, e.g. "PDF" becomes "pdf".
        String string = bean.getFileType() == null ? "" : bean.getFileType().toLowerCase();
        // Checks <first external media dir>/<name>.<ext> for a downloaded copy. For example, name
        // "notes" with type "DOCX" becomes ".../notes.docx", and a missing type leaves a trailing
        // dot, as in ".../notes.".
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

        // The listener is re-set on each bind so the tap uses this row's bean, not one captured
        // when the view showed another item.
        holder.getItemView().setOnClickListener(v -> onFileClick(bean,v));

    }

    /**
     * Opens the file detail route, passing jumpUrl and this row's id, and then reports the tap to
     * Sensors analytics.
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
     * Styles one chip from its key. "zuixin" and "zuire" have their own colour, icon and
     * background, and any other key gets the third style. Every branch sets text colour, left icon
     * and background, so nothing carries over from a reused chip.
     */
    private void bindLabel(TextView textView, DataBaseResponse.Lables bean, String key) {
        textView.setText(bean.getTitle());
        textView.setOnClickListener(v -> onLabelClick(bean, v));

        if (key.equals("zuixin")) {
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.c1color));
            Drawable drawable = ContextCompat.getDrawable(this.context, R.mipmap.sheet_icon_new);
            if (drawable != null) {
                // Without bounds, setCompoundDrawables would show nothing, so the drawable is
                // sized to its minimum width and height first. A null drawable just removes the
                // left icon.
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
     * Navigates only when the label has a non-empty url; the tap is tracked either way.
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
