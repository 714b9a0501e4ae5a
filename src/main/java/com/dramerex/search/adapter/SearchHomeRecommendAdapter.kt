/*
 * Binds a list of activity results: title, cover image, city, status badge and either a date or a
 * placeholder text. A tap routes to "/app/arouter/filter" with the item's appUrl and the jump bean
 * under JumpRouter.filterBeanKey. An empty list shows the "no related content" view registered in
 * init.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

/**
 * 活动 - 推荐
 */
class SearchHomeRecommendAdapter(
    val context: Context,
    datas: List<SearchContenAllResponse.ListBean>,
    searchcontent: String,
    private val jumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(
    context, R.layout.item_activity_home_recome, datas
) {
    /**
     * Stored from the constructor. convert does not read it; titles are shown without
     * highlighting.
     */
    private var searchContent: String = searchcontent

    init {
        // Registers the message and gray icon that the base adapter shows when the list has no
        // items.
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, response: SearchContenAllResponse.ListBean?, position: Int) {

        holder?.let { itemHolder ->
            val hottitleview = itemHolder.getView<TextView>(R.id.hottitleview)
            val hotimageview = itemHolder.getView<ImageView>(R.id.hotimageview)
            val tv_status_tag = itemHolder.getView<TextView>(R.id.tv_status_tag)
            val tv_time = itemHolder.getView<TextView>(R.id.tv_time)
            val tv_address = itemHolder.getView<TextView>(R.id.tv_address)
            response?.let { bean ->
                hottitleview.text = bean.title
                // ImageStyles appends the activity-list style to coverImage before loading, so the
                // image request carries that style suffix.
                GlideManager.with(context)
                    .load(
                        ImageStyles.appendOssStyle(
                            bean.coverImage,
                            ImageStyles.activityListStyle
                        )
                    )
                    .centerCrop().into(hotimageview)
                itemHolder.containerView.setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", bean.appUrl)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation(context)
                }

                // City and status tag are filled from extra; without it the city is cleared and
                // the tag hidden so recycled rows do not keep their old values.
                bean.extra?.let { extra ->
                    tv_address!!.text = extra.city
                    // The background colour is applied only when there is status text, because the
                    // badge stays hidden otherwise.
                    val bgColor = extra.statusBgColor
                    val statusText = extra.statusText
                    if (TextUtils.isEmpty(statusText)) {
                        tv_status_tag!!.visibility = View.GONE
                    } else {
                        tv_status_tag!!.visibility = View.VISIBLE
                        tv_status_tag.text = statusText
                        ViewUtils.setBgColor(tv_status_tag, bgColor)
                    }
                }
                if (bean.extra == null) {
                    tv_address!!.text = ""
                    tv_status_tag!!.visibility = View.GONE
                }
                // Undetermined activities show undeterminedText, so startTime is needed only when
                // the date is fixed.
                if (bean.isUndetermined) {
                    tv_time.text = bean.undeterminedText
                } else {
                    // startTime must be non-null or the !! throws. It then goes through
                    // Long.valueOf before being formatted as a date.
                    tv_time.text = DateUtils.formatDate(java.lang.Long.valueOf(bean.startTime!!))
                }
            }
        }
    }

}
