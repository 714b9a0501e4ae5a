/*
 * Builds an anchored drop-down menu from a RecyclerView inside a PopupWindow, configured through
 * chained setters. The constructor inflates the content view and creates the adapter, which shares
 * the items list. The PopupWindow itself is only created on the first showAsDropDown, so width,
 * height, animation style and icon visibility must be set before that first show. Showing and
 * dismissing can fade the host activity's window alpha between 1 and the chosen dim level.
 */
package com.dramerex.lib_coremodel.widget.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_coremodel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：自定义弹窗菜单
 */
public class PopupMenu {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Used whenever no positive animation style has been set.
     */
    private static final int defaultAnimStyle = R.style.TRM_ANIM_STYLE;

    /**
     * The same list object is handed to the adapter, so addItems appends straight into what the
     * adapter shows.
     */
    private List<PopupItem> items;
    private PopupMenuAdapter adapter;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private Activity activity;
    private View contentView;

    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    //是否显示左边的图标
    private boolean showIcon = true;

    //是否启用窗口背景透明度渐变动画
    private boolean animated = true;

    //是否为弹窗设置动画样式
    private boolean animationStyleEnabled = true;

    //设置窗口背景的透明度,如果为1表示不透明。
    private float dimAlpha = 1.0f;

    //动画样式
    private int animationStyle;

    /**
     * Pass null for the built-in layout; a custom layout must contain a RecyclerView with the id
     * trm_recyclerview.
     */
    public PopupMenu(Activity activity, Integer layout) {
        this.activity = activity;

        initViews(layout);
    }

    private PopupWindow createPopupWindow() {
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(contentView);

        popupWindow.setHeight(height);
        popupWindow.setWidth(width);

        // Zero or negative styles fall back to the default, e.g. setAnimationStyle(0) still
        // animates with TRM_ANIM_STYLE.
        if (animationStyleEnabled) {
            popupWindow.setAnimationStyle(animationStyle > 0
                    ? animationStyle : defaultAnimStyle);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A ColorDrawable with no color gives the window a transparent background that paints
        // nothing behind the rows.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(()->{
            onDismissed();
        });

        // Applies showIcon here because the adapter was created in initViews with the value
        // current at construction.
        adapter.setData(items);
        adapter.setShowIcon(showIcon);
        recyclerView.setAdapter(adapter);

        return popupWindow;
    }

    private void initViews(Integer layout) {
        int colorResId;
        if(layout == null){
            contentView = LayoutInflater.from(activity).
                    inflate(R.layout.trm_popup_menu, null);
            // getColor returns a resolved color value, not a resource id, and the adapter passes
            // it straight to setTextColor. The default layout uses c9color and custom layouts use
            // c3color.
            colorResId=activity.getResources().getColor(R.color.c9color);
        }else{
            contentView = LayoutInflater.from(activity).
                    inflate(layout.intValue(), null);
            colorResId=activity.getResources().getColor(R.color.c3color);
        }

        recyclerView = contentView.findViewById(R.id.trm_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                RecyclerView.VERTICAL,false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        items = new ArrayList<>();
        adapter = new PopupMenuAdapter(activity, this, items, showIcon, colorResId);
    }

    private void onDismissed() {
        if (animated) {
            // Fades the window back from the dim level to fully opaque over 300 ms.
            animateAlpha(dimAlpha, 1.0f, 300);
        }
    }

    private void applyAlpha(WindowManager.LayoutParams layoutParams, ValueAnimator animator) {
        float alpha = (float) animator.getAnimatedValue();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    private void animateAlpha(float from, float to, int duration) {
        // The params object is read once and mutated on every frame, and each frame re-applies it
        // to the activity window.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAlpha(params, animation);
            }
        });
        animator.start();
    }

    public PopupMenu addItems(List<PopupItem> items) {
        this.items.addAll(items);
        return this;
    }

    public PopupMenu setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupMenu setAnimationStyleEnabled(boolean animationStyleEnabled) {
        this.animationStyleEnabled = animationStyleEnabled;
        return this;
    }

    public PopupMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public PopupMenu setOnItemClickListener(PopupMenu.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
        return this;
    }

    public PopupMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public PopupMenu dimBackground(boolean dim) {
        // The value is 0.7 when dimming and 1.0 otherwise; with 1.0 the fade animations still run
        // but change nothing visible.
        this.dimAlpha = dim ? 0.7f : 1.0f;
        return this;
    }

    public PopupMenu setWidth(int width) {
        // Non-positive widths other than MATCH_PARENT fall back to WRAP_CONTENT, e.g. 0 becomes
        // WRAP_CONTENT while MATCH_PARENT is kept.
        if (width <= 0 && width != ViewGroup.LayoutParams.MATCH_PARENT) {
            this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            this.width = width;
        }
        return this;
    }

    public PopupMenu showAsDropDown(View anchorView,int offx,int offy) {
        if (popupWindow == null) {
            createPopupWindow();
        }

        // A second call while the menu is showing does nothing, so the dim animation never
        // restarts mid-display.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView,offx,offy);
            if (animated) {
                animateAlpha(1f, dimAlpha, 240);
            }
        }
        return this;
    }

    public PopupMenu setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

}
