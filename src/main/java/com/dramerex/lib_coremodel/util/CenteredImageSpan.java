/*
 * ImageSpan that centres its drawable vertically in the text line and can reserve horizontal
 * margins on each side; getSize sets the line's font metrics and advance width, and draw places
 * the drawable inside the space that layout then gives it.
 */
package com.dramerex.lib_coremodel.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    private int marginLeft;
    private int marginRight;

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    /** The margins, in pixels, are left free before and after the image. */
    public CenteredImageSpan(Drawable d, int marginLeft, int marginRight) {
        super(d);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        
        Drawable b = getDrawable();
        canvas.save();

        // Centres the drawable in the line box: with top 0, bottom 40 and a drawable 20 px tall,
        // transY is (40 - 0 - 20) / 2 + 0 = 10; save and restore keep the translation from
        // reaching later drawing.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x + marginLeft, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // fm is null when only the width is asked for; when given, its metrics are rewritten so
        // the line is sized around the drawable.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            // shift the drawable up by a quarter of the font height
            int quarterFont = fontHeight / 4;
            // Example: font top -32 and bottom 8 (height 40) with a drawable 20 px tall give half
            // 10 and quarter 10, so ascent becomes -20 and descent 0.
            int descent = halfDrHeight - quarterFont;
            fm.ascent = -(halfDrHeight + quarterFont);
            fm.top = fm.ascent;
            fm.descent = descent;
            fm.bottom = descent;
        }

        // The advance is the drawable's right bound plus both margins, so following text starts
        // after marginRight.
        return marginLeft + rect.right + marginRight;
    }
}
