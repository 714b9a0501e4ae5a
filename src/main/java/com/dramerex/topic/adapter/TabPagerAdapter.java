package com.dramerex.topic.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps fragments and titles as two parallel lists; index i of each belongs to the same tab, as
 * long as addTab, or the caller for the lists it handed in, adds to both together.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(FragmentManager fm) {
        this(null, new ArrayList<>(), new ArrayList<>(), fm);
    }

    /**
     * Shows the given lists themselves, so tabs the caller adds to them later appear after
     * notifyDataSetChanged.
     */
    @SuppressWarnings("unchecked")
    public TabPagerAdapter(Context context, List<? extends Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        this.fragments = (List<Fragment>) fragments;
        this.titles = titles;
    }

    /**
     * Titles given as an array are copied into a list of their own.
     */
    public TabPagerAdapter(Context context, List<? extends Fragment> fragments, String[] titles, FragmentManager fm) {
        this(context, fragments, new ArrayList<>(Arrays.asList(titles)), fm);
    }

    /**
     * Fragments and titles given as arrays are copied into lists of their own.
     */
    public TabPagerAdapter(Context context, Fragment[] fragments, String[] titles, FragmentManager fm) {
        this(context, new ArrayList<>(Arrays.asList(fragments)), titles, fm);
    }

    /**
     * Add all tabs before attaching the adapter or call notifyDataSetChanged afterwards, since
     * getCount reads the list size directly.
     */
    public void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
