/*
 * Binds video entries of DataBaseResponse.DataBean to the personal_item_database_video row: cover,
 * title, formatted duration, an author-and-date line and an optional source label. When the item
 * has an origin name, the label is shown. Tapping it opens the "/operational/home" route through
 * ARouter, passing the JumpUrlBean given at construction and the item's origin key. Otherwise the
 * label's container is hidden.
 */
package com.dramerex.module_personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.StringUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter<DataBaseResponse.DataBean> {
    private Context context;
    /**
     * Passed unchanged into every route opened from a source label. It is stored once and shared
     * by all rows.
     */
    private JumpUrlBean jumpBean;

    public VideoAdapter(Context context, List<DataBaseResponse.DataBean> mDatas, JumpUrlBean jumpUrlBean) {
        super(context, R.layout.personal_item_database_video, mDatas);
        this.context = context;
        jumpBean = jumpUrlBean;
        setEmptyView("暂无视频～", com.dramerex.lib_coremodel.R.mipmap.icon_empty_collection);
    }

    /**
     * 跳转运营
     */
    @SensorsDataInstrumented
    private void openOperational(DataBaseResponse.DataBean dataBean, View v) {
        // Builds the route with two extras, "filterbean" and "operationalKey", then navigates
        // using the adapter's Context. The click is reported to the analytics helper only after
        // navigation has been requested.
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/operational/home")
                .withSerializable("filterbean", jumpBean)
                .withString("operationalKey", dataBean.getOriginMpKey())
                .navigation(context);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder holder, DataBaseResponse.DataBean dataBean, int i) {
        ImageView imgBG = (ImageView) holder.getView(R.id.img_bg);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDes = (TextView) holder.getView(R.id.tv_description);
        TextView tvVidoTime = (TextView) holder.getView(R.id.tv_vidotime);
        RelativeLayout rlOperational = (RelativeLayout) holder.getView(R.id.rl_operational);
        TextView tvOperationalName = (TextView) holder.getView(R.id.tv_operational_name);

        String img_url = dataBean.getImgUrl();
        // A cover URL without an "http" prefix gains "https:". Empty values are left alone.
        if (!TextUtils.isEmpty(img_url) && !img_url.startsWith("http")) {
            img_url = "https:" + img_url;
        }

        String fileSize = dataBean.getFileSize();
        // The duration may arrive as a decimal string such as "125.7"; it is truncated to 125
        // before formatting. Empty or unparsable values leave the text cleared, so a recycled row
        // does not keep an earlier duration.
        tvVidoTime.setText("");
        if (!TextUtils.isEmpty(fileSize)) {
            try {
                //视频时长不是int 可能是字符串类型  要转换下
                int time = (int) Double.parseDouble(fileSize);
                tvVidoTime.setText(DateUtils.formatDuration(time));
            } catch (Exception ignored) {
            }
        }

        GlideManager.with(context).load(img_url).centerCrop().into(imgBG);

        tvTitle.setText(dataBean.getName());

        // A non-empty createTime is treated as a numeric string, converted with StringUtils.toLong
        // and formatted with DateUtils.formatDate. An empty value is placed after the separator
        // unchanged.
        String createTime = dataBean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            Long date = StringUtils.toLong(createTime);
            createTime = DateUtils.formatDate(date);
        }
        tvDes.setText(dataBean.getAuthor() + " · " + createTime);

        // Visibility is set in both branches because rows are recycled. Without the GONE branch, a
        // row reused for an item with no origin name would still show the previous item's label.
        if (!TextUtils.isEmpty((dataBean.getOriginMpName()))) {
            rlOperational.setVisibility(View.VISIBLE);
            tvOperationalName.setText(dataBean.getOriginMpName());
            // The lambda captures this bind's dataBean, so the route carries the key of the item
            // most recently bound to this view.
            tvOperationalName.setOnClickListener(v -> openOperational(dataBean, v));
        } else {
            rlOperational.setVisibility(View.GONE);
        }


    }

}
