/*
 * Binds the live row of the guide home list and picks one of two layouts by the number of live
 * entries. More than one entry fills a horizontal GuideLiveAdapter list; zero or one entry shows a
 * single card instead. The card shows the entry's status text, title, cover and status colour, and
 * tapping its cover opens the live detail route.
 */
package com.dramerex.thesea.guide

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.guide.adapter.GuideLiveAdapter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.glide.ImageLoader2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideHomeInfo
import com.dramerex.lib_coremodel.util.ViewUtils
import com.dramerex.thesea.api.GuideHomeType
import com.example.dramerex.R

class GuideLiveDelegate constructor(val context: Context, val jumpUrlBean: JumpUrlBean) : ItemViewDelegate<GuideHomeInfo> {


    override fun bind(holder: ViewHolder?, info: GuideHomeInfo?, position: Int) {
        if (holder == null) return
       val rlLivecontent: RelativeLayout = holder.getView(R.id.rl_livecontent) as RelativeLayout
        val tvStatus: TextView = holder.getView(R.id.tv_status) as TextView
        val tvLiveTitle: TextView = holder.getView(R.id.tv_live_title) as TextView
        val recyclerView: RecyclerView = holder.getView(R.id.recyclerview) as RecyclerView
        val imgStatusGif: ImageView = holder.getView(R.id.img_status_gif) as ImageView
        val imgContent: ImageView = holder.getView(R.id.img_content) as ImageView
        val llStatus: LinearLayout = holder.getView(R.id.ll_status) as LinearLayout
        recyclerView.layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        info?.let {
            it.live?.let {live->
                if (live.size>1){
                    recyclerView.visibility=View.VISIBLE
                    recyclerView.adapter=GuideLiveAdapter(context, live,jumpUrlBean)
                    rlLivecontent.visibility=View.GONE
                }else{
                    rlLivecontent.visibility=View.VISIBLE
                    recyclerView.visibility=View.GONE
                    if (live.isNotEmpty()){
                        val liveBean = live[0]
                        tvStatus.text=liveBean.statusText
                        tvLiveTitle.text=liveBean.title
                        ImageLoader2.loadCenterCrop(context,liveBean.coverUrl,imgContent)
                        ViewUtils.setBackgroundColor(llStatus,liveBean.statusBgColor)
                        // The status strip is made visible first so that a recycled row which had
                        // hidden it is reset; only status 3 hides it again below.
                        llStatus.visibility=View.VISIBLE
                        // Status 4 shows the animated GIF, and every other status hides it.
                        if (liveBean.status==4){
                            imgStatusGif.visibility=View.VISIBLE
                            GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(imgStatusGif)
                        }else{
                            imgStatusGif.visibility=View.GONE
                            if (liveBean.status==3){
                                llStatus.visibility=View.GONE
                            }
                        }
                        imgContent.setOnClickListener{
                            // The card opens the live detail route with the entry id as chatroomid
                            // and the current jumpUrlBean as jumpurldata.
                            ARouter.getInstance().build("/live/video/detail")
                                .withInt("chatroomid", liveBean.id)
                                .withSerializable("jumpurldata", jumpUrlBean)
                                .navigation(context)
                        }
                    }
                }

            }
        }

    }

    override fun matches(info: GuideHomeInfo?, position: Int): Boolean {
       // Matches non-null items whose type equals the ZHIBO value.
       return info != null && info.type == GuideHomeType.ZHIBO.value
    }

    override fun getLayoutId(): Int {
        return R.layout.item_thesea_guide_live
    }

}
