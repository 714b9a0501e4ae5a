/*
 * Static data-binding adapters that let layout XML set a view's selected state, switch
 * strike-through on a TextView, and render an HTML string into a TextView through the RichText
 * library. Data binding finds each method by its attribute name and calls it again whenever the
 * bound expression changes.
 */
package com.dramerex.lib_common.binding;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

public class BindingAdapters {
    @BindingAdapter("selected")
    public static void bindSelected(View view, boolean selected) {
        view.setSelected(selected);
    }


    @BindingAdapter("centerLine")
    public static void bindCenterLine(TextView view, boolean centerLine) {
        if (centerLine) {
            // Adds strike-through to the existing paint flags.
            view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Clears only strike-through, keeping every other flag set on this paint.
            view.getPaint().setFlags(view.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @BindingAdapter("html")
    public static void bindHtml(TextView view,String content){
        // A null or empty string does nothing, so the view keeps whatever text it already shows.
        if (!TextUtils.isEmpty(content)) {
            // Images are center-cropped, autoFix is on and clicking is turned off before the
            // rendered text goes into the view.
            RichText.fromHtml(content).autoFix(true).scaleType(ImageHolder.ScaleType.center_crop)
                    .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                    .clickable(false)
                    .into(view);
        }
    }
}
