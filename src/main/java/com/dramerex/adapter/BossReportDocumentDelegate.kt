/*
 * Lists the documents attached to a boss intelligence item by title. A tap opens the report
 * details page, or the login page when the user is not logged in. The login check runs through
 * UserManager when the row is tapped, not when it is bound, so logging in while the list is open
 * changes where the next tap goes. In both cases the click is reported to Sensors after
 * navigation.
 */
package com.dramerex.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.bossmember.response.IntelliGenceDetailsResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 老板报告列表item
 */
class BossReportDocumentDelegate(
    private val context: Context, dataList: List<IntelliGenceDetailsResponse.DocumentBean>, private val jumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<IntelliGenceDetailsResponse.DocumentBean>(
    context, R.layout.item_bossmember_report, dataList
) {
    override fun convert(
        holder: ViewHolder?, bean: IntelliGenceDetailsResponse.DocumentBean?, position: Int
    ) {
        if (holder == null) {
            return
        }

        val tvTitle: TextView = holder.getView(com.dramerex.lib_common.R.id.tv_title)

        // With a null bean the title is left as it was and the row gets no new click listener.
        if (null != bean) {
            tvTitle.text = bean.title
            holder.convertView.setOnClickListener { v ->
                onItemClick(
                    this, bean, v
                )
            }

        }
    }

    @SensorsDataInstrumented
    private fun onItemClick(
        delegate: BossReportDocumentDelegate, bean: IntelliGenceDetailsResponse.DocumentBean, v: View
    ) {
        // Logged-in users get the report details route with the document id as reportId. The
        // jumpUrlBean goes with both routes, but under a different key on each.
        if (UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/bossmember/report/details").withSerializable(
                JumpRouter.filterBeanKey, jumpUrlBean
            ).withInt("reportId", bean.id).navigation(context)
        } else {
            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", jumpUrlBean).navigation(context)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
