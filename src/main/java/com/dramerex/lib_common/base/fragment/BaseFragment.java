package com.dramerex.lib_common.base.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dramerex.lib_common.base.LoadingCover;

/**
 * The app's fragments. One that names its layout in {@link #getLayoutId()} gets it inflated, then
 * {@link #initUi()} and {@link #loadData()} run once its view exists. That view is kept while the
 * fragment lives, so back from another tab or page it shows its list and paging as they were left.
 * Offers a loading cover over the view and an error cover whose click reloads.
 */
public class BaseFragment extends Fragment {

    private View rootView;
    private FrameLayout frame;
    private boolean kept;
    private LoadingCover cover;
    private View.OnClickListener reloadListener;
    /** Whether the user sees the fragment: it is resumed and, in a pager, the current page. */
    protected boolean isUIVisible;

    /** The layout to inflate; 0 when the fragment makes its view itself. */
    protected int getLayoutId() {
        return 0;
    }

    protected void initUi() {
    }

    protected void loadData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        kept = frame != null;
        if (kept) {
            if (frame.getParent() != null) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
            return frame;
        }
        frame = new FrameLayout(inflater.getContext());
        rootView = inflater.inflate(getLayoutId(), frame, false);
        frame.addView(rootView);
        cover = new LoadingCover(frame);
        cover.setRetryListener(reloadListener);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView == null) {
            rootView = view;
        }
        if (getLayoutId() != 0 && !kept) {
            initUi();
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isUIVisible = getUserVisibleHint();
    }

    @Override
    public void onPause() {
        super.onPause();
        isUIVisible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser && isResumed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (frame == null) {
            rootView = null;
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void showLoadingView(@ColorInt int background) {
        if (cover != null) {
            cover.showLoading(background);
        }
    }

    public void showLoadingView() {
        showLoadingView(Color.WHITE);
    }

    public void dismissLoadingView() {
        if (cover != null) {
            cover.hide();
        }
    }

    public void showLoadErrorView(@DrawableRes int image, @DrawableRes int background) {
        if (cover != null) {
            cover.showError(image, background);
        }
    }

    public void showLoadErrorView() {
        showLoadErrorView(android.R.drawable.ic_menu_rotate, android.R.color.white);
    }

    public void setOnReloadListener(View.OnClickListener listener) {
        reloadListener = listener;
        if (cover != null) {
            cover.setRetryListener(listener);
        }
    }
}
