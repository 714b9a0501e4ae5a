/*
 * Binds a document entry into a list row. The row shows the name, a meta line with author,
 * formatted creation date and follower count, up to three styled labels, and a file-type icon. The
 * owning adapter calls isForViewType to choose rows, inflates getItemLayoutId, then calls convert
 * on each bind. convert passes each label to applyLabelStyle, which uses the constructor's context
 * for colours and drawables. Optional label views are reset on every bind because rows are reused.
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

import com.dramerex.data.observers.response.ObserversInformationResponse;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.pelvador.uilibs.R;

import java.util.List;

public class DatabaseFileDelegate implements ItemViewDelegate<ObserversInformationResponse.DataBean> {

    /**
     * Source of colours, drawables and document icons for every bind.
     */
    private Context context;

    public DatabaseFileDelegate(Context context){
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, ObserversInformationResponse.DataBean item, int position) {
        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
        TextView hottitleview = (TextView) holder.getView(com.dramerex.lib_common.R.id.tv_title);
        TextView tv_time = (TextView) holder.getView(com.dramerex.lib_coremodel.R.id.tv_time);
        LinearLayout ly_labs = (LinearLayout) holder.getView(R.id.ly_labs);

        TextView tv_labs1 = (TextView) holder.getView(R.id.tv_labs1);
        TextView tv_labs2 = (TextView) holder.getView(R.id.tv_labs2);
        TextView tv_labs3 = (TextView) holder.getView(R.id.tv_labs3);

        hottitleview.setText(item.getName());
        // Hidden first so a reused row does not keep the extra labels of a previous item; the
        // count check below shows them again.
        tv_labs2.setVisibility(View.GONE);
        tv_labs3.setVisibility(View.GONE);
        // The version with the trailing space is the title that stays on screen.
        String showTitle = item.getName()+" ";
        hottitleview.setText(showTitle);
        //时间
        String createTime = item.getCreateTime();
        // A null or empty date is left as it is; otherwise the raw string is parsed and formatted
        // for display.
        if (!TextUtils.isEmpty(createTime))
            createTime = DateUtils.formatDate(TimeUtils.parseDate(createTime));

        String author = item.getAuthor();
        // Without an author that segment is dropped: date D with 12 followers gives "D · 12收藏",
        // and author A gives "A · D · 12收藏".
        if (TextUtils.isEmpty(author)){
            tv_time.setText(createTime +" · "+item.getFollowerCount()+ "收藏");
        }else {
            tv_time.setText(author+" · "+ createTime +" · "+item.getFollowerCount()+ "收藏");
        }

        List<DataBaseResponse.Lables> lables = item.getLabels();
        if (lables != null && lables.size() >0){
            ly_labs.setVisibility(View.VISIBLE);
            //最多显示三个标签
            if (lables.size() >1){
                tv_labs2.setVisibility(View.VISIBLE);
                if (lables.size() >2)
                    tv_labs3.setVisibility(View.VISIBLE);
            }

            // Indexes 0 to 2 each go to their own view; labels after the third are looped over but
            // not shown.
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
            // With no labels the whole strip is hidden, including the first label view.
            ly_labs.setVisibility(View.GONE);
        }

        String imgUrl = item.getFileType();
        // A null file type stays null and is skipped by the empty check below.
        imgUrl = imgUrl == null ? null : imgUrl.toLowerCase();
        // Only a non-empty type picks an icon; otherwise img_bg keeps what it showed before.
        if (!TextUtils.isEmpty(imgUrl)){
            Drawable drawable = MediaFileUtils.getDocumentIcon(context,imgUrl);
            img_bg.setImageDrawable(drawable);
        }

    }

    /**
     * Styles one label view by comparing its key with two literal values; any other key gets a
     * third style. Each branch sets the text colour, a leading icon and a rounded background.
     */
    private void applyLabelStyle(TextView labelView, DataBaseResponse.Lables item, String key) {
        labelView.setText(item.getTitle());
        if (key.equals("zuixin")){
            labelView.setTextColor(ContextCompat.getColor(context, R.color.c1color));
            Drawable drawable= ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new);
            if (drawable!=null) {
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first; without this the icon would not get a proper size.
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
        return com.example.dramerex.R.layout.personal_item_database_file;
    }
}
