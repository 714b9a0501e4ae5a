/*
 * Binds every MineMenuItem constant to a service-menu row, shows a dot on the 提问 row while a
 * stored flag is set, and routes taps. Each bind creates its own JumpUrlBean, so rows do not share
 * tracking data. The click handler chooses a target by label: 提问 opens the question page and
 * clears the flag, 门票 and 我的课程 need a logged-in user and otherwise go to the login route, and
 * other rows go to their enum route. The course branch is taken only if setCourseUrl has supplied
 * a non-empty URL by the time of the click.
 */
package com.dramerex.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.mine.MineMenuItem;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;

public class MineServiceAdapter extends BaseRecyclerAdapter<MineMenuItem> {

    public MineServiceAdapter(Context context) {
        super(context, R.layout.item_mine_menu, Arrays.asList(MineMenuItem.values()));
    }

    @Override
    protected void convert(ViewHolder holder, MineMenuItem data, int position) {
        holder.setImageResource(R.id.mine_menu_img, data.getIconRes());

        String labelName = data.getLabel();
        holder.setText(R.id.mine_menu_tv, labelName);

        // Read on every bind, so notifying the adapter after the flag changes refreshes the dot.
        boolean hasQuestion = UserManager.getInstance().getBoolean("havequestion", false);

        if (labelName.equals("提问") && hasQuestion) {
            holder.setVisible(R.id.mine_ask_dot, true);
        } else {
            holder.setVisible(R.id.mine_ask_dot, false);
        }

        JumpUrlBean jumpUrlBean = new JumpUrlBean();
        jumpUrlBean.setOrigin_module("b24");
        jumpUrlBean.setOrigin_page("p1");

        // hasQuestion is the value read at this bind, so a click clears the flag only if it was
        // set when the row was last bound.
        holder.itemView.setOnClickListener(v -> handleClick(jumpUrlBean, data, labelName, hasQuestion, holder, v));

    }

    @SensorsDataInstrumented
    private void handleClick(JumpUrlBean jumpUrlBean, MineMenuItem data, String labelName, boolean hasQuestion, ViewHolder holder, View v) {
        // Origin terms become "我的_" plus the label, for example 我的_门票.
        jumpUrlBean.setOrigin_terms("我的_" + data.getLabel());

        if (labelName.equals("提问")) {
            ARouter.getInstance().build("/questanswer/mineask").withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation();

            // Clearing both the stored flag and the visible dot keeps the badge hidden on later
            // binds too, without waiting for a rebind.
            if (hasQuestion) {
                UserManager.getInstance().putBoolean("havequestion", false);
                holder.setVisible(R.id.mine_ask_dot, false);
            }
        } else if (labelName.equals("门票")) {
            if (UserManager.getInstance().isLogin()) {
                // The deep link carries a fixed mini-program path and placeholder id, plus the
                // bean's origin and spm as query values, and is opened through the filter route.
                String url = "cifnewsapp://openwith?miniLink=/pages/ticket/myticket" +
                        "&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=" + jumpUrlBean.getOrigin() + "&spm=" + jumpUrlBean.getOrigin_spm();

                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation();
            } else {
                // The login route receives the bean under the key "fliterBean", not under
                // JumpRouter.filterBeanKey.
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation();
            }
        } else if (labelName.equals("我的课程") && !TextUtils.isEmpty(courseUrl)) {
            if (UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/app/activity").withString("activityurl", courseUrl).withSerializable("jumpurldata", jumpUrlBean).navigation();
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation();
            }
        } else {
            ARouter.getInstance().build(data.getRoute()).withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Read only when a row is clicked, so it can be set or changed after the rows are bound.
     */
    private String courseUrl;

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }
}
