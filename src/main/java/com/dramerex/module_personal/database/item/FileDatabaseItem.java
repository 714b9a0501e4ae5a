/*
 * Binds list rows whose item type is "document". Each row shows the name with a tag icon, the
 * author and formatted date, up to three styled labels, an optional source row, a file-type icon
 * and a downloaded or not-downloaded marker. Because rows are reused, convert resets and reassigns
 * every conditional view on each call. It wires two click paths, each carrying the stored jump
 * bean: the source name opens that source's home, and the whole row opens the file detail screen.
 * applyLabelStyle is the shared helper that gives one label view its text, color, icon and
 * background from the label's key.
 */
package com.dramerex.module_personal.database.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.CenteredImageSpan;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

public class FileDatabaseItem implements ItemViewDelegate<DataBaseResponse.DataBean> {

    private boolean enabled = true;
    private final Context context;
    /**
     * Sent to both routes, under different keys: filterbean for the source home and originData for
     * file detail.
     */
    private JumpUrlBean jumpUrlBean;
    public FileDatabaseItem(Context context, JumpUrlBean jumpUrlBean){
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_file;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean itemData, int position) {

        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
        ImageView img_download = (ImageView) holder.getView(R.id.img_download);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);

        RelativeLayout rl_operational = (RelativeLayout) holder.getView(R.id.rl_operational);
        TextView tv_operational_name = (TextView) holder.getView(R.id.tv_operational_name);

        LinearLayout ly_labs = (LinearLayout) holder.getView(R.id.ly_labs);
        TextView tv_labs1 = (TextView) holder.getView(R.id.tv_labs1);
        TextView tv_labs2 = (TextView) holder.getView(R.id.tv_labs2);
        TextView tv_labs3 = (TextView) holder.getView(R.id.tv_labs3);
        tv_title.setText(itemData.getName());

        // The second and third labels start hidden on every bind, so a recycled row that showed
        // three labels shows only as many as the new item has.
        tv_labs2.setVisibility(View.GONE);
        tv_labs3.setVisibility(View.GONE);

        // The source row appears only when a source name exists. Its visibility is set in both
        // branches so a reused row never keeps a previous item's row.
        if (!TextUtils.isEmpty(itemData.getOriginMpName())) {
            rl_operational.setVisibility(View.VISIBLE);
            tv_operational_name.setText(itemData.getOriginMpName());

            tv_operational_name.setOnClickListener(v -> openOperational(itemData, v));
        } else {
            rl_operational.setVisibility(View.GONE);
        }



        String title = itemData.getName();

