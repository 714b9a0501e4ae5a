/*
 * Binds a TOPICV2 block that holds more than one topic. It sets the module title and lists the
 * topics in a horizontal RecyclerView through TopicChildAdapter. The "see all" text tags the jump
 * bean with this block's origin resource and spm, records that resource on UserManager and then
 * opens the topic list route. TopicSingleDelegate takes the one-topic case.
 */
package com.dramerex.home.index

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.adapter2.TopicChildAdapter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.pelvador.uilibs.R

/**
 * 至少2个话题内容
 */
class TopicListDelegate(
    val mContext: Context,
    val jumpUrlBean: JumpUrlBean
) : ItemViewDelegate<IndexInformationResponse.InformationBean> {
    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_home_topic_list

    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder?,
        bean: IndexInformationResponse.InformationBean?,
        position: Int
    ) {
        holder?.run {
            val tvTitle = getView<TextView>(R.id.tv_module_title)
            val txtAll = getView<TextView>(R.id.txtAll)
            val recyclerView = getView<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
            bean?.run {
                val info = topics
                tvTitle.text = info.title
                // When data is null, neither a layout manager nor an adapter is set on this bind.
                info.data?.let { topicData ->
                    recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.adapter = TopicChildAdapter(mContext, topicData, jumpUrlBean)
                }
                txtAll.setOnClickListener {
                    // The origin fields are written onto the bean returned by copyJumpUrl, not
                    // onto the delegate's own jumpUrlBean, which each later click starts from
                    // again.
                    val jumpUrlBean = OriginTracker.copyJumpUrl(this@TopicListDelegate.jumpUrlBean)
                    jumpUrlBean.origin_resource = "rlf_t43"
                    // origin_resource has to be assigned before this call, because the spm is
                    // built from the bean passed in.
                    jumpUrlBean.origin_spm = OriginTracker.buildSpmWithResource(jumpUrlBean)
                    UserManager.getInstance().setOriginResource(jumpUrlBean.origin_resource)
                    ARouter.getInstance().build("/discovery/toppic").withSerializable("jumpurldata", jumpUrlBean).navigation(mContext)
                }
            }
        }

    }


    override fun matchesType(item: IndexInformationResponse.InformationBean?, position: Int): Boolean {
        val info = item?.topics
        // Matches when info.count is more than one; a count of exactly one goes to
        // TopicSingleDelegate.
        return item != null && item.type == "TOPICV2" && info != null && info.count > 1
    }
}
