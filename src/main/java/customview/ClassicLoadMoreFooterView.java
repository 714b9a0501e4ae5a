/*
 * Footer for SwipeToLoadLayout's load-more gesture: the layout calls onPrepare, onMove,
 * onLoadMore, onComplete and onReset as a pull-up progresses, and each call swaps the prompt text,
 * the spinner and the success icon. The child views are found in onFinishInflate, so the footer
 * must be inflated from a layout holding those ids before any callback runs.
 */
package customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.pelvador.uilibs.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    /**
     * Pull distance in pixels (dp55) at which the prompt switches to the release-to-load text.
     */
    private  int triggerOffset = getResources().getDimensionPixelOffset(R.dimen.dp55);

    private ImageView successIcon;
    private TextView tipText;
    private ProgressBar progressBar;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onRelease() {
    }

    @Override
    public void onMove(int distance, boolean fingerDown, boolean trigger) {
        // The text and icons only change while the finger is up.
        if (!fingerDown) {
            successIcon.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            // distance is negative for an upward pull, so it is negated: with a triggerOffset of
            // 165, a -distance of 200 shows release-to-load and 100 shows pull-up-to-load.
            if (-distance >= triggerOffset){
                tipText.setText("松开加载");
            }else {
                tipText.setText("上拉加载");
            }
        }

    }

    @Override
    public void onLoadMore() {
        tipText.setText("全力加载中");
        // The spinner stays visible until onComplete hides it and shows the success icon.
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(GONE);
        successIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepare() {
        successIcon.setVisibility(GONE);
    }

    @Override
    public void onReset() {
        successIcon.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipText = findViewById(R.id.tvLoadMore);
        successIcon = findViewById(R.id.ivSuccess);
        // The progress bar id comes from a different module's R class than the other two ids.
        progressBar = findViewById(com.dramerex.module.channel.R.id.progressbar);
    }
}
