// Stand-in for BGABanner (no registry serves it): a ViewPager of banner items, one per model, each filled by the
// Adapter and reported to the Delegate when tapped. Items are ImageViews, or views inflated from a given layout; with
// auto play on, it moves to the next item every few seconds and wraps around after the last.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
                handler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are never read, and no page indicator is drawn, while the library reads its
     * banner attributes and shows an indicator.
     */
    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A banner that wraps its content is 150dp high: its pager would take all the height it is offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) (150 * getResources().getDisplayMetrics().density);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Items that the pager shows already (data set before the adapter) are filled now.
        for (int i = 0; adapter != null && i < views.size(); i++) {
            adapter.fillBannerItem(this, views.get(i), models.get(i), i);
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /**
     * This stub ignores tips, while the library shows each tip text with its item; the layout form
     * below ignores it too.
     */
    public void setData(List<?> models, List<String> tips) {
        List<View> items = new ArrayList<>();
        for (int i = 0; models != null && i < models.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            items.add(imageView);
        }
        setItems(items, models);
    }

    public void setData(int layoutResId, List<?> models, List<String> tips) {
        List<View> items = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; models != null && i < models.size(); i++) {
            items.add(inflater.inflate(layoutResId, viewPager, false));
        }
        setItems(items, models);
    }

    @SuppressWarnings("unchecked")
    private void setItems(List<View> items, List<?> models) {
        stopAutoPlay();
        views.clear();
        views.addAll(items);
        this.models = models == null ? new ArrayList<>() : models;
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            View item = views.get(i);
            item.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(this, v, this.models.get(position), position);
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View item = views.get(position);
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, item, BGABanner.this.models.get(position), position);
                }
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startAutoPlay();
    }

    public int getCurrentItem() {
        return views.isEmpty() ? -1 : viewPager.getCurrentItem();
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlayAble && views.size() > 1) {
            handler.postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
