/*
 * Binds the customise row of the guide home list: a vertical list of the widely entries, a more
 * button that opens a shared popup, and a collapse bar shown until the list is expanded. The
 * expanded state is held by TheSeaGuideActivity rather than by the row, so it survives recycling
 * and applies to every bind of the row.
 */
package com.dramerex.thesea.guide

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.guide.adapter.GuideCustomizeChildAdapter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideHomeInfo
import com.dramerex.thesea.activity.TheSeaGuideActivity
import com.dramerex.thesea.api.GuideHomeType
import com.example.dramerex.R

class GuideCustomizeDelegate constructor(val context: Context, val jumpUrlBean: JumpUrlBean) : ItemViewDelegate<GuideHomeInfo> {

    /**
     * One popup is inflated when the delegate is created and reused for every bound row.
     */
    private var popupWindow: PopupWindow? = null
    init {
        val inflater = LayoutInflater.from(context)
        val guidePop =
            inflater.inflate(R.layout.popupwindow_guide,null)
         // The last argument makes the popup focusable, so it takes touch focus while it is shown.
         popupWindow= PopupWindow(guidePop,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true)
    }


    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun bind(holder: ViewHolder?, info: GuideHomeInfo?, position: Int) {
        if (holder == null) return
        val tv_name: TextView = holder.getView(R.id.tv_name) as TextView
        val recyclerView: RecyclerView = holder.getView(R.id.recyclerview) as RecyclerView
        val img_more: ImageView = holder.getView(R.id.img_more) as ImageView
        val rl_collapse: RelativeLayout = holder.getView(R.id.rl_collapse) as RelativeLayout
        recyclerView.layoutManager=LinearLayoutManager(context)
        info?.let {
           it.widely?.let {widely->
               val guideCustomizeChildAdapter = GuideCustomizeChildAdapter(context, widely,jumpUrlBean)
               recyclerView.adapter=guideCustomizeChildAdapter
               img_more.setOnClickListener{
                   // The popup is anchored below img_more and shifted up by 80 pixels.
                   popupWindow?.showAsDropDown(img_more, 0, -80)
               }
               // The label counts the entries beyond five; for example, 8 entries give 更多(3).
               tv_name.text="更多(${widely.size - 5})"
               if (widely.size>5){
                   // With more than five entries, the collapse bar is shown only while the
                   // activity reports that the list is not expanded. Under any other context, the
                   // bar keeps whatever visibility it already had.
                   if (context is TheSeaGuideActivity){
                       if ((context as TheSeaGuideActivity).isCustomizeExpanded()){
                           rl_collapse.visibility=View.GONE
                       }else{
                           rl_collapse.visibility=View.VISIBLE
                       }
                   }
               }else{
                   rl_collapse.visibility=View.GONE
               }
                // Expanding only goes one way here: the bar is hidden, the activity flag is set to
                // true, and the child list is redrawn.
                rl_collapse.setOnClickListener{
                    rl_collapse.visibility=View.GONE
                    if (context is TheSeaGuideActivity){
                        (context as TheSeaGuideActivity).setCustomizeExpanded(true)
                    }
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun matches(info: GuideHomeInfo?, position: Int): Boolean {
       return info != null && info.type == GuideHomeType.WIDELY.value
    }

    override fun getLayoutId(): Int {
        return R.layout.item_thesea_guide_customize
    }

}
