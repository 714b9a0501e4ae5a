/*
 * RelativeLayout that neither handles touches nor passes them to its children.
 */
package com.dramerex.module_personal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * <p>不处理也不向子视图分发触摸事件的布局</p>
 */
public class HandleActionSelfRelativeLayout extends RelativeLayout {
    public HandleActionSelfRelativeLayout(Context context) {
        super(context);
    }

    public HandleActionSelfRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandleActionSelfRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false skips both the children and this view's own onTouchEvent. Because
        // ACTION_DOWN goes unconsumed, the rest of that gesture is not sent here, and the parent
        // handles it.
        return false;
    }
}
