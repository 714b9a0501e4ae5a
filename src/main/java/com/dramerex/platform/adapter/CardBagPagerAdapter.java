/*
 * Pages the rights-package list two entries to a page. Each page's view is built through
 * RightsPackageHolder and removed when the pager discards the page. The view itself serves as the
 * page key, which is why isViewFromObject compares by identity.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dramerex.data.platform.response.CardBagList;
import com.dramerex.platform.home.RightsPackageHolder;

import java.util.List;

/**
 * 权益包适配器
 */
public class CardBagPagerAdapter extends PagerAdapter {

    private Context context;
    private List<CardBagList> cardBags;
    private String type;
    public CardBagPagerAdapter(Context context, List<CardBagList> cardBags, String type) {
        this.context = context;
        this.cardBags = cardBags;
        this.type = type;
    }

    // 每页两项，向上取整
    @Override
    public int getCount() {
        // 5 entries give 5/2+1 = 3 pages, 4 entries give 2, and an empty list gives 0.
        if ((cardBags.size()) % 2 == 0) {
            return cardBags.size() / 2;
        } else {
            return cardBags.size() / 2 + 1;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The holder receives the whole list plus the page index and type, and from them builds
        // that page's view.
        RightsPackageHolder rightsPackageHolder = new RightsPackageHolder(context, cardBags, position, type);
        View view = rightsPackageHolder.getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This cast works because instantiateItem returned the view itself as the page object.
        container.removeView((View) object);
    }
}
