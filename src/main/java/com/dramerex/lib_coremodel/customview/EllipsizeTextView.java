/*
 * A TextView that cuts its own text before drawing when a workaround flag is set. Once the layout
 * has reached getMaxLines lines and text remains past the last visible line, it keeps the text up
 * to three characters before that line's visible end and appends "...". The flag is off by
 * default, so the view draws like a plain TextView until setEnableEllipsizeWorkaround(true).
 */
package com.dramerex.lib_coremodel.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 文本达到最大行数时，手动截断并以"..."结尾，用于系统省略号不显示的情况。
 */
@SuppressLint("AppCompatCustomView")
public class EllipsizeTextView extends TextView {
    /**
     * This is the number of characters removed to make room for the three dots.
     */
    private static final int ELLIPSIS_LENGTH = 3;
    private volatile boolean workaroundEnabled = false;
    /**
     * One builder is kept and cleared on each cut instead of being made anew.
     */
    private SpannableStringBuilder ellipsisText;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (workaroundEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Layout layout = getLayout();
            if (layout.getLineCount() >= getMaxLines()) {
                CharSequence output = getText();
                int visibleEndIndex = layout.getLineVisibleEnd(getMaxLines() - 1);//获得最大行最后一字符位置
                if (visibleEndIndex >= ELLIPSIS_LENGTH && output.length() > visibleEndIndex) {
                    if (ellipsisText == null) {
                        ellipsisText = new SpannableStringBuilder();
                    } else {
                        ellipsisText.clear();
                    }
                    ellipsisText.append(output.subSequence(0, visibleEndIndex - ELLIPSIS_LENGTH)).append("...");//显示“…”
                    setText(ellipsisText);
                }
            }
        }
        // Drawing always goes through super, with or without a cut.
        super.onDraw(canvas);
    }

    /**
     * 设置是否需要修复ellipsize状态无效情况
     */
    public void setEnableEllipsizeWorkaround(boolean enable) {
        workaroundEnabled = enable;
    }

}
