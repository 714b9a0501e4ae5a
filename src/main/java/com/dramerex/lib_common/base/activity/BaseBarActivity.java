/*
 * Wraps every content view in a vertical LinearLayout whose first child is a Toolbar built in code
 * and whose second is the content. Both setContentView forms and bindContentView go through
 * setContentUnderBar, which hands the root to BaseActivity so its view binding runs over the whole
 * tree. The toolbar and title view are rebuilt on each call, so bar methods act only on the latest
 * bar and throw a NullPointerException before any content is set. Many public methods are extra
 * names that forward to one implementation.
 */
package com.dramerex.lib_common.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A screen with a title bar over its layout: a back button (which finishes the screen unless given
 * another listener), the title, and an optional icon, text or menu on the right.
 */
public class BaseBarActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against a throwaway LinearLayout with attachToRoot false, so the layout's root
        // attributes are read without attaching it; setContentUnderBar then gives it its own
        // params.
        setContentUnderBar(getLayoutInflater().inflate(layoutResID, new LinearLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        setContentUnderBar(view);
    }

    /** Sets a data-binding layout under the bar; the caller casts the binding to its layout's class. */
    public ViewDataBinding bindContentView(int layoutResID) {
        // Same inflation as setContentView(int), through DataBindingUtil so the returned binding
        // holds the layout's views.
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, new LinearLayout(this), false);
        setContentUnderBar(binding.getRoot());
        return binding;
    }

    public ViewDataBinding setBindingContentView(int layoutResID) {
        return bindContentView(layoutResID);
    }

    private void setContentUnderBar(View content) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        // Asked while the bar is being built inside setContentView; returning false leaves the
        // toolbar's own default background.
        if (useDefaultBarSetting()) {
            toolbar.setBackgroundColor(Color.WHITE);
        }
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        titleView = new TextView(this);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        titleView.setSingleLine();
        toolbar.addView(titleView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the content all the height left below the bar's
        // wrap_content height.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Goes to BaseActivity.setContentView(View), which binds the views; calling this class's
        // override here would recurse back into setContentUnderBar.
        super.setContentView(root);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public View getBarLayout() {
        return toolbar;
    }

    public void setBarBackgroundColor(@ColorInt int color) {
        toolbar.setBackgroundColor(color);
    }

    public void resetBarBackground() {
        toolbar.setBackgroundColor(Color.WHITE);
    }

    protected boolean isFullScreen() {
        return false;
    }

    /** With false the content is drawn from the top of the screen, under the bar, and the bar over it. */
    public void setContentBelowBar(boolean below) {
        // Child 1 of the root built in setContentUnderBar is the content; this depends on that
        // order.
        View content = ((ViewGroup) toolbar.getParent()).getChildAt(1);
        // A higher Z keeps the bar drawn above the content once the two overlap.
        toolbar.setTranslationZ(below ? 0 : 1);
        // Posted because the bar's height is 0 until laid out; for example a 56-pixel bar gives
        // the content a top margin of -56, pulling it up under the bar.
        toolbar.post(() -> {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
            params.topMargin = below ? 0 : -toolbar.getHeight();
            content.setLayoutParams(params);
        });
    }

    /** Whether the bar gets the default white background; a screen that colours its own bar returns false. */
    protected boolean useDefaultBarSetting() {
        return true;
    }

    public Context getPageContext() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void setBarTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleText(CharSequence title) {
        setBarTitle(title);
    }

    public void setTitleBarText(CharSequence title) {
        setBarTitle(title);
    }

    public void setToolbarTitle(CharSequence title) {
        setBarTitle(title);
    }

    /** The bar comes with the content view; this puts its back button back to leaving the screen. */
    public void initTitleBar() {
        // Right after setContentView this changes nothing, as the bar already has this listener;
        // it matters after setBackClickListener.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void setBackClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    private void setRightView(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        // Padding is in raw pixels: 24 before the view and 36 after it.
        view.setPadding(24, 0, 36, 0);
        // Each call adds a new view and leaves earlier right views in the bar.
        toolbar.addView(view, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setRightIcon(@DrawableRes int icon, View.OnClickListener listener) {
        ImageView view = new ImageView(this);
        view.setImageResource(icon);
        setRightView(view, listener);
    }

    public void setRightImageButton(@DrawableRes int icon, View.OnClickListener listener) {
        setRightIcon(icon, listener);
    }

    public void setRightColorText(CharSequence text, @ColorInt int color, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        setRightView(view, listener);
    }

    public void setRightText(CharSequence text, View.OnClickListener listener) {
        setRightColorText(text, Color.BLACK, listener);
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        setRightText(text, listener);
    }

    public void setBarMenu(@MenuRes int menu, Toolbar.OnMenuItemClickListener listener) {
        // Cleared first because inflateMenu appends, so a second call would otherwise add its
        // items to the first menu.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(menu);
        toolbar.setOnMenuItemClickListener(listener);
    }

    /**
     * The cover fills android.R.id.content, which holds the bar too, so loading and error covers
     * hide the bar as well as the content.
     */
    public void showPageLoading() {
        showLoading();
    }

    public void showError() {
        showErrorView();
    }

    public void showContent() {
        showContentView();
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        setOnRetryClickListener(listener);
    }
}
