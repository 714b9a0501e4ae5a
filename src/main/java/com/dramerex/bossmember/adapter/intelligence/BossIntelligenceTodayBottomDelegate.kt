/*
 * Renders the "today_bottom" row, whose only content is bean.afterRemark shown in one text view.
 * It claims only non-null beans whose itemType equals "today_bottom".
 */
package com.dramerex.bossmember.adapter.intelligence

import android.content.Context
import android.widget.TextView
import com.dramerex.data.bossmember.response.BossIntelliGenceListResponse.IntelligenceDataBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

/***
 * @Description 每日商情底部引导关注
 */
class BossIntelligenceTodayBottomDelegate(
    private var context: Context?,
    private val jumpUrlBean: JumpUrlBean
) : ItemViewDelegate<IntelligenceDataBean> {
    override fun convert(
        holder: ViewHolder?,
        bean: IntelligenceDataBean?,
        position: Int
    ) {
        if(holder == null){
            return
        }
        val tvTodayBottomDes = holder.getView<TextView>(R.id.tv_today_bottom_des)
        // A null holder or bean returns early and leaves the recycled row's previous text in
        // place.
        if(bean == null){
            return
        }
        tvTodayBottomDes.text = bean.afterRemark
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.adapter_bossintelli_today_bottom
    }

    override fun isForViewType(
        bean: IntelligenceDataBean?,
        position: Int
    ): Boolean {
        // Exact, case-sensitive match, so any other itemType value goes to the other delegates.
        return bean !=null && bean.itemType=="today_bottom"
    }
}
