/*
 * Binds a HELP tab entry as a title and description row and, on tap, opens its url through the
 * "/app/arouter/filter" route, passing jumpUrlBean under JumpRouter.filterBeanKey. Nothing is set
 * when data is null, so the row keeps whatever text and listener the holder already had.
 */
package com.dramerex.d.a.detailstab

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.articletheme.response.DetailsTabResponse
import com.dramerex.lib_common.R
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HelpItemDelegate(private val context: Context, private val jumpUrlBean: JumpUrlBean?, private val items: List<DetailsTabResponse.TabData>) :
    ItemViewDelegate<DetailsTabResponse.TabData> {
    override fun getLayoutRes(): Int {
        return com.example.dramerex.R.layout.item_articletheme_help
    }

    override fun bindView(holder: ViewHolder?, data: DetailsTabResponse.TabData?, position: Int) {
        if (holder == null){
            return
        }
        val tvTitle = holder.getView(R.id.tv_title) as TextView
        val tvContent = holder.getView(com.pelvador.uilibs.R.id.tv_content) as TextView
        if (data != null) {
            tvTitle.text = data.name
            tvContent.text = data.description

            // The listener captures this bind's data, so binding again replaces it with the new
            // entry's url.
            holder.convertView.setOnClickListener {
                onHelpClick(data)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onHelpClick(data: DetailsTabResponse.TabData){
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", data.url)
            .withSerializable(JumpRouter.filterBeanKey,jumpUrlBean)
            .navigation(context)
    }

    override fun isForViewType(data: DetailsTabResponse.TabData?, position: Int): Boolean {
        // Claims only non-null entries whose resourceType is exactly "HELP".
        return data != null && TextUtils.equals("HELP", data.resourceType)
    }

}
