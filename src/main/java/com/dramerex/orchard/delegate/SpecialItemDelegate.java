/*
 * Renders the subject section of the orchard page: a rounded colored header, a title, a horizontal
 * subject list, and a "more" link. Items keyed OrchardItemType.ITEM_SPECIAL reach convert, which
 * casts the content to OrchardSubjectDtoBean and hands its subject list, the item's tag name and
 * the shared JumpUrlBean to a SubjectAdapter. Tapping "more" opens OrhcardMoreSubjectActivity with
 * that tag name as "code" and the JumpUrlBean as "filterBean", then reports the click to Sensors
 * Data.
 */
package com.dramerex.orchard.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.SubjectBeans;

import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardSubjectDtoBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ColorUtils;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.example.dramerex.R;
import com.torvador.OrhcardMoreSubjectActivity;
import com.torvador.adapter.SubjectAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 简介: 果园-专题
 */
public class SpecialItemDelegate implements ItemViewDelegate<OrchardDetialData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.orchardvideo;
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        return item.getKey().equals(OrchardItemType.ITEM_SPECIAL);
    }

    private Context context;
    private JumpUrlBean jumpUrlBean;

    public SpecialItemDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public void convert(ViewHolder holder, OrchardDetialData detailBean, int position) {
        TextView mVideobg = (TextView) holder.getView(R.id.mVideobg);
        TextView videotitle = (TextView) holder.getView(R.id.videotitle);
        TextView videomore = (TextView) holder.getView(R.id.videomore);
        RecyclerView mVideoRecyclerView = (RecyclerView) holder.getView(R.id.mVideoRecyclerView);

        OrchardSubjectDtoBean subjectBeans =
                (OrchardSubjectDtoBean) detailBean.getContent();

        /*背景色*/
        mVideobg.setBackgroundDrawable(ColorUtils.createRoundDrawable(detailBean.getBgColor()));

        videotitle.setText(subjectBeans.getTitle());
        // Layout manager and adapter are rebuilt on every bind, so a recycled holder never keeps
        // another section's subjects.
        mVideoRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        List<SubjectBeans> subjectList = subjectBeans.getDto();
        mVideoRecyclerView.setAdapter(new SubjectAdapter(context,subjectList,detailBean.getTagName(), jumpUrlBean));

        // The lambda captures this bind's item, so the tag name read at click time belongs to the
        // section now on screen.
        videomore.setOnClickListener((v) -> {
            openMoreSubjects(detailBean, v);
        });
    }

    @SensorsDataInstrumented
    private void openMoreSubjects(OrchardDetialData orchardDetialData,View v) {
        Intent intent = new Intent(context, OrhcardMoreSubjectActivity.class);
        // The context handed to the constructor need not be an Activity; this flag lets
        // startActivity run from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("code",orchardDetialData.getTagName());
        intent.putExtra("filterBean", jumpUrlBean);
        context.startActivity(intent);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
