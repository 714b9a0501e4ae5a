/*
 * Renders the list rows whose resourceType is "DIRECTORY" inside a multi-type adapter.
 * isForViewType selects the rows, and convert fills in the title, the author name and the document
 * count. convert also sets a click handler that routes through ARouter to the sheet details page,
 * passing the row's resourceId and the JumpUrlBean given at construction.
 */
package com.dramerex.d.a.detailstab

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.DetailsTabResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

/**
 * 专题详情-TAB
 */

public class DirectoryTabItem(
    context: Context,
    filterbean: JumpUrlBean?
) : ItemViewDelegate<DetailsTabResponse.TabData?> {

    private val context: Context
    private val jumpUrlBean: JumpUrlBean?
    override fun getItemViewLayoutId(): Int {
        return R.layout.personal_item_database_informationsheet_norcard
    }

    override fun isForViewType(item: DetailsTabResponse.TabData?, position: Int): Boolean {
        return if (null == item) {
            // Only non-null items whose resourceType is exactly "DIRECTORY" are taken by this
            // delegate.
            false
        } else item!!.resourceType == "DIRECTORY"
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: DetailsTabResponse.TabData?, position: Int) {
        if (null == holder) return

        val hottitleview: TextView = holder!!.getView(R.id.hottitleview)
        val tv_time: TextView = holder!!.getView(com.dramerex.lib_coremodel.R.id.tv_time)
        val tv_count: TextView = holder!!.getView(R.id.tv_count)
        val tv_counttag: TextView = holder!!.getView(R.id.tv_counttag)
        val ly_labs: LinearLayout = holder!!.getView(com.pelvador.uilibs.R.id.ly_labs)
        val tv_labs1: TextView = holder!!.getView(com.pelvador.uilibs.R.id.tv_labs1)
        val tv_labs2: TextView = holder!!.getView(com.pelvador.uilibs.R.id.tv_labs2)
        val tv_labs3: TextView = holder!!.getView(com.pelvador.uilibs.R.id.tv_labs3)
        // The views are looked up before this check, so a null item leaves a recycled row showing
        // its previous content.
        if (t == null) return
        hottitleview.text = t!!.name
        if (!TextUtils.isEmpty(t.authorName)) {
            // The author gets a trailing " · " separator; an empty or null author clears the text.
            tv_time.text = t.authorName + " · "
        } else {
            tv_time.text = ""
        }

        val documentCount = t.documentCount
        // The count and its label show only for a positive count. For example, 5 shows "5" with
        // "个资料", while 0 blanks both.
        if (documentCount > 0) {
            tv_counttag.text = "个资料"
            tv_count.text = documentCount.toString() + ""
        } else {
            tv_counttag.text = ""
            tv_count.text = ""
        }

        // The listener captures this row's item, so rebinding the row replaces it with a handler
        // for the new item.
        holder!!.getConvertView().setOnClickListener { view ->

            ARouter.getInstance().build("/personal/sheetdetails")
                .withSerializable("OriginBean", jumpUrlBean)
                .withInt("sheetId", t!!.resourceId)
                .navigation(context)

        }
    }

    /**
     * Copies the constructor arguments into the read-only fields used by convert.
     */
    init {
        this.context = context
        jumpUrlBean = filterbean
    }
}
