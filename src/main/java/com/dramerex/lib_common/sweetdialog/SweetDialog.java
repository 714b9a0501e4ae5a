/*
 * Shows a custom view as an overlay inside the activity's own layout instead of in a separate
 * window. SweetDialogBuilder collects the options, and create() passes the builder to the
 * SweetDialog constructor. The constructor wraps the builder's custom view in a full-size
 * FrameLayout with a tinted background and keeps the activity's android.R.id.content container.
 * show() attaches that wrapper to the container, plays the show animation and wires item clicks.
 * dismiss() plays the dismiss animation and detaches the wrapper, whether it is called directly,
 * from the back key or from a tap on the tinted area. Whether the dialog is showing is read from
 * whether the wrapper has a parent.
 */
package com.dramerex.lib_common.sweetdialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.dramerex.lib_common.R;
import com.dramerex.lib_common.utils.ActivityUtils;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SweetDialog {
    private Context context;

    /**
     * the custom content view shown inside the dialog.
     */
    public View dialogView;
    /**
     * Read from the builder in setupLayout; it gates both the back-key and the outside-tap
     * dismissal, while a direct dismiss() call ignores it.
     */
    public boolean cancelable;
    /**
     * When false, the back key is passed on unhandled even if the dialog is cancelable.
     */
    public boolean cancelOnBack;
    /**
     * true while the dismiss animation is running; blocks repeated dismiss calls.
     */
    private boolean animating;
    /**
     * Full-size wrapper holding dialogView; its background is the dimmed backdrop, and whether it
     * has a parent is what isShowing reports.
     */
    private FrameLayout rootLayout;
    /**
     * root click, close this dialog.
     */
    private View.OnClickListener rootClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Reached only for taps on the backdrop, because dialogView is made clickable and
            // consumes taps inside it.
            if (cancelable) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * The activity's android.R.id.content view; the wrapper is added to it and removed from it.
     */
    protected ViewGroup contentContainer;
    /**
     * Both animations stay null when the resolved animation gravity matches none of the branches
     * in setupLayout, and show and dismiss then run without animation.
     */
    protected Animation showAnimation;
    protected Animation dismissAnimation;
    protected SweetDialogBuilder builder;
    private SweetDialogItemClickListener itemClickListener;
    private boolean cancelOnTouchOutside;
    private SweetDialogStateListener stateListener;
    /**
     * dialog cancel when press back
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Key-down events return false, so the dialog reacts once per back press, on release.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (!cancelOnBack) {
                return false;
            }
            // Returns true only when the dialog actually dismisses; in every other case the event
            // is left for the activity.
            if (cancelable) {
                dismiss();
                return true;
            }
            return false;
        }
    };

    /**
     * Everything is built at once here, so the builder's options must be set before create() is
     * called.
     */
    public SweetDialog(SweetDialogBuilder builder) {
        this.builder = builder;
        this.context = builder.getContext();
        initialize();
    }

    /**
     * Walks the tree depth-first, visiting children from last to first and each parent after its
     * children, so every descendant of dialogView is offered the item click listener; does nothing
     * when no item click listener was given.
     */
    private void bindItemClicks(View view) {
        if (itemClickListener == null || view == null) {
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            int count = vp.getChildCount();
            for (int i = count - 1; i >= 0; --i) {
                bindItemClicks(vp.getChildAt(i));
            }
        }

        bindItemClick(view);
    }

    private void setupLayout() {
        // The root fills the content area minus the builder's margins array; dialogView's own
        // placement comes from the separate layout params set below.
        rootLayout.setLayoutParams(builder.createRootLayoutParams());
        rootLayout.setBackgroundColor(builder.getBackgroundColor());
        rootLayout.setId(R.id.dialog_root);
        // dialogView must be focusable and hold focus, otherwise the key listener set on it never
        // receives the back key.
        dialogView.setFocusable(true);
        dialogView.setFocusableInTouchMode(true);
        //init cancelable
        cancelable = builder.isCancelable();
        dialogView.setOnKeyListener(keyListener);
        // Without this listener the backdrop is left non-clickable, so taps on it are not consumed
        // here.
        if (cancelOnTouchOutside) {
            rootLayout.setOnClickListener(rootClickListener);
        }
        // The custom view was inflated with no parent, so its XML layout attributes were dropped;
        // these builder params (full width, wrapped height, the builder's gravity and margins)
        // decide its placement instead.
        dialogView.setLayoutParams(builder.getLayoutParams());
        rootLayout.addView(dialogView);
        dialogView.requestFocus();
        // Makes taps inside the dialog stop at dialogView instead of reaching the root's dismiss
        // listener.
        dialogView.setClickable(true);


        // For example, setAnimGravity(Gravity.BOTTOM) loads the bottom pair, while the default
        // animGravity of 0 matches no branch and leaves both animations null; END and RIGHT share
        // the right-side pair.
        if (Gravity.BOTTOM == builder.resolveAnimGravity()) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_bottom_in);
            dismissAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_bottom_out);
        } else if (Gravity.TOP == builder.resolveAnimGravity()) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_top_in);
            dismissAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_top_out);
        } else if (Gravity.CENTER == builder.resolveAnimGravity()) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_center_in);
            dismissAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_center_out);
        } else if (Gravity.END == builder.resolveAnimGravity() || Gravity.RIGHT == builder.resolveAnimGravity()) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.right_in);
            dismissAnimation = AnimationUtils.loadAnimation(context, R.anim.right_out);
        }
    }

    /**
     * Only views with an id, or dialogView itself, get the listener; AdapterViews are skipped
     * because they throw on setOnClickListener.
     */
    private void bindItemClick(final View view) {
        if (view != dialogView && view.getId() == View.NO_ID) {
            return;
        }
        if (view instanceof AdapterView) {
            return;
        }
        // Unless itemClickEnabled is true, views that are already clickable keep their own
        // listeners; dialogView was made clickable in setupLayout, so by default it is skipped
        // too.
        if (!builder.isItemClickEnabled() && view.isClickable()) {
            return;
        }

        // Replaces any earlier listener, so binding again on each show does not stack handlers.
        view.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                itemClickListener.onItemClick(SweetDialog.this, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void dismiss() {
        // Ignores calls while the dismiss animation runs, so repeated taps or back presses cannot
        // start a second animation or a second removal.
        if (animating) {
            return;
        }

        if (this.isShowing()) {

            if (dismissAnimation != null) {
                // Stops a show animation that may still be running before the dismiss animation
                // replaces it.
                dialogView.clearAnimation();
                dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The removal is posted to the container instead of done inside the
                        // animation callback, so the view tree changes only after the callback has
                        // returned.
                        contentContainer.post(() -> finishDismiss());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    private void finishDismiss() {
                        contentContainer.removeView(rootLayout);
                        // The flag is cleared only after removal, so dismiss() stays blocked until
                        // the root is detached.
                        animating = false;
                        if (stateListener != null) {
                            stateListener.onDismiss();
                        }
                    }
                });
                animating = true;
                dialogView.startAnimation(dismissAnimation);
            } else {
                // Without a dismiss animation the root is removed at once and the state listener
                // is told in the same call.
                contentContainer.removeView(rootLayout);
                animating = false;

                if (stateListener != null) {
                    stateListener.onDismiss();
                }
            }

        }
    }

    protected void initialize() {
        // The builder's context must be an Activity; any other Context fails this cast when
        // create() runs.
        Activity mActivity = (Activity) builder.getContext();
        this.itemClickListener = builder.getItemClickListener();
        this.cancelOnTouchOutside = builder.isCancelOnTouchOutside();
        this.cancelOnBack = builder.isCancelOnBack();
        // The dialog is drawn inside this content view, on top of the activity's own layout.
        contentContainer = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        dialogView = builder.getCustomView();
        rootLayout = new FrameLayout(context);
        setupLayout();
    }

    /**
     * True from show() until the root is removed, including while the dismiss animation plays.
     */
    public boolean isShowing() {
        return rootLayout.getParent() != null;
    }

    protected void showView(View view) {
        contentContainer.addView(view);

        // The show animation plays on dialogView only; the backdrop appears immediately.
        if (showAnimation != null) {
            dialogView.startAnimation(showAnimation);
        }
        // Item clicks are bound at each show, so views added to the custom view before a show are
        // covered.
        bindItemClicks(dialogView);
        dialogView.requestFocus();
        if (stateListener != null) {
            stateListener.onShow();
        }
    }

    public void show() {
        // A second show() does nothing, which also keeps the root from being added to the
        // container twice.
        if (isShowing()) {
            return;
        }
        showView(rootLayout);
        // Any exception from the ActivityUtils hook is printed and swallowed, so it cannot stop
        // the dialog from showing.
        try {
            ActivityUtils.onDialogShow((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface SweetDialogItemClickListener {
        void onItemClick(SweetDialog dialog, View view);
    }

    public interface SweetDialogStateListener {
        void onShow();

        void onDismiss();
    }


    public static class SweetDialogBuilder {
        protected boolean cancelable = true;
        protected int backgroundColorRes = R.color.color_black_60;
        protected View customView;
        protected boolean cancelOnBack = true;
        protected Context context;
        private SweetDialogItemClickListener itemClickListener;
        private boolean cancelOnTouchOutside;
        private boolean itemClickEnabled;
        private int gravity = Gravity.CENTER;
        /**
         * Defaults to 0, which resolveAnimGravity returns as it is; only -1 makes the animation
         * follow the layout gravity.
         */
        private int animGravity;
        /**
         * Root margins in left, top, right, bottom order, read by createRootLayoutParams; separate
         * from the dialog view margins that setMargins writes.
         */
        private final int[] margins = new int[4];
        /**
         * Built with the initial CENTER gravity; setGravity and setMargins change this one object,
         * which setupLayout then gives to dialogView.
         */
        private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);


        public SweetDialogBuilder(Context context) {
            cancelOnTouchOutside = true;
            this.context = context;
        }

        public SweetDialog create() {
            return new SweetDialog(this);
        }

        public int resolveAnimGravity() {
            // For example, setGravity(Gravity.BOTTOM) with setAnimGravity(-1) resolves to BOTTOM
            // and picks the bottom animations.
            return animGravity == -1 ? getGravity() : animGravity;
        }

        public int getBackgroundColor() {
            return ContextCompat.getColor(getContext(), backgroundColorRes);
        }

        public FrameLayout.LayoutParams getLayoutParams() {
            return layoutParams;
        }

        public View getCustomView() {
            return customView;
        }

        public Context getContext() {
            return context;
        }

        public int getGravity() {
            return gravity;
        }

        public SweetDialogItemClickListener getItemClickListener() {
            return itemClickListener;
        }

        public FrameLayout.LayoutParams createRootLayoutParams() {
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rootParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
            return rootParams;
        }

        public boolean isCancelOnBack() {
            return cancelOnBack;
        }

        public boolean isItemClickEnabled() {
            return itemClickEnabled;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public boolean isCancelOnTouchOutside() {
            return cancelOnTouchOutside;
        }

        public SweetDialogBuilder setAnimGravity(int gravity) {
            this.animGravity = gravity;
            return this;
        }

        public SweetDialogBuilder setCustomView(@LayoutRes int customView) {
            // Inflated with a null parent, so the layout root's layout attributes are not applied;
            // this must be called before create(), or setupLayout works on a null dialogView.
            this.customView = View.inflate(getContext(), customView, null);
            return this;
        }

        public SweetDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            // The field and the params are kept in step, because getGravity feeds
            // resolveAnimGravity while layoutParams places the view.
            layoutParams.gravity = gravity;
            return this;
        }

        public SweetDialogBuilder setMargins(int left, int top, int right, int bottom) {
            // Arguments are taken in dp and passed through DensityUtils2.dp2px, then applied to
            // the dialog view's params, not to the root.
            left = DensityUtils2.dp2px(context, left);
            top = DensityUtils2.dp2px(context, top);
            right = DensityUtils2.dp2px(context, right);
            bottom = DensityUtils2.dp2px(context, bottom);
            layoutParams.setMargins(left, top, right, bottom);
            return this;
        }

        public SweetDialogBuilder setOnItemClickListener(SweetDialogItemClickListener onItemClickListener) {
            this.itemClickListener = onItemClickListener;
            return this;
        }
    }
}
