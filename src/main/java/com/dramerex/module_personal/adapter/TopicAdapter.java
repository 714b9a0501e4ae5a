/*
 * Binds each DataBaseResponse.DataBean to the personal_item_database_topic row. The row shows a
 * center-cropped cover loaded through GlideManager, the item name as title and its content as
 * description. The empty-state registration uses a gray "none" icon rather than the collection
 * icon.
 */
package com.dramerex.module_personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;

import java.util.List;

public class TopicAdapter extends BaseRecyclerAdapter<DataBaseResponse.DataBean> {
    private Context context;

    public TopicAdapter(Context context, List<DataBaseResponse.DataBean> mDatas) {
        super(context, R.layout.personal_item_database_topic, mDatas);
        this.context = context;
        setEmptyView("暂无话题～", com.dramerex.lib_coremodel.R.mipmap.icon_none_gray);
    }

    @Override
    protected void convert(ViewHolder holder, DataBaseResponse.DataBean dataBean, int i) {
        ImageView imgBG = (ImageView) holder.getView(R.id.img_bg);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDes = (TextView) holder.getView(R.id.tv_description);

        String img_url = dataBean.getImgUrl();
        if (!TextUtils.isEmpty(img_url) && !img_url.startsWith("http")) {
            img_url = "https:" + img_url;
        }

        GlideManager.with(context).load(img_url).centerCrop().into(imgBG);
        // The title string gets a trailing space appended to the name.
        tvTitle.setText(dataBean.getName() + " ");
        tvDes.setText(dataBean.getContent());


    }

}
