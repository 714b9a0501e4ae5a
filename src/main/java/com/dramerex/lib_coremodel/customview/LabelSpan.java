package com.dramerex.lib_coremodel.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.dramerex.lib_common.utils.DensityUtils2;

/**
 * Draws the spanned text as a label chip: a rounded background in the deep colour, the icon at
 * its start and the text in the light colour, with the given horizontal padding. The corner
 * radius is given in dp.
 */
public class LabelSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final float padding;
    private final Bitmap icon;
    private final float radius;

    public LabelSpan(Context context, int backgroundColor, int textColor, float padding, Bitmap icon, int radiusDp) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.padding = padding;
        this.icon = icon;
        this.radius = DensityUtils2.dp2px(context, radiusDp);
    }

    private float iconWidth(Paint paint) {
        if (icon == null || icon.getHeight() == 0) {
            return 0;
        }
        return paint.getTextSize() * icon.getWidth() / icon.getHeight();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        String label = text.subSequence(start, end).toString().trim();
        // The chip ends with one padding of space before the text that follows it.
        return Math.round(padding + iconWidth(paint) + paint.measureText(label) + padding * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String label = text.subSequence(start, end).toString().trim();
        float iconWidth = iconWidth(paint);
        float width = padding + iconWidth + paint.measureText(label) + padding;
        int oldColor = paint.getColor();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        RectF rect = new RectF(x, y + metrics.ascent, x + width, y + metrics.descent);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (iconWidth > 0) {
            RectF iconRect = new RectF(x + padding / 2, rect.centerY() - paint.getTextSize() / 2,
                    x + padding / 2 + iconWidth, rect.centerY() + paint.getTextSize() / 2);
            canvas.drawBitmap(icon, null, iconRect, paint);
        }
        paint.setColor(textColor);
        canvas.drawText(label, x + padding + iconWidth, y, paint);
        paint.setColor(oldColor);
    }
}
