/*
 * Displays followed specials as rows of an image, a title and a description, with no click
 * handling, and registers the same empty-state text and icon as the other follow lists.
 */
package com.dramerex.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.data.mine.response.MineFocusResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.example.dramerex.R;

import java.util.List;

public class MineFocusSpecialAdapter extends BaseRecyclerAdapter<MineFocusResponse> {

    private Context context;

    public MineFocusSpecialAdapter(Context context, List<MineFocusResponse> items) {
        super(context, R.layout.item_minefocus_special, items);
        this.context = context;
        setEmptyView("您还没有关注",com.pelvador.uilibs.R.mipmap.icon_empty_focus);

    }

    @Override
    protected void convert(ViewHolder holder, MineFocusResponse mResponse, int position) {
        // Binding only copies the item's image URL, title and description; the image id here is
        // specific to the special row layout.
        ImageView imageView = holder.getView(R.id.img_speical);
        TextView title = holder.getView(com.dramerex.lib_common.R.id.tv_title);
        TextView desc = holder.getView(com.pelvador.uilibs.R.id.tv_description);
        // centerCrop fills the image view with the loaded picture.
        GlideManager.with(context).load(mResponse.getImgUrl()).centerCrop().into(imageView);
        title.setText(mResponse.getTitle());
        desc.setText(mResponse.getDescribes());
    }
}
