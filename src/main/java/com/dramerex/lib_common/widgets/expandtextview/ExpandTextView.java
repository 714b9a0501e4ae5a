package com.dramerex.lib_common.widgets.expandtextview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows a long text cut to its maximum lines with a "展开" link, which opens the
 * whole text with a "收起" link that closes it again. Give it the width the text is laid out in
 * (initWidth) and its lines (setMaxLines) before the text (setCloseText).
 */
public class ExpandTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String OPEN_SUFFIX = "展开";
    private static final String CLOSE_SUFFIX = " 收起";
    private static final int DEFAULT_MAX_LINES = 3;
    private static final int LINK_COLOR = Color.parseColor("#3F6DF5");

    private int textWidth;
    private int collapsedLines;
    private boolean expanded;
    private CharSequence originalText;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The width in pixels that the text is laid out in. */
    public void initWidth(int width) {
        textWidth = width;
    }

    /** The lines shown while the text is closed. */
    @Override
    public void setMaxLines(int maxLines) {
        collapsedLines = maxLines;
    }

    /** Closes the text, so a recycled row starts closed. */
    public void resetExpandState() {
        expanded = false;
    }

    public void setCloseText(CharSequence text) {
        originalText = text == null ? "" : text;
        showText();
    }

    private void showText() {
        int maxLines = collapsedLines > 0 ? collapsedLines : DEFAULT_MAX_LINES;
        int width = textWidth > 0 ? textWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            // Not measured yet: let the text view cut the text itself.
            super.setMaxLines(maxLines);
            setEllipsize(TextUtils.TruncateAt.END);
            setText(originalText);
            return;
        }
        super.setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
        Layout layout = makeLayout(originalText, width);
        if (layout.getLineCount() <= maxLines) {
            setText(originalText);
            return;
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expanded) {
            builder.append(originalText);
            appendLink(builder, CLOSE_SUFFIX);
        } else {
            int end = layout.getLineEnd(maxLines - 1);
            CharSequence shown = originalText.subSequence(0, end);
            // Shortens the last line until it takes the ellipsis and the link as well.
            while (end > 0 && makeLayout(TextUtils.concat(shown, ELLIPSIS, OPEN_SUFFIX), width).getLineCount() > maxLines) {
                end--;
                shown = originalText.subSequence(0, end);
            }
            builder.append(shown).append(ELLIPSIS);
            appendLink(builder, OPEN_SUFFIX);
        }
        setText(builder);
    }

    private void appendLink(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                expanded = !expanded;
                showText();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Layout makeLayout(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}
