/*
 * Builds one page showing up to two rights packages side by side, chosen from a shared list by
 * page position. The constructor stores the list, page index and origin code, then inflates and
 * fills the view at once, so getView returns a finished page. Each filled card opens the rights
 * detail route with the package id. It also sends a click event carrying the package title, id and
 * origin to the app's analytics tracker and to Sensors.
 */
package com.dramerex.platform.home;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.CardBagList;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RightsPackageHolder {

    /**
     * Inflated in the constructor and never replaced, so each instance shows one fixed page.
     */
    private View rootView;
    private List<CardBagList> cardBags;
    /**
     * Zero-based page index; page p shows the packages at list indexes 2p and 2p+1.
     */
    private int position;
    /**
     * Business entry code copied into every click event.
     */
    private String origin;

    public RightsPackageHolder(Context context,List<CardBagList> cardBags, int position,String origin){
        this.cardBags = cardBags;
        this.position = position;
        this.origin = origin;
        initViews(context);

    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.rightspackagefragment, null);

        CardView cardView = rootView.findViewById(R.id.card_package1);
        LinearLayout llPrice = rootView.findViewById(R.id.ly_price1);
        TextView tvTitle1 = rootView.findViewById(R.id.tv_title1);
        TextView tvPrice = rootView.findViewById(R.id.tv_price1);
        TextView tvNoPrice = rootView.findViewById(R.id.tv_noprice1);
        TextView tvDes1 = rootView.findViewById(R.id.tv_des1);
        TextView tvDes2 = rootView.findViewById(R.id.tv_des12);
        TextView tvDes3 = rootView.findViewById(R.id.tv_des13);
        TextView tvFree = rootView.findViewById(R.id.tv_free1);
        TextView tvShop = rootView.findViewById(R.id.tv_shop1);
        // Both original-price views are drawn struck through with anti-aliasing; setFlags replaces
        // the paint's existing flags rather than adding to them.
        tvNoPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        CardView card_package2 = rootView.findViewById(R.id.card_package2);
        LinearLayout llPrice2 = rootView.findViewById(R.id.ly_price2);
        TextView tvTitle2 = rootView.findViewById(R.id.tv_title2);
        TextView tvPrice2 = rootView.findViewById(R.id.tv_price2);
        TextView tvNoPrice2 = rootView.findViewById(R.id.tv_noprice2);
        TextView tvDes4 = rootView.findViewById(R.id.tv_des2);
        TextView tvDes5 = rootView.findViewById(R.id.tv_des22);
        TextView tvDes6 = rootView.findViewById(R.id.tv_des23);
        TextView tvFree2 = rootView.findViewById(R.id.tv_free2);
        TextView tvShop2 = rootView.findViewById(R.id.tv_shop2);
        tvNoPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // With a null list no card is filled, and the second card keeps its visibility from the
        // layout.
        if (this.cardBags != null) {

            // Page p needs more than 2p items to fill its first card. For example, with five
            // items, page 2 fills the first card from index 4 and hides the second.
            if (cardBags.size() > position * 2) {
                CardBagList cardBags1 = cardBags.get(position * 2);
                if (cardBags1 != null) {
                    List<CardBagList.Cards> cards = cardBags1.getCards();
                    tvTitle1.setText(cardBags1.getTitle());
                    Double price = cardBags1.getSellPrice();
                    // The sell price is unboxed here. Zero means a free package, which shows the
                    // free badge and the claim text instead of the price row.
                    if (price == 0) {
                        tvFree.setVisibility(View.VISIBLE);
                        llPrice.setVisibility(View.GONE);
                        tvShop.setText("立即领取");
                    } else {
                        tvFree.setVisibility(View.GONE);
                        llPrice.setVisibility(View.VISIBLE);

                        // Prices are printed in Double's string form, so 9.9 shows as "￥9.9" and
                        // 10 as "￥10.0".
                        tvPrice.setText("￥" + price);
                        tvNoPrice.setText("￥" + cardBags1.getMarketPrice());
                        tvShop.setText("立即购买");
                    }
                    // Only the first three cards are written, one per description line. Further
                    // cards are ignored, and lines beyond the card count keep their layout text.
                    for (int j = 0; j < cards.size(); j++) {
                        String desFull = "·" + cards.get(j).getCardName();
                        if (j == 0) {
                            tvDes1.setText(desFull);
                        } else if (j == 1) {

                            tvDes2.setText(desFull);
                        } else if (j == 2) {
                            tvDes3.setText(desFull);
                        }

                    }
                    // The listener captures this package, so a tap opens that package's own detail
                    // page.
                    cardView.setOnClickListener(v-> onCardClick(cardBags1,context,cardView,v));
                }
            }

            // A second card exists only when the list reaches index 2p+1; for example, four items
            // on page 1 fill both cards from indexes 2 and 3. Otherwise the second card is made
            // INVISIBLE, which still takes up its space in the row.
            if (cardBags.size() > position * 2 + 1) {

                CardBagList cardBags2 = cardBags.get(position * 2 + 1);
                if (cardBags2 != null) {
                    tvTitle2.setText(cardBags2.getTitle());
                    // Shown explicitly because the else branch below can hide it.
                    card_package2.setVisibility(View.VISIBLE);
                    Double price2 = cardBags2.getSellPrice();
                    // Same free-versus-priced rule as the first card.
                    if (price2 == 0) {
                        tvFree2.setVisibility(View.VISIBLE);
                        llPrice2.setVisibility(View.GONE);
                        tvShop2.setText("立即领取");
                    } else {
                        tvFree2.setVisibility(View.GONE);
                        llPrice2.setVisibility(View.VISIBLE);

                        tvPrice2.setText("￥" + price2);
                        tvNoPrice2.setText("￥" + cardBags2.getMarketPrice());
                        tvShop2.setText("立即购买");
                    }
                    List<CardBagList.Cards> cards2 = cardBags2.getCards();
                    for (int k = 0; k < cards2.size(); k++) {
                        String desFull = "·" + cards2.get(k).getCardName();
                        SpannableString spannableString = new SpannableString(desFull);
                        // Shrinks only the leading bullet to 6 dp, leaving the card name at the
                        // view's own text size.
                        spannableString.setSpan(new AbsoluteSizeSpan(6, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        if (k == 0) {
                            tvDes4.setText(spannableString);
                        } else if (k == 1) {

                            tvDes5.setText(spannableString);
                        } else if (k == 2) {
                            tvDes6.setText(spannableString);
                        }

                    }
                    // The second card is wired to onCardTap, which routes and tracks exactly as
                    // onCardClick does.
                    card_package2.setOnClickListener(v->onCardTap(cardBags2,context,card_package2,v));

                }

            } else {
                // 不够一行
                card_package2.setVisibility(View.INVISIBLE);
            }
        }

    }

    @SensorsDataInstrumented
    private void onCardClick(CardBagList cardBags2, Context context, CardView card_package2, View v) {
        // Opens the detail page for the package id, then reports the click twice: once through
        // AnalyticsTracker with a filled AppClickBean, and once through Sensors auto-tracking.
        ARouter.getInstance()
                .build("/app/rightsdetial")
                .withInt("id", cardBags2.getId())
                .navigation(context);

        AppClickBean appClickBean = new AppClickBean();

        appClickBean.set$element_name(cardBags2.getTitle());
        // Business module, page type and element module are fixed labels for this rights package
        // area; only the origin varies per holder.
        appClickBean.setBusiness_module("星帆会员");// 业务模块
        appClickBean.setPage_type("平台专区页");// 页面类型
        appClickBean.setElement_module("权益包专区");// 元素所属模块名称 模块标题
        appClickBean.setElement_origin(origin);// 业务入口编码

        appClickBean.setItem_type("cardbag");
        appClickBean.setItem_title(cardBags2.getTitle());
        // The int id becomes a string by concatenating it with an empty string.
        appClickBean.setItem_id("" + cardBags2.getId());
        AnalyticsTracker.getInstance().trackAppClick(card_package2,appClickBean);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCardTap(CardBagList cardBags2, Context context, CardView card_package2, View v) {
        // Same routing and tracking as onCardClick, driven by the second card's package.
        ARouter.getInstance()
                .build("/app/rightsdetial")
                .withInt("id", cardBags2.getId())
                .navigation(context);

        AppClickBean appClickBean = new AppClickBean();

        appClickBean.set$element_name(cardBags2.getTitle());
        appClickBean.setBusiness_module("星帆会员");// 业务模块
        appClickBean.setPage_type("平台专区页");// 页面类型
        appClickBean.setElement_module("权益包专区");// 元素所属模块名称 模块标题
        appClickBean.setElement_origin(origin);// 业务入口编码

        appClickBean.setItem_type("cardbag");
        appClickBean.setItem_title(cardBags2.getTitle());
        appClickBean.setItem_id("" + cardBags2.getId());
        AnalyticsTracker.getInstance().trackAppClick(card_package2,appClickBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns the page built in the constructor; the holder offers no way to fill it again.
     */
    public View getView(){
        return rootView;
    }
}
