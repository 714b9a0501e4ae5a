/*
 * Binds purchasable card bundles into dialog_cardbage rows with single selection: the row at
 * selectedPosition gets the highlighted background and every other row the plain one. Bought
 * bundles show a purchased-and-used or purchased-unused label. Unbought ones show the sell price
 * and the market price struck through. Taps only pass the position to the IntSelectionCallback and
 * log with Sensors, so the highlight moves only when setSelectedPosition is called.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerex.data.platform.response.CardBageResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.callback.IntSelectionCallback;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CardBagAdapter extends BaseRecyclerAdapter<CardBageResponse> {

    private Context context;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made; a value outside
     * the list highlights no row.
     */
    private int selectedPosition = 0;
    private IntSelectionCallback selectListener;

    public CardBagAdapter(Context context, List<CardBageResponse> datas) {
        super(context, R.layout.dialog_cardbage, datas);
        this.context = context;
    }


    /**
     * Leaves selectedPosition unchanged, so moving the highlight needs a separate
     * setSelectedPosition call.
     */
    @SensorsDataInstrumented
    private void onCardClick(int position, View view) {
        dispatchSelect(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void dispatchSelect(int position) {
        if (selectListener != null) {
            selectListener.onSelected(position);
        }
    }

    @Override
    protected void convert(ViewHolder holder, CardBageResponse item, int position) {
        LinearLayout ly_card = (LinearLayout) holder.getView(R.id.ly_card);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_sellprice = (TextView) holder.getView(R.id.tv_sellprice);
        TextView tv_noprice = (TextView) holder.getView(R.id.tv_noprice);
        TextView tv_content3 = (TextView) holder.getView(R.id.tv_content3);
        TextView tv_content2 = (TextView) holder.getView(R.id.tv_content2);
        TextView tv_content1 = (TextView) holder.getView(R.id.tv_content1);

        if (selectedPosition == position){
            ly_card.setBackground(context.getResources().getDrawable(R.drawable.c1_white_conner_bg));
        } else {
            ly_card.setBackground(context.getResources().getDrawable(R.drawable.c11_white_corners4_bg));
        }

        tv_title.setText(item.getTitle());
        // The bought branch hides the sell price and strips the strike-through flag from
        // tv_noprice, which then carries the status text instead of a price.
        if (item.isBuy()){
            tv_sellprice.setVisibility(View.GONE);
            tv_noprice.setPaintFlags(tv_noprice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            if (item.isUser()){
                tv_noprice.setText("已购已使用");
            } else {
                tv_noprice.setText("已购未使用");
            }
        } else {
            // Both prices get a yuan sign in front, so a sell price of 99 reads "￥99".
            tv_sellprice.setVisibility(View.VISIBLE);
            tv_sellprice.setText("￥"+item.getSellPrice());
            // Setting the paint flags replaces every flag on the view's paint. The bought branch
            // clears the strike-through again when a recycled view later shows a bought state.
            tv_noprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_noprice.setText("￥"+item.getMarketPrice());
        }


        // Cleared first so a recycled row does not keep card names from an earlier bundle.
        tv_content1.setText("");
        tv_content2.setText("");
        tv_content3.setText("");

        List<CardBageResponse.Cards> tempList = item.getCards();
        // Only the first three cards fill a text view; any further cards are skipped.
        for (int i=0;i<tempList.size();i++) {
            String cardname = "·" + tempList.get(i).getCardName();
            if (i == 0) {
                tv_content1.setText(cardname);
            } else if (i == 1) {
                tv_content2.setText(cardname);
            } else if (i == 2) {
                tv_content3.setText(cardname);
            }
        }


        // Set again on each bind so the captured position matches the row now shown.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClick(position, v);
            }
        });

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnCardSelectListener(IntSelectionCallback listener) {
        this.selectListener = listener;
    }

    /**
     * Redraws every row, so the old highlight is cleared and the new one drawn.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
