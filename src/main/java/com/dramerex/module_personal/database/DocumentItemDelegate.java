/*
 * Renders one document row for a delegate-based list of DataBean items. isForViewType accepts
 * items whose type is "document", getLayoutId supplies the row layout, and bindData fills it. The
 * row holds the title, the author and created time, up to three styled label chips and an optional
 * origin-name link. It also shows a download-state icon, picked by whether a same-named file
 * exists in the first external media directory, and a file-type icon. Tapping the origin name goes
 * through ARouter to the operational home route, carrying the JumpUrlBean given to the
 * constructor, and reports the click to Sensors analytics.
 */
package com.dramerex.module_personal.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

public class DocumentItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {

    /**
     * Passed unchanged as the "filterbean" extra when the origin name is tapped.
     */
    private JumpUrlBean jumpUrlBean;
    /**
     * Used for colors, drawables, the media directory lookup and as the navigation context.
     */
    private final Context context;

    public DocumentItemDelegate(Context context,JumpUrlBean jumpUrlBean){
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_item_database_file;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(ViewHolder holder, DataBaseResponse.DataBean item, int position) {
        ImageView imgBg = holder.getView(R.id.img_bg);
        ImageView imgDownload = holder.getView(R.id.img_download);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        RelativeLayout rlOperational = holder.getView(R.id.rl_operational);
        TextView tvOperationName = holder.getView(R.id.tv_operational_name);

        LinearLayout lyLabs = holder.getView(R.id.ly_labs);
        TextView labs1 = holder.getView(R.id.tv_labs1);
        TextView labs2 = holder.getView(R.id.tv_labs2);
        TextView labs3 = holder.getView(R.id.tv_labs3);
        tvTitle.setText(item.getName());
        // The second and third chips are hidden at the start of every bind, so a recycled holder
        // that last showed three labels starts clean before the size checks below reopen only the
        // chips needed.
        labs2.setVisibility(View.GONE);
        labs3.setVisibility(View.GONE);


        // The origin block appears only for a non-empty origin name, and only its name text gets a
        // click listener in this delegate.
        if (!TextUtils.isEmpty(item.getOriginMpName())){
            rlOperational.setVisibility(View.VISIBLE);
            tvOperationName.setText(item.getOriginMpName());
            tvOperationName.setOnClickListener(v -> openOperational(item, v));

        }else {
            rlOperational.setVisibility(View.GONE);
        }
        List<DataBaseResponse.Lables> lables = item.getLabel();
        if (lables!= null && lables.size() > 0) {
            lyLabs.setVisibility(View.VISIBLE);
            // Example: two labels make labs2 visible and leave labs3 hidden. A list of five still
            // shows three chips, because the loop below styles only indices 0 to 2.
            if(lables.size() > 1){
                labs2.setVisibility(View.VISIBLE);
                if(lables.size() > 2){
                    labs3.setVisibility(View.VISIBLE);
                }
            }
            for (int i = 0; i < lables.size();i++) {
                DataBaseResponse.Lables lable = lables.get(i);
                String key = lable.getKey();
                if(i == 0){
                    styleLabel(labs1,lable,key);
                } else if (i == 1) {
                    styleLabel(labs2,lable,key);
                }else if (i == 2) {
                    styleLabel(labs3,lable,key);
                }
            }
        }else {
            lyLabs.setVisibility(View.GONE);
        }

        // Sets the title again with a trailing space, overwriting the plain name set a few lines
        // above.
        tvTitle.setText(item.getName()+" ");
        String createtime = item.getCreateTime();
        if (!TextUtils.isEmpty(createtime)){
            // Integer division by 1000 drops the last three digits before formatting, so "1234567"
            // becomes 1234. A value that is not a whole number makes parseLong throw out of
            // bindData.
            Long create = Long.parseLong(createtime) / 1000;
            createtime = DateUtils.formatTime(create);
        }
        String authorStr = item.getAuthor();
        // With no author only the time is shown; an empty time leaves only "author · ".
        tvTime.setText(TextUtils.isEmpty(authorStr) ? createtime : authorStr +" · "+createtime);
        // The lower-cased type serves both as the file extension in the path below and as the key
        // for the type icon.
        String nameStr = item.getFileType().toLowerCase();

        // A file already present in the media directory counts as downloaded
        String path = context.getExternalMediaDirs()[0].getAbsolutePath() +"/"+item.getName()+"."+nameStr;
        File f = new File(path);
        // Only existence is checked, not size or content.
        if(f.exists()){
            imgDownload.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.personal_icon_complete));
        }else{
            imgDownload.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.personal_icon_down));
        }
        // With an empty type the icon view is cleared, so a recycled holder does not keep the
        // previous row's icon.
        if(!TextUtils.isEmpty(nameStr)){
            Drawable iconDrawable = MediaFileUtils.getDocumentIcon(context,nameStr);
            imgBg.setImageDrawable(iconDrawable);
        }else{
            imgBg.setImageDrawable(null);
        }
    }


    /**
     * The Sensors annotation marks this click handler for auto-tracking, and the click itself is
     * reported by the helper call after navigation.
     */
    @SensorsDataInstrumented
    private void openOperational( DataBaseResponse.DataBean dataBean,View view) {
        // Opens the operational home route with this delegate's JumpUrlBean and the item's origin
        // key, using the stored context to navigate.
        ARouter.getInstance().build("/operational/home")
                .withSerializable("filterbean",jumpUrlBean)
                .withString("operationalKey",dataBean.getOriginMpKey())
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean item, int position) {
        // Sends "document" rows to this delegate, while SheetItemDelegate claims "sheet" rows of
        // the same bean type.
        return item!=null && item.getType().equals("document");
    }

    /**
     * Picks the chip's text color, leading icon and rounded background from the label key.
     * "zuixin" and "zuire" each get their own set, and any other key falls back to the third set.
     * No click listener is attached to chips here.
     */
    private void styleLabel(TextView labs, DataBaseResponse.Lables lable, String key){

        labs.setText(lable.getTitle());
        if(key.equals("zuixin")){
            labs.setTextColor(ContextCompat.getColor(context,R.color.c1color));
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; otherwise the icon would have empty bounds and not
                // appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            labs.setCompoundDrawables(drawable,null,null,null);
            labs.setBackgroundResource(R.drawable.shape_c38_cor20);
        }else if(key.equals("zuire")){
            labs.setTextColor(ContextCompat.getColor(context,R.color.c17color));
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_hot);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            labs.setCompoundDrawables(drawable,null,null,null);
            labs.setBackgroundResource(R.drawable.shape_c17_cor20);
        }else{
            labs.setTextColor(ContextCompat.getColor(context,R.color.c13color));
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_potential);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            labs.setCompoundDrawables(drawable,null,null,null);
            labs.setBackgroundResource(R.drawable.shape_c32_cor20);
        }
    }
}
