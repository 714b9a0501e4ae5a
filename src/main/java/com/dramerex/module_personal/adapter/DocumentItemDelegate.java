/*
 * Binds locally stored documents as rows with a type icon, a title followed by an inline document
 * badge, an "author · date" line and an optional download percentage. Progress is tracked for one
 * document at a time: updateProgress stores an id and a percentage and rebinds every row, and
 * convert shows the percentage only on the row whose document id matches.
 */
package com.dramerex.module_personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.db.DocumentInfo;
import com.dramerex.lib_coremodel.util.CenteredImageSpan;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module_personal.R;

import java.util.List;

public class DocumentItemDelegate extends BaseRecyclerAdapter<DocumentInfo> {


    /**
     * Both fields start at 0, so before any updateProgress call a document whose id is 0 also
     * matches and shows "0%".
     */
    private int downloadingId;
    private int progress;

    private final Context context;

    public DocumentItemDelegate(Context context, List<DocumentInfo> data) {
        super(context, R.layout.personal_item_database_file, data);
        this.context = context;
        setEmptyView("暂无内容～", com.dramerex.lib_coremodel.R.mipmap.icon_none_gray);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder holder, final DocumentInfo bean, int position) {

        final ImageView img_bg = holder.getView(R.id.img_bg);
        final ImageView img_download = holder.getView(R.id.img_download);

        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_time = holder.getView(R.id.tv_time);

        TextView tv_progress = holder.getView(R.id.tv_progress);
        // The download button is always hidden in this list.
        img_download.setVisibility(View.GONE);

        // The lowercased cover string is used as a file-type key for
        // MediaFileUtils.getDocumentIcon below, not loaded as an image.
        String cover = bean.getCover().toLowerCase();

        if (downloadingId == bean.getDocumentId()) {
            Log.e("downLoading", "显示---------");
            tv_progress.setVisibility(View.VISIBLE);

            tv_progress.setText(progress + "%");
        } else {
            tv_progress.setVisibility(View.GONE);
        }

        String titleName = bean.getTitle() + " ";

        // For the title "Notes" the text becomes "Notes 文档", and the span over indices 6 to 8
        // replaces the two badge characters with the drawable.
        SpannableStringBuilder builder = new SpannableStringBuilder(titleName + "文档");

        Drawable mImgHot = context.getResources().getDrawable(R.mipmap.personal_icon_wd);
        // A Drawable has empty bounds until setBounds is called, so fixed pixel bounds are needed
        // for the badge to take up visible space.
        mImgHot.setBounds(0, 0, 60, 37);//可以自由定义大小


        CenteredImageSpan imgSpanHot = new CenteredImageSpan(mImgHot);
        builder.setSpan(imgSpanHot, titleName.length(), titleName.length() + "文档".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(builder);

        String time = bean.getAddTime();
        if (!TextUtils.isEmpty(time)) {
            // addTime is parsed and divided by 1000 before formatting; for example, "5000" becomes
            // 5. A non-numeric value makes parseLong throw.
            time = DateUtils.formatDate(Long.parseLong(time) / 1000);
        }
        String author = bean.getAuthor();
        // With no author, only the date is shown, so no leading separator appears.
        if (!TextUtils.isEmpty(author)) {
            tv_time.setText(author + " · " + time);
        } else {
            tv_time.setText(time);
        }


        if (!TextUtils.isEmpty(cover)) {
            Drawable icon = MediaFileUtils.getDocumentIcon(context, cover);
            img_bg.setImageDrawable(icon);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so in one pass the previously tracked row loses its
     * percentage and the matching row shows the new one.
     */
    public void updateProgress(int downloadId, int progress) {
        this.downloadingId = downloadId;
        this.progress = progress;
        notifyDataSetChanged();
    }
}
