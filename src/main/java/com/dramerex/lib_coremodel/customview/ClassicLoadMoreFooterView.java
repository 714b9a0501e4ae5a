/*
 * A footer for a swipe-to-load layout with a hint text, a progress bar and a success icon,
 * switched from the layout's callbacks. onFinishInflate looks up the views by id, so the footer
 * must be inflated from a layout holding those ids before any callback runs. While pulling, onMove
 * picks the pull or release hint by distance. onLoadMore shows the bar and loading text,
 * onComplete swaps the bar for the success icon, and onPrepare and onReset hide the icon again.
 */
package com.dramerex.lib_coremodel.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.dramerex.lib_coremodel.R;

/**
 * Load more footer view with a hint text, a progress bar and a success icon.
 */
public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    /**
     * This is the pull distance in pixels, from the dp55 dimension, at which the hint switches to
     * the release text.
     */
    private int triggerDistance;

    private TextView loadMoreText;
    private ImageView successIcon;
    private ProgressBar progressBar;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        triggerDistance = getResources().getDimensionPixelOffset(R.dimen.dp55);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadMoreText = (TextView) findViewById(R.id.tvLoadMore);
        successIcon = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        successIcon.setVisibility(View.GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once loading is complete, moves leave the success icon and text as they are.
        if (!isComplete) {
            successIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // The footer gets negative y as it is pulled up, so -y is the distance. With
            // triggerDistance 165, y = -170 shows the release hint and y = -100 the pull hint.
            if (-y >= triggerDistance) {
                loadMoreText.setText("松开加载");
            } else {
                loadMoreText.setText("上拉加载");
            }
        }
    }

    @Override
    public void onRelease() {
        //Do nothing
    }

    @Override
    public void onLoadMore() {
        progressBar.setVisibility(View.VISIBLE);
        loadMoreText.setText("全力加载中");
    }


    @Override
    public void onComplete() {
        progressBar.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReset() {
        successIcon.setVisibility(View.GONE);
    }
}
