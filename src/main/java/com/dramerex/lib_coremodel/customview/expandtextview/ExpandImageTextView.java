package com.dramerex.lib_coremodel.customview.expandtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.dramerex.lib_coremodel.customview.ExpandTextView;
import com.dramerex.lib_coremodel.util.CenteredImageSpan;

/**
 * An {@link ExpandTextView} whose expand marker is a given word in a given colour and size
 * followed by a given icon, and whose text may start with a prefix shown in bold.
 */
public class ExpandImageTextView extends ExpandTextView {

    private String actionText;
    private int actionColor;
    private Drawable actionIcon;
    private int actionTextSize;
    private OnClickListener actionClick;
    private String prefix;

    public ExpandImageTextView(Context context) {
        super(context);
    }

    public ExpandImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The expand marker: "... " + text in the colour resource and size (sp), then the icon. */
    public void setExpandAction(String text, int colorRes, Drawable icon, int textSizeSp) {
        actionText = text;
        actionColor = colorRes;
        actionIcon = icon;
        actionTextSize = textSizeSp;
    }

    /** Starts the next text closed. */
    public void updateLayout() {
        resetExpandState();
    }

    /** Shows the text closed, its prefix (the start of the text) in bold. */
    public void setTextWithPrefix(String text, String prefix) {
        this.prefix = prefix;
        setCloseText(text);
    }

    @Override
    public void setExpandClick(OnClickListener listener) {
        super.setExpandClick(listener);
        actionClick = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(prefix) && text != null && text.toString().startsWith(prefix)) {
            SpannableStringBuilder bold = new SpannableStringBuilder(text);
            bold.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = bold;
        }
        super.setText(text, type);
    }

    @Override
    public SpannableString getDefaultToExpandSpannableString() {
        if (actionText == null) {
            return super.getDefaultToExpandSpannableString();
        }
        SpannableString span = new SpannableString("... " + actionText + (actionIcon != null ? " *" : ""));
        if (actionIcon != null) {
            actionIcon.setBounds(0, 0, actionIcon.getIntrinsicWidth(), actionIcon.getIntrinsicHeight());
            span.setSpan(new CenteredImageSpan(actionIcon), span.length() - 1, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        span.setSpan(new ColorClickableSpan(getContext(), v -> {
            toggle();
            if (actionClick != null) {
                actionClick.onClick(v);
            }
        }, actionColor, actionTextSize), 4, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}
