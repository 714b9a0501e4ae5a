/*
 * Fills a grid with platform logos, each cell sized from the screen width and a refresh-header
 * dimension read once in the constructor. Recycled cells reuse views through a holder in the tag;
 * logos load through the application's shared image loader. Tapping a logo opens the detail screen
 * with the platform's tag name and theme colour and reports a click, but only when the tag name is
 * non-empty.
 */
package com.torvador.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvador.OrchardDetialActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

/**
 * 果园-平台适配器
 */

public class OrchardPlatformAdapter extends BaseAdapter {

    private Context context;
    /**
     * The grid reads this list directly, so its size is the cell count.
     */
    List<OrchardPlatformBean> platforms;
    private AnalyticsMarker listener;
    /**
     * Screen width in pixels, read once; cells are not resized if it changes later.
     */
    int screenWidth;
    int headerHeight;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public OrchardPlatformAdapter(Context context, AnalyticsMarker listener, List<OrchardPlatformBean> platforms) {
        this.context = context;
        this.listener = listener;
        this.platforms = platforms;

        screenWidth = ScreenUtils.getScreenWidth();
        // getDimension returns pixels as a float, truncated here to an int.
        headerHeight = (int) context.getResources().getDimension(R.dimen.refresh_header_height_google);

        DramerexApplication dramerexApplication = DramerexApplication.getInstance();
        // Uses the application's shared loader and display options rather than creating its own.
        imageLoader = dramerexApplication.getImageLoder();
        displayOptions = dramerexApplication.getOptions();
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class PlatformItemHolder {
        ImageView logoView;
        RelativeLayout focusLayout;
        TextView rightLineView;
        TextView bottomLineView;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PlatformItemHolder holder;
        View view;
        if (convertView == null) {
            holder = new PlatformItemHolder();
            // Inflated with no parent, so the XML root's layout params are ignored; the focus
            // layout's size is set explicitly below.
            view = LayoutInflater.from(context).inflate(com.example.dramerex.R.layout.orchardgridviewitem, null);
            holder.focusLayout = (RelativeLayout) view.findViewById(com.example.dramerex.R.id.focuslayout);
            holder.logoView = (ImageView) view.findViewById(com.example.dramerex.R.id.imageitem);
            holder.rightLineView = (TextView) view.findViewById(com.example.dramerex.R.id.rightline);
            holder.bottomLineView = (TextView) view.findViewById(com.example.dramerex.R.id.boomline);
            view.setTag(holder);
        } else {
            holder = (PlatformItemHolder) convertView.getTag();
            view = convertView;
        }

        OrchardPlatformBean platform = platforms.get(i);
        String logourl = platform.getLogourl();

        // Width is (screenWidth - headerHeight) / 3 and height is headerHeight - 70, in pixels: a
        // 1080-pixel screen with a 180-pixel header gives cells 300 wide and 110 tall.
        int padding = screenWidth - headerHeight;
        int lw = padding / 3;
        int w = headerHeight - 70;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(lw, w);

        holder.focusLayout.setLayoutParams(layoutParams);
        // Logos load asynchronously into the recycled ImageView.
        imageLoader.displayImage(logourl, holder.logoView, displayOptions);

        String tagname = platform.getTagname();
        String themecolor = platform.getThemecolor();

        // A new listener per bind keeps the tap bound to this position's platform.
        holder.logoView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrchardDetialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Without a tag name the detail screen is not opened and no click is reported,
                // though Sensors tracking still runs.
                if (tagname != null && !tagname.isEmpty()) {
                    intent.putExtra("orchardtagname", tagname);
                    intent.putExtra("themecolor", themecolor);
                    context.startActivity(intent);

                    // Reports the platform id and tag name with the module name and the
                    // followed-platforms label.
                    AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click",
                            "guoyuan", String.valueOf(platform.getId()), tagname, "app_android",
                            DramerexApplication.getInstance().moduleName + "-果园-我的关注"));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both divider lines are made visible on every bind, whatever the cell's position.
        holder.rightLineView.setVisibility(View.VISIBLE);
        holder.bottomLineView.setVisibility(View.VISIBLE);

        return view;
    }
}
