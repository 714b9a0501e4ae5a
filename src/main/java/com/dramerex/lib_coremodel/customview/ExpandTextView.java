package com.dramerex.lib_coremodel.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.customview.expandtextview.ColorClickableSpan;
import com.dramerex.lib_coremodel.util.CenteredImageSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * TextView that collapses text to its max lines with an expand marker and expands it with a
 * collapse marker.
 */
public class ExpandTextView extends AppCompatTextView {
    /**
     * Stays MAX_VALUE until refresh reads the real width after layout.
     */
    private int viewWidth = Integer.MAX_VALUE;
    private int collapsedLines = 0;
    private int fullLineCount;
    private SpannableString expandSpan = null;
    private SpannableString collapseSpan = null;
    private String originalText;
    private boolean toDbc = true;
    private boolean expanded = false;
    private int expandImageWidth = 0;
    private int collapseImageWidth = 0;
    private OnClickListener expandClick;
    private String expandButtonText = "展开";
    private OnClickListener collapsedClick;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    public static String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the full-width space; it maps to an ASCII space.
            if (c[i] == 12288) //全角空格
            {
                c[i] = (char) 32;

            } else if (c[i] > 65280 && c[i] < 65375) //其他全角字符
            {
                // Full-width forms are offset by 65248 from ASCII. Example: 65313 becomes 65, 'A'.
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * <p>构造当前文字内容的layout</p>
     *
     * @param text 文字内容
     * @return layout
     */
    private Layout buildLayout(String text) {
        Layout layout;
        // Both paths subtract the horizontal padding from viewWidth and apply the line spacing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(),
                    viewWidth - getPaddingLeft() - getPaddingRight())
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .build();
        } else {
            //noinspection deprecation
            layout = new StaticLayout(text, getPaint(),
                    viewWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                    getLineSpacingExtra(), false);
        }
        return layout;
    }

    @SensorsDataInstrumented
    private void onCollapseClick(View v) {
        toggle();
        if (collapsedClick != null) {
            collapsedClick.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onExpandClick(View v) {
        toggle();
        if (expandClick != null) {
            expandClick.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 半角转全角
     *
     * @param input String.
     * @return 全角字符串
     */
    private static String toFullWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 10 is a newline and is left as it is so line breaks survive.
            if (c[i] != 10) {
                if (c[i] == 32) //半角空格
                {
                    c[i] = (char) 12288;
                } else if (c[i] > 32 && c[i] < 127)    //其他符号都转换为全角
                {
                    // ASCII below 127 shifts up by 65248 into the full-width block. Example: 'A'
                    // (65) becomes 65313.
                    c[i] = (char) (c[i] + 65248);
                }
            }
        }
        return new String(c);
    }

    /**
     * <p>设置内容以及展开/收起标记</p>
     *
     * @param expanded 是否以展开状态显示
     * @param text     内容
     * @param provider 展开/收起标记提供者，为空时使用默认标记
     */
    public void setExpandableText(boolean expanded, String text,
                                  @Nullable SpanProvider provider) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Reads the current max lines unless an expanded state left it at MAX_VALUE after a
        // collapsed limit was recorded; on first use the setMaxLines override has already recorded
        // the value into collapsedLines.
        if (getMaxLines() != Integer.MAX_VALUE || collapsedLines == 0) {
            collapsedLines = getMaxLines();
        }
        originalText = toDbc ? toHalfWidth(text) : toFullWidth(text);

        if (null != provider) {
            collapseSpan = provider.getCollapseSpan();
            expandSpan = provider.getExpandSpan();
        } else {
            collapseSpan = getDefaultToCloseSpannableString();
            expandSpan = getDefaultToExpandSpannableString();
        }

        Layout layout = buildLayout(originalText);
        // Measured with the current viewWidth, which is MAX_VALUE before the first refresh;
        // showCollapsed and showExpanded measure it again.
        fullLineCount = layout.getLineCount();

        // Rendering is posted, so it happens after layout when getWidth is known.
        refresh(expanded);
    }

    /**
     * <p>默认的收起标记：文字加向上图标，点击切换状态</p>
     *
     * @return 收起span
     */
    public SpannableString getDefaultToCloseSpannableString() {
        SpannableString closeSpan = new SpannableString(" 收起 *");
        Drawable drawable = getResources().getDrawable(R.mipmap.live_icon_up);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The trailing '*' is a placeholder character that the image span draws over.
        closeSpan.setSpan(new CenteredImageSpan(drawable), closeSpan.length() - 1,
                closeSpan.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        closeSpan.setSpan(new ColorClickableSpan(getContext(),
                        v -> {
                            onCollapseClick(v);
                        }, R.color.c5color,
                        12),
                1,
                closeSpan.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return closeSpan;
    }

    /**
     * <p>默认的展开标记：省略号、文字加向下图标，点击切换状态</p>
     *
     * @return 展开span
     */
    public SpannableString getDefaultToExpandSpannableString() {
        SpannableString expandSpan = new SpannableString("... " + expandButtonText + " *");
        Drawable drawable = getResources().getDrawable(R.mipmap.live_icon_down);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        expandSpan.setSpan(new CenteredImageSpan(drawable), expandSpan.length() - 1,
                expandSpan.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        expandSpan.setSpan(new ColorClickableSpan(getContext(),
                        v -> {
                            onExpandClick(v);
                        }, R.color.c5color,
                        12),
                4,
                expandSpan.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return expandSpan;

    }

    public int getToCloseImageWidth() {
        return collapseImageWidth;
    }

    public int getToExpandImageWidth() {
        return expandImageWidth;
    }

    /**
     * 收起到最大行数，超出时截断并追加展开标记
     */
    public void showCollapsed() {
        expanded = false;
        setMaxLines(collapsedLines);
        String showText = originalText;
        boolean addExpand = false;
        // collapsedLines of 0 means no limit, so the full text is shown with no marker.
        if (collapsedLines != 0) {
            Layout layout = buildLayout(showText);
            fullLineCount = layout.getLineCount();
            if (fullLineCount > collapsedLines) {
                // End offset of the last line allowed when collapsed.
                int end = layout.getLineEnd(collapsedLines - 1);
                showText = originalText.substring(0, end).trim();
                float textWidth = getPaint().measureText(showText);
                float expandWidth = getPaint().measureText(showText + expandSpan) +
                        expandImageWidth;
                // Trims one character at a time while the marker makes the text wider than the
                // trimmed text; the check on -1 stops at an empty string.
                while (expandWidth > textWidth) {
                    int expectedLength = showText.length() - 1;
                    if (expectedLength == -1) {
                        break;
                    }
                    showText = showText.substring(0, expectedLength);
                    expandWidth = getPaint().measureText(showText + expandSpan) +
                            expandImageWidth;
                }
                addExpand = true;
            }
        }
        setText(showText);

        if (addExpand) {
            append(expandSpan);
        }
        // Needed for the clickable spans to receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 无限制最大行，全部展开
     */
    public void showExpanded() {
        // Text that already fits the collapsed line count is never switched to expanded.
        Layout layout = buildLayout(originalText);
        fullLineCount = layout.getLineCount();
        if (fullLineCount <= collapsedLines) {
            return;
        }

        expanded = true;
        setMaxLines(Integer.MAX_VALUE);

        Layout layoutWithCollapse = buildLayout(originalText + collapseSpan);

        // If adding the collapse marker would add a line, the marker goes on its own line instead
        // of wrapping mid-word.
        if (layoutWithCollapse.getLineCount() > layout.getLineCount()) {
            setText(originalText + "\n");
        } else {
            setText(originalText);
        }

        append(collapseSpan);

        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The width the text is laid out in until the view has been laid out itself. */
    public void initWidth(int width) {
        viewWidth = width;
    }

    /** Shows the text closed, or open if it was left open and not reset. */
    public void setCloseText(String text) {
        setText(text);
        setExpandableText(expanded, text, null);
    }

    /** The word of the expand marker ("展开" unless set). */
    public void setExpandButtonText(String text) {
        expandButtonText = text;
    }

    /** Forgets the collapsed line count, so that the next setMaxLines sets it again. */
    public void resetMaxLines() {
        collapsedLines = 0;
    }

    /** Closes the text, so a recycled row starts closed. */
    public void resetExpandState() {
        expanded = false;
    }

    /** Opens the text, so the text set next shows whole. */
    public void showAllLines() {
        expanded = true;
    }

    /** Shows the text open, with the collapse marker when it runs past the collapsed lines (showExpanded leaves text that fits as set here). */
    public void setExpandText(String text) {
        setText(text);
        setExpandableText(true, text, null);
    }

    /** Told when the user opens the text with the expand marker. */
    public void setExpandClick(OnClickListener listener) {
        expandClick = listener;
    }

    /** Told when the user closes the text with the collapse marker. */
    public void setCollapsedClick(OnClickListener listener) {
        collapsedClick = listener;
    }

    /**
     * 切换当前状态
     */
    public void toggle() {
        if (expanded) {
            refresh(false);
        } else {
            refresh(true);
        }
    }

    /**
     * 从当前状态刷新展开或收起
     *
     * @param expanded 展开
     */
    public void refresh(boolean expanded) {
        // Posted so getWidth() returns the laid-out width rather than 0.
        post(new Runnable() {
            @Override
            public void run() {
                viewWidth = getWidth();
                if (expanded) {
                    showExpanded();
                } else {
                    showCollapsed();
                }
            }
        });
    }

    /**
     * 隐藏长按复制
     */
    @Override
    public void setLongClickable(boolean longClickable) {
        // Always forces false, whatever the caller passes.
        super.setLongClickable(false);
    }

    @Override
    public void setMaxLines(int maxline) {
        // Records only the first non-zero value, so later setMaxLines(MAX_VALUE) while expanded
        // does not replace the collapsed limit.
        if (collapsedLines == 0) {
            collapsedLines = maxline;
        }
        super.setMaxLines(maxline);
    }

    /**
     * 设置收起图标的宽度
     */
    public void setToCloseImageWidth(int toCloseImageWidth) {
        this.collapseImageWidth = toCloseImageWidth;
    }

    /**
     * 设置是否转换为半角字符
     */
    public void setToDBC(boolean toDBC) {
        this.toDbc = toDBC;
    }

    /**
     * 设置展开图标的宽度
     */
    public void setToExpandImageWidth(int toExpandImageWidth) {
        this.expandImageWidth = toExpandImageWidth;
    }

    public interface SpanProvider {
        SpannableString getExpandSpan();

        SpannableString getCollapseSpan();
    }
}
