package com.dramerex.lib_coremodel.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours that the server configures as "#RRGGBB" or "#AARRGGBB" text, and the shapes drawn in
 * them.
 */
public class ColorUtils {
    private static final float RADIUS = 90f;

    public static boolean isHexColor(String color) {
        return !TextUtils.isEmpty(color) && color.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})");
    }

    /** A round-ended shape filled with the colour (transparent when it is not a colour). */
    public static Drawable createRoundDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(RADIUS);
        drawable.setColor(isHexColor(color) ? Color.parseColor(color) : Color.TRANSPARENT);
        return drawable;
    }

    public static Drawable roundDrawable(String color) {
        return createRoundDrawable(color);
    }

    /** A round-ended outline in the colour, one pixel wide, unfilled. */
    public static Drawable createRoundStrokeDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(RADIUS);
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(1, isHexColor(color) ? Color.parseColor(color) : Color.TRANSPARENT);
        return drawable;
    }

    /** The full text with the first occurrence of the part, from the index on, in the colour. */
    public static SpannableString highlightText(int color, int fromIndex, String fullText, String part) {
        SpannableString span = new SpannableString(fullText == null ? "" : fullText);
        if (fullText != null && !TextUtils.isEmpty(part)) {
            int start = fullText.indexOf(part, Math.max(0, fromIndex));
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
