/*
 * Shows the options of one vote question as rows, styled as selected or unselected, with a marker
 * image that is hidden in confirm mode. In confirm mode, a row that is selected and confirmed and
 * has products shows a nested list driven by VoteProductAdapter. Before building that list, it
 * rewrites origin_medium and origin_spm on the shared curJumpUrlBean, which is the object the
 * child adapter receives, so product taps carry the question and the chosen option. setConfirmMode
 * switches the mode and rebinds every row.
 */
package com.dramerex.module_personal.advert

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertVoteContent
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.module_personal.R

class VoteRecommendAdapter(
    private val context: Context,
    private val dataList: List<AdvertVoteContent>,
    private val curJumpUrlBean: JumpUrlBean?,
    private val contentsBean: AdvertisSystemResponse.AdvertisData.ContentsBean
) : BaseRecyclerAdapter<AdvertVoteContent>(
    context, R.layout.item_dialog_voterecome, dataList
) {
    /**
     * Starts false; while true, markers are hidden and confirmed options may show their products.
     */
    private var confirmMode = false

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, content: AdvertVoteContent?, position: Int) {
        if (holder == null) {
            return
        }
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val  img_tag = holder.getView<ImageView>(R.id.img_tag)
        val rl_content = holder.getView<RelativeLayout>(R.id.rl_content)
        val rl_childlayout = holder.getView<RelativeLayout>(R.id.rl_childlayout)
        val  recyclerViewchild = holder.getView<RecyclerView>(R.id.recyclerViewchild)

        // A fresh LinearLayoutManager is attached on every bind, before the content null check.
        recyclerViewchild.layoutManager = LinearLayoutManager(getAdapterContext())

        // The child list is hidden first on each bind, so a reused row shows products only when
        // this item passes all the checks below.
        rl_childlayout.visibility = View.GONE

        if (content == null) {
            return
        }

        if (confirmMode) {//显示确认
            img_tag.visibility = View.GONE
        }else {
            img_tag.visibility = View.VISIBLE
        }
        tv_title.text = content.content

        // Selected rows get the selected marker, the c1 background and c1color text; unselected
        // rows get the oval marker and c3color text.
        if (content.isSelect) {
            img_tag.setImageResource(R.mipmap.ic_vote_selected_bg)
            rl_content.setBackgroundResource(R.drawable.shape_c1_c1trancy_half_cor20)
            tv_title.setTextColor(ContextCompat.getColor(getAdapterContext(),R.color.c1color))
            // Products appear only when confirm mode is on, this option is confirmed and its
            // productInfoList is non-null and non-empty.
            if (confirmMode && content.isConfirm) {
                if (content.productInfoList != null&& content.productInfoList.size > 0) {//有推荐商品
                    rl_childlayout.visibility = View.VISIBLE
                    if (null != curJumpUrlBean) {
                        // The medium combines the question title from contentsBean with the chosen
                        // option's text.
                        curJumpUrlBean.origin_medium = "问题：${contentsBean.title}；所选项：${content.content}"
                        val oldSpm = curJumpUrlBean.origin_spm
                        // Everything from the last ".c" is replaced, so rebinding never stacks
                        // suffixes: for "a.b.c1", lastIndexOf(".c") is 3, which gives "a.b.c" plus
                        // the medium. An spm without ".c", such as "a.b", simply gets ".c" plus
                        // the medium appended.
                        if (!TextUtils.isEmpty(oldSpm)&& oldSpm.contains(".c")) {
                            val index = oldSpm.lastIndexOf(".c")
                            curJumpUrlBean.origin_spm = oldSpm.substring(0,index)+".c"+curJumpUrlBean.origin_medium
                        }else {
                            curJumpUrlBean.origin_spm = oldSpm + ".c"+curJumpUrlBean.origin_medium
                        }
                    }
                    // A new child adapter is built on every qualifying bind and receives the same
                    // curJumpUrlBean just modified above.
                    recyclerViewchild.adapter = VoteProductAdapter(getAdapterContext(),content.productInfoList,curJumpUrlBean)
                }
            }
        }else {
            // The unselected marker drawable comes from the lib_coremodel resources, not from this
            // module.
            img_tag.setImageResource(com.dramerex.lib_coremodel.R.drawable.shape_oval_c5_c8)
            rl_content.setBackgroundResource(R.drawable.shape_c11_conner15_bold_c8_bg)
            tv_title.setTextColor(ContextCompat.getColor(getAdapterContext(),R.color.c3color))
        }
    }

    fun getContentsBean():AdvertisSystemResponse.AdvertisData.ContentsBean {
        return contentsBean
    }

    fun getAdapterContext():Context {
        return context
    }

    /**
     * Returns the same object whose origin_medium and origin_spm are rewritten while confirmed
     * rows are bound.
     */
    fun getJumpUrlBean():JumpUrlBean? {
        return curJumpUrlBean
    }

    /**
     * notifyDataSetChanged rebinds all rows, so marker visibility and the product lists follow the
     * new mode at once.
     */
    fun setConfirmMode(isShow: Boolean) {
        this.confirmMode = isShow
        notifyDataSetChanged()
    }
}
