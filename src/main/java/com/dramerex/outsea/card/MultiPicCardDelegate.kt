/*
 * Binds multi-picture cards (type IMAGE_TEXTS). It sets the header background from an image URL, a
 * colour or a white default, applies the title colours, and feeds the children's logos into two
 * horizontal auto-scrolling rows, the second in reverse order. Tracking fields are built once per
 * bind on the object returned by OriginTracker.copyJumpUrl. The two image adapters and the
 * whole-card click use that object, while the action button receives the constructor's
 * jumpUrlBean.
 */
package com.dramerex.outsea.card

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.discovery.adapter.ImageAdapter
import com.dramerex.lib_common.R
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardDataBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.thesea.api.CardType
import customview.AutoScrollRecyclerView
import customview.OutSeaButtonView

class MultiPicCardDelegate(
    val context: Context?,
    val jumpUrlBean: JumpUrlBean
): ItemViewDelegate<OutSeaCardDataBean> {

    /**
     * 初级来源，代表是哪个列表
     */
    var originSpm: String= ""
        private set

    /**
     * originSpm is captured once from the constructor's bean and is used as the prefix of every
     * card's tracking spm.
     */
    init {
        if (!TextUtils.isEmpty(jumpUrlBean.origin_spm)) {
            originSpm = jumpUrlBean.origin_spm
        }
    }

    override fun convert(holder: ViewHolder?, bean: OutSeaCardDataBean?, position: Int) {
        holder?.let {
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val tvSubTitle = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_sub_title)
            val autoScrollGroup = holder.getView<AutoScrollRecyclerView>(com.example.dramerex.R.id.mAutoScrollGroup)
            val autoScrollGroup2 = holder.getView<AutoScrollRecyclerView>(com.example.dramerex.R.id.mAutoScrollGroup2)
            val topLayout = holder.getView<LinearLayout>(com.example.dramerex.R.id.ll_top)
            val buttonView = holder.getView<OutSeaButtonView>(com.example.dramerex.R.id.mButtonView)


            bean?.let {

                // The background value picks one of four branches. Empty clears the background, a
                // value starting with "http" is loaded as an image, a value starting with "#" is
                // parsed as a colour, and anything else falls back to white.
                if (bean.background.isNullOrEmpty()) {
                    topLayout.background = null
                }else if (bean.background.startsWith("http")) {
                    //背景是图片地址时加载图片作为背景
                    if (topLayout.tag != bean.background) {
                        topLayout.setTag(com.example.dramerex.R.id.ll_top, bean.background)
                        // The image is loaded asynchronously. LayoutBackgroundTarget sets it as
                        // topLayout's background once it is ready, and sets the error drawable if
                        // the load fails.
                        GlideManager.with(context!!).load(bean.background).into(LayoutBackgroundTarget(topLayout))
                    }
                }else if (bean.background.startsWith("#")){
                    topLayout?.setBackgroundColor(Color.parseColor(bean.background))
                } else {
                    topLayout?.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }

                tvTitle?.text = bean.title
                tvSubTitle?.text = bean.subtitle

                // Title and subtitle get the same frontColor with no alpha change. When frontColor
                // is empty, neither text colour is set here.
                if (bean.frontColor.isNullOrEmpty().not()) {
                    tvTitle?.setTextColor(Color.parseColor(bean.frontColor))
                    tvSubTitle?.setTextColor(Color.parseColor(bean.frontColor))
                }

                //添加埋点数据
                val jumpUrl = OriginTracker.copyJumpUrl(jumpUrlBean)
                jumpUrl.origin_terms = "卡片内容"
                jumpUrl.origin_id = bean.id
                jumpUrl.origin_resource = "rje_t42_i" + bean.id
                jumpUrl.origin_spm = originSpm + ".i" + jumpUrl.origin_id + ".m" + jumpUrl.origin_terms + "." + jumpUrl.origin_resource

                if (!bean?.children.isNullOrEmpty()) {
                    val imageList = ArrayList<String>()
                    val reversedImageList = ArrayList<String>()
                    // Children with an empty logo are skipped. Inserting at index 0 reverses the
                    // order, so logos a, b, c give [a, b, c] for the first row and [c, b, a] for
                    // the second.
                    for (item in bean.children) {
                        if (!item.logo.isNullOrEmpty()) {
                            imageList?.add(item.logo)
                            reversedImageList?.add(0, item.logo)//反着添加一份数据
                        }
                    }

                    autoScrollGroup?.visibility = View.VISIBLE
                    autoScrollGroup2?.visibility = View.VISIBLE

                    autoScrollGroup.layoutManager =  LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    autoScrollGroup2.layoutManager =  LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                    // Both adapters receive the same tracking object and linkUrl, and differ only
                    // in the image order and in the third argument, 1 or 2.
                    autoScrollGroup.adapter = ImageAdapter(context,imageList,1, jumpUrl, bean.linkUrl)
                    autoScrollGroup2.adapter = ImageAdapter(context,reversedImageList,2, jumpUrl, bean.linkUrl)
                } else {
                    autoScrollGroup?.visibility = View.GONE
                    autoScrollGroup2?.visibility = View.GONE
                }

                val bt = bean.button
                if (bt != null) {
                    buttonView.visibility = View.VISIBLE
                    // The button always gets updateStyle(true) here, whatever its type.
                    buttonView.bindData(bt, bean, jumpUrlBean)
                    buttonView.updateStyle(true)
                } else {
                    buttonView.visibility = View.GONE
                }



                // The click reuses the jumpUrl built during this bind and does nothing when
                // linkUrl is null or empty.
                holder.getConvertView().setOnClickListener {
                    val linkUrl = bean.linkUrl
                    if (linkUrl.isNullOrEmpty()) {
                        return@setOnClickListener
                    }

                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", linkUrl)
                        .withSerializable("filterbean", jumpUrl)
                        .navigation(context)
                }
            }
        }
    }

    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_thesea_card_mutipic
    }

    override fun isForViewType(bean: OutSeaCardDataBean?, position: Int): Boolean {
        // This delegate claims only non-null cards whose type equals CardType.IMAGE_TEXTS.value.
        return bean != null && bean.type == CardType.IMAGE_TEXTS.value
    }
}
