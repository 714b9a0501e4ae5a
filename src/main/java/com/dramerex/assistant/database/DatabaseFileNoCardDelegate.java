/*
 * Binds a document entry like the card variant, adding a download-state icon and clickable labels.
 * convert fills in the name, an author and date line without a follower count, up to three labels
 * and a file-type icon. It chooses the download icon by checking whether this item's file already
 * exists in the app's first external media directory. Through applyLabelStyle, each label gets a
 * click listener that calls openLabelFilter. That method routes to the filter screen with the
 * label's link and the JumpUrlBean given to the constructor.
 */
package com.dramerex.assistant.database;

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
import com.dramerex.data.observers.response.ObserversInformationResponse;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.io.File;
import java.util.List;

public class DatabaseFileNoCardDelegate implements ItemViewDelegate<ObserversInformationResponse.DataBean> {

    private Context context;
    /**
     * Passed unchanged to the filter screen as "filterbean" on every label click.
     */
    private JumpUrlBean jumpBean;

    public DatabaseFileNoCardDelegate(Context context , JumpUrlBean jumpBean){
        this.context = context;
        this.jumpBean= jumpBean;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, ObserversInformationResponse.DataBean item, int position) {
        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
        TextView hottitleview = (TextView) holder.getView(com.dramerex.lib_common.R.id.tv_title);
        TextView tv_time = (TextView) holder.getView(com.dramerex.lib_coremodel.R.id.tv_time);
        ImageView img_download = (ImageView) holder.getView(com.example.dramerex.R.id.img_download);
        LinearLayout ly_labs = (LinearLayout) holder.getView(R.id.ly_labs);

        TextView tv_labs1 = (TextView) holder.getView(R.id.tv_labs1);
        TextView tv_labs2 = (TextView) holder.getView(R.id.tv_labs2);
        TextView tv_labs3 = (TextView) holder.getView(R.id.tv_labs3);

        hottitleview.setText(item.getName());
        // Reset because rows are reused; shown again below according to the label count.
        tv_labs2.setVisibility(View.GONE);
        tv_labs3.setVisibility(View.GONE);
        String showTitle = item.getName()+" ";
        hottitleview.setText(showTitle);
        //时间
        String createTime = item.getCreateTime();
        // A null or empty date passes through unformatted.
        if (!TextUtils.isEmpty(createTime))
            createTime = DateUtils.formatDate(TimeUtils.parseDate(createTime));

        String author = item.getAuthor();
        // For example, author A and date D show "A · D"; without an author only "D" is shown.
        if (TextUtils.isEmpty(author)){
            tv_time.setText(createTime);
        }else {
            tv_time.setText(author+" · "+ createTime);
        }

        List<DataBaseResponse.Lables> lables = item.getLabel();
        if (lables != null && lables.size() >0){
            ly_labs.setVisibility(View.VISIBLE);
            //最多显示三个标签
            if (lables.size() >1){
                tv_labs2.setVisibility(View.VISIBLE);
                if (lables.size() >2)
                    tv_labs3.setVisibility(View.VISIBLE);
            }

            // Only indexes 0 to 2 have a view; later labels are skipped.
            for (int i = 0; i < lables.size(); i++) {
                final DataBaseResponse.Lables bName = lables.get(i);
                final String key = bName.getKey();

                if (i == 0){
                    applyLabelStyle(tv_labs1,bName,key);
                }else if (i == 1){
                    applyLabelStyle(tv_labs2,bName,key);
                }else if (i == 2){
                    applyLabelStyle(tv_labs3,bName,key);
                }
            }
        }else {
            ly_labs.setVisibility(View.GONE);
        }

        String imgUrl = item.getFileType();
        // The file type may be missing, so it is only lower-cased when present.
        if (imgUrl != null)
            imgUrl = imgUrl.toLowerCase();
        // The expected local path is the first external media directory, then the item name, a dot
        // and the lower-cased type. For example, name "report" with type "PDF" gives
        // ".../report.pdf".
        String fileName = context.getExternalMediaDirs()[0].getAbsolutePath()+"/"+item.getName()+"."+imgUrl;
        File outputFile = new File(fileName);
        // The icon depends only on whether the file exists, so any file with the same name and
        // type counts as downloaded.
        if (outputFile.exists()) {
            img_download.setImageDrawable(ContextCompat.getDrawable(context, com.example.dramerex.R.mipmap.personal_icon_complete));
        } else {
            img_download.setImageDrawable(ContextCompat.getDrawable(context, com.example.dramerex.R.mipmap.personal_icon_down));
        }
        // Without a type, img_bg is left unchanged.
        if (!TextUtils.isEmpty(imgUrl)){
            Drawable drawable = MediaFileUtils.getDocumentIcon(context,imgUrl);
            img_bg.setImageDrawable(drawable);
        }

    }

    /**
     * The annotation and the final tracking call report this click to the analytics SDK.
     */
    @SensorsDataInstrumented
    private void openLabelFilter(DataBaseResponse.Lables labels,View v){
        String linkUrl =  labels.getUrl();
        // Navigation happens only for a non-empty link, but the click is tracked either way.
        if (!TextUtils.isEmpty(linkUrl)){
            ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpBean)
                    .withString("linkUrl", linkUrl)
                    .navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets the label's text and click target, then styles it by comparing the key with two literal
     * values; all other keys get a third style.
     */
    private void applyLabelStyle(TextView labelView, DataBaseResponse.Lables item, String key) {
        labelView.setText(item.getTitle());
        // Setting the listener on every bind replaces the old one, so a reused view opens its
        // current label.
        labelView.setOnClickListener((v) -> openLabelFilter(item,v));
        if (key.equals("zuixin")){
            labelView.setTextColor(ContextCompat.getColor(context, R.color.c1color));
            Drawable drawable= ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new);
            if (drawable!=null) {
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            labelView.setCompoundDrawables(drawable,null,null,null);
            labelView.setBackgroundResource(R.drawable.shape_c38_cor20);
        }else if (key.equals("zuire")){
            labelView.setTextColor(ContextCompat.getColor(context, R.color.c17color));
            Drawable drawable= ContextCompat.getDrawable(context, R.mipmap.sheet_icon_hot);
            if (drawable!=null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            labelView.setCompoundDrawables(drawable,null,null,null);
            labelView.setBackgroundResource(R.drawable.shape_c17_cor20);
        }else {
            labelView.setTextColor(ContextCompat.getColor(context, R.color.c13color));
            Drawable drawable= ContextCompat.getDrawable(context, R.mipmap.sheet_icon_potential);
            if (drawable!=null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            labelView.setCompoundDrawables(drawable,null,null,null);
            labelView.setBackgroundResource(R.drawable.shape_c32_cor20);
        }
    }

    @Override
    public boolean isForViewType(ObserversInformationResponse.DataBean item, int position) {
        // Matches only rows whose type is exactly "document".
        return item != null && item.getType().equals("document");
    }

    @Override
    public int getItemLayoutId() {
        return com.example.dramerex.R.layout.personal_item_database_file_norcard;
    }
}
