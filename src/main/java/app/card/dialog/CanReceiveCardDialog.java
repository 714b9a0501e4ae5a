/*
 * Shows a full-width dialog that lists receivable card packages in a two-column grid, where
 * several can be checked at once, and hands the checked set to the caller on confirm. The
 * constructor stores the list and preselects its first entry. onCreate inflates the layout, sizes
 * the window and wires the blank-area, cancel and continue views. It builds the adapter only when
 * the list is non-empty, then finds the header views and calls refreshHeader. Each grid tap
 * toggles a row in the adapter and redraws the header from the adapter's selected map. Every click
 * handler also reports the tap to the analytics helper.
 */
package app.card.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

import com.dramerex.data.platform.response.CanReceiveCardBageResponse;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.decoration.DividerItemDecoration;
import com.dramerex.platform.adapter.CanReceiveCardBagAdapter;
import com.dramerex.callback.CheckedMapCallback;
import com.dramerex.callback.IntSelectionCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.HashMap;
import java.util.List;

public class CanReceiveCardDialog extends AppCompatDialog {

    /**
     * Chooses the header prefix: the exact value "Recommend" picks one label, and any other value
     * picks the other.
     */
    private String channel;
    private Context context;
    private List<CanReceiveCardBageResponse> cards;
    private CanReceiveCardBagAdapter adapter;
    /**
     * Holds the last tapped card, or the first card from the constructor; refreshHeader updates
     * the header only while this is non-null, so an empty list leaves the header as inflated.
     */
    private CanReceiveCardBageResponse selectedCard;
    private IntSelectionCallback selection;
    private TextView customText;
    private TextView extraText;
    private TextView noPriceText;
    /**
     * Continue view, assigned in onCreate before the grid is built so that refreshHeader can
     * switch its text between the receive-and-continue wording and the plain continue wording.
     */
    private TextView sureLayout;
    /**
     * Receives the adapter's selected map on confirm; if it was never set, confirming just closes
     * the dialog.
     */
    private CheckedMapCallback listener;

    public CanReceiveCardDialog(@NonNull Context context,
                                List<CanReceiveCardBageResponse> cards,
                                IntSelectionCallback selection,
                                String channel) {
        super(context, R.style.evaluationdialogWindowStyle);
        this.context = context;
        this.cards = cards;
        this.selection = selection;
        this.channel = channel;
        // Preselecting the first card is what lets refreshHeader draw the header on first show;
        // with an empty list selectedCard stays null.
        if (cards.size() > 0) {
            this.selectedCard = cards.get(0);
        }
    }

    private void refreshHeader() {
        // Called from onCreate and from each grid tap; it does nothing until all four views have
        // been looked up, which happens near the end of onCreate.
        if (customText == null || extraText == null || noPriceText == null || sureLayout == null) {
            return;
        }
        // Strikes through the no-price text on every call, although the branch below hides that
        // view.
        noPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        if (selectedCard != null) {
            HashMap<Integer, Boolean> selectedMap = adapter.getSelectedMap();
            String customStr = "";
            customText.setVisibility(View.VISIBLE);
            extraText.setVisibility(View.GONE);
            noPriceText.setVisibility(View.GONE);
            // Both prefixes are four characters plus the opening bracket, and the selected label
            // adds two more, so the count always starts at index 7, which the span below depends
            // on.
            if (channel.equals("Recommend")) {
                customStr = ("绿色通道" + "(");
                customStr += ("已选" + selectedMap.size() + "个权益包");
                customStr += (")");
            } else {
                customStr = ("自助开店" + "(");
                customStr += ("已选" + selectedMap.size() + "个权益包");
                customStr += (")");
            }
            // 根据选择的数据改变
            if (selectedMap.size() > 0) {
                sureLayout.setText("领取并继续");
            } else {
                sureLayout.setText("继续");
            }
            // 高亮已选数量
            SpannableString spanString = new SpannableString(customStr);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FE6D00"));
            // The span covers only the count digits: with 3 selected it colours indices 7 to 8,
            // and with 12 selected indices 7 to 9, leaving the closing text uncoloured.
            spanString.setSpan(span, 7, (7 + String.valueOf(selectedMap.size()).length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            customText.setText(spanString);
        }
    }

    public void setListener(CheckedMapCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with a null parent, so the MATCH_PARENT and WRAP_CONTENT params given here and
        // the window attributes below set the size.
        setContentView(LayoutInflater.from(getContext()).inflate(com.example.dramerex.R.layout.dialog_openshopcardbage, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(com.example.dramerex.R.style.sharedialogAnimation);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            // Offsets the window vertically by the full display height, while x stays 0 and the
            // width fills the screen.
            lp.y = dialogWindow.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Pushes the edited attributes to the window so that the size and offset take effect.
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
            TextView goonView = findViewById(com.example.dramerex.R.id.tv_goon);
            sureLayout = goonView;
            if (goonView != null) {
                goonView.setOnClickListener(this::onConfirmClick);
            }
            RecyclerView recyclerview = findViewById(com.example.dramerex.R.id.cardrecyclerview);
            if (recyclerview != null) {
                // With no cards no adapter is created, so adapter stays null, and the continue
                // view then neither reports a result nor closes the dialog.
                if (this.cards.size() > 0) {
                    GridLayoutManager layoutmanager = new GridLayoutManager(context, 2);
                    recyclerview.setLayoutManager(layoutmanager);
                    recyclerview.addItemDecoration(new DividerItemDecoration(context, 2, 25, Color.WHITE));
                    adapter = new CanReceiveCardBagAdapter(context, this.cards);
                    recyclerview.setAdapter(adapter);
                    if (this.selection != null) {
                        // Passes the caller's selection callback on to the adapter; the dialog
                        // itself never calls it.
                        adapter.setOnCardSelectListener(this.selection);
                    }
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                            // Checks the index before reading the list, so a position outside the
                            // list is ignored.
                            if (cards != null && cards.size() > position) {
                                // Toggling lets one tap check a card and a second tap uncheck it,
                                // and the header count follows the adapter's map.
                                adapter.toggleSelection(position);
                                selectedCard = cards.get(position);
                                refreshHeader();
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                            return false;
                        }
                    });
                }
            }
            // Header views are looked up only after the grid is set up, and the refreshHeader call
            // here is the first one that gets past its null check.
            customText = findViewById(com.example.dramerex.R.id.tv_custom);
            extraText = findViewById(R.id.price);
            noPriceText = findViewById(com.example.dramerex.R.id.tv_noprice);
            refreshHeader();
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
        // The map reaches the listener before dismiss, so the listener runs while the dialog is
        // still showing.
        if (adapter != null) {
            HashMap<Integer, Boolean> selectedMap = adapter.getSelectedMap();
            notifyResult(selectedMap);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void notifyResult(HashMap<Integer, Boolean> selectedMap) {
        if (this.listener != null) {
            this.listener.onCheckedChanged(selectedMap);
        }
    }

}
