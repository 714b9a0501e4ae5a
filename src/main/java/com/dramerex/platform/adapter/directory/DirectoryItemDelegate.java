/*
 * Draws the directory rows whose content type is "rights", each holding one card bag. convert
 * fills in the title, a status label that depends on whether the bag was bought, and up to three
 * card-name lines. The rows reuse the card bag dialog's layout.
 */
package com.dramerex.platform.adapter.directory;

import android.content.Context;
import android.view.View;

import com.dramerex.data.platform.response.CanReceiveCardBageResponse;
import com.dramerex.data.platform.response.DirectoryData;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;

import java.util.List;

/**
 * A "rights" row of a platform's directory: one card bag with the names of its first three cards,
 * drawn in the card bag layout.
 */
public class DirectoryItemDelegate implements ItemViewDelegate<DirectoryData> {

    private final Context context;

    public DirectoryItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.dialog_other_cardbage;
    }

    @Override
    public boolean isForViewType(DirectoryData item, int position) {
        return "rights".equals(item.getContentType());
    }

    @Override
    public void convert(ViewHolder holder, DirectoryData item, int position) {
        CanReceiveCardBageResponse bag = (CanReceiveCardBageResponse) item.getContent();
        holder.setText(R.id.tv_title, bag.getTitle());
        // The two labels exclude each other: a bought bag shows its use state in tv_sellprice, and
        // a bag not bought shows tv_free instead.
        holder.getView(R.id.tv_sellprice).setVisibility(bag.isBuy() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_free).setVisibility(bag.isBuy() ? View.GONE : View.VISIBLE);
        if (bag.isBuy()) {
            holder.setText(R.id.tv_sellprice, bag.isUse() ? "已使用" : "未使用");
        }
        // All three lines are written every time, so a recycled view never keeps names from an
        // earlier bag. For example, a bag with cards A and B shows "·A", "·B" and an empty third
        // line. A null card list blanks all three, and cards past the third are not shown.
        int[] lines = {R.id.tv_content1, R.id.tv_content2, R.id.tv_content3};
        List<CanReceiveCardBageResponse.CardsBean> cards = bag.getCards();
        for (int i = 0; i < lines.length; i++) {
            holder.setText(lines[i], cards != null && i < cards.size() ? "·" + cards.get(i).getCardName() : "");
        }
    }
}
