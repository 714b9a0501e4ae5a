/*
 * Shows a full-width dialog that lists purchasable card packages in a two-column grid with a
 * single selected position. For the selected card it shows either a purchase status or its sale
 * price beside a struck-through market price, and it reports the chosen position on confirm. The
 * constructor stores the list and preselects its first entry. onCreate inflates the same card-bag
 * layout as the multi-select dialog, sizes the window and wires the views. It builds the adapter
 * only for a non-empty list, then finds the price views and calls refreshPrices. Each grid tap
 * moves the adapter's selection and redraws the price area.
 */
package app.card.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.CardBageResponse;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.decoration.DividerItemDecoration;
import com.dramerex.platform.adapter.CardBagAdapter;
import com.dramerex.callback.IntChangeCallback;
import com.dramerex.callback.IntSelectionCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

public class CardBadgeDialog extends AppCompatDialog {

    private Context context;
    private List<CardBageResponse> cards;
    private CardBagAdapter adapter;
    private IntSelectionCallback selection;
    /**
     * Card whose status or prices are shown; it starts as the first card so that the price area is
     * filled on first show, and it stays null for an empty list.
     */
    private CardBageResponse selectedCard;
    private TextView statusText;
    private TextView sellPriceText;
    private TextView marketPriceText;
    /**
     * Gets the adapter's selected position on confirm; without it, confirming only closes the
     * dialog.
     */
    private IntChangeCallback listener;

    public CardBadgeDialog(@NonNull Context context,
                           List<CardBageResponse> cards,
                           IntSelectionCallback selection) {
        super(context, R.style.evaluationdialogWindowStyle);
        this.context = context;
        this.cards = cards;
        this.selection = selection;
        if (cards.size() > 0) {
            this.selectedCard = cards.get(0);
        }
    }

    private void refreshPrices() {
        // Skips all work until onCreate has found all three views, which happens after the grid is
        // set up.
        if (statusText == null || sellPriceText == null || marketPriceText == null) {
            return;
        }
        // 增加横线
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        if (selectedCard != null) {
            Double sellPrice = selectedCard.getSellPrice();
            boolean isBuy = selectedCard.isBuy();
            boolean isUser = selectedCard.isUser();
            // Bought cards hide both prices and show a status line chosen by isUser; cards not yet
            // bought hide the status and show both prices.
            if (isBuy) {
                // 已购买
                statusText.setVisibility(View.VISIBLE);
                sellPriceText.setVisibility(View.GONE);
                marketPriceText.setVisibility(View.GONE);
                if (isUser) {
                    statusText.setText("已购已使用");
                } else {
                    statusText.setText("已购未使用");
                }
            } else {
                // 未购买
                statusText.setVisibility(View.GONE);
                sellPriceText.setVisibility(View.VISIBLE);
                marketPriceText.setVisibility(View.VISIBLE);
                // The price is a Double, so concatenation prints its decimal form: a sell price of
                // 10 shows as ￥10.0.
                String newPrice = "￥" + sellPrice;
                sellPriceText.setText(newPrice);
                String oldPrice = "￥" + selectedCard.getMarketPrice();
                marketPriceText.setText(oldPrice);
            }
        }
    }

    public void setListener(IntChangeCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(com.example.dramerex.R.layout.dialog_openshopcardbage, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(com.example.dramerex.R.style.sharedialogAnimation);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            // The vertical offset equals the display height, and together with the MATCH_PARENT
            // width the window spans the full screen width.
            lp.y = dialogWindow.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(lp);
            setCanceledOnTouchOutside(true);
            RelativeLayout nullLayout = findViewById(R.id.nulllayout);
            if (nullLayout != null) {
                nullLayout.setOnClickListener(this::onBlankAreaClick);
            }
            ImageView cancelView = findViewById(R.id.cancelview);
            if (cancelView != null) {
                cancelView.setOnClickListener(this::onCancelClick);
            }
            // Kept local, unlike in the multi-select dialog, because refreshPrices never changes
            // the confirm text.
            TextView sureLayout = findViewById(com.example.dramerex.R.id.tv_goon);
            if (sureLayout != null) {
                sureLayout.setOnClickListener(this::onConfirmClick);
            }
            RecyclerView recyclerview = findViewById(com.example.dramerex.R.id.cardrecyclerview);
            if (recyclerview != null) {
                // No adapter exists for an empty list, so confirming then only records the tap and
                // the dialog stays open.
                if (this.cards.size() > 0) {
                    GridLayoutManager layoutmanager = new GridLayoutManager(context, 2);
                    recyclerview.setLayoutManager(layoutmanager);
                    recyclerview.addItemDecoration(new DividerItemDecoration(context, 2, 25, Color.WHITE));
                    adapter = new CardBagAdapter(context, this.cards);
                    recyclerview.setAdapter(adapter);
                    if (this.selection != null) {
                        adapter.setOnCardSelectListener(this.selection);
                    }
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                            // Moves the adapter's single selection to the tapped row rather than
                            // toggling it.
                            adapter.setSelectedPosition(position);
                            // The position must lie inside cards, because it is read here without
                            // a bounds check.
                            selectedCard = cards.get(position);
                            refreshPrices();
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                            return false;
                        }
                    });
                }
            }
            // These are the same view ids the multi-select dialog uses for its header; here they
            // hold the status, the sell price and the market price.
            statusText = findViewById(com.example.dramerex.R.id.tv_custom);
            sellPriceText = findViewById(R.id.price);
            marketPriceText = findViewById(com.example.dramerex.R.id.tv_noprice);
            // This is the first refreshPrices call that gets past its null check.
            refreshPrices();
        }
    }

    @SensorsDataInstrumented
    private void onBlankAreaClick(View v) {
        // Closing through the blank area sends nothing to the listener.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        if (adapter != null) {
            // The caller receives the adapter's position, not selectedCard, so the position only
            // means something against the same list the caller passed in.
            int selectedPositon = adapter.getSelectedPosition();
            notifyResult(selectedPositon);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void notifyResult(int selectedPositon) {
        if (this.listener != null) {
            this.listener.onChanged(selectedPositon);
        }
    }
}
