/*
 * Linear layout manager whose vertical scrolling also depends on verticalScrollEnabled, on top of
 * LinearLayoutManager's own orientation check.
 */
package customview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 自定义滑动GridLayoutManager,默认开启垂直滑动
 */
public class CustomGridLayoutManager extends LinearLayoutManager {
    /**
     * Nothing here changes it, so canScrollVertically matches the superclass.
     */
    private boolean verticalScrollEnabled = true;

    public CustomGridLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }

}
