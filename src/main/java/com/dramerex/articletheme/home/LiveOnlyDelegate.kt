/*
 * Binds a "ZHIBO" module that holds exactly one entry, the counterpart of LiveHomeDelegate's
 * more-than-one case. convert shows the module title, then the first entry's name, image, status
 * text and status background color, plus an animated status icon when its status is "4". The row
 * opens the live video detail route with the entry's id as chatroomid, an optional theme panel
 * opens theme details, and the "more" label opens the live-home route; each route carries the
 * constructor's JumpUrlBean.
 */
package com.dramerex.articletheme.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.RecomeThemeResponse.ArticleModuleInfo
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.dramerex.module.channel.R

/**
 * 类描述：只有单个视频直播
 */
class LiveOnlyDelegate(
    private var context: Context,
    private val jumpUrlBean: JumpUrlBean?
) : ItemViewDelegate<ArticleModuleInfo> {

    override fun convert(holder: ViewHolder?, data: ArticleModuleInfo?, position: Int) {
        if(holder==null) return
        val imgContent: ImageView = holder.getView(R.id.img_content)
        val imgThemeCover: ImageView = holder.getView(R.id.img_theme_cover)
        val imgVStatus: ImageView = holder.getView(R.id.img_livestatus)
        val llStatus: LinearLayout = holder.getView(R.id.ll_status)
        val tvTitle: TextView = holder.getView(com.dramerex.lib_common.R.id.tv_title)
        val tvThemeTitle: TextView = holder.getView(R.id.tv_theme_title)
        val tvModuleTitle: TextView = holder.getView(com.pelvador.uilibs.R.id.tv_module_title)
        val tvMore: TextView = holder.getView(R.id.tv_more)
        val rlTheme: RelativeLayout = holder.getView(R.id.rl_theme)
        val tvStatus: TextView = holder.getView(R.id.tv_status)
        // A null item or module skips all binding and leaves every view as it was.
        data?.module?.run {
            val module = this
            tvModuleTitle.text = module.title
            module.data?.run {
                val role = this
                // Because run is inline, this return exits convert itself and not just the lambda,
                // so nothing below is bound for an empty list.
                if (role.isEmpty()) return
                val info = role[0]
                tvTitle.text = info.name
                GlideManager.with(getContext())
                    .load(info.imgUrl)
                    .centerCrop()
                    .into(imgContent)
                tvStatus.text = info.statusText
                ViewUtils.setBgColor(llStatus, info.statusBgColor)
                // Only status "4" shows the icon, loaded as an animated GIF from a bundled
                // drawable; any other status hides it.
                if (info.status == "4") {
                    imgVStatus.visibility = View.VISIBLE
                    GlideManager.with(getContext())
                        .asGif()
                        .load(com.example.dramerex.R.drawable.ic_live_status)
                        .into(imgVStatus)
                } else {
                    imgVStatus.visibility = View.GONE
                }
                // The row listener is attached only when an entry exists, and it captures that
                // entry's id.
                holder.getConvertView().setOnClickListener(View.OnClickListener {
                    ARouter.getInstance()
                        .build("/live/video/detail")
                        .withSerializable("jumpurldata", jumpUrlBean)
                        .withInt("chatroomid", info.id)
                        .navigation(getContext())
                })
                info.theme?.run {
                    // This role shadows the outer role, which is the entry list; inside this block
                    // it is the entry's theme, whose title, cover and id are used.
                    val role = this
                    rlTheme.visibility = View.VISIBLE
                    tvThemeTitle.text = role.title
                    GlideManager.with(getContext())
                        .load(role.coverUrl)
                        .centerInside()
                        .into(imgThemeCover)
                    rlTheme.setOnClickListener(View.OnClickListener {
                        ARouter.getInstance()
                            .build("/articletheme/details")
                            .withInt("themeId", role.id)
                            .withSerializable("filterbean", jumpUrlBean)
                            .navigation(getContext())
                    })
                } ?: run {
                    rlTheme.visibility = View.GONE
                }
                // The "more" listener sits inside the entry block, so it is attached only when the
                // module has a non-empty list.
                tvMore.setOnClickListener(
                    View.OnClickListener {
                        ARouter.getInstance()
                            .build("/app/livehome")
                            .withSerializable("OriginBean", jumpUrlBean)
                            .navigation(getContext())
                    }
                )
            }
        }
    }

    override fun isForViewType(item: ArticleModuleInfo?, position: Int): Boolean {
        // Example: a ZHIBO item whose module lists one entry matches; two or more go to
        // LiveHomeDelegate.
        return item?.type == "ZHIBO" && item.module!=null
                && item.module!!.data!=null && item.module!!.data!!.size == 1
    }

    override fun getItemViewLayoutId(): Int = com.example.dramerex.R.layout.item_articletheme_recome_live_only

    fun getContext(): Context = context
}
