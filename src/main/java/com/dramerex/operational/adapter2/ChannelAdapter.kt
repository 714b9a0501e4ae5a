/*
 * Binds channel rows in a RecyclerView list, where each row shows a cover image, a title, a
 * last-update line and an optional flow of tags, and every tap opens the same channel detail
 * route. convert fills a recycled holder from one DataBean, then installs a new ChannelTagAdapter
 * for that row's tab list. The nested adapter inflates one TextView per tag, using the outer
 * adapter's inflater. Every navigation carries the constructor's jumpUrlBean and operationalKey
 * plus the row's channel id, and tag taps also send the tag's index.
 */
package com.dramerex.operational.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.module_operationalbible.R

class ChannelAdapter(context: Context, dataList: List<OperationalHomeResponse.ArticleBean.DataBean>, private val jumpUrlBean: JumpUrlBean?, private val operationalKey: String?) :
    BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean>(context, R.layout.operational_item_channel_channel, dataList){

    /**
     * Kept as a field because the Glide load and every ARouter navigation started from a row need
     * the context.
     */
    val appContext = context
    private val dataList = dataList
    init {
        // Registers the base adapter's placeholder text and icon for when dataList has no items;
        // the last argument is 90dp converted to pixels for this device.
        setEmptyView("暂无内容~", R.mipmap.icon_none_gray, 100, DensityUtils2.dip2px(context,90F))
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun convert(
        holder: ViewHolder?,
        bean: OperationalHomeResponse.ArticleBean.DataBean?,
        position: Int
    ) {
        // Holder and bean are checked separately, so a null bean returns after the views are
        // looked up and leaves the row with whatever a previous bind set.
        if (null == holder) return;
        val imgHead=holder.getView<ImageView>(R.id.img_head)
        val tvTitle=holder.getView<TextView>(R.id.tv_title)
        val tvDes=holder.getView<TextView>(R.id.tv_des)
        val flyLayout=holder.getView<TagFlowLayout>(R.id.tagflylayout)
        if (null == bean) return;
        GlideManager.with(appContext)
            .load(bean.coverImage)
            .centerCrop()
            .into(imgHead)
        tvTitle.text=bean.title
        tvDes.text="最新更新 | ${bean.resourceInsertTimeFormat}"
        //标签
        val tablist=bean.tabList
        // Both branches set visibility because holders are recycled, and a row without tabs must
        // hide a flow layout that an earlier row made visible.
        if (null == tablist || tablist.isEmpty()) {
            flyLayout.visibility= View.GONE
        } else {
            flyLayout.visibility= View.VISIBLE
            // A new tag adapter and new listeners are installed on every bind so the lambdas
            // capture this row's bean; reusing old ones would send taps with a previous row's
            // channel id.
            flyLayout.adapter=ChannelTagAdapter(tablist, this, flyLayout)
            // A tag tap passes the tapped tag's index as selectPosition, so tapping the third tag
            // sends 2 for the detail screen to preselect.
            flyLayout.setOnTagClickListener { view, position, parent ->
                ARouter.getInstance().build("/operational/channel/detail")
                    .withInt("selectPosition", position)
                    .withSerializable("filterbean", jumpUrlBean)
                    .withString("operationalKey",operationalKey)
                    .withInt("channelId",bean.id)
                    .navigation(appContext)
                true
            }
            // A tap on the flow layout outside any tag opens the same detail screen but sends no
            // selectPosition.
            flyLayout.setOnTagParentClickListener {
                ARouter.getInstance().build("/operational/channel/detail")
                    .withSerializable("filterbean", jumpUrlBean)
                    .withString("operationalKey",operationalKey)
                    .withInt("channelId",bean.id)
                    .navigation(appContext)
                true
            }
        }

        // A tap anywhere on the row sends the same extras as a parent tap; the listener is
        // replaced on each bind so it uses the current bean's id.
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/operational/channel/detail")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("operationalKey",operationalKey)
                .withInt("channelId",bean.id)
                .navigation(appContext)
        }

    }



    /**
     * Renders one TabInfo per tag; it holds the outer adapter only to reach its inflater, and the
     * flow layout only as the inflation parent.
     */
    private class ChannelTagAdapter(val tabList: List<OperationalHomeResponse.TabInfo>,
                                    val channelAdapter: ChannelAdapter, val tagLayout:TagFlowLayout) :
        TagAdapter<OperationalHomeResponse.TabInfo>(tabList){
        override fun getView(
            parent: FlowLayout?,
            position: Int,
            t: OperationalHomeResponse.TabInfo?
        ): View {

            // Inflating against tagLayout with attachToRoot false gives the view the parent's
            // layout params without adding it to the parent here.
            val tv = channelAdapter.mInflater.inflate(
                R.layout.operational_item_tagfly,
                tagLayout, false
            ) as TextView
            // A null tab keeps the text set in the item layout.
            if (null != t) {
                tv.text=t!!.name
            }
            return tv
        }
    }
}
