/*
 * Binds an activity entry of the recommended-theme feed into a row, and the multi-type adapter
 * picks it for items whose type is ACTIVITY. convert fills the title, time, status badge, address
 * and cover, then shows the owning theme strip if the item has one. It wires two click targets,
 * and both go through the /app/arouter/filter route. The theme strip opens the theme's appUrl, and
 * the whole row opens a deep link built from the item id. The JumpUrlBean given at construction is
 * passed along on each navigation as context.
 */
package com.dramerex.articletheme.item

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class ActivityItemDelegate(val context: Context, val jumpUrlBean: JumpUrlBean?
                           ) : ItemViewDelegate<RecomeThemeResponse.ArticleModuleInfo> {
    override fun getItemLayoutId(): Int {
        return R.layout.item_index_subscribe_activity
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: RecomeThemeResponse.ArticleModuleInfo?, position: Int) {
        // With a null holder there is nothing to bind. A null item skips the let block, so no view
        // is touched.
        if (null == holder)
            return
        var tv_messagetitle: TextView = holder.getView(R.id.tv_messagetitle)
        var tv_status: TextView = holder.getView(R.id.tv_status)
        var img_messagecontent: ImageView = holder.getView(R.id.img_messagecontent)
        var img_bg: ImageView = holder.getView(R.id.img_bg)
        var rl_column: RelativeLayout = holder.getView(R.id.rl_column)
        var tv_type1: TextView=holder.getView(R.id.tv_type)
        var tv_time: TextView=holder.getView(R.id.tv_time)
        var tv_address: TextView=holder.getView(R.id.tv_address)
        t?.let { bean ->
            tv_messagetitle.text = bean.title
            // An empty or null publishTime shows a fixed placeholder instead of a blank time.
            if (TextUtils.isEmpty(bean.publishTime)){
                tv_time.text= "待定"
            }else{
            tv_time.text = bean.publishTime
            }
            tv_type1.text=bean.statusText
            // Both branches set visibility because rows are recycled, and a view hidden for one
            // item must be shown again for the next.
            if (TextUtils.isEmpty(bean.address)){
                tv_address.visibility=View.GONE
            }else{
                tv_address.visibility=View.VISIBLE
                tv_address.text=bean.address
            }

            ViewUtils.setBgColor(tv_type1,bean.statusBgColor)
            GlideManager.with(context).load(bean.imgUrl).centerCrop().error(R.mipmap.ic_defauct_bg).into(img_messagecontent)


            // The theme strip appears only when the item carries a theme. Its listener captures
            // that theme's appUrl, so each bind replaces the target left by a previous item.
            if (null == bean.theme) {
                rl_column.visibility = View.GONE
            } else {
                var ZmDetail:ArticleThemeListResponse.ArticleThemeInfo=bean.theme
                rl_column.visibility = View.VISIBLE
                tv_status.text = bean.theme.title
                GlideManager.with(context).load(bean.theme.coverUrl).centerInside().into(img_bg)
                rl_column.setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", ZmDetail.appUrl)
                            .withSerializable("filterbean", jumpUrlBean).navigation(context)
                }
            }
            holder.convertView.setOnClickListener {
                // Opens the activity page inside the mini program
                var spm =  if (null == jumpUrlBean) "" else jumpUrlBean.getOrigin_spm()
var sp="cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D${bean.id}&ghId=YOUR_GH_ID&origin=${jumpUrlBean?.origin}&spm=$spm"
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",sp)
                    .withSerializable(JumpRouter.filterBeanKey,jumpUrlBean).navigation(context)
            }
        }

    }



    override fun isForViewType(info: RecomeThemeResponse.ArticleModuleInfo?, position: Int): Boolean {
        return info?.type == "ACTIVITY"

    }
}
