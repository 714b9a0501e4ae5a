/*
 * Shows one discovery card that describes a product, with a rounded product image, a title and an
 * optional text body. A long press on the text copies it, and a tap on the product row opens the
 * item's link through ARouter. The factory passes the card and the originating jump data as
 * Serializable arguments. onCreate reads them back, and onCreateView binds them to the views
 * through initView. The fragment therefore has to be built with newInstance, or with the same
 * argument keys, before it is created.
 */
package com.dramerex.discovery.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.utils.SystemUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ProductCardFragment : BaseFragment() {
    var card: DiscoveryCardBean? = null
        private set
    var jumpUrl: JumpUrlBean? = null
        private set
    val cachedViews: MutableMap<Int, View> = mutableMapOf()

    /**
     * Returns false, so the long press is not reported as consumed. The card is not null here
     * because initView attaches this listener only inside its null check on card.
     */
    private fun copyContentOnLongClick(view: View): Boolean {
        SystemUtils.copyContent(requireActivity(), card!!.content)
        return false
    }

    /**
     * Navigates only when the item has a non-empty link. The jump data received as an argument is
     * passed along under JumpRouter.filterBeanKey next to the linkUrl string.
     */
    @SensorsDataInstrumented
    private fun openLinkOnClick(bean: DiscoveryCardBean.ItemModelBean?, v: View) {
        if (null != bean && !TextUtils.isEmpty(bean.getLinkUrl())) {
            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl", bean.getLinkUrl())
                    .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
                    .navigation(context)
        }
        // The click is reported to analytics whether or not navigation took place.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, both card and jumpUrl stay null, and initView then leaves the
        // inflated layout unbound.
        if (null != arguments) {
            card = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrl = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val contentView = layoutInflater.inflate(R.layout.fragment_carddetail_product, viewGroup, false)
        initView(contentView)
        return contentView
    }

    /**
     * onDestroyView calls this so the map keeps no references to views from a destroyed layout.
     */
    fun clearViews() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    private fun initView(contentView: View?) {
        val tvCardContent = contentView!!.findViewById<TextView>(R.id.tv_articel_content)
        val ivProductImg = contentView.findViewById<ImageView>(R.id.iv_product_img)
        val tvProductName = contentView.findViewById<TextView>(R.id.tv_articel_title)
        val rlProduct = contentView.findViewById<RelativeLayout>(R.id.rl_product)

        if (card != null) {
            // The image load and the copy listener are skipped when there is no live activity,
            // because Glide is bound to the activity. DATA caches the downloaded source, and
            // RoundedCorners(8) rounds the already centre-cropped image.
            if (null != activity && !requireActivity().isDestroyed) {
                GlideManager.with(requireActivity())
                    .load(card!!.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(com.pelvador.uilibs.R.mipmap.icon_error_gray)
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(ivProductImg)
                tvCardContent.setOnLongClickListener { v: View -> copyContentOnLongClick(v) }
            }

            tvProductName.text = card!!.itemModel.title
            // Null or empty content hides the text view completely instead of leaving a blank gap.
            if (card!!.content != null && card!!.content.isNotEmpty()) {
                tvCardContent.visibility = View.VISIBLE
            } else {
                tvCardContent.visibility = View.GONE
            }

            tvCardContent.text = card!!.content
            // The item model is captured once at bind time, so every later click uses this object.
            val itemModelBean = card!!.itemModel
            rlProduct.setOnClickListener { v: View -> openLinkOnClick(itemModelBean, v) }
        }



    }

    /**
     * Stores both objects as Serializable under "response" and "originData", which are the keys
     * onCreate reads.
     */
    companion object Factory{
        @JvmStatic
        fun newInstance(
            navigates: DiscoveryCardBean,
            jumpUrlBean: JumpUrlBean
        ): ProductCardFragment {
            val fragment = ProductCardFragment()
            val args = Bundle()
            args.putSerializable("response", navigates)
            args.putSerializable("originData", jumpUrlBean)
            fragment.arguments = args
            return fragment
        }
    }
}
