/*
 * Shows the home detail list by registering eight item-view delegates on a MultiItemAdapter, each
 * built with the same JumpUrlBean. This class binds no views itself; turning each
 * YuKeHomeDetailData item into a view is left to the base adapter and the delegates.
 */
package com.dramerex.yuke.adapter;

import android.content.Context;

import com.dramerex.data.yuke.bean.YuKeHomeDetailData;
import com.dramerex.lib_common.base.adapter.MultiItemAdapter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.yuke.home.delegate.YuKeAdDelegate;
import com.dramerex.yuke.home.delegate.YuKeBannerDelegate;
import com.dramerex.yuke.home.delegate.YuKeMemberDelegate;
import com.dramerex.yuke.home.delegate.YuKeModuleDelegate;
import com.dramerex.yuke.home.delegate.YuKeNewsetDelegate;
import com.dramerex.yuke.home.delegate.YuKePlatformDelegate;
import com.dramerex.yuke.home.delegate.YuKeRecommendDelegate;
import com.dramerex.yuke.home.delegate.YuKeTeacherDelegate;

import java.util.List;

public class HomeDetailAdapter extends MultiItemAdapter<YuKeHomeDetailData> {

    /**
     * All delegates are added inside the constructor, so they are in place before the list first
     * asks for views. Every delegate receives the same urlBean reference, so they all share one
     * JumpUrlBean object.
     */
    public HomeDetailAdapter(Context context, List<YuKeHomeDetailData> data, JumpUrlBean urlBean) {
        super(context, data);
        addItemViewDelegate(new YuKeBannerDelegate(urlBean));
        addItemViewDelegate(new YuKeAdDelegate(urlBean));
        addItemViewDelegate(new YuKeMemberDelegate(urlBean));
        addItemViewDelegate(new YuKeModuleDelegate(urlBean));
        addItemViewDelegate(new YuKePlatformDelegate(urlBean));
        addItemViewDelegate(new YuKeNewsetDelegate(urlBean));
        addItemViewDelegate(new YuKeTeacherDelegate(urlBean));
        addItemViewDelegate(new YuKeRecommendDelegate(urlBean));
    }
}
