/*
 * Binds TabData entries as information-sheet cards in the
 * personal_item_database_informationsheet_norcard layout, showing the name, an author prefix and a
 * document count. A tap opens /personal/sheetdetails, passing the item's resourceId as sheetId and
 * the jumpUrlBean as OriginBean.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.DetailsTabResponse.TabData
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class SheetItemAdapter(private val context: Context,
                       private val dataList: List<TabData>,
                       private val jumpUrlBean: JumpUrlBean?)
    : BaseRecyclerAdapter<TabData>(context, R.layout.personal_item_database_informationsheet_norcard, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, mData: TabData?, position: Int) {
        if (holder == null) {
            return
        }

        val hottitleview = holder.getView<TextView>(R.id.hottitleview)
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val number = holder.getView<TextView>(R.id.number)
        val tv_counttag = holder.getView<TextView>(R.id.tv_counttag)
        val ly_labs = holder.getView<LinearLayout>(R.id.ly_labs)
        val tv_labs1 = holder.getView<TextView>(R.id.tv_labs1)
        val tv_labs2 = holder.getView<TextView>(R.id.tv_labs2)
        val tv_labs3 = holder.getView<TextView>(R.id.tv_labs3)

        if (mData != null) {
            val name = mData.name
            hottitleview.text = name
            // The author is written with a trailing " · " separator and nothing after it. An empty
            // or null author sets the text to an empty string, so a recycled card shows no earlier
            // author.
            if (!TextUtils.isEmpty(mData.authorName)) {
                tv_time.text = mData.authorName + " · "
            } else {
                tv_time.text = ""
            }

            val documentCount = mData.documentCount
            // Only a positive count is shown: a count of 3 sets number to "3" beside the fixed
            // count label. A count of 0 or below blanks both views, so no stale count remains on a
            // recycled card.
            if (documentCount > 0) {
                tv_counttag.text = "个资料"
                number.text = documentCount.toString() + ""
            } else {
                tv_counttag.text = ""
                number.text = ""
            }

            // The listener captures this item's mData, so the resourceId sent as sheetId belongs
            // to the item bound at this position.
            holder.getConvertView().setOnClickListener {
                ARouter.getInstance().build("/personal/sheetdetails").withSerializable("OriginBean", jumpUrlBean).withInt("sheetId", mData.resourceId).navigation(context)
            }
        }
    }
}
