/*
 * Binds rows keyed ITEM_PRODUCTTWO as two product cards, one each for the first two service
 * entries of an OrchardServicesDtoBean, with titles, Glide images and button text colored with the
 * row's bgColor. It holds no Context: image loads and navigation both use the top activity from
 * ActivityStackManager at the moment they run. Each card has its own click handler. Both handlers
 * choose the video player by tvId, else the filter route with appUrl, else the filter route with
 * linkUrl, and then record the click.
 */
package com.dramerex.orchard.delegate;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardServicesDtoBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ColorUtils;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ProductTwoItem implements ItemViewDelegate<OrchardDetialData> {

    private JumpUrlBean jumpUrl;
    /**
     * Holds the tag name of the most recently bound row, overwritten on each bind.
     */
    private String tagName;

    public ProductTwoItem(JumpUrlBean jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.orchard_customtwo_item;
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        return item.getKey().equals(OrchardItemType.ITEM_PRODUCTTWO);
    }

    @Override
    public void convert(ViewHolder holder, OrchardDetialData mDate, int position) {
        TextView tv_servicetile = holder.getView(R.id.tv_service_title);
        TextView title = holder.getView(R.id.subhuoquerrentleasetitle);
        TextView tv_custom_title = holder.getView(R.id.tv_custom_title1);
        TextView tv_custom_subtitle = holder.getView(R.id.tv_custom_title2);
        // Only the text color of the two buttons changes below; their text stays as the layout
        // defines it.
        TextView tv_knowproduct = holder.getView(R.id.tv_knowproduct1);
        TextView tv_knowproduct2 = holder.getView(R.id.tv_knowproduct2);
        ImageView img_custom_titlebg = holder.getView(R.id.img_custom_bg1);
        ImageView img_custom_titlebg2 = holder.getView(R.id.img_custom_bg2);
        LinearLayout ly_item_product1 = holder.getView(R.id.ly_item_product1);
        LinearLayout ly_item_product2 = holder.getView(R.id.ly_item_product2);


        // The cast must succeed and the content and its list must be non-null, or binding throws.
        OrchardServicesDtoBean mContent = (OrchardServicesDtoBean) mDate.getContent();
        String bgColor = mDate.getBgColor();
        tagName = mDate.getTagName();
        tv_servicetile.setBackground(ColorUtils.createRoundDrawable(bgColor));
        List<OrchardServicesDtoBean.ServicesBean> dtos = mContent.getDto();
        title.setText(mContent.getTitle());
        // At least two entries are needed. With one or none, nothing below runs and a recycled
        // holder keeps the previous row's cards; entries after the second are ignored.
        if (dtos.size() > 1) {
            OrchardServicesDtoBean.ServicesBean servicesBean = dtos.get(0);
            tv_custom_title.setText(servicesBean.getTitle());
            // Glide is tied to the top activity, so the image load follows that activity's
            // lifecycle and not this row's.
            Glide.with(ActivityStackManager.getInstance().getTopActivity()).load(servicesBean.getImgurl()).into(img_custom_titlebg);
            // bgColor must parse with Color.parseColor or this throws IllegalArgumentException.
            tv_knowproduct.setTextColor(Color.parseColor(bgColor));
            // Each card's listener captures its own entry, so the two cards route to separate
            // destinations.
            ly_item_product1.setOnClickListener(v -> onProductOneClick(servicesBean, v));
            OrchardServicesDtoBean.ServicesBean servicesBean2 = dtos.get(1);
            tv_custom_subtitle.setText(servicesBean2.getTitle());
            Glide.with(ActivityStackManager.getInstance().getTopActivity()).load(servicesBean2.getImgurl()).into(img_custom_titlebg2);
            tv_knowproduct2.setTextColor(Color.parseColor(bgColor));
            ly_item_product2.setOnClickListener(v -> onProductTwoClick(servicesBean2, v));
        }
    }

    @SensorsDataInstrumented
    private void onProductOneClick(OrchardServicesDtoBean.ServicesBean servicesBean, View view) {
        // Precedence is tvId, then appUrl, then linkUrl, checked with TextUtils.isEmpty so that
        // both null and "" count as missing.
        String tvIdOne = servicesBean.getTvId();
        if (!TextUtils.isEmpty(tvIdOne)) {
            ARouter.getInstance().build("/orchard/videoplay")
                    .withString("videoId", tvIdOne)
                    .navigation(ActivityStackManager.getInstance().getTopActivity());

        } else {
            String appUrl = servicesBean.getAppUrl();
            if (!TextUtils.isEmpty(appUrl)) {
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean",jumpUrl)
                        .withString("linkUrl", appUrl)
                        .navigation(ActivityStackManager.getInstance().getTopActivity());
            } else {
                // The linkUrl fallback is passed even when empty, along with the shared jump data
                // under "filterbean".
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean",jumpUrl)
                        .withString("linkUrl", servicesBean.getLinkUrl())
                        .navigation(ActivityStackManager.getInstance().getTopActivity());
            }

        }
        // Tracking runs after whichever navigation was chosen.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onProductTwoClick(OrchardServicesDtoBean.ServicesBean servicesBean, View view) {
        // Follows the same order as onProductOneClick; the second card's entry is the only
        // difference.
        String tvIdTwo = servicesBean.getTvId();
        if (!TextUtils.isEmpty(tvIdTwo)) {
            ARouter.getInstance().build("/orchard/videoplay")
                    .withString("videoId", tvIdTwo)
                    .navigation(ActivityStackManager.getInstance().getTopActivity());

        } else {
            String appUrl = servicesBean.getAppUrl();
            if (!TextUtils.isEmpty(appUrl)) {
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean",jumpUrl)
                        .withString("linkUrl", appUrl)
                        .navigation(ActivityStackManager.getInstance().getTopActivity());
            } else {
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean",jumpUrl)
                        .withString("linkUrl", servicesBean.getLinkUrl())
                        .navigation(ActivityStackManager.getInstance().getTopActivity());
            }

        }
        // Tracking runs after whichever navigation was chosen.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
