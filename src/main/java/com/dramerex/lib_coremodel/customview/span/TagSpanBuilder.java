package com.dramerex.lib_coremodel.customview.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds a text piece by piece; applyTagSpan draws the piece appended last with the tag span set
 * by setTagSpan.
 */
public class TagSpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private RoundTagSpan tagSpan;
    private int lastStart;

    public TagSpanBuilder setTagSpan(RoundTagSpan tagSpan) {
        this.tagSpan = tagSpan;
        return this;
    }

    public TagSpanBuilder append(CharSequence text) {
        lastStart = builder.length();
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public TagSpanBuilder applyTagSpan() {
        if (tagSpan != null && builder.length() > lastStart) {
            builder.setSpan(tagSpan, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return builder;
    }
}