        String realTitle = title + " ";
        String tag = "文档";
        SpannableStringBuilder  builder = new SpannableStringBuilder(realTitle + tag);

        Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.personal_icon_wd);
        if (drawable != null) {
            drawable.setBounds(0, 0, 31 * 2, 19 * 2);
            // If the icon cannot be loaded, the tag stays as plain text after the name instead of
            // failing.
            builder.setSpan(new CenteredImageSpan(drawable), realTitle.length(), realTitle.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_title.setText(builder);

        String createTime = itemData.getCreateTime();
        // An empty or null creation time skips conversion and goes into the text unchanged.
        if (!TextUtils.isEmpty(createTime)) {
            Long createLong = TimeUtils.toMillis(createTime);
            createTime = DateUtils.formatDate(createLong);
        }

        String authorName = itemData.getAuthor();

        // Author name, a middle dot, then the formatted date, all in one text view.
        tv_time.setText(authorName + " · " + createTime);
        List<DataBaseResponse.Lables> lables = itemData.getLabel();

        // up to three labels are shown
        if(lables != null && lables.size() > 0){
            ly_labs.setVisibility(View.VISIBLE);
            // Nested checks reveal views by count: two labels show tv_labs2, and three or more
            // also show tv_labs3.
            if(lables.size() > 1){
                tv_labs2.setVisibility(View.VISIBLE);
                if(lables.size() > 2){
                    tv_labs3.setVisibility(View.VISIBLE);
                }
            }
            // The loop walks every label, but only indexes 0 to 2 are styled; a fourth or later
            // label is read and ignored.
            for(int i=0;i<lables.size();i++){
                DataBaseResponse.Lables lablesBean = lables.get(i);
                String key = lablesBean.getKey();
                if(i == 0){
                    applyLabelStyle(tv_labs1,lablesBean,key);
                }else if(i == 1){
                    applyLabelStyle(tv_labs2,lablesBean,key);
                }else if(i == 2){
                    applyLabelStyle(tv_labs3,lablesBean,key);
                }
            }

        }else{
            ly_labs.setVisibility(View.GONE);
        }

        String fileType = itemData.getFileType();

        // fileType may be null here. toLowerCase is called before the emptiness check further
        // down.
        if (fileType != null) {
            fileType = fileType.toLowerCase();
        }

        // The row listener is set on each bind, replacing the one from the row's previous item.
        holder.getConvertView().setOnClickListener(v -> openFileDetail(itemData, v));

        // marks the document as downloaded when the file is already saved locally
        String savePath = context.getExternalMediaDirs()[0].getAbsolutePath() + "/" + itemData.getName() + "." + itemData.getFileType();
        File saveFile = new File(savePath);
        if (saveFile.exists()) {
            img_download.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.personal_icon_complete));
        } else {
            img_download.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.personal_icon_down));
        }
        // When the type is empty, img_bg is cleared.
        if(!TextUtils.isEmpty(fileType)){
            // The lowercased type picks the icon, so "PDF" and "pdf" map to the same lookup.
            Drawable icon = MediaFileUtils.getDocumentIcon(context,fileType);
            img_bg.setImageDrawable(icon);
        } else {
            img_bg.setImageDrawable(null);
        }

    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean item, int position) {
        // Matches only the exact type "document"; a null item or type gives false.
        return item != null && item.getType() != null && item.getType().equals("document");
    }

    @SensorsDataInstrumented
    private void openOperational(DataBaseResponse.DataBean item, View v) {
        // Opens the source's home by its key and passes the stored jump bean; the click is tracked
        // after navigation starts.
        ARouter.getInstance().build("/operational/home")
                .withString("operationalKey", item.getOriginMpKey())
                .withSerializable("filterbean", jumpUrlBean)
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @SensorsDataInstrumented
    private void openFileDetail(DataBaseResponse.DataBean item, View v){
        // Opens the detail screen by the item's id, sending the jump bean as originData rather
        // than filterbean.
        ARouter.getInstance()
                .build("/app/filedetail")
                .withInt("fileId", item.getId())
                .withSerializable("originData",jumpUrlBean)
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Two specific keys each get their own text color, leading icon and background. Any other key,
     * including an unknown one, gets the third style.
     */
    private void applyLabelStyle(TextView label, DataBaseResponse.Lables unsureBean, String key){
        label.setText(unsureBean.getTitle());
        if(key.equals("zuixin")){
            label.setTextColor(ContextCompat.getColor(context, R.color.c1color));
            Drawable iconNew = ContextCompat.getDrawable(context,R.mipmap.sheet_icon_new);
            if(iconNew != null) {
                // setCompoundDrawables uses the drawable's own bounds, so they are first set to
                // its minimum size. A null icon leaves the left slot empty.
                iconNew.setBounds(0, 0, iconNew.getMinimumWidth(), iconNew.getMinimumHeight());
            }
            label.setCompoundDrawables(iconNew, null, null, null);
            label.setBackgroundResource(R.drawable.shape_c38_cor20);
        }else if(key.equals("zuire")){
            label.setTextColor(ContextCompat.getColor(context, R.color.c17color));
            Drawable iconNew = ContextCompat.getDrawable(context,R.mipmap.sheet_icon_hot);
            if(iconNew != null) {
                iconNew.setBounds(0, 0, iconNew.getMinimumWidth(), iconNew.getMinimumHeight());
            }
            label.setCompoundDrawables(iconNew, null, null, null);
            label.setBackgroundResource(R.drawable.shape_c17_cor20);
        }else{
            label.setTextColor(ContextCompat.getColor(context, R.color.c13color));
            Drawable iconNew = ContextCompat.getDrawable(context,R.mipmap.sheet_icon_potential);
            if(iconNew != null) {
                iconNew.setBounds(0, 0, iconNew.getMinimumWidth(), iconNew.getMinimumHeight());
            }
            label.setCompoundDrawables(iconNew, null, null, null);
            label.setBackgroundResource(R.drawable.shape_c32_cor20);
        }

    }
}
