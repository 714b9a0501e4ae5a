/*
 * Binds the teacher row (key ITEM_TEACHERS) as a ViewPager of at most two pages. convert shows the
 * page indicator only when there are more than three teachers, installs a TeacherPagerAdapter over
 * the full list, and swaps currentlayout1 and currentlayout2 as pages are selected.
 * TeacherPagerAdapter builds each page from a TeacherListView created with the delegate's
 * JumpUrlBean and given its page index, then adds that view's root to the pager. The page count
 * and the indicator use the same more-than-three threshold.
 */
package com.dramerex.yuke.home.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import beans.YuKeTeacherBean;

import com.dramerex.data.yuke.bean.YuKeHomeDetailData;
import com.dramerex.data.yuke.bean.YukeHomeDelegateKey;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.yuke.fragment.TeacherListView;
import com.example.dramerex.R;

import java.util.List;

/**
 * 首页 - 导师 简介 精英课主讲老师
 */
public class YuKeTeacherDelegate implements ItemViewDelegate<YuKeHomeDetailData> {

    private JumpUrlBean jumpUrl;

    public YuKeTeacherDelegate(JumpUrlBean jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yuke_item_teacher;
    }

    @Override
    public boolean isForViewType(YuKeHomeDetailData item, int position) {
        return item.getKey().equals(YukeHomeDelegateKey.ITEM_TEACHERS);
    }

    @Override
    public void convert(ViewHolder holder, YuKeHomeDetailData yuKeHomeDetailData, int position) {
        List<YuKeTeacherBean> teachers = (List<YuKeTeacherBean>) yuKeHomeDetailData.getContent();

        RelativeLayout teacherindicatedlayout = holder.getView(R.id.teacherindicatedlayout);

        LinearLayout currentlayout1 = holder.getView(R.id.currentlayout1);
        LinearLayout currentlayout2 = holder.getView(R.id.currentlayout2);
        ViewPager jingyingviewpager = holder.getView(R.id.jingyingviewpager);


        // Five teachers show the indicator, while three or fewer hide it, matching the single page
        // that getCount returns for them.
        if (teachers.size() > 3) {
            teacherindicatedlayout.setVisibility(View.VISIBLE);
        } else {
            teacherindicatedlayout.setVisibility(View.GONE);
        }
        TeacherPagerAdapter teacherPagerAdapter = new TeacherPagerAdapter(teachers);
        jingyingviewpager.setAdapter(teacherPagerAdapter);

        // Listeners from earlier binds are cleared, so a recycled view runs only the current one.
        jingyingviewpager.clearOnPageChangeListeners();
        jingyingviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 shows currentlayout1. Any other page, which can only be page 1, shows
                // currentlayout2.
                if (position == 0) {
                    currentlayout1.setVisibility(View.VISIBLE);
                    currentlayout2.setVisibility(View.GONE);
                } else {
                    currentlayout1.setVisibility(View.GONE);
                    currentlayout2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Pages are plain views: instantiateItem adds a root view to the container and returns that
     * view as the key. This is why isViewFromObject compares by identity and why destroyItem can
     * cast the key back to a View to remove it.
     */
    public class TeacherPagerAdapter extends PagerAdapter {

        List<YuKeTeacherBean> teachers;

        TeacherPagerAdapter(List<YuKeTeacherBean> teachers) {
            this.teachers = teachers;
        }

        @Override
        public int getCount() {
            // More than three teachers gives two pages, otherwise one: 4 gives 2, and 3 gives 1.
            if (teachers.size() > 3) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View pagerRootView;
            // Both pages receive the whole list and differ only in the index passed to
            // updateTeachers.
            if (position == 0) {
                TeacherListView teacherListView1 = TeacherListView.create(jumpUrl);
                teacherListView1.updateTeachers(0, teachers);
                pagerRootView = teacherListView1.getRootView();
            } else {
                TeacherListView teacherListView2 = TeacherListView.create(jumpUrl);
                teacherListView2.updateTeachers(1, teachers);
                pagerRootView = teacherListView2.getRootView();
            }
            // The PagerAdapter contract makes instantiateItem responsible for attaching the page,
            // so returning the view without adding it would leave the page empty.
            container.addView(pagerRootView);
            return pagerRootView;
        }

    }
}
