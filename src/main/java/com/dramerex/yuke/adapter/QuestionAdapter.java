/*
 * Lists course questions with author avatar, name, time, praise count, answer count and content.
 * The constructor picks the empty-state text. Tapping the praise count of a question not yet
 * praised calls YukeApi.praiseQuestion. On a successful result the bean is marked praised, its
 * count is raised by one and the whole list is rebound, so convert redraws the icon. Tapping a row
 * opens the question's URL through the filter route, and both kinds of click are reported to
 * Sensors analytics.
 */
package com.dramerex.yuke.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.yuke.response.CourseQuestionResponse;
import com.dramerex.data.yuke.response.QuestionPraiseResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.yuke.api.YukeApi;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class QuestionAdapter extends BaseRecyclerAdapter<CourseQuestionResponse.QuestionBean> {

    /**
     * isOnlyMine only selects the empty-state message: one for the user's own questions, one for
     * the full list.
     */
    public QuestionAdapter(Context mContext, List<CourseQuestionResponse.QuestionBean> mDatas, boolean isOnlyMine) {
        super(mContext, R.layout.yuke_question_item, mDatas);
        if (isOnlyMine) {
            setEmptyView("您还没有提问过哦~", R.mipmap.icon_none_gray);
        } else {
            setEmptyView("第一个问题等你来问哦~", R.mipmap.icon_none_gray);
        }
    }

    @SensorsDataInstrumented
    private void onPraiseClick(boolean isPraise,CourseQuestionResponse.QuestionBean questionBean,View v){
        // isPraise is the value captured when the row was bound; for an already praised question
        // no request is sent and only the click is tracked.
        if (!isPraise) {
            praiseQuestion(questionBean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Nothing local changes until the server answers; only onResponse is handled here, and the
     * bean is updated only when isResult() is true.
     */
    private void praiseQuestion(CourseQuestionResponse.QuestionBean bean) {
        YukeApi.getInstance().praiseQuestion(bean.getId(), new HttpCallBack<QuestionPraiseResponse>() {
            @Override
            public void onResponse(QuestionPraiseResponse response, int id) {
                if (response.isResult()) {
                    bean.setPraise(true);
                    // The count is kept as text: parsed, raised by one and turned back into a
                    // string, so "7" becomes "8".
                    bean.setPraiseCount(Integer.valueOf(bean.getPraiseCount()) + 1 + "");
                    // Rebinding every row re-captures isPraise as true, so a later tap on the same
                    // question sends no second request.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, CourseQuestionResponse.QuestionBean bean, int position) {

        ImageView headIcon = (ImageView) holder.getView(R.id.imagehead);
        TextView username = (TextView) holder.getView(R.id.username);
        TextView time = (TextView) holder.getView(R.id.time);
        TextView usergood = (TextView) holder.getView(R.id.usergood);
        TextView userevaluation = (TextView) holder.getView(R.id.userevaluation);
        TextView content = (TextView) holder.getView(R.id.content);

        username.setText(bean.getUsername());
        time.setText(bean.getTime());
        usergood.setText(bean.getPraiseCount());
        userevaluation.setText(bean.getAnswerCount());
        content.setText(bean.getContent());
        boolean isPraise = bean.isPraise();
        // The praised or normal icon is loaded from the current top activity's resources and set
        // as the left compound drawable of the count view.
        if (isPraise) {
            Drawable drawable = ActivityStackManager.getInstance().getCurrentActivity().getResources().getDrawable(R.mipmap.btn_dz_selected);
            usergood.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = ActivityStackManager.getInstance().getCurrentActivity().getResources().getDrawable(R.mipmap.btn_dz_normal);
            usergood.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        usergood.setOnClickListener(v->onPraiseClick(isPraise,bean,v));
        GlideManager.with(ActivityStackManager.getInstance().getCurrentActivity()).load(bean.getUserAvatar()).circleCrop().into(headIcon);

        // Unlike the course and platform adapters, this row tap sends only "linkUrl", with no jump
        // data.
        holder.itemView.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl", bean.getUrl())
                    .navigation(ActivityStackManager.getInstance().getCurrentActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
