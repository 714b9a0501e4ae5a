/*
 * Multi-type list adapter for community content in the personal database. It registers seven row
 * delegates from the database.adapter package: article, sheet, file, post, subject, topic and
 * video. Each delegate gets the same context and jump descriptor. They are not the same-named
 * classes in this package, whose constructors take a data list instead of a jump descriptor.
 */
package com.dramerex.module_personal.adapter;

import android.content.Context;

import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.database.adapter.ArticleItemDelegate;
import com.dramerex.module_personal.database.adapter.FileItemDelegate;
import com.dramerex.module_personal.database.adapter.PostItemDelegate;
import com.dramerex.module_personal.database.adapter.SheetItemDelegate;
import com.dramerex.module_personal.database.adapter.SubjectItemDelegate;
import com.dramerex.module_personal.database.adapter.TopicItemDelegate;
import com.dramerex.module_personal.database.adapter.VideoItemDelegate;

import java.util.List;

public class CommunityAdapter extends MultiItemTypeAdapter<DataBaseResponse.DataBean> {


    public CommunityAdapter(Context context, List<DataBaseResponse.DataBean> datas, JumpUrlBean jumpUrlBean) {
        super(context, datas);
        addItemViewDelegate(new ArticleItemDelegate(context, jumpUrlBean));
        addItemViewDelegate(new SheetItemDelegate(context, jumpUrlBean));
        addItemViewDelegate(new FileItemDelegate(context, jumpUrlBean));

        addItemViewDelegate(new PostItemDelegate(context, jumpUrlBean));
        addItemViewDelegate(new SubjectItemDelegate(context, jumpUrlBean));
        addItemViewDelegate(new TopicItemDelegate(context, jumpUrlBean));
        addItemViewDelegate(new VideoItemDelegate(context, jumpUrlBean));

    }
}
