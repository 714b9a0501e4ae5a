/*
 * Shows apply-progress entries as a mixed list. Each ApplyProgressResponse row is drawn by one of
 * four delegates registered on the MultiItemTypeAdapter base, which also holds the data list.
 */
package com.dramerex.platform.adapter;

import android.content.Context;

import com.dramerex.data.platform.response.ApplyProgressResponse;
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.platform.adapter.apply.ApplyProgressGuideDelegate;
import com.dramerex.platform.adapter.apply.ApplyProgressMutliDelegate;
import com.dramerex.platform.adapter.apply.ApplyProgressRecommendDelegate;
import com.dramerex.platform.adapter.apply.ApplyProgressSingleDelegate;

import java.util.List;

public class ApplyProgressAdapter extends MultiItemTypeAdapter<ApplyProgressResponse> {
    public ApplyProgressAdapter(Context context, List<ApplyProgressResponse> dataList) {
        super(context, dataList);
        // The delegates are registered in the constructor, so every row type has a delegate before
        // the adapter is ever bound.
        addItemViewDelegate(new ApplyProgressSingleDelegate(context));
        addItemViewDelegate(new ApplyProgressMutliDelegate(context));
        addItemViewDelegate(new ApplyProgressGuideDelegate(context));
        addItemViewDelegate(new ApplyProgressRecommendDelegate(context));
    }
}
