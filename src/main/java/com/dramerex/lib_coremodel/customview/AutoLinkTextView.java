/*
 * A TextView that turns web URLs, e-mail addresses and phone numbers into links. It then shrinks
 * its measured width to its longest laid-out line plus compound padding, never below the
 * background's intrinsic width and never above an optional maximum from XML. initAttributes reads
 * that maximum once, and both setMaxWidth and onMeasure use it.
 */
package com.dramerex.lib_coremodel.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramerex.lib_coremodel.R;

@SuppressLint("AppCompatCustomView")
public class AutoLinkTextView extends TextView {

    private int maxWidth;

    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLinkTextView);
        // This is 0 when the attribute is absent, and onMeasure treats 0 as no cap.
        maxWidth = a.getDimensionPixelSize(R.styleable.AutoLinkTextView_RCMaxWidth, 0);
        setMaxWidth(maxWidth);
        a.recycle();
    }

    /**
     * This constructor reads no attributes and sets no auto-link mask, so maxWidth stays 0.
     */
    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }

    /**
     * 去掉链接文本的下划线
     */
    public static class URLSpanNoUnderline extends URLSpan{
        /**
         * The span is built with a null URL; the subclass keeps the parent's link drawing in
         * updateDrawState and only turns the underline off afterwards.
         */
        protected URLSpanNoUnderline() {
            super((String) null);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that getLayout and getMeasuredHeight reflect the current
        // text and constraints.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float textWidth = 0;
        Layout layout = getLayout();
        //最长行
        for(int i = 0; i < layout.getLineCount(); i++){
            textWidth = Math.max(textWidth, layout.getLineWidth(i));
        }

        float myWidth = textWidth + (getCompoundPaddingLeft() + getCompoundPaddingRight());
        if(getBackground() != null){
            myWidth = Math.max(myWidth, getBackground().getIntrinsicWidth());
        }

        if(maxWidth != 0) {
            myWidth = Math.min(myWidth, maxWidth);
        }
        setMeasuredDimension((int)Math.ceil(myWidth), getMeasuredHeight());
    }
}
