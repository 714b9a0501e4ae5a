/*
 * Binds each card-bag entry of the rights-centre classify response to a row. The price and
 * ownership flags choose between a buy, claim or use action, and the row lists up to three card
 * names. Row clicks are routed through ARouter. The button label and the click destination come
 * from the same branch, held in toDetail, so what the row says and where it goes agree. Each click
 * is also reported to the Sensors Data click tracker.
 */
package com.dramerex.rights.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.rightspackage.response.RightsCenterClassifyResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 卡包
 *
 */

public class RightsCardBagAdapter extends BaseRecyclerAdapter<RightsCenterClassifyResponse.CardbagBeanX.CardbagBean> {

    private Context context;

    public RightsCardBagAdapter(Context context, List<RightsCenterClassifyResponse.CardbagBeanX.CardbagBean> data) {
        super(context, R.layout.item_rightspackage_cardbag, data);
        this.context = context;
    }

    @Override
    protected void convert(final ViewHolder holder, final RightsCenterClassifyResponse.CardbagBeanX.CardbagBean data, int position) {

        TextView title = holder.getView(com.dramerex.lib_common.R.id.tv_title);
        LinearLayout cardlayout = holder.getView(R.id.ly_card);
        TextView price = holder.getView(R.id.tv_price);
        TextView noprice = holder.getView(R.id.tv_noprice);
        TextView content1 = holder.getView(com.pelvador.uilibs.R.id.tv_content1);
        TextView content2 = holder.getView(R.id.tv_content2);
        TextView content3 = holder.getView(R.id.tv_content3);
        TextView nomoney = holder.getView(R.id.tv_nomoney);
        TextView nowget = holder.getView(R.id.tv_nowget);
        TextView textNowMake = holder.getView(R.id.tv_recommend);


        title.setText(data.getTitle());
        boolean isRecommend = data.isIsRecommend();
        if (isRecommend) {
            textNowMake.setVisibility(View.VISIBLE);
        } else {
            textNowMake.setVisibility(View.INVISIBLE);
        }
        // The app price wins whenever it is non-null, even at zero: sellPrice 19.9 with appPrice
        // 0.0 becomes 0.0 and takes the free branch.
        Double sellPrice = data.getSellPrice();
        if (data.getAppPrice() != null) {
            sellPrice = data.getAppPrice();
        }

        boolean isBuy = data.isIsBuy();

        // Final so the click lambda can capture it; each branch below assigns it once, and it is
        // true only for a free item the user already owns.
        final boolean toDetail;
        //有售价时显示购买
        if (sellPrice != null && sellPrice > 0) {
            nomoney.setVisibility(View.GONE);
            // The Double's default string form is used, so a price of 10 displays as 10.0.
            price.setText("\uffe5" + sellPrice);

            // setFlags overwrites all paint flags, so anti-aliasing must be listed again with
            // strike-through.
            noprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
            noprice.setText("\uffe5" + data.getMarketPrice());
            nowget.setText("立即购买");
            toDetail = false;
            nowget.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner40_white_bg);
            nowget.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));

        } else {
            nomoney.setVisibility(View.VISIBLE);
            if (isBuy) {
                // A free card that is already owned turns the button into go use, and a click then
                // opens the user's rights page instead of the detail page.
                nowget.setText("去使用");
                toDetail = true;
                nowget.setBackgroundResource(com.pelvador.uilibs.R.drawable.c7_conner20_bg);
                nowget.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c9color));
            } else {
                nowget.setText("立即领取");
                toDetail = false;
                nowget.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner40_white_bg);
                nowget.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));
            }
        }
        // Cleared because rows are recycled: a bag with one card must not show names left over
        // from an earlier item.
        content1.setText("");
        content2.setText("");
        content3.setText("");
        List<RightsCenterClassifyResponse.CardbagBeanX.CardbagBean.CardsBean> cards = data.getCards();
        // Only indexes 0 to 2 reach a view, so cards beyond the third are dropped; each name gets
        // a middle-dot prefix.
        for (int i = 0; i < cards.size(); i++) {
            String contentDis = "·" + cards.get(i).getCardName();
            if (i == 0) {
                content1.setText(contentDis);
            } else if (i == 1) {
                content2.setText(contentDis);
            } else if (i == 2) {
                content3.setText(contentDis);
            }
        }


        // A new listener is set on every bind, replacing the one from the item this recycled view
        // showed before, so the captured data and toDetail always belong to the current item.
        holder.getItemView().setOnClickListener(view -> {
            if (toDetail) {//去使用
                // Opens the my-rights route with tabCardId set to this bag's id.
                ARouter.getInstance().build("/app/myrights").withInt("tabCardId", data.getId()).navigation();
            } else {//跳转权益详情
                // Buy and claim both go to the detail route with the bag's id and the origin tag
                // cardbag,list.
                ARouter.getInstance().build("/app/rightsdetial")
                        .withInt("id", data.getId())
                        .withString("origin", "cardbag,list")
                        .navigation();
            }
            // Reports the click to Sensors Data after navigation has been requested.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }



}
