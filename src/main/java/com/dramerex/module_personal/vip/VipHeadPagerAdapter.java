/*
 * Builds one swipeable header page per VIP card, showing the card's cover image, title, subtitle,
 * prices and a style-coloured purchase button. Each page's height is set from its laid-out width
 * once layout first gives it a positive width. The purchase button either routes to login or,
 * using the card and the shared list of the user's VIP entries, opens a payment dialog, a VIP
 * prompt dialog or both, and reports an analytics click event. The card and VIP lists are kept by
 * reference and read at bind or click time.
 */
package com.dramerex.module_personal.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.dialog.PayDialog;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.ButtonBean;
import com.dramerex.module_personal.data.response.VipUserInfoBean;
import com.dramerex.module_personal.dialog.VipPromptDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VipHeadPagerAdapter extends PagerAdapter {
    List<VipUserInfoBean.CardsBean> cards;
    /**
     * The user's VIP entries are not copied, so each button click sees the list's contents at
     * click time, not at construction.
     */
    List<VipUserInfoBean.UserInfoBean.VipsBean> vips;
    Context context;

    public VipHeadPagerAdapter(Context context, List<VipUserInfoBean.CardsBean> cards,List<VipUserInfoBean.UserInfoBean.VipsBean> vips) {
        this.context = context;
        this.cards = cards;
        this.vips = vips;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object handed back by instantiateItem is the root view itself, so removing it
        // from the container is all the teardown needed.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Page count follows the card list size live, so the list must not be null and the pager
        // must be notified after the list changes.
        return cards.size();
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        // Inflating with no parent leaves the root without layout params; the container's addView
        // supplies them, and the height code below casts them to ViewPager.LayoutParams.
        @SuppressLint("InflateParams") final View root = LayoutInflater.from(context).inflate(R.layout.vip_head_item, null);
        final VipUserInfoBean.CardsBean bean = cards.get(position);
        ImageView content_image = root.findViewById(R.id.content_image);

        // Width is unknown until the pager lays the page out, so the height is fixed in a layout
        // callback rather than here.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Early layout passes can report zero width; the listener stays registered until a
                // real width arrives, then is removed so the setLayoutParams call below does not
                // retrigger it endlessly. For example, a 1000 px wide page gets a height of (int)
                // 561.538, which is 561.
                if(root.getWidth()>0){
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewPager.LayoutParams params = (ViewPager.LayoutParams) root.getLayoutParams();
                    // Uses the laid-out width, not params.width, which may hold the match-parent
                    // constant rather than pixels.
                    params.height = (int) (root.getWidth() * 0.56153846f);
                    root.setLayoutParams(params);
                }
            }
        });

        TextView viptype = root.findViewById(R.id.viptype);
        TextView vipecription = root.findViewById(R.id.vipecription);
        TextView courseprice = root.findViewById(R.id.courseprice);
        TextView coursenorprice = root.findViewById(R.id.coursenorprice);
        TextView textpricesign = root.findViewById(R.id.textpricesign);

        TextView bt_renewal = root.findViewById(R.id.bt_renewal);

       GlideManager.with(context).load(bean.getCoverimage()).into(content_image);
        viptype.setText(bean.getTitle());
        vipecription.setText(bean.getSubTitle());

        courseprice.setText(bean.getSellprice());
        coursenorprice.setText(bean.getMarketprice());
        ButtonBean button = bean.getButton();
        // A card with no button shows no button and no price sign, and its prices are blanked
        // below.
        if(button != null){

            bt_renewal.setVisibility(View.VISIBLE);
            textpricesign.setVisibility(View.VISIBLE);
            int style = button.getStyle();
            bt_renewal.setText(button.getTitle());
           // Style 1 and style 2 each pick their own background and text colour; any other value,
           // including 0, falls through to the third pair.
           if(style == 1){
               bt_renewal.setBackground(context.getResources().getDrawable(R.drawable.shape_c20_cor29));
               bt_renewal.setTextColor(context.getResources().getColor(R.color.c22color));
           }else if(style == 2){
               bt_renewal.setBackground(context.getResources().getDrawable(R.drawable.shape_c23_cor29));
               bt_renewal.setTextColor(context.getResources().getColor(R.color.c25color));
           }else{
               bt_renewal.setBackground(context.getResources().getDrawable(R.drawable.shape_c26_cor29));
               bt_renewal.setTextColor(context.getResources().getColor(R.color.c28color));
           }
        }else{
            bt_renewal.setVisibility(View.GONE);
            textpricesign.setVisibility(View.GONE);
            // These overwrite the prices set above, so a card without a button shows empty price
            // text.
            courseprice.setText("");
            coursenorprice.setText("");
        }
        bt_renewal.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Logged-in flow: with no VIP entries, payment opens directly; with entries but
                // none valid, payment also opens; with at least one valid entry, only a card
                // marked VIP opens payment, and any other card shows the VIP prompt dialog
                // instead.
                if(UserManager.getInstance().isLogin()){
                    Boolean isvip = bean.isVip();
                    if(vips.size()>0){
                        boolean isvalue = false;
                        // The loop does not stop at the first valid entry; the flag only records
                        // whether any entry is valid.
                        for (int index = 0;index <vips.size();index++){
                            if(vips.get(index).isValid()){
                                isvalue = true;
                            }
                        }
                        if(!isvalue){
                            new PayDialog(context).showWeChatOrder(bean.getId(), "vip", bean.getSellprice());
                            AnalyticsTracker.getInstance().
                                    reportEventClick(new EventClickRequest("renew_vip","vip",bean.getId()+"",bean.getTitle(),
                                            "app_android",AnalyticsTracker.otherLabel+"-会员中心"));
                        }else{
                            // isVip is a boxed Boolean, so a null value counts as not VIP here and
                            // leads to the prompt dialog.
                            if(isvip != null && isvip){
                                new PayDialog(context).showWeChatOrder(bean.getId(), "vip", bean.getSellprice());
                                AnalyticsTracker.getInstance().
                                        reportEventClick(new EventClickRequest("renew_vip","vip",bean.getId()+"",bean.getTitle(),
                                                "app_android",AnalyticsTracker.otherLabel+"-会员中心"));
                            }else{
                                new VipPromptDialog(context,bean,vips,false).show();
                            }
                        }
                    }else{
                        new PayDialog(context).showWeChatOrder(bean.getId(), "vip", bean.getSellprice());
                        // With no VIP entries the event name depends only on whether isVip is
                        // present: any non-null value, true or false, reports renew_vip, and null
                        // reports entry_vip.
                        if(isvip != null){
                            AnalyticsTracker.getInstance().
                                    reportEventClick(new EventClickRequest("renew_vip","vip",bean.getId()+"",bean.getTitle(),
                                            "app_android",AnalyticsTracker.otherLabel+"-会员中心"));
                        }else{
                            AnalyticsTracker.getInstance().
                                    reportEventClick(new EventClickRequest("entry_vip","vip",bean.getId()+"",bean.getTitle(),
                                            "app_android",AnalyticsTracker.otherLabel+"-会员中心"));
                        }
                    }
                }else{
                    // Guests are sent to the login route and no payment dialog or click event is
                    // raised.
                    ARouter.getInstance().build("/user/login").navigation(context);
                }
                // Runs on every branch, after the dialog or navigation, so the analytics SDK
                // records each button click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        container.addView(root);
        return root;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches the page root returned by instantiateItem, which serves as both key and view.
        return view == object;
    }
}
