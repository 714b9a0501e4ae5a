/*
 * Inflates a teacher grid that is not attached to any parent and refills it from a teacher list
 * split into two parts. create takes its context from ActivityStackManager's current activity.
 * updateTeachers clears the list the adapter holds and refills it: type 0 takes up to the first
 * three teachers, and any other type takes the fourth teacher onward. With five teachers, type 0
 * shows indices 0 to 2 and type 1 shows 3 and 4. With three or fewer, any type other than 0 shows
 * an empty grid.
 */
package com.dramerex.yuke.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import beans.YuKeTeacherBean;

import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.yuke.adapter.TeacherAdapter;
import com.example.dramerex.R;

import customview.CustomGridview;

import java.util.ArrayList;
import java.util.List;

public class TeacherListView {

    private View rootView;
    private TeacherAdapter teacherAdapter;

    /**
     * The adapter holds this same list, so clearing it and calling notifyDataSetChanged is enough
     * to redraw the grid.
     */
    private List<YuKeTeacherBean> teachers = new ArrayList<>();


    private TeacherListView(Context context, JumpUrlBean jumpUrl) {
        bindView(context,jumpUrl);
    }

    private void bindView(Context context, JumpUrlBean jumpUrl) {
        rootView = LayoutInflater.from(context).inflate(R.layout.eliteteacherfragment, null);
        CustomGridview teachergridview = (CustomGridview) rootView.findViewById(R.id.teachergridview);
        teacherAdapter = new TeacherAdapter(context, teachers, jumpUrl);
        teachergridview.setAdapter(teacherAdapter);

    }

    public static TeacherListView create(JumpUrlBean jumpUrl) {

        return new TeacherListView(ActivityStackManager.getInstance().currentActivity(), jumpUrl);
    }

    public View getRootView() {
        return this.rootView;
    }

    public void updateTeachers(int type, List<YuKeTeacherBean> teacherBeans) {

        teachers.clear();

        if (type == 0) {

            if (teacherBeans.size()> 2) {
                for (int i=0; i< 3; i++) {
                    teachers.add(teacherBeans.get(i));
                }
            } else {
                teachers.addAll(teacherBeans);
            }
        } else {
            if (teacherBeans.size() > 3) {
                for (int j=3; j< teacherBeans.size(); j++) {
                    teachers.add(teacherBeans.get(j));
                }
            }
        }
        if (teacherAdapter != null) {
            teacherAdapter.notifyDataSetChanged();
        }
    }
}
