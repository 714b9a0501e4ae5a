/*
 * Binds sheet rows: a cover image, the sheet name followed by an inline badge, and a content
 * description. The badge replaces the two-character suffix appended to the name with an image
 * span. If the drawable cannot be loaded, the text keeps those two characters instead.
 */
package com.dramerex.module_personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.util.CenteredImageSpan;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;

import java.util.List;

public class SheetItemDelegate extends BaseRecyclerAdapter<DataBaseResponse.DataBean> {


    private Context context;

    public SheetItemDelegate(Context context, List<DataBaseResponse.DataBean> data) {
        super(context, R.layout.personal_item_database_list, data);
        this.context = context;
        setEmptyView("暂无榜单～", com.dramerex.lib_coremodel.R.mipmap.icon_empty_collection);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder holder, DataBaseResponse.DataBean bean, int position) {

        final ImageView img_bg = holder.getView(R.id.img_bg);


        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_description = holder.getView(R.id.tv_description);

        String cover = bean.getImgUrl();
        // Cover URLs without a scheme get "https:" in front; no OSS style is appended here.
        if (!TextUtils.isEmpty(cover) && !cover.startsWith("http")) {
            cover = "https:" + cover;
        }
        GlideManager.with(context)
                .load(cover)
                .centerCrop()
                .into(img_bg);

        String titleName = bean.getName() + " ";

        SpannableStringBuilder builder = new SpannableStringBuilder(titleName + "榜单");


        // ContextCompat.getDrawable can return null, which is why the span is only added inside
        // the check.
        Drawable mImgHot = ContextCompat.getDrawable(context, R.mipmap.personal_icon_list);

        if (mImgHot != null) {
            // This badge is 62 by 38, slightly larger than the 60 by 37 badge used for document
            // and file rows.
            mImgHot.setBounds(0, 0, 62, 38);//可以自由定义大小

            CenteredImageSpan imgSpanHot = new CenteredImageSpan(mImgHot);
            // For the name "Top" the text is "Top 榜单", and indices 4 to 6 become the image.
            builder.setSpan(imgSpanHot, titleName.length(), titleName.length() + "榜单".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_title.setText(builder);

        // Binding ends here; this class sets no click listener on the row.
        tv_description.setText(bean.getContent());
    }
}
