/*
 * Binds the hot row of the guide home list: the hot bean's title goes into the header, and its
 * list goes into a horizontal GuideHotChildAdapter.
 */
package com.dramerex.thesea.guide

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.guide.adapter.GuideHotChildAdapter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideHomeInfo
import com.dramerex.thesea.api.GuideHomeType
import com.pelvador.uilibs.R

class GuideHotDelegate constructor(val context: Context, val jumpUrlBean: JumpUrlBean) : ItemViewDelegate<GuideHomeInfo> {


    override fun bind(holder: ViewHolder?, info: GuideHomeInfo?, position: Int) {
        if (holder == null) return
        val tv_name: TextView = holder.getView(R.id.tv_tab_title) as TextView
        // The view ids are taken from the uilibs and player library R classes, while the layout id
        // comes from the app's R class.
        val recyclerView: RecyclerView = holder.getView(com.aliyun.player.alivcplayerexpand.R.id.recyclerview) as RecyclerView
        recyclerView.layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        info?.let {
            it.hotBean?.let {hotBean->
                tv_name.text=hotBean.title
                // When the list is null, no adapter is set during this bind.
                hotBean.list?.let {list->
                    recyclerView.adapter=GuideHotChildAdapter(context, list,jumpUrlBean)
                }
            }
        }


    }

    override fun matches(info: GuideHomeInfo?, position: Int): Boolean {
       // Matches non-null items whose type equals the HOT value.
       return info != null && info.type == GuideHomeType.HOT.value
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_thesea_guide_hot
    }

}
