/*
 * Shows one page of circle entries in a grid, cut from a larger list by an integer type.
 * newInstance packs the full list, the type and a jump bean into the fragment arguments.
 * onCreateView unpacks them, fills circles through addArrayList and binds a CircleGridAdapter to
 * that same list. setCircles can later recut the slice from a new list and refresh the existing
 * adapter in place.
 */
package com.dramerex.circle.fragment;

import app.post.CircleGridAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dramerex.data.community.response.CircleBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import customview.CustomGridview;

import java.util.ArrayList;

/**
 * des:type=0 获取[0,8),type=1 获取[8,16)   其他 获取[16,list.size())
 */
public class CircleGridFragment extends Fragment {

    /**
     * The list object the adapter is built on. addArrayList and setCircles change its contents
     * rather than replacing it, and setCircles relies on that when it only notifies the existing
     * adapter.
     */
    private ArrayList<CircleBean> circles=new ArrayList<>();

    private CircleGridAdapter gridAdapter;

    private JumpUrlBean  jumpUrl;

    /**
     * Clears circles, then copies a slice. Types 0 and 1 take at most eight items, starting at
     * index 0 or 8; any other type takes every item from index 16 on, with no upper bound.
     * Example: a 12-item list gives 8 items for type 0, items 8 to 11 for type 1, and none for
     * type 2. A list of 8 or fewer gives nothing for type 1 because its loop starts past the end.
     */
    private void addArrayList(ArrayList<CircleBean> list,int type){
        circles.clear();
        if (type==0){
            int size=list.size();
            if (size>8){
                for (int i = 0; i < 8; i++) {
                    circles.add(list.get(i));
                }
            }else {
                circles.addAll(list);
            }
        }else if (type==1){
            int size=list.size();
            if (size>16){
                for (int i = 8; i < 16; i++) {
                    circles.add(list.get(i));
                }
            }else {
                for (int i = 8; i < size; i++) {
                    circles.add(list.get(i));
                }
            }
        }else {
            for (int i = 16; i < list.size(); i++) {
                circles.add(list.get(i));
            }
        }
    }

    /**
     * Builds the adapter over circles with the stored jump bean, so jumpUrl has to be read before
     * this runs. The grid itself is made non-clickable, unpressed, disabled and non-focusable, so
     * it holds no selection state of its own.
     */
    private void setAdapter(View view){
        CustomGridview mGridView = (CustomGridview)view.findViewById(R.id.mGridview);
        gridAdapter = new CircleGridAdapter(getActivity(), circles, jumpUrl);
        mGridView.setClickable(false);
        mGridView.setPressed(false);
        mGridView.setEnabled(false);
        mGridView.setFocusable(false);
        mGridView.setAdapter(gridAdapter);
    }

    //type=0 获取[0,8),type=1 获取[8,16)   其他 获取[16,list.size())
    public static CircleGridFragment newInstance(ArrayList<CircleBean> list, int type, JumpUrlBean jumpUrlBean){
        CircleGridFragment fragment = new CircleGridFragment();
        // The list is wrapped as the only element of a raw list so it can be stored with
        // putParcelableArrayList. onCreateView reads it back with get(0), so both sides must keep
        // this one-element shape.
        ArrayList params=new ArrayList<>();
        Bundle bundle = new Bundle();
        params.add(list);
        bundle.putInt("type",type);
        // 使用bundle的putParcelableArrayList方法直接将数据组添加进bundle
        bundle.putParcelableArrayList("list", params);
        bundle.putSerializable("jumpUrlBean",jumpUrlBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCircles(ArrayList<CircleBean> arrayList,int type){
        circles.clear();
        addArrayList(arrayList,type);
        Log.e("addAllList","-----------"+circles.size());
        if (gridAdapter != null){
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mycirclefragment, null);
        // With no arguments, circles stays empty and jumpUrl stays null, but the adapter is still
        // attached.
        Bundle bundle=getArguments();
        if (bundle != null){
            jumpUrl= (JumpUrlBean) bundle.getSerializable("jumpUrlBean");
            ArrayList list=bundle.getParcelableArrayList("list");
            int type = bundle.getInt("type", 0);
            addArrayList((ArrayList<CircleBean>) list.get(0),type);
        }
        setAdapter(view);
        return view;
    }

    /**
     * This and the overrides below call the superclass first, then report the same lifecycle event
     * to the Sensors Analytics fragment tracker.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
