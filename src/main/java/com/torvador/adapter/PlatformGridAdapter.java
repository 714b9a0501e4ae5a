/*
 * Feeds platform logos to a GridView, one cell per bean, reusing cell views through a holder kept
 * in the view tag. Each cell is sized from the screen width and a dimension resource. Its logo is
 * loaded with the application's shared image loader and display options.
 */
package com.torvador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beans.OrchardPlatformBean;

import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvador.uilibs.R;

import java.util.List;

public class PlatformGridAdapter extends BaseAdapter {
    private final List<OrchardPlatformBean> platforms;
    private final Context context;
    private final AnalyticsMarker eventHelper;
    private final int screenWidth;
    /**
     * Pixel size of refresh_header_height_google, truncated to int; it drives both cell
     * dimensions.
     */
    private final int baseHeight;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    private final String categoryName;

    PlatformGridAdapter(Context context, AnalyticsMarker eventHelper, List<OrchardPlatformBean> platforms, String category) {
        this.context = context;
        this.eventHelper = eventHelper;
        this.platforms = platforms;
        this.categoryName = category;
        this.screenWidth = ScreenUtils.getScreenWidth();
        this.baseHeight = (int) this.context.getResources().getDimension(R.dimen.refresh_header_height_google);
        imageLoader = DramerexApplication.getInstance().getImageLoder();
        displayOptions = DramerexApplication.getInstance().getOptions();
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    /**
     * Returns null; click handling in PlatformCategoryAdapter reads the platform list by position
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        View view;
        // A new cell is inflated only when no view is offered for reuse; otherwise the holder
        // stored in its tag is used.
        if (convertView == null) {
            holder = new GridViewHolder();
            view = LayoutInflater.from(context).inflate(com.example.dramerex.R.layout.orchardgridviewitem, null);
            holder.container = view.findViewById(com.example.dramerex.R.id.focuslayout);
            holder.logo = view.findViewById(com.example.dramerex.R.id.imageitem);
            holder.rightLine = view.findViewById(com.example.dramerex.R.id.rightline);
            holder.bottomLine = view.findViewById(com.example.dramerex.R.id.boomline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GridViewHolder) view.getTag();
        }

        String logourl = platforms.get(position).getLogourl();
        // Width is a third of the screen width minus baseHeight, height is baseHeight minus 70 px;
        // a 1080 px screen and a 180 px dimension give cells of 300 by 110. Set on every bind, so
        // recycled cells get the same size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((screenWidth - baseHeight) / 3, (baseHeight) - 70);
        holder.container.setLayoutParams(layoutParams);
        imageLoader.displayImage(logourl, holder.logo, displayOptions);

        // Both divider lines are shown on every cell, whatever its position.
        holder.rightLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);

        return view;
    }

    class GridViewHolder {
        RelativeLayout container;
        ImageView logo;
        TextView rightLine, bottomLine;
    }
}
