/*
 * Binds benefit card-bag offers into recycler rows: a title, a price block, up to three card names
 * and an action button whose text and style depend on price and claim state. Every bind also sends
 * an exposure event through AnalyticsTracker, tagged with the page source and channel given to the
 * constructor.
 */
package com.dramerex.observers.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerex.data.observers.response.ObserversCardBagResponse;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.example.dramerex.R;

import java.util.List;

/**
 * Description：权益卡包
 */
public class ObserversCardBagAdapter extends CommonAdapter<ObserversCardBagResponse>  {
    private Context context;
    private String pageSource,pageChannel;

    public ObserversCardBagAdapter(Context context, List<ObserversCardBagResponse> datas,String pageSource,String pageChannel) {
        super(context,R.layout.item_rightspackage_cardbag, datas);
        this.context = context;
        this.pageSource = pageSource;
        this.pageChannel = pageChannel;
    }

    @Override
    protected void convert(ViewHolder holder, ObserversCardBagResponse item, int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        LinearLayout llCard = holder.getView(R.id.ly_card);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvNoPrice = holder.getView(R.id.tv_noprice);
        TextView tvContent1= holder.getView(R.id.tv_content1);
        TextView tvContent2 = holder.getView(R.id.tv_content2);
        TextView tvContent3 = holder.getView(R.id.tv_content3);
        TextView tvNowGet = holder.getView(R.id.tv_nowget);
        TextView tvRecommend = holder.getView(R.id.tv_top);
        TextView tvNomoney = holder.getView(R.id.tv_nomoney);
        tvTitle.setText(item.getTitle());

        llCard.setBackground(context.getResources().getDrawable(R.drawable.c11_white_corners4_bg));
        // Positions 0 and 1 get a 50 px top padding and all others get none; both branches set it
        // because row views are reused.
        if (position == 0 || position == 1) {
            holder.getConvertView().setPadding(0, 50, 0, 0);
        } else {
            holder.getConvertView().setPadding(0, 0, 0, 0);
        }

        if (item.isRecommend()) {
            tvRecommend.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the recommend tag's space, so rows with and without
            // it line up.
            tvRecommend.setVisibility(View.INVISIBLE);
        }

        double sellPrice = item.getSellPrice();
        boolean buy = item.isBuy();
        // A positive sell price marks a paid offer: the price and a struck-through market price
        // are shown with a buy-now button. Zero or less marks a free offer: the free label shows,
        // and the button reads claimed, greyed out, when isBuy is true, or claim-now otherwise.
        if (sellPrice > 0) {
            tvNomoney.setVisibility(View.GONE);

            tvPrice.setText("￥" + sellPrice);
            // The flags replace the paint's existing ones, so strike-through and anti-aliasing are
            // set together.
            tvNoPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvNoPrice.setText("￥" + item.getMarketPrice());

            tvNowGet.setText("立即购买");
            tvNowGet.setBackgroundResource(R.drawable.c1_conner40_white_bg);
            tvNowGet.setTextColor(context.getResources().getColor(R.color.c1color));
        } else {
            tvNomoney.setVisibility(View.VISIBLE);
            if (buy) {
                tvNowGet.setText("已领取");
                tvNowGet.setBackgroundResource(R.drawable.c7_conner20_bg);
                tvNowGet.setTextColor(context.getResources().getColor(R.color.c9color));
            } else {
                tvNowGet.setText("立即领取");
                tvNowGet.setBackgroundResource(R.drawable.c1_conner40_white_bg);
                tvNowGet.setTextColor(context.getResources().getColor(R.color.c1color));
            }
        }

        // Cleared first because holders are reused; with two cards the third line stays empty, and
        // cards past the third are ignored. Each line is the card name prefixed with a middle dot.
        tvContent1.setText("");
        tvContent2.setText("");
        tvContent3.setText("");
        List<ObserversCardBagResponse.CardsBean> cards = item.getCards();
        for (int i = 0; i < cards.size(); i++) {
            String s = "·" + cards.get(i).getCardName();
            if (i == 0) {
                tvContent1.setText(s);
            } else if (i == 1) {
                tvContent2.setText(s);
            } else if (i == 2) {
                tvContent3.setText(s);
            }
        }

        TopEventsBean topEvents = new TopEventsBean();
        topEvents.setBusiness_module("观察员");
        topEvents.setItem_title(item.getTitle());
        topEvents.setPage_type("详情页");
        topEvents.setItem_type("cardbag");
        topEvents.setItem_id(String.valueOf(item.getId()));
        // Page terms join otherLabel, the observer label, the channel and the source, e.g. channel
        // A and source B give otherLabel + "-观察员A-B".
        topEvents.setPage_terms(AnalyticsTracker.otherLabel+"-观察员"+pageChannel+"-"+pageSource);
         AnalyticsTracker.getInstance().trackTopEvent(topEvents);
    }
}
