/*
 * Adds its own centered TextView to the item view when that view is a ViewGroup, and drives it
 * from setState(state, heightDp). The item view is GONE only for STATE_HIDDEN. The message states
 * show their text at wrapped height, and STATE_END shows no text but fixes the TextView's height.
 * Every other setter forwards there.
 */
package com.dramerex.lib_coremodel.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The load-more footer of a list. Its state: 0 no more data, 1 loading, 2 hidden, 3 load failed,
 * 4 the end of the list shown as blank space of a height in dp (40 unless given). The callers name
 * the same two setters in several ways; each of those names leads here.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    public static final int STATE_NO_MORE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_END = 4;

    private final TextView textView;
    /**
     * -1 until the first setState, so getState can tell a fresh holder apart. Any int is stored as
     * given, even outside 0 to 4.
     */
    private int state = -1;

    public FooterViewHolder(View itemView) {
        super(itemView);
        textView = new TextView(itemView.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF666666);
        textView.setTextSize(13);
        // 12 dp above and below the text; at density 2 that is 24 px each.
        int padding = dp(12);
        textView.setPadding(0, padding, 0, padding);
        // If itemView is no ViewGroup, the TextView is never attached. Its layout params then stay
        // null, and show changes only text and visibility.
        if (itemView instanceof ViewGroup) {
            ((ViewGroup) itemView).addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        setState(state, 40);
    }

    public void setState(int state, int heightDp) {
        this.state = state;
        // Visibility is set before the switch. STATE_HIDDEN then falls into the default branch,
        // which only clears the text.
        itemView.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        switch (state) {
            case STATE_NO_MORE:
                show("没有更多了", ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case STATE_LOADING:
                show("加载中...", ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case STATE_FAILED:
                show("加载失败", ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case STATE_END:
                // Only here is the height fixed. For example, 40 dp at density 2.75 gives 110.5,
                // which becomes 110 px.
                show("", dp(heightDp));
                break;
            // Reached by STATE_HIDDEN and by unknown values. For an unknown value the item view
            // stays visible as a blank row.
            default:
                show("", ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }
    }

    private void show(String text, int height) {
        textView.setText(text);
        // Empty text makes the TextView INVISIBLE rather than GONE, so it keeps its height. That
        // is what lets STATE_END leave blank space.
        textView.setVisibility(text.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (params != null) {
            params.height = height;
            textView.setLayoutParams(params);
        }
    }

    private int dp(int value) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 12 dp at density 2.625 is
        // 31.5, plus 0.5 gives 32 px.
        return (int) (value * itemView.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setStatus(int state) {
        setState(state);
    }

    public void setStatus(int state, int heightDp) {
        setState(state, heightDp);
    }

    public void setLoadState(int state) {
        setState(state);
    }

    public void setLoadState(int state, int heightDp) {
        setState(state, heightDp);
    }

    public void setLoadingStatus(int state) {
        setState(state);
    }

    public void setLoadType(int state) {
        setState(state);
    }

    public void bind(int state) {
        setState(state);
    }

    public void setStatusWithHeight(int state, int heightDp) {
        setState(state, heightDp);
    }

    public void setStateAndHeight(int state, int heightDp) {
        setState(state, heightDp);
    }

    public void updateState(int state, int heightDp) {
        setState(state, heightDp);
    }

    public void updateLoadType(int state, int heightDp) {
        setState(state, heightDp);
    }

    public void showState(int state, int heightDp) {
        setState(state, heightDp);
    }

    public void initStatus(int state, int heightDp) {
        setState(state, heightDp);
    }

    /** Returns the holder, as a caller chains it after the constructor. */
    public FooterViewHolder configure(int state, int heightDp) {
        setState(state, heightDp);
        return this;
    }
}
