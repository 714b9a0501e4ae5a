package com.dramerex.lib_coremodel.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Status tags in the colour the server gives, and titles led by a type icon.
 */
public class ViewUtils {

    /** Gives the view a round-ended background in the colour; a value that is no colour leaves it as it is. */
    public static void setBgColor(View view, String color) {
        if (view != null && ColorUtils.isHexColor(color)) {
            view.setBackground(ColorUtils.createRoundDrawable(color));
        }
    }

    public static void setBackgroundColor(View view, String color) {
        setBgColor(view, color);
    }

    public static void setStatusBackground(View view, String color) {
        setBgColor(view, color);
    }

    public static void setColorFromHex(View view, String color) {
        setBgColor(view, color);
    }

    /** A shape with round corners of the radius in pixels, filled and outlined in the colours. */
    public static Drawable createRoundDrawable(String fillColor, String strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(ColorUtils.isHexColor(fillColor) ? Color.parseColor(fillColor) : Color.TRANSPARENT);
        if (ColorUtils.isHexColor(strokeColor)) {
            drawable.setStroke(1, Color.parseColor(strokeColor));
        }
        return drawable;
    }

    /** Sets the text led by the icon, the given number of spaces between them. */
    public static void setTextWithIcon(Context context, TextView textView, String text, int iconRes, int spaces) {
        if (textView == null) return;
        StringBuilder sb = new StringBuilder("*");
        for (int i = 0; i < spaces; i++) sb.append(' ');
        sb.append(text == null ? "" : text);
        SpannableString span = new SpannableString(sb);
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        if (icon != null) {
            int size = (int) textView.getTextSize();
            int width = icon.getIntrinsicHeight() > 0 ? size * icon.getIntrinsicWidth() / icon.getIntrinsicHeight() : size;
            icon.setBounds(0, 0, width, size);
            span.setSpan(new CenteredImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
