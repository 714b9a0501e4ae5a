/*
 * Shows topic rows with a title prefixed by "#", a status label whose text, colour and icon depend
 * on isShow, and a participant count line. Tapping a row builds a topic page address from the
 * bean's id and hands it, together with jumpUrl, to the filter route. In the test environment the
 * address is rebuilt on the test host with the same id.
 */
package com.dramerex.operational.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoverySupretopicBean
import com.dramerex.module_operationalbible.R

/**
 * description:Topic专栏
 */
class TopicAdapter(
    private val context: Context,
    private val jumpUrl: JumpUrlBean,
    private val dataList: List<DiscoverySupretopicBean>
) : BaseRecyclerAdapter<DiscoverySupretopicBean>(
    context, R.layout.operational_item_toppic, dataList
) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: DiscoverySupretopicBean?, position: Int) {
        if (holder == null) return
        val tvTitle = holder.getView(R.id.tv_toppic_title) as TextView
        val tvStatu = holder.getView(R.id.tv_toppic_statu) as TextView
        val tvPeople = holder.getView(R.id.tv_toppic_people) as TextView

        if (bean != null) {
            tvTitle.text = "#".plus(bean.title)
            // When isShow is true the row gets the in-progress text, blue colour and underway
            // icon; when false it gets the ended text, grey colour and over icon. Both branches
            // set all three, so a recycled row never keeps the other state.
            if (bean.isShow) {
                tvStatu.text = "进行中"
                tvStatu.setTextColor(Color.parseColor("#357dec"))
                tvStatu.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_htlb_underway, 0, 0, 0)
            } else {
                tvStatu.text = "已结束"
                tvStatu.setTextColor(Color.parseColor("#999999"))
                tvStatu.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_htlb_over, 0, 0, 0)
            }
            // For a displayNum of 12, the line reads the fixed prefix, then 12, then the fixed
            // suffix.
            tvPeople.text = "已有".plus(bean!!.displayNum).plus(" 人参加")

            holder.itemView.setOnClickListener {
                val linkUrl = "https://m.news.example/supertopic/" + bean.id
                onButtonClick(linkUrl, bean.id)
            }
        }
    }

    /**
     * linkUrl is used only outside the test environment; in the test environment id alone decides
     * the address.
     */
    private fun onButtonClick(linkUrl: String, id: Int) {
        val url =
            if (AppConfig.isTestEnv) "https://test.news.example/supertopic/" + id else linkUrl
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", url).withSerializable("filterbean", jumpUrl).navigation(
                context
            )
    }

}
