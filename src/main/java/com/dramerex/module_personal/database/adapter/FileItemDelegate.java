/*
 * Binds "document" entries into a card with the title, the creation time plus a download count, up
 * to three styled tag chips, a download-state icon and a file-type icon. convert derives a local
 * file path from the entry's name and lower-cased type inside the app's first external media
 * directory, and shows the complete or download icon depending on whether that file exists. Tags
 * go through bindLabel, which styles each chip by its key and gives it a click that opens the
 * filter page for its link. Tapping the row itself opens the file detail page. The context and
 * jump data from construction are shared by all rows and by both navigation paths.
 */
package com.dramerex.module_personal.database.adapter;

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
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

/**
 * @Description : 文档条目
 */

public class FileItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {
    private JumpUrlBean jumpUrl;
    private Context context;

    public FileItemDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrl = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_file_norcard;
    }



    @Override
    public boolean isForViewType(DataBaseResponse.DataBean bean, int position) {
        // True only for a non-null bean whose type is exactly "document"; a null or differently
        // spelled type is rejected.
        return !(bean == null || bean.getType() == null || !bean.getType().equals("document"));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean bean, int position) {

        ImageView img_bg = holder.getView(R.id.img_bg);
        ImageView img_download = holder.getView(R.id.img_download);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_time = holder.getView(R.id.tv_time);
        LinearLayout lyLabs = holder.getView(R.id.ly_labs);
        TextView tv_labs1 = holder.getView(R.id.tv_labs1);
        TextView tv_labs2 = holder.getView(R.id.tv_labs2);
        TextView tv_labs3 = holder.getView(R.id.tv_labs3);

        tv_title.setText(bean.getName());

        // Both optional chips start hidden, so only as many chips show as there are labels;
        // tv_labs1 needs no reset because the whole ly_labs row is hidden when there are no
        // labels.
        tv_labs2.setVisibility(View.GONE);
        tv_labs3.setVisibility(View.GONE);

        String createTime = bean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // createTime must be a decimal string; it is divided by 1000 before formatting, so
            // 1500000000000 becomes 1500000000.
            long aLong = Long.parseLong(createTime);
            createTime = DateUtils.formatTime(aLong / 1000L);
        }
        int downNum = bean.getDownNum();
        // A positive count is appended after the separator with a suffix; zero or a negative count
        // shows the time alone.
        if (downNum > 0) {
            tv_time.setText(createTime + " · " + downNum + "人下载");
        } else {
            tv_time.setText(createTime);
        }


        // A missing file type is treated as empty.
        String fileType = bean.getFileType() == null ? "" : bean.getFileType().toLowerCase();
        List<DataBaseResponse.Lables> labels = bean.getLabels();

        if (labels != null && labels.size() > 0) {
            lyLabs.setVisibility(View.VISIBLE);

            // Visibility follows the list size: with two labels tv_labs2 shows and tv_labs3 stays
            // hidden; with three or more, both show.
            if (labels.size() > 1) {
                tv_labs2.setVisibility(View.VISIBLE);
                if (labels.size() > 2) {
                    tv_labs3.setVisibility(View.VISIBLE);

                }
            }

            // Only indexes 0 to 2 are bound to chips; a fourth or later label is visited but
            // ignored.
            for (int i = 0; i < labels.size(); i++) {

                DataBaseResponse.Lables lables = labels.get(i);
                String key = lables.getKey();
                if (i == 0) {
                    bindLabel(tv_labs1, lables, key);
                } else if (i == 1) {
                    bindLabel(tv_labs2, lables, key);
                } else if (i == 2) {
                    bindLabel(tv_labs3, lables, key);
                }
            }
        } else {
            lyLabs.setVisibility(View.GONE);
        }

        holder.getConvertView().setOnClickListener(view -> openFileDetail(bean,view));

        File[] externalMediaDirs = context.getExternalMediaDirs();

        String absolutePath = externalMediaDirs[0].getAbsolutePath();
        // For name "report" and type "pdf" the path ends in "/report.pdf"; with an empty type the
        // name ends in a bare dot.
        String downloadPath = absolutePath+"/" + bean.getName() + "."+ fileType;
        File file = new File(downloadPath);

        // Existence alone decides the icon; the file's size or content is not checked.
        if (file.exists()){
            img_download.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.personal_icon_complete));

        }else{
            img_download.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.personal_icon_down));
        }

        // The type icon is set only for a non-empty file type; otherwise img_bg is cleared.
        if (!TextUtils.isEmpty(fileType)) {
            img_bg.setImageDrawable(MediaFileUtils.getDocumentIcon(context, fileType));
        } else {
            img_bg.setImageDrawable(null);
        }
    }

    @SensorsDataInstrumented
    private void openFileDetail(DataBaseResponse.DataBean bean,View view) {

        // Without a context no page opens, but the click is still tracked below.
        if (context != null) {

            ARouter.getInstance()
                    .build("/app/filedetail")
                    .withSerializable("jumpurldata", jumpUrl)
                    .withInt("fileId", bean.getId())
                    .navigation(context);

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets the chip's title and click handler, then picks text colour, left icon and background
     * from the key: "zuixin" and "zuire" each get their own set, and every other key falls back to
     * a third. The key must be non-null because equals is called on it.
     */
    private void bindLabel(TextView tv_labs, DataBaseResponse.Lables lables, String key) {
        tv_labs.setText(lables.getTitle());

        tv_labs.setOnClickListener(clickedView -> openLabelFilter(lables,clickedView));

        if (key.equals("zuixin")) {


            tv_labs.setTextColor(ContextCompat.getColor(context, R.color.c1color));


            Drawable new_drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new);

            if (new_drawable != null) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so its bounds
                // are set to its minimum size; a null drawable leaves the left slot empty.
                new_drawable.setBounds(0, 0, new_drawable.getMinimumWidth(), new_drawable.getMinimumHeight());
            }


            tv_labs.setCompoundDrawables(new_drawable, null, null, null);

            tv_labs.setBackgroundResource(R.drawable.shape_c38_cor20);

        } else if (key.equals("zuire")) {



            tv_labs.setTextColor(ContextCompat.getColor(context, R.color.c17color));


            Drawable new_drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_hot);

            if (new_drawable != null) {
                new_drawable.setBounds(0, 0, new_drawable.getMinimumWidth(), new_drawable.getMinimumHeight());
            }

            tv_labs.setCompoundDrawables(new_drawable, null, null, null);


            tv_labs.setBackgroundResource(R.drawable.shape_c17_cor20);

        } else {

            tv_labs.setTextColor(ContextCompat.getColor(context, R.color.c13color));


            Drawable new_drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_potential);

            if (new_drawable != null) {
                new_drawable.setBounds(0, 0, new_drawable.getMinimumWidth(), new_drawable.getMinimumHeight());
            }

            tv_labs.setCompoundDrawables(new_drawable, null, null, null);


            tv_labs.setBackgroundResource(R.drawable.shape_c32_cor20);

        }
    }

    @SensorsDataInstrumented
    private void openLabelFilter(DataBaseResponse.Lables lables, View view) {
        // The filter page opens only for a non-empty link, with the jump data under "filterbean"
        // and the link under linkUrl; a chip with no link is still tracked as clicked.
        String linkUrl = lables.getUrl();
        if (!TextUtils.isEmpty(linkUrl)) {

            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpUrl)
                    .withString("linkUrl", linkUrl)
                    .navigation(context);


        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
