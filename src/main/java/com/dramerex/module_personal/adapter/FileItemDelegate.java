/*
 * Binds downloaded file rows: a type icon, a title with an inline document badge, an "author ·
 * date" line and, in edit mode, a selection checkbox. The host switches modes through setEditMode
 * and supplies the selection state through setSelectedMap. convert reads both on every bind and
 * looks up each row's checked state by the item id.
 */
package com.dramerex.module_personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.util.CenteredImageSpan;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;

import java.util.HashMap;
import java.util.List;

public class FileItemDelegate extends BaseRecyclerAdapter<DataBaseResponse.DataBean> {


    /**
     * False by default, so checkboxes stay hidden until setEditMode(true) is called.
     */
    private boolean editMode;
    private Context context;
    /**
     * Keyed by item id; a missing entry and a false value both show as unchecked.
     */
    private HashMap<Integer,Boolean> selectedMap;

    public FileItemDelegate(Context context, List<DataBaseResponse.DataBean> data) {
        super(context, R.layout.personal_item_database_file, data);
        this.context = context;
        setEmptyView("暂无内容～", com.dramerex.lib_coremodel.R.mipmap.icon_empty_download);
    }

    @Override
    protected void convert(ViewHolder holder, final DataBaseResponse.DataBean bean, int position) {

        final ImageView img_bg = holder.getView(R.id.img_bg);
        final ImageView img_download = holder.getView(R.id.img_download);
        final ImageView img_delete_tag = holder.getView(R.id.img_delete_tag);

        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_time = holder.getView(R.id.tv_time);
        // The download button is always hidden in this list.
        img_download.setVisibility(View.GONE);

        String titleName = bean.getName() + " ";

        SpannableStringBuilder builder = new SpannableStringBuilder(titleName + "文档");

        Drawable mImgHot = context.getResources().getDrawable(R.mipmap.personal_icon_wd);
        mImgHot.setBounds(0, 0, 60, 37);//可以自由定义大小


        CenteredImageSpan imgSpanHot = new CenteredImageSpan(mImgHot);
        // For the name "A" the text is "A 文档", and the span over indices 2 to 4 swaps the badge
        // characters for the 60 by 37 drawable.
        builder.setSpan(imgSpanHot, titleName.length(), titleName.length() + "文档".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(builder);
        // The lowercased file type selects the row icon through MediaFileUtils.getDocumentIcon at
        // the end of convert.
        String cover = bean.getFileType().toLowerCase();
        String time = bean.getCreateTime();
        if (!TextUtils.isEmpty(time)) {
            // Long.valueOf returns a boxed value that is unboxed for the division; "3000" gives 3.
            // A non-numeric string throws.
            time = DateUtils.formatDate(Long.valueOf(time) / 1000);
        }

        //作者 · 时间
        tv_time.setText(TextUtils.isEmpty(bean.getAuthor()) ? time : bean.getAuthor() + " · " + time);

        //编辑模式
        if (editMode){
            img_delete_tag.setVisibility(View.VISIBLE);
            // When no map has been set, only the checkbox's visibility changes and its image is
            // left as it was.
            if (null != selectedMap){
                Boolean isChecked = selectedMap.get(bean.getId());
                if (null != isChecked && isChecked){
                    img_delete_tag.setImageDrawable(context.getResources().getDrawable(R.mipmap.personal_checkbox_selected));
                }else {
                    img_delete_tag.setImageDrawable(context.getResources().getDrawable(R.mipmap.personal_checkbox_normal));
                }
            }
        }else {
            // Hiding the checkbox here keeps recycled rows from showing it outside edit mode.
            img_delete_tag.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cover)){
            Drawable icon = MediaFileUtils.getDocumentIcon(context, cover);
            img_bg.setImageDrawable(icon);
        }
    }

    /**
     * Stores the map itself without rebinding. Later changes to the map show up on the next bind,
     * so the caller must refresh the list after changing it.
     */
    public void setSelectedMap(HashMap<Integer,Boolean> selectedMap) {
        this.selectedMap = selectedMap;
    }

    /**
     * Rebinds all rows, so every checkbox appears or disappears at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
