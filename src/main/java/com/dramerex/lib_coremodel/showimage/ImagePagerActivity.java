/*
 * Reads three extras in onCreate and builds, in code, a black FrameLayout with a ViewPager and a
 * bottom "n/total" indicator. The pager's adapter creates one ImageView per page when asked and
 * removes it when the page is destroyed. The page listener and one direct call keep the indicator
 * matched to the current page. Pictures load through GlideManager, as a File when local is set and
 * as a URL string otherwise.
 */
package com.dramerex.lib_coremodel.showimage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.glide.GlideManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows pictures full screen, one a page, opened at image_index. image_urls holds web addresses,
 * or file paths when local is true; a tap on a picture closes the viewer.
 */
@Route(path = "/coremodel/imageshow")
public class ImagePagerActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_LOCAL = "local";

    /**
     * Never null after onCreate: a missing or non-ArrayList extra becomes an empty list, giving
     * zero pages and a blank indicator. The cast is unchecked, so a non-String element fails only
     * when its page is built.
     */
    private ArrayList<String> urls;
    private TextView indicator;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
        urls = extra instanceof ArrayList ? (ArrayList<String>) extra : new ArrayList<>();
        boolean local = getIntent().getBooleanExtra(EXTRA_LOCAL, false);
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // A unique id lets the view hierarchy save and restore the pager's state.
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // This margin is 60 raw pixels, not dp, so the gap shrinks on denser screens.
        indicatorParams.bottomMargin = 60;
        root.addView(indicator, indicatorParams);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The object returned by instantiateItem is the page view itself, so identity is
                // enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = urls.get(position);
                // Captured from onCreate and fixed for the activity's life, so every page loads
                // the same way.
                if (local) {
                    GlideManager.with(ImagePagerActivity.this).load(new File(url)).into(imageView);
                } else {
                    GlideManager.with(ImagePagerActivity.this).load(url).into(imageView);
                }
                // A tap on any page closes the whole viewer.
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // An index out of range is ignored and the pager stays on page 0. For example, index 5
        // with three addresses shows the first picture and "1/3".
        if (index >= 0 && index < urls.size()) {
            pager.setCurrentItem(index);
        }
        // Called directly so the indicator is filled even when no page-change event fires, as when
        // starting on page 0.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Positions count from 0 but are shown from 1: position 2 of 5 reads "3/5". An empty list
        // shows no text.
        indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }
}
