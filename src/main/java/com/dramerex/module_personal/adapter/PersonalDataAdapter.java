/*
 * Main list adapter for the personal database page, registering eleven row delegates from the
 * database.item package for articles, sheets, files, subjects, topics, courses, live streams,
 * videos, rankings and guides. One jump descriptor labelled "全部" is built once from the hosting
 * activity and shared by every delegate.
 */
package com.dramerex.module_personal.adapter;

import android.content.Context;

import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.module_personal.PersonalDataBaseActivity;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.database.item.ArticleItemDelegate;
import com.dramerex.module_personal.database.item.CourseDatabaseItem;
import com.dramerex.module_personal.database.item.FileDatabaseItem;
import com.dramerex.module_personal.database.item.GuideDatabaseItem;
import com.dramerex.module_personal.database.item.GuideItemDelegate;
import com.dramerex.module_personal.database.item.LiveItemDelegate;
import com.dramerex.module_personal.database.item.RankingItemDelegate;
import com.dramerex.module_personal.database.item.SheetItemDelegate;
import com.dramerex.module_personal.database.item.SubjectDatabaseItem;
import com.dramerex.module_personal.database.item.TopicDatabaseItem;
import com.dramerex.module_personal.database.item.VideoDatabaseItem;

import java.util.List;

/**
 * 个人中心－资料库主页模块
 */

public class PersonalDataAdapter extends MultiItemTypeAdapter<DataBaseResponse.DataBean> {


    public PersonalDataAdapter(Context context, List<DataBaseResponse.DataBean> datas) {
        super(context, datas);

        // Stays null when the context is not a PersonalDataBaseActivity, and in that case every
        // delegate receives null.
        JumpUrlBean jumpUrlBean = null;
        if (context instanceof PersonalDataBaseActivity) {
            PersonalDataBaseActivity activity = (PersonalDataBaseActivity) context;
            jumpUrlBean = activity.buildJumpUrlBean("全部");
        }

        addItemViewDelegate(new ArticleItemDelegate(context, jumpUrlBean));
        addItemViewDelegate(new SheetItemDelegate(context, jumpUrlBean));
        addItemViewDelegate(new FileDatabaseItem(context, jumpUrlBean));

        addItemViewDelegate(new SubjectDatabaseItem(context, jumpUrlBean));
        addItemViewDelegate(new TopicDatabaseItem(context, jumpUrlBean));
        addItemViewDelegate(new CourseDatabaseItem(context, jumpUrlBean));
        addItemViewDelegate(new LiveItemDelegate(context, jumpUrlBean));
        addItemViewDelegate(new VideoDatabaseItem(context, jumpUrlBean));
        addItemViewDelegate(new RankingItemDelegate(context, jumpUrlBean));
        // Two guide delegates are registered, GuideItemDelegate and GuideDatabaseItem, both built
        // with the same arguments.
        addItemViewDelegate(new GuideItemDelegate(context, jumpUrlBean));
        addItemViewDelegate(new GuideDatabaseItem(context, jumpUrlBean));
    }
}
