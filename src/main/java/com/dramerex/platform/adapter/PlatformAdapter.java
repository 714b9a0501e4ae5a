/*
 * Shows each platform as a logo and a name, and marks the user's own platforms with a check image
 * and a highlighted background. Rows have no click handling; they only reflect each item's isMine
 * flag.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerex.data.platform.response.PlatformInfo;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.example.dramerex.R;

import java.util.List;

public class PlatformAdapter extends BaseRecyclerAdapter<PlatformInfo> {

    private Context context;
    public PlatformAdapter(Context context, List<PlatformInfo> datas) {
        super(context, R.layout.item_platform, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, PlatformInfo item, int position) {
        RelativeLayout rl_bg = (RelativeLayout) holder.getView(R.id.rl_bg);
        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
        ImageView img_select = (ImageView) holder.getView(R.id.img_select);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        // Both branches set the check visibility and the background, so a recycled row never keeps
        // the other state.
        if (item.isMine()) {
            img_select.setVisibility(View.VISIBLE);
            rl_bg.setBackground(context.getResources().getDrawable(R.drawable.c1_white_bg));
        } else {
            img_select.setVisibility(View.GONE);
            rl_bg.setBackground(context.getResources().getDrawable(R.drawable.c11_white_bg));
        }

        // fitCenter scales the logo to fit inside the image view while keeping its proportions.
        GlideManager.with(context).load(item.getLogo()).fitCenter().into(img_bg);
        tv_name.setText(item.getName());
    }
}
