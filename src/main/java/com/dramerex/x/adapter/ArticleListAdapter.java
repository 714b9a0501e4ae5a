/*
 * Binds a list of articles to rows of a recycler list. The base adapter inflates the row layout
 * given in the constructor and calls convert for each position. convert loads the cover image and
 * fills the author, time and title text. The same list is also kept here, so the row count is read
 * straight from it.
 */
package com.dramerex.x.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.data.services.response.TagMessageResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.example.dramerex.R;

import java.util.List;

/**
 * 说 明：热点资讯内容
 */
public class ArticleListAdapter extends BaseRecyclerAdapter<TagMessageResponse.Articles> {
    private Context context;
    private List<TagMessageResponse.Articles> data;

    public ArticleListAdapter(Context context, List<TagMessageResponse.Articles> data) {
        super(context, R.layout.item_platform_message, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(ViewHolder viewHolder, TagMessageResponse.Articles articles, int position) {
        TextView tvTime = viewHolder.getView(com.dramerex.lib_coremodel.R.id.tv_time);
        ImageView hotimageview = viewHolder.getView(R.id.hotimageview);
        TextView hottitleview = viewHolder.getView(R.id.hottitleview);

        // The same default image serves as placeholder and error image, so a row shows it while
        // the cover loads and when loading fails. Center crop fills the image view.
        GlideManager.with(context)
                .load(articles.getCover())
                .centerCrop()
                .placeholder(com.pelvador.uilibs.R.mipmap.ic_defauct_bg)
                .error(com.pelvador.uilibs.R.mipmap.ic_defauct_bg)
                .into(hotimageview);

        // Shows author, a middle dot, then time. Because of string concatenation, a null part
        // appears as the text "null".
        tvTime.setText(articles.getAuthor() + " · " + articles.getTime());
        hottitleview.setText(articles.getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
