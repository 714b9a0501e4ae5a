/*
 * Binds rows keyed ITEM_PRODUCTONLY as a single product card built from the first service entry of
 * an OrchardServicesDtoBean: its title, a Glide-loaded image and a button label colored with the
 * row's bgColor. The original button text from the layout is cached in a view tag so that each
 * bind can restore it. Tapping the row calls onServiceClick, which picks one destination in order:
 * the video player when tvId is set, else the filter route with appUrl, else the filter route with
 * linkUrl. It then records the click.
 */
package com.dramerex.orchard.delegate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardServicesDtoBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ColorUtils;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ProductOnlyItem implements ItemViewDelegate<OrchardDetialData> {


    private final Context context;
    private JumpUrlBean jumpUrl;
    /**
     * Holds the tag name of the most recently bound row; one delegate serves every row, so each
     * bind overwrites it.
     */
    private String tagName;

    public ProductOnlyItem(Context context,JumpUrlBean jumpUrl) {
        this.context = context;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.orchard_custom_item;
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {

        return item.getKey().equals(OrchardItemType.ITEM_PRODUCTONLY);
    }
    @Override
    public void convert(ViewHolder holder, OrchardDetialData mDate, int position) {
        TextView title = holder.getView(R.id.subhuoquerrentleasetitle);
        TextView tv_servicetile = holder.getView(R.id.tv_service_title);
        TextView tv_custom_title = holder.getView(R.id.tv_custom_title);
        TextView tv_knowproduct = holder.getView(R.id.tv_knowproduct);
        ImageView img_custom_titlebg = holder.getView(R.id.img_custom_bg);

        String bgColor = mDate.getBgColor();
        tagName = mDate.getTagName();
        // Unlike ProductMostItem, there is no null check: null content throws at getDto, and a
        // null list throws at size().
        OrchardServicesDtoBean mContent = (OrchardServicesDtoBean) mDate.getContent();
        tv_servicetile.setBackground(ColorUtils.createRoundDrawable(bgColor));
        List<OrchardServicesDtoBean.ServicesBean> dtos = mContent.getDto();
        title.setText(mContent.getTitle());
        // The layout's text is saved once, keyed by the view's id, before any bind changes it;
        // later binds read it back to undo a custom label left by an earlier row.
        if (tv_knowproduct.getTag(R.id.tv_knowproduct) == null) {
            tv_knowproduct.setTag(R.id.tv_knowproduct, tv_knowproduct.getText());
        }
        CharSequence defaultButtonText = (CharSequence) tv_knowproduct.getTag(R.id.tv_knowproduct);
        // An empty list leaves the card as it was, including any click listener from an earlier
        // row.
        if (dtos.size() > 0) {
            OrchardServicesDtoBean.ServicesBean servicesBean = dtos.get(0);
            tv_custom_title.setText(servicesBean.getTitle());
            Glide.with(context).load(servicesBean.getImgurl()).into(img_custom_titlebg);
            // bgColor must be a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB;
            // otherwise this throws IllegalArgumentException.
            tv_knowproduct.setTextColor(Color.parseColor(bgColor));
            // When the button text is empty, the layout's text is shown.
            if (!TextUtils.isEmpty(servicesBean.getButton())) {
                tv_knowproduct.setText(servicesBean.getButton());
            } else {
                tv_knowproduct.setText(defaultButtonText);
            }
            // The whole item view is clickable, and the lambda captures this row's first entry.
            holder.getConvertView().setOnClickListener(v -> onServiceClick(servicesBean, v));
        }
    }

    @SensorsDataInstrumented
    private void onServiceClick(OrchardServicesDtoBean.ServicesBean mItem, View view) {
        // A non-empty tvId wins over both URLs: tvId "v1" with appUrl set still opens the video
        // player.
        String tvId = mItem.getTvId();
        if (!TextUtils.isEmpty(tvId)) {
            ARouter.getInstance().build("/orchard/videoplay")
                    .withString("videoId", tvId)
                    .navigation(context);
        } else {
            String appUrl = mItem.getAppUrl();
            if (!TextUtils.isEmpty(appUrl)) {
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean",jumpUrl)
                        .withString("linkUrl", appUrl)
                        .navigation(context);
            } else {
                // linkUrl is the last fallback and is passed on even when it is empty or null.
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean",jumpUrl)
                        .withString("linkUrl", mItem.getLinkUrl())
                        .navigation(context);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
