/*
 * Binds channel tiles with a title and a logo, falling back to a default icon when the logo fails
 * to load. A tap writes the channel's resource id onto the bean passed to the constructor. For id
 * "-100" it then opens the channel home page, or the login page if the user is logged out. Any
 * other id builds a fresh tracking bean whose terms prefix depends on the channel's kind, then
 * routes to the filter page with the channel's linkUrl.
 */
package com.dramerex.adapter2

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.channel.ChannelMineBean
import com.example.dramerex.R

class HomeChannelAdapter(val context: Context,
                         dataList: List<ChannelMineBean>,
                         private val jumpUrlBean: JumpUrlBean):

    BaseRecyclerAdapter<ChannelMineBean>(context, R.layout.item_homepage_channel, dataList) {

    override fun convert(holder: ViewHolder?, infoN: ChannelMineBean?, position: Int) {
        holder?.apply {
            val ivPlatform = getView(R.id.iv_photo) as ImageView
            val tvPlatform = getView(R.id.platformname) as TextView
            if (infoN != null) {
                tvPlatform.text = infoN.title
                GlideManager.with(context).load(infoN.logo)
                        .error(R.mipmap.home_icon_all).centerCrop().into(ivPlatform)
                convertView.setOnClickListener {
                    // This changes the caller's bean, so the last tapped channel's resource stays
                    // on that object for later taps and for other holders of it.
                    jumpUrlBean.origin_resource = "rlb_t44_i" + infoN.id
                    //id 为 -100 时打开频道主页，需要先登录
                    if (infoN.id == "-100") {
                        val isLogin = UserManager.getInstance().isLogin()

                        if (isLogin) {
                            ARouter.getInstance().build("/channel/home")
                                .withSerializable("jumpurldata", jumpUrlBean)
                                .navigation(context)
                        } else {
                            ARouter.getInstance().build("/user/login").navigation(context)
                        }
                    } else {
                        // A new bean per tap keeps these tracking fields off the shared
                        // jumpUrlBean.
                        val bean = JumpUrlBean().apply {
                            origin_module = "b5"
                            origin_page = "p1"
                            origin_resource = "rlb_t44_i" + infoN.id
                        }

                        // isFixed is checked before type, so a fixed channel whose type is
                        // "CUSTOM" still gets the "固定_" prefix.
                        if(infoN.isFixed) {
                            bean.origin_terms = "固定_${infoN.title}"
                        } else if(infoN.type == "CUSTOM") {
                            bean.origin_terms = "自主_${infoN.title}"
                        } else {
                            bean.origin_terms = "推荐_${infoN.title}"
                        }

                        // For example, id "7", fixed, with title "A" gives terms "固定_A" and spm
                        // "b5.p1.m固定_A.rlb_t44_i7".
                        bean.origin_spm = "${bean.origin_module}.${bean.origin_page}.m${bean.origin_terms}.${bean.origin_resource}"
                        ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", infoN.linkUrl)
                                .withSerializable("filterbean", bean)
                                .navigation(context)
                    }
                }
            }
        }
    }

}
