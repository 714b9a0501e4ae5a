package com.dramerex.lib_common.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The app's dialogs: shows the layout of {@link #getLayoutId()} on a clear window, then lets the
 * subclass set up its views in {@link #initView()}.
 */
public abstract class BaseDialog extends Dialog {

    private boolean fullScreen;
    private boolean layoutSet;
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public abstract int getLayoutId();

    protected abstract void initView();

    /** The window's enter and exit animation style; 0 for none. */
    public int getWindowAnimation() {
        return 0;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setOutsideCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** Callers look up and restyle the views before show(): the layout is set on the first look-up. */
    @Override
    public <T extends View> T findViewById(int id) {
        setLayout();
        return super.findViewById(id);
    }

    private void setLayout() {
        if (!layoutSet) {
            layoutSet = true;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(getLayoutId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (getWindowAnimation() != 0) {
                window.setWindowAnimations(getWindowAnimation());
            }
            if (fullScreen) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                // a layout as wide as its window: the window takes the screen's width, not its content's
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        initView();
    }
}
