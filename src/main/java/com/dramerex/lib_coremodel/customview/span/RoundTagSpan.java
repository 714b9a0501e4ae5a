/*
 * Replacement span that draws its text range as a fixed-size tag. getSize reserves
 * leftMargin+width+rightMargin pixels on the line whatever the text. draw centres a
 * width-by-height box on the line's text, fills it with the background drawable if one is set, and
 * draws the covered text centred on it. Setter values apply at the next layout and draw, since
 * both methods read the fields when called.
 */
package com.dramerex.lib_coremodel.customview.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ReplacementSpan;

/**
 * Draws the text it covers as a tag of a fixed size: a rounded background with the text centred
 * on it, set apart from the text around it by the left and right margins.
 */
public class RoundTagSpan extends ReplacementSpan {

    private final Context context;
    private final int width;
    private final int height;
    /**
     * Drawable resource id. At 0, no background is drawn.
     */
    private int backgroundRes;
    /**
     * Text size in pixels. At 0, the size of the surrounding text is kept.
     */
    private int textSize;
    private int cornerRadius;
    private int textColor = Color.WHITE;
    private int leftMargin;
    private int rightMargin;

    public RoundTagSpan(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Text length does not matter: a 40px tag with 4px margins always takes 48px. fm is left
        // untouched, so the line keeps the height of its own text.
        return leftMargin + width + rightMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The tag is centred on the line's text, whatever the line height.
        Paint.FontMetricsInt lineMetrics = paint.getFontMetricsInt();
        // Ascent is negative. With baseline y 100, ascent -28 and descent 8, the middle of the
        // text is at 90.
        int centerY = y + (lineMetrics.ascent + lineMetrics.descent) / 2;
        int left = (int) x + leftMargin;
        int tagTop = centerY - height / 2;
        if (backgroundRes != 0) {
            // mutate() gives this drawable its own state, so setting the corner radius does not
            // change other drawables loaded from the same resource.
            Drawable background = context.getResources().getDrawable(backgroundRes, context.getTheme()).mutate();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setCornerRadius(cornerRadius);
            }
            background.setBounds(left, tagTop, left + width, tagTop + height);
            background.draw(canvas);
        }
        // A copy is used so that the colour, size and alignment changes stay out of the paint that
        // draws the rest of the line.
        Paint textPaint = new Paint(paint);
        textPaint.setColor(textColor);
        if (textSize > 0) {
            textPaint.setTextSize(textSize);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics tagMetrics = textPaint.getFontMetrics();
        // This baseline puts the tag text's vertical middle on centerY, using the same rule as
        // above with the tag's own metrics.
        float baseline = centerY - (tagMetrics.ascent + tagMetrics.descent) / 2f;
        canvas.drawText(text, start, end, left + width / 2f, baseline, textPaint);
    }
}
