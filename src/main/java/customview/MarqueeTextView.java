package customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import beans.BigActBean;

/**
 * Shows the notices of a list one line at a time, flipping to the next every few seconds; a tap
 * reports the index of the notice shown.
 */
public class MarqueeTextView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    /**
     * Replaces the notices shown with the titles of the given list and starts flipping when there
     * is more than one.
     */
    public void setMarqueeData(List<BigActBean> data, OnMarqueeClickListener listener) {
        stopFlipping();
        removeAllViews();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(data.get(i).getMessageTitle());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            final int position = i;
            textView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            });
            addView(textView);
        }
        if (data.size() > 1) {
            startFlipping();
        }
    }
}
