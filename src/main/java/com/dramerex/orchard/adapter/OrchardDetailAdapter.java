/*
 * Builds the orchard detail page list as a multi-type adapter over OrchardDetialData, registering
 * a delegate for each kind of card the page can show. Every delegate receives the same jumpUrl, so
 * navigation started from any card carries the same routing context. Some delegates also receive
 * the context.
 */
package com.dramerex.orchard.adapter;

import android.content.Context;

import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.orchard.delegate.OrchardBannerDelegate;
import com.dramerex.orchard.delegate.OrchardHeaderDelegate;
import com.dramerex.orchard.delegate.OrchardOfficialDelegate;
import com.dramerex.orchard.delegate.OrchardSkillDelegate;
import com.dramerex.orchard.delegate.OrchardProductDelegate;
import com.dramerex.orchard.delegate.PostCircleItem;
import com.dramerex.orchard.delegate.ProductOnlyItem;
import com.dramerex.orchard.delegate.ProductMostItem;
import com.dramerex.orchard.delegate.ProductTwoItem;
import com.dramerex.orchard.delegate.LiveItemDelegate;
import com.dramerex.orchard.delegate.TextItemDelegate;
import com.dramerex.orchard.delegate.SpecialItemDelegate;
import com.dramerex.orchard.delegate.TalkItemDelegate;
import com.dramerex.orchard.delegate.ServiceItemDelegate;

import java.util.List;

public class OrchardDetailAdapter extends MultiItemTypeAdapter<OrchardDetialData> {


    /**
     * 构造函数
     */
    public OrchardDetailAdapter(Context context, List<OrchardDetialData> datas, JumpUrlBean jumpUrl) {
        // The data list is handed to MultiItemTypeAdapter first, and the delegates are registered
        // after it. Adding a new kind of card means registering its delegate here alongside the
        // others.
        super(context, datas);
        // 卡片构造
        addItemViewDelegate(new OrchardHeaderDelegate(jumpUrl, context));
        addItemViewDelegate(new OrchardBannerDelegate(context,jumpUrl));
        addItemViewDelegate(new OrchardOfficialDelegate(context, jumpUrl));
        addItemViewDelegate(new ProductOnlyItem(context,jumpUrl));
        addItemViewDelegate(new ProductTwoItem(jumpUrl));
        addItemViewDelegate(new ProductMostItem(context, jumpUrl));
        addItemViewDelegate(new OrchardSkillDelegate(context,jumpUrl));
        addItemViewDelegate(new LiveItemDelegate(context,jumpUrl));
        addItemViewDelegate(new TextItemDelegate(jumpUrl));
        addItemViewDelegate(new OrchardProductDelegate(jumpUrl));
        addItemViewDelegate(new PostCircleItem(context,jumpUrl));
        addItemViewDelegate(new SpecialItemDelegate(context,jumpUrl));
        addItemViewDelegate(new TalkItemDelegate(context, jumpUrl));
        addItemViewDelegate(new ServiceItemDelegate(context,jumpUrl));
    }
}
