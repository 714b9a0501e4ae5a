/*
 * Binds discovery topics into item_home_topic_child rows, each showing "#"-prefixed title, a
 * content count and a preview of the topic's first dynamic. When a topic has no dynamics, the
 * preview area is hidden. Tapping a row copies the shared jumpUrlBean and stamps the copy with a
 * topic-specific origin resource and spm. It also stores that resource on UserManager, then opens
 * the topic detail page with the topic id and the stamped copy.
 */
package com.dramerex.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/***
 * 发现热议适配器
 */
class TopicChildAdapter(private val context: Context, dataList: List<TopicInfo>, private val jumpUrlBean: JumpUrlBean) : BaseRecyclerAdapter<TopicInfo?>(context, R.layout.item_home_topic_child, dataList) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, topicinfo: TopicInfo?, position: Int) {
        if (holder == null) {
            return
        }
        val tv_title: TextView = holder.getView(R.id.tv_title) as TextView
        val tv_artlenumber: TextView = holder.getView(R.id.tv_artlenumber) as TextView
        val ly_bottom: LinearLayout = holder.getView(R.id.ly_topic_bottom) as LinearLayout
        val iv_headImage: ImageView = holder.getView(R.id.iv_user_avar1) as ImageView
        val tv_username: TextView = holder.getView(R.id.tv_username1) as TextView
        val tv_content: TextView = holder.getView(R.id.tv_content1) as TextView
        if (topicinfo != null) {
            // For example, a title "music" is shown as "#music".
            tv_title.setText("#" + topicinfo.title)
            // The count is joined with a fixed suffix; for example, contentNumber 12 gives
            // "12条内容".
            tv_artlenumber.text = topicinfo.contentNumber.toString() + "条内容"


            //动态
            val dinamicBeans = topicinfo.dynamics
            // A null or empty list hides the preview. INVISIBLE keeps the row height steady across
            // topics with and without dynamics.
            if (dinamicBeans == null || dinamicBeans.isEmpty()) {
                ly_bottom.visibility = View.INVISIBLE
            } else {
                ly_bottom.visibility = View.VISIBLE
                //只显示第一条动态
                val bean = dinamicBeans[0]
                // Only index 0 is read; the branch runs only when the list is non-empty, so this
                // access is in range.
                GlideManager.with(mContext).load(bean.headImage).circleCrop().into(iv_headImage)
                tv_username.text = bean.title
                tv_content.text = bean.content
            }

            //话题
            holder.getConvertView().setOnClickListener { view ->
                val tempFilterBean = OriginTracker.copyJumpUrl(jumpUrlBean)
                // The copy is stamped with the topic id appended to a fixed prefix, for example id
                // 7 gives "rlf_t43_i7". Since it is a copy, the adapter's shared jumpUrlBean is
                // left as it was for other rows.
                tempFilterBean.origin_resource = "rlf_t43_i" + topicinfo.id
                // The spm is built from the copy after its resource is set, so it reflects this
                // topic.
                tempFilterBean.origin_spm = OriginTracker.buildSpmWithResource(tempFilterBean)
                // Stores the same resource on the user session before navigating.
                UserManager.getInstance().setOriginResource(tempFilterBean.origin_resource)



                // The detail page receives the topic id and the stamped copy under
                // JumpRouter.filterBeanKey.
                ARouter.getInstance().build("/topic/deetail")
                    .withInt("topicId", topicinfo.id)
                    .withSerializable(JumpRouter.filterBeanKey, tempFilterBean)
                    .navigation(context)

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
