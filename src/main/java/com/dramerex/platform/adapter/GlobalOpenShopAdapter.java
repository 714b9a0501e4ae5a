/*
 * Builds the global open-shop screen as a mixed list of GlobalOpenShopResponse rows, drawn by a
 * pager delegate and a list delegate added in the constructor, while the base class holds the data
 * and routes each row to its delegate.
 */
package com.dramerex.platform.adapter;

import android.content.Context;

import com.dramerex.data.platform.response.GlobalOpenShopResponse;
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.platform.adapter.openshop.GlobalListDelegate;
import com.dramerex.platform.adapter.openshop.GlobalPagerDelegate;

import java.util.List;

public class GlobalOpenShopAdapter extends MultiItemTypeAdapter<GlobalOpenShopResponse> {

    public GlobalOpenShopAdapter(Context context, List<GlobalOpenShopResponse> dataList) {
        super(context, dataList);
        addItemViewDelegate(new GlobalPagerDelegate(context));
        addItemViewDelegate(new GlobalListDelegate(context));
    }
}
