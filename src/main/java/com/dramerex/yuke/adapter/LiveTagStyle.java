package com.dramerex.yuke.adapter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.example.dramerex.R;

/** Styles a course's live-status tag, shared by the course adapters. */
final class LiveTagStyle {
    private LiveTagStyle() {
    }

    /**
     * Style 1 and 2 have their own look. The tag's original layout styling is kept on first bind so
     * that other styles (or a missing style) restore it on a recycled row.
     */
    static void apply(TextView tag, Integer style) {
        if (tag.getTag(R.id.livetagview) == null) {
            tag.setTag(R.id.livetagview, new Object[]{tag.getBackground(), tag.getTextColors()});
        }
        Resources resources = tag.getResources();
        if (style != null && style == 1) {
            tag.setBackground(resources.getDrawable(R.drawable.c1_conner2_bg));
            tag.setTextColor(resources.getColor(R.color.white));
        } else if (style != null && style == 2) {
            tag.setBackground(resources.getDrawable(R.drawable.c8_conner_bg));
            tag.setTextColor(resources.getColor(R.color.c4color));
        } else {
            Object[] defaults = (Object[]) tag.getTag(R.id.livetagview);
            tag.setBackground((Drawable) defaults[0]);
            tag.setTextColor((ColorStateList) defaults[1]);
        }
    }
}
