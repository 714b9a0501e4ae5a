/*
 * Binds article rows for the personal database list: each row shows a cover image, the title, an
 * "author · time" line and, when the item has a source account name, a tappable label. The
 * constructor takes a jump descriptor from the hosting PersonalDataBaseActivity once, and
 * openOperational reuses it whenever that label is tapped.
 */
package com.dramerex.module_personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.ImageStyles;
import com.dramerex.module_personal.PersonalDataBaseActivity;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ArticleItemDelegate extends BaseRecyclerAdapter<DataBaseResponse.DataBean> {

    private Context context;
    /**
     * Null unless the adapter was created with a PersonalDataBaseActivity as context; in that case
     * it is passed along unchanged as the "filterbean" route extra.
     */
    private JumpUrlBean jumpUrlBean;


    public ArticleItemDelegate(Context context, List<DataBaseResponse.DataBean> data) {
        super(context, R.layout.personal_item_database_message, data);
        this.context = context;
        // The base adapter shows this text and the collection-empty icon when the list has no
        // items.
        setEmptyView("暂无文章～", com.dramerex.lib_coremodel.R.mipmap.icon_empty_collection);

        if (context instanceof PersonalDataBaseActivity) {
            PersonalDataBaseActivity activity = (PersonalDataBaseActivity) context;
            jumpUrlBean = activity.buildJumpUrlBean("文章");
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder holder, final DataBaseResponse.DataBean bean, int position) {

        final ImageView img_bg = holder.getView(R.id.hotimageview);
        TextView tv_title = holder.getView(R.id.hottitleview);
        TextView tv_time = holder.getView(R.id.tv_time);
        RelativeLayout rl_operational = holder.getView(R.id.rl_operational);
        TextView tv_operational_name = holder.getView(R.id.tv_operational_name);


        String cover = bean.getImgUrl();
        // Cover URLs without a scheme, such as one starting with "//", get "https:" in front.
        // Empty values are left as they are and still go to Glide.
        if (!TextUtils.isEmpty(cover) && !cover.startsWith("http")) {
            cover = "https:" + cover;
        }
        // The OSS style for article lists is appended after the scheme fix, so it applies to the
        // full URL.
        GlideManager.with(context)
                .load(ImageStyles.appendOssStyle(cover, ImageStyles.articleListStyle))
                .centerCrop()
                .into(img_bg);
        tv_title.setText(bean.getName() + " ");
        String time = bean.getCreateTime();
        if (!TextUtils.isEmpty(time)) {
            // createTime is a numeric string that is divided by 1000 before formatting; for
            // example, "86400000" becomes 86400. A non-numeric value makes parseLong throw.
            time = DateUtils.formatTime(Long.parseLong(time) / 1000);
        }

        //作者 · 时间
        tv_time.setText(bean.getAuthor() + " · " + time);

        // Both branches set visibility because rows are recycled. Without the GONE branch, a row
        // with no source name could show the label of an earlier item.
        if (!TextUtils.isEmpty(bean.getOriginMpName())) {
            rl_operational.setVisibility(View.VISIBLE);
            tv_operational_name.setText(bean.getOriginMpName());
            tv_operational_name.setOnClickListener(v -> openOperational(bean,v));
        } else {
            rl_operational.setVisibility(View.GONE);
        }
    }

    /**
     * The annotation marks this method for the analytics SDK, and the trackViewOnClick call at the
     * end records the click on the tapped view once navigation has started.
     */
    @SensorsDataInstrumented
    private void openOperational(DataBaseResponse.DataBean bean, View v){
        ARouter.getInstance()
            .build("/operational/home")
            .withSerializable("filterbean", jumpUrlBean)
            .withString("operationalKey", bean.getOriginMpKey())
            .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
