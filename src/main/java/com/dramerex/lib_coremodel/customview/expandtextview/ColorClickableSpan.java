/*
 * Clickable span that forwards clicks to a View.OnClickListener and paints its text in a fixed
 * colour and size. The constructor resolves the colour resource and converts the sp size to pixels
 * once. updateDrawState applies both and removes the underline each time the text is drawn.
 */
package com.dramerex.lib_coremodel.customview.expandtextview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A clickable span in a colour, at a text size in sp, without an underline.
 */
public class ColorClickableSpan extends ClickableSpan {
    private final View.OnClickListener listener;
    private final int color;
    private final float textSizePx;

    public ColorClickableSpan(Context context, View.OnClickListener listener, int colorRes, int textSizeSp) {
        this.listener = listener;
        this.color = ContextCompat.getColor(context, colorRes);
        this.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the span keeps its look but does nothing when clicked.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setTextSize(textSizePx);
        ds.setUnderlineText(false);
    }
}
