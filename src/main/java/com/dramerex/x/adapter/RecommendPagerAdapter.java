/*
 * Feeds a ViewPager with pages of three recommended products each. For each position it builds a
 * RecommendPage, which cuts its own slice out of the full list. It then adds that page's view to
 * the container and returns the view itself as the page key. Since the key is the view,
 * isViewFromObject is an identity check and destroyItem can remove the object directly.
 */
package com.dramerex.x.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dramerex.data.services.response.ServiceDetailsResponse;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.service.index.RecommendPage;

import java.util.List;

/**
 * 说 明：服务推荐适配器，每页三个
 */
public class RecommendPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<ServiceDetailsResponse.RecomeProduct> products;
    private final JumpUrlBean jumpUrl;

    public RecommendPagerAdapter(Context context, List<ServiceDetailsResponse.RecomeProduct> products, JumpUrlBean jumpUrl) {
        this.context = context;
        this.products = products;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getCount() {
        // Rounds size divided by three upward: 6 products give 2 pages, 7 give 3, and an empty
        // list gives 0.
        if (products.size() % 3 == 0) {
            return products.size() / 3;
        }
        return products.size() / 3 + 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new page is built each time the pager asks for one, and nothing is cached. A page
        // scrolled back into view is inflated again.
        RecommendPage recommendPage = new RecommendPage(context, products, position, jumpUrl);
        View view = recommendPage.getView();
        container.addView(view);
        return view;
    }

}
