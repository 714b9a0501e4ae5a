/*
 * Recycler adapter that binds each custom menu entry to the item_uni_custommenu layout, loading
 * its icon with GlideManager into a square sized so five fit across the screen, and showing its
 * title.
 */
package com.dramerex.lib_coremodel.menu;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.UniMpMenuBean;

import java.util.List;

public class UniMpMenuAdapter extends BaseRecyclerAdapter<UniMpMenuBean.CustomEvent> {

    private final Activity activity;
    private final int itemWidth;

    public UniMpMenuAdapter(Activity activity, List<UniMpMenuBean.CustomEvent> datas) {
        super(activity, R.layout.item_uni_custommenu, datas);
        this.activity = activity;
        // 一行5个图标，扣除左右边距和间距后的宽度
        itemWidth = (int) ((ScreenUtils.getScreenWidth() - activity.getResources().getDimension(R.dimen.dp25) * 2 - activity.getResources().getDimension(R.dimen.dp10) * 4) / 5F);
    }

    @Override
    protected void convert(ViewHolder holder, UniMpMenuBean.CustomEvent item, int position) {
        ImageView img_content = holder.getView(R.id.img_content);
        TextView tv_name = holder.getView(R.id.tv_name);
        // Replaces the image's layout params on every bind with a square of the precomputed width,
        // so the XML size is not used.
        img_content.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        GlideManager.with(activity).load(item.getIcon()).centerInside().into(img_content);
        tv_name.setText(item.getTitle());
    }
}
