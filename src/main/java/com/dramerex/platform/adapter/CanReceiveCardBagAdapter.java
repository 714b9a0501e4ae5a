/*
 * Binds card bundles into rows of dialog_other_cardbage and highlights each row whose position
 * maps to true in selectedMap. Bought bundles get a used or unused label; the rest get a free
 * label, and every row lists up to three card names. A row tap only passes its position to the
 * IntSelectionCallback and records the click with Sensors. The selection map changes only through
 * toggleSelection, which redraws every row, and callers read the chosen positions through
 * getSelectedMap.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerex.data.platform.response.CanReceiveCardBageResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.callback.IntSelectionCallback;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

public class CanReceiveCardBagAdapter extends BaseRecyclerAdapter<CanReceiveCardBageResponse> {

    private Context context;
    /**
     * Keys are adapter positions, and a key is present only while its row is selected, so this map
     * holds the whole multi-selection state.
     */
    private HashMap<Integer, Boolean> selectedMap = new HashMap<>();
    private IntSelectionCallback selectListener;

    public CanReceiveCardBagAdapter(Context context, List<CanReceiveCardBageResponse> datas) {
        super(context, R.layout.dialog_other_cardbage, datas);
        this.context = context;
    }

    /**
     * Returns the live map held by the adapter, so changes made through it show up on the next
     * bind without any notify call.
     */
    public HashMap<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }

    /**
     * Leaves selectedMap untouched, so changing the highlight needs a separate toggleSelection
     * call.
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
    protected void convert(ViewHolder holder, CanReceiveCardBageResponse item, int position) {
        LinearLayout ly_card = (LinearLayout) holder.getView(R.id.ly_card);
        RelativeLayout rl_tag = (RelativeLayout) holder.getView(R.id.rl_tag);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_sellprice = (TextView) holder.getView(R.id.tv_sellprice);
        TextView tv_free = (TextView) holder.getView(R.id.tv_free);
        TextView tv_content3 = (TextView) holder.getView(R.id.tv_content3);
        TextView tv_content2 = (TextView) holder.getView(R.id.tv_content2);
        TextView tv_content1 = (TextView) holder.getView(R.id.tv_content1);

        // The tag is made visible on every bind; only its background depends on selection.
        rl_tag.setVisibility(View.VISIBLE);

        // A missing key and a false value both count as unselected.
        Boolean isSelected = selectedMap.get(position);
        if (isSelected != null && isSelected) {
            ly_card.setBackground(context.getResources().getDrawable(R.drawable.c1_white_conner_bg));
            rl_tag.setBackground(context.getResources().getDrawable(R.drawable.c1_corners4_lefttop_rightboom_bg));
        } else {
            ly_card.setBackground(context.getResources().getDrawable(R.drawable.c11_white_corners4_bg));
            rl_tag.setBackground(context.getResources().getDrawable(R.drawable.c11_corners4_lefttop_rightboom_bg));
        }

        tv_title.setText(item.getTitle());
        // Bought bundles show the used or unused label in tv_sellprice and hide tv_free, while
        // unbought ones do the reverse. Each branch sets both views, so a recycled row keeps no
        // stale visibility.
        if (item.isBuy()) {
            tv_sellprice.setVisibility(View.VISIBLE);
            tv_free.setVisibility(View.GONE);
            if (item.isUse()){
                tv_sellprice.setText("已使用");
            } else {
                tv_sellprice.setText("未使用");
            }
        } else {
            tv_free.setVisibility(View.VISIBLE);
            tv_sellprice.setVisibility(View.GONE);
        }


        // Cleared first, because a recycled row may still show names from a bundle that had more
        // cards.
        tv_content1.setText("");
        tv_content2.setText("");
        tv_content3.setText("");

        List<CanReceiveCardBageResponse.CardsBean> tempList = item.getCards();
        // Only indices 0 to 2 reach a text view. A bundle with five cards shows its first three,
        // and one with a single card leaves the other two empty.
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


        // Set again on each bind so that a recycled row reports the position it now shows.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClick(position, v);
            }
        });
    }

    public void setOnCardSelectListener(IntSelectionCallback listener) {
        this.selectListener = listener;
    }


    /**
     * Whether the key is present, not its value, decides the toggle: a present key is removed even
     * if it maps to false, and an absent one is added as true. Toggling position 2 twice leaves
     * the map as it was.
     */
    public void toggleSelection(int position) {
        Boolean isSelected = selectedMap.get(position);
        if (isSelected != null) {
            selectedMap.remove(position);
        } else {
            selectedMap.put(position, true);
        }
        // Redraws all rows, not only the toggled one.
        notifyDataSetChanged();
    }
}
