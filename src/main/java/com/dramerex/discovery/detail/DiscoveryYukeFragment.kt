/*
 * Shows a discovery card with an image, a title, a people-count line and optional body text, all
 * read from a DiscoveryCardBean passed through the fragment arguments together with a JumpUrlBean.
 * newInstance stores both objects under "response" and "originData", onCreate reads them back, and
 * onCreateView inflates the layout and calls initView to bind it. A tap anywhere on the rl_yuke
 * container opens the ARouter filter route with the item's linkUrl, and a long press on the body
 * text copies that text.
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

class DiscoveryYukeFragment : BaseFragment() {
    @JvmField
    val views: MutableMap<Int, View> = mutableMapOf()
    /**
     * Null when no arguments were supplied; initView then leaves every view unbound and attaches
     * no listeners.
     */
    var card: DiscoveryCardBean? = null
        private set
    var jumpUrl: JumpUrlBean? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guards against a fragment built without newInstance, where requireArguments would throw.
        if (arguments != null) {
            card = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrl = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container.
        val view: View = inflater.inflate(R.layout.fragment_carddetail_yuke, container, false)
        initView(view)
        return view
    }

    private fun initView(holder: View) {
        val tvArticelContent: TextView = holder.findViewById(R.id.tv_articel_content)
        val ivArticelImg = holder.findViewById<ImageView>(R.id.iv_articel_img)
        val tvArticelTitle = holder.findViewById<TextView>(R.id.tv_articel_title)
        val tvPeopleNum = holder.findViewById<TextView>(R.id.tv_people_num)
        // The whole row is the click target here, not only the image.
        val rlYuke = holder.findViewById<RelativeLayout>(R.id.rl_yuke)
        if (card != null) {
            // Glide loading and the copy handler both need a live activity, so they are skipped
            // once the fragment is detached or its activity is destroyed.
            if (activity != null && !requireActivity().isDestroyed) {
                GlideManager.with(requireActivity())
                    .load(card!!.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(com.pelvador.uilibs.R.mipmap.icon_error_gray)
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(ivArticelImg)

                tvArticelContent.setOnLongClickListener {
                    SystemUtils.copyContent(
                        requireActivity(),
                        card!!.content
                    )
                    // Returning false leaves the long press unconsumed, so default long-press
                    // handling still follows the copy.
                    false
                }
            }
            // The same captured itemModel feeds the title, the people-count line and the click
            // handler.
            val itemModel = card!!.itemModel
            // itemModel may be null here, as in the click handler below.
            tvArticelTitle.text = itemModel?.title
            tvPeopleNum.text = itemModel?.description
            // Null or empty content hides the body text; the title and the count line are still
            // shown.
            if (TextUtils.isEmpty(card!!.content)) {
                tvArticelContent.visibility = View.GONE
            } else {
                tvArticelContent.visibility = View.VISIBLE
            }
            tvArticelContent.text = card!!.content
            rlYuke.setOnClickListener {
                // The tap is ignored unless itemModel exists and has a non-empty linkUrl; jumpUrl
                // is passed along even when it is null.
                if (itemModel != null && !TextUtils.isEmpty(itemModel.linkUrl)) {
                    ARouter.getInstance().build("/app/arouter/filter").withString(
                        "linkUrl",
                        itemModel.linkUrl
                    ).withSerializable(JumpRouter.filterBeanKey, jumpUrl).navigation(context)
                }
            }
        }
    }

    fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view map is cleared after the base class has torn down the view.
        clearViews()
    }

    companion object {
        @JvmStatic
        fun newInstance(navigates: DiscoveryCardBean, jumpUrlBean: JumpUrlBean): DiscoveryYukeFragment {
            val fragment = DiscoveryYukeFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("originData", jumpUrlBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
