package com.dramerex.lib_common.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dramerex.topic.adapter.TabPagerAdapter;

import java.util.List;

/**
 * TabPagerAdapter under the name some callers use: one page per fragment, titled by titles.
 */
public class TitlePagerAdapter extends TabPagerAdapter {

    public TitlePagerAdapter(Context context, List<? extends Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(context, fragments, titles, fm);
    }
}
