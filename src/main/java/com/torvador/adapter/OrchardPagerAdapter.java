/*
 * Pages a ViewPager through the platform list two entries at a time: page n builds a new
 * OrchardPlatformView from items 2n and 2n+1. The page count comes from the caller rather than
 * from the list size, so instantiateItem checks each index and a page past the end gets one entry
 * or none. The content view added to the container also serves as the page key that
 * isViewFromObject compares and destroyItem removes.
 */
package com.torvador.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import beans.OrchardPlatformBean;

import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.orchard.ui.OrchardPlatformView;

import java.util.ArrayList;
import java.util.List;

public class OrchardPagerAdapter extends PagerAdapter {
    private int count;
     private List<OrchardPlatformBean> items;
     private Context context;
     private JumpUrlBean jumpUrl;
    public OrchardPagerAdapter(Context context, @NonNull FragmentManager fm, List<OrchardPlatformBean> items, int count, JumpUrlBean jumpUrl) {
        this.context=context;
        this.items=items;
        this.count=count;
        this.jumpUrl=jumpUrl;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return count;
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each page shows two platforms
        List<OrchardPlatformBean> orchardPlatformBeans =new ArrayList<>();
        int length=items.size();
        // Example with 5 items: page 2 takes index 4, and index 5 is skipped because 5 > 5 fails;
        // page 3 gets an empty list.
        if(length>position*2){orchardPlatformBeans.add(items.get(position*2));}
        if(items.size()>position*2+1){
            orchardPlatformBeans.add(items.get(position*2+1));
        }
        // A fresh view is built on every instantiation; pages are not cached between destroy and
        // re-create.
        OrchardPlatformView orchardPlatformView =new OrchardPlatformView(context,orchardPlatformBeans,jumpUrl);
        View contentView = orchardPlatformView.getContentView();
        container.addView(contentView);
       return contentView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the same view it added.
        return view == object;
    }
}
