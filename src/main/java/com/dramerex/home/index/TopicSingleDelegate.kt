/*
 * Binds a TOPICV2 block with exactly one topic as a single card. The card shows that topic's title
 * and content count and, when the topic has dynamics, the first dynamic's avatar, name and text.
 * Tapping the row opens the topic's detail page, and the "see all" text opens the topic list. Both
 * clicks tag a bean from OriginTracker.copyJumpUrl with an origin resource and spm and record the
 * resource on UserManager before routing. TopicListDelegate handles blocks with more than one
 * topic.
 */
package com.dramerex.home.index

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.dramerex.lib_coremodel.util.OriginTracker
import com.pelvador.uilibs.R

/**
 * 1个话题内容
 */
class TopicSingleDelegate(
    val mContext: Context,
    private val jumpUrlBean: JumpUrlBean
) : ItemViewDelegate<IndexInformationResponse.InformationBean> {
    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_home_topic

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
            val tvTitleTopic = getView<TextView>(R.id.tvTitleTopic)
            val topicNum = getView<TextView>(R.id.topicNum)
            val bottomLin = getView<LinearLayout>(com.example.dramerex.R.id.ly_topic_bottom)
            val ivUserAvar = getView<ImageView>(R.id.iv_user_avar1)
            val tvUsername = getView<TextView>(R.id.tv_username1)
            val tvContent = getView<TextView>(R.id.tv_content1)
            bean?.run {
                val info = topics
                tvTitle.text = info.title
                info.data?.let { data ->
                    if (data.isNotEmpty()) {
                        // Only the first topic is shown, even if data holds more.
                        val topicData = data[0]
                        tvTitleTopic.text = "#${topicData.title}"
                        // The count is followed by a fixed suffix, and SetTextI18n is suppressed
                        // for these concatenated strings.
                        topicNum.text = "${topicData.contentNumber}条内容"
                        val content: MutableList<TopicInfo.DinamicBean>? = topicData.dynamics
                        if (content.isNullOrEmpty()) {
                            // INVISIBLE keeps the preview area's space, so the card keeps the same
                            // height whether or not the topic has dynamics.
                            bottomLin.visibility = View.INVISIBLE
                        } else {
                            bottomLin.visibility = View.VISIBLE
                            val dinamicBean = content[0]
                            // The avatar is loaded cropped to a circle; only the first dynamic is
                            // previewed.
                            GlideManager.with(mContext).load(dinamicBean.headImage).circleCrop().into(ivUserAvar)
                            tvUsername.text = dinamicBean.title
                            tvContent.text = dinamicBean.content
                        }
                        // The listener goes on the row's root view, so a tap on the card itself
                        // opens this topic.
                        getConvertView().setOnClickListener {
                            val jumpUrlBean = OriginTracker.copyJumpUrl(this@TopicSingleDelegate.jumpUrlBean)
                            // The topic id is appended to the resource, so topic 7 is tagged
                            // "rlf_t43_i7"; the "see all" click uses the same base string without
                            // an id.
                            jumpUrlBean.origin_resource = "rlf_t43_i" + topicData.id
                            jumpUrlBean.origin_spm = OriginTracker.buildSpmWithResource(jumpUrlBean)
                            UserManager.getInstance().setOriginResource(jumpUrlBean.origin_resource)
                            // The topic id goes as an int extra alongside the tagged bean.
                            ARouter.getInstance().build("/topic/deetail").withInt("topicId", topicData.id)
                                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                                .navigation(mContext)
                        }
                    }
                }
                txtAll.setOnClickListener {
                    val jumpUrlBean = OriginTracker.copyJumpUrl(this@TopicSingleDelegate.jumpUrlBean)
                    jumpUrlBean.origin_resource = "rlf_t43"
                    jumpUrlBean.origin_spm = OriginTracker.buildSpmWithResource(jumpUrlBean)
                    UserManager.getInstance().setOriginResource(jumpUrlBean.origin_resource)
                    ARouter.getInstance().build("/discovery/toppic").withSerializable("jumpurldata", jumpUrlBean).navigation(mContext)
                }
            }
        }

    }


    override fun matchesType(item: IndexInformationResponse.InformationBean?, position: Int): Boolean {
        val info = item?.topics
        // Matches a count of exactly one, the case that TopicListDelegate's count > 1 test leaves
        // out.
        return item != null && item.type == "TOPICV2" && info != null && info.count == 1
    }
}
