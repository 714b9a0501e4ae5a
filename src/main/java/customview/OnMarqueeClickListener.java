package customview;

import android.view.View;

/**
 * A tap on the notice that MarqueeTextView shows; pos is its index in the list given to it.
 */
public interface OnMarqueeClickListener {
    void onItemClick(View v, int pos);
}
