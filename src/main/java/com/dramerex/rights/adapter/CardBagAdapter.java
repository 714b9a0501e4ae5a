/*
 * Binds each card-bag response to one row of the cardbag item layout. Each row shows a title and a
 * recommended badge, either a struck-through price pair with a buy button or a claim button, and
 * up to three card names. The base adapter supplies the holder and item for each position and
 * calls convert, which works out the row from that item alone. The context field is used only to
 * resolve colours.
 */
package com.dramerex.rights.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerex.data.platform.response.CardBageResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;

import java.util.List;

public class CardBagAdapter extends BaseRecyclerAdapter<CardBageResponse> {

    private Context context;

    public CardBagAdapter(Context context, List<CardBageResponse> data) {
        super(context, R.layout.item_rightspackage_cardbag, data);
        this.context = context;
    }

    @Override
    protected void convert(final ViewHolder helper, CardBageResponse item, int position) {

        TextView title = helper.getView(com.dramerex.lib_common.R.id.tv_title);
        LinearLayout cardlayout = helper.getView(R.id.ly_card);
        TextView price = helper.getView(R.id.tv_price);
        TextView noprice = helper.getView(R.id.tv_noprice);
        TextView content1 = helper.getView(com.pelvador.uilibs.R.id.tv_content1);
        TextView content2 = helper.getView(R.id.tv_content2);
        TextView content3 = helper.getView(R.id.tv_content3);
        TextView nomoney = helper.getView(R.id.tv_nomoney);
        TextView nowget = helper.getView(R.id.tv_nowget);
        TextView textnowmake = helper.getView(R.id.tv_recommend);


        title.setText(item.getTitle());
        boolean recommend = item.isRecommend();
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the item is not
        // recommended.
        if(recommend){
            textnowmake.setVisibility(View.VISIBLE);
        }else{
            textnowmake.setVisibility(View.INVISIBLE);
        }
        // The app price wins whenever it is non-null, even when it is zero: sellPrice 9.9 with
        // appPrice 0.0 yields 0.0, so the row falls into the free claim branch.
        Double sellPrice = item.getSellPrice();
        if(item.getAppPrice()!=null){
            sellPrice = item.getAppPrice();
        }

        boolean isBuy = item.isBuy();

        //有售价时显示购买
        if(sellPrice!=null && sellPrice>0){
            nomoney.setVisibility(View.GONE);
            // Concatenating the Double uses its default string form, so 9.9 shows after the
            // fullwidth currency sign as 9.9 and a price of 10 as 10.0.
            price.setText("\uffe5"+sellPrice);

            // setFlags replaces the paint's whole flag set, which is why anti-aliasing is passed
            // again alongside strike-through.
            noprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
            noprice.setText("\uffe5"+item.getMarketPrice());
            nowget.setText("立即购买");
            nowget.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner40_white_bg);
            nowget.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));

        }else{
            // With no positive price the no-money label shows, and the button reflects ownership:
            // a bought item reads as claimed in the muted style, otherwise as claim now in the
            // accent style.
            nomoney.setVisibility(View.VISIBLE);
            if(isBuy){
                nowget.setText("已领取");
                nowget.setBackgroundResource(com.pelvador.uilibs.R.drawable.c7_conner20_bg);
                nowget.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c9color));
            }else{
                nowget.setText("立即领取");
                nowget.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner40_white_bg);
                nowget.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));
            }
        }
        // Cleared first because rows are recycled: an item with two cards must not keep a third
        // name from the previous binding.
        content1.setText("");
        content2.setText("");
        content3.setText("");
        List<CardBageResponse.Cards> cards = item.getCards();
        // Only the first three cards are shown and later ones are skipped; each name is prefixed
        // with a middle dot.
        for(int i=0;i<cards.size();i++){
            String contentDis = "·"+cards.get(i).getCardName();
            if(i==0){
                content1.setText(contentDis);
            }else if(i==1){
                content2.setText(contentDis);
            }else if(i==2){
                content3.setText(contentDis);
            }
        }

    }



}
