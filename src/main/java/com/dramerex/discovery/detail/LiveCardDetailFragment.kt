/*
 * Shows the detail of one live-stream discovery card. newInstance packs the card and a jump-url
 * bean into the fragment arguments, onCreate reads them back into fields, and onCreateView
 * inflates the layout and passes it to initView. initView loads an animated status icon and draws
 * the card image as the background of a RelativeLayout through LiveBackgroundTarget. It also sets
 * a long-press copy of the text and a tap that routes through ARouter, and uses the item's numeric
 * status to pick which status overlays are visible. The views map is emptied in onDestroyView.
 */
package com.dramerex.discovery.detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.utils.SystemUtils
import com.example.dramerex.R

class LiveCardDetailFragment : BaseFragment() {
    /**
     * Set only from the arguments in onCreate; if the fragment was built without newInstance it
     * stays null and initView binds nothing.
     */
    private var card: DiscoveryCardBean? = null

    fun getCard() = card

    /**
     * Passed on as the filter bean extra when a tap on the background navigates.
     */
    private var jumpUrl: JumpUrlBean? = null

    fun getJumpUrl() = jumpUrl

    companion object Factory {
        @JvmStatic
        fun newInstance(navigates: DiscoveryCardBean, jumpUrlBean: JumpUrlBean): LiveCardDetailFragment {
            val p = LiveCardDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("originData", jumpUrlBean)
            p.arguments = bundle
            return p
        }
    }

    /**
     * Glide target that sets the loaded drawable as the layout's background instead of an image
     * source, so the RelativeLayout's children stay drawn on top of it; success, failure and
     * clearing each swap in the matching drawable.
     */
    class LiveBackgroundTarget(private val layout: RelativeLayout) :
        CustomViewTarget<RelativeLayout, Drawable>(layout) {
        override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
            layout.background = drawable
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            layout?.background = errorDrawable
        }

        /**
         * On clear, the placeholder, which may be null, replaces the loaded drawable so the view
         * stops showing a resource Glide has released.
         */
        override fun onResourceCleared(placeholder: Drawable?) {
            layout?.background = placeholder
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guarded because requireArguments throws when no arguments were set; the nullable casts
        // leave a field null when its key is missing.
        if (arguments != null) {
            card = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrl = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(
            R.layout.fragment_carddetail_live, container,
            false
        )
        initView(view)
        return view
    }

    private fun initView(holder: View) {
        val tvContent = holder.findViewById<TextView>(R.id.tv_articel_content)
        val rlLiveBg = holder.findViewById<RelativeLayout>(R.id.rl_live_bg)
        val rlLiving = holder.findViewById<RelativeLayout>(R.id.rl_living)
        val rlOrder = holder.findViewById<RelativeLayout>(R.id.rl_live_order)
        val rlBack = holder.findViewById<RelativeLayout>(R.id.rl_live_back)
        val tvEnd = holder.findViewById<TextView>(R.id.tv_live_end)
        val ivGif = holder.findViewById<ImageView>(R.id.iv_gif)
        if (card != null) {
            // Image loads and the long-press listener are skipped when there is no host activity
            // or it is destroyed, so no load is started against a dead activity.
            if (activity != null && !requireActivity().isDestroyed) {

                // The GIF is a local drawable resource, so it does not depend on the card's data.
                GlideManager.with(requireActivity()).asGif().load(R.drawable.ic_live_status).into(ivGif)

                GlideManager.with(requireActivity()).load(card!!.getImgUrl())
                    .into(LiveBackgroundTarget(rlLiveBg))
                tvContent.setOnLongClickListener {
                    SystemUtils.copyContent(
                        requireActivity(),
                        card!!.getContent()
                    )
                    // Returning false leaves the long press unconsumed, so other long-click
                    // handling on the text can still run.
                    false;
                }
            }

            // Captured once at bind time; the click listener checks it for null and for an empty
            // link, so a tap without a link does nothing.
            val cardItem = card!!.getItemModel()
            rlLiveBg?.setOnClickListener {
                if (cardItem != null && !TextUtils.isEmpty(cardItem.getLinkUrl())) {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", cardItem.linkUrl)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
                        .navigation(this.context)
                }
            }
            // Null and empty content both hide the text view; the text is still assigned
            // afterwards.
            if (card!!.getContent() == null || card!!.getContent().isEmpty())
                tvContent.visibility = View.GONE
            else
                tvContent.visibility = View.VISIBLE

            tvContent.text = card!!.getContent()

            // At most one of the four overlays is shown: 1 shows the end label, 2 the replay
            // block, 3, 6 and 7 the order block, and 4 the living block; 0, 5 and any other value
            // hide all four. For example, status 6 leaves only rlOrder visible.
            when (card!!.getItemModel().getStatus()) {
                0 -> {
                    tvEnd.visibility = View.GONE
                    rlLiving.visibility = View.GONE
                    rlOrder.visibility = View.GONE
                    rlBack.visibility = View.GONE
                }
                1 -> {//结束
                    tvEnd.visibility = View.VISIBLE
                    rlLiving.visibility = View.GONE
                    rlOrder.visibility = View.GONE
                    rlBack.visibility = View.GONE
                }
                2 -> {//回放
                    tvEnd.visibility = View.GONE
                    rlLiving.visibility = View.GONE
                    rlOrder.visibility = View.GONE
                    rlBack.visibility = View.VISIBLE
                }
                3 -> {//预告
                    tvEnd.visibility = View.GONE
                    rlLiving.visibility = View.GONE
                    rlOrder.visibility = View.VISIBLE
                    rlBack.visibility = View.GONE
                }
                4 -> {//直播中
                    tvEnd.visibility = View.GONE
                    rlLiving.visibility = View.VISIBLE
                    rlOrder.visibility = View.GONE
                    rlBack.visibility = View.GONE
                }
                5 -> {
                    tvEnd.visibility = View.GONE
                    rlLiving.visibility = View.GONE
                    rlOrder.visibility = View.GONE
                    rlBack.visibility = View.GONE
                }
                6 -> {//预告
                    tvEnd.visibility = View.GONE
                    rlLiving.visibility = View.GONE
                    rlOrder.visibility = View.VISIBLE
                    rlBack.visibility = View.GONE
                }
                7 -> {//预告
                    tvEnd.visibility = View.GONE
                    rlLiving.visibility = View.GONE
                    rlOrder.visibility = View.VISIBLE
                    rlBack.visibility = View.GONE
                }
                else -> {
                    tvEnd.visibility = View.GONE
                    rlLiving.visibility = View.GONE
                    rlOrder.visibility = View.GONE
                    rlBack.visibility = View.GONE
                }
            }

        }
    }

    /**
     * 将 holder 缓存的 View 全部清除.
     */
    fun clearViews() {
        views.clear()
    }

    /**
     * Int-keyed map of views; emptied whenever the view hierarchy is destroyed.
     */
    val views: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so the map is empty before a new view is created, for example when the
        // fragment comes back from the back stack.
        clearViews()
    }

}
