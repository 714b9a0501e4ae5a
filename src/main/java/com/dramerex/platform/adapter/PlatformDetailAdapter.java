/*
 * Builds the platform detail screen as a multi-type list backed by six registered delegates: head,
 * calendar, message, rights package, text pager and logistics. The entries are handed to the base
 * adapter, and every delegate receives the context. Only the head delegate also receives the jump
 * URL data.
 */
package com.dramerex.platform.adapter;

import android.content.Context;

import com.dramerex.data.platform.response.PlatformDetialData;
import com.dramerex.lib_common.base.adapter.MultiItemAdapter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.platform.adapter.detail.CalendarDelegate;
import com.dramerex.platform.adapter.detail.LogisticsDelegate;
import com.dramerex.platform.adapter.detail.MessageDelegate;
import com.dramerex.platform.adapter.detail.PlatformDetailHeadDelegate;
import com.dramerex.platform.adapter.detail.RightsPackageDelegate;
import com.dramerex.platform.adapter.detail.TextPagerDelegate;

import java.util.List;

public class PlatformDetailAdapter extends MultiItemAdapter<PlatformDetialData> {


    /**
     * The delegates are registered once, here in the constructor, right after the data list is
     * given to the base class.
     */
    public PlatformDetailAdapter(Context context, List<PlatformDetialData> datas, JumpUrlBean jumpUrlBean) {
        super(context, datas);

        this.addItemViewDelegate(new PlatformDetailHeadDelegate(context, jumpUrlBean));
        this.addItemViewDelegate(new CalendarDelegate(context));
        this.addItemViewDelegate(new MessageDelegate(context));
        this.addItemViewDelegate(new RightsPackageDelegate(context));
        this.addItemViewDelegate(new TextPagerDelegate(context));
        this.addItemViewDelegate(new LogisticsDelegate(context));

    }

}
