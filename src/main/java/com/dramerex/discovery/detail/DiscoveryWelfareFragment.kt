/*
 * Binds one discovery card (an image and optional text) from a DiscoveryCardBean and a JumpUrlBean
 * that arrive through the fragment arguments. newInstance packs both objects into a Bundle under
 * "response" and "originData", and onCreate reads them back under the same keys. onCreateView
 * inflates the layout and hands it to initView, which loads the image, sets the text and wires the
 * click handlers. Tapping the image opens the ARouter filter route with the card's link, and
 * long-pressing the text copies it.
 */
package com.dramerex.discovery.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

class DiscoveryWelfareFragment : BaseFragment() {
    @JvmField
    val views: MutableMap<Int, View> = mutableMapOf()
    /**
     * Set only in onCreate; stays null when the fragment has no arguments, and then initView binds
     * nothing and attaches no listeners.
     */
    var card: DiscoveryCardBean? = null
        private set
    var jumpUrl: JumpUrlBean? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without newInstance has no arguments, and requireArguments would
        // throw, so reading is skipped.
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
        // attachToRoot is false because the FragmentManager attaches the returned view itself.
        val view: View = inflater.inflate(R.layout.fragment_carddetail_welfare, container, false)
        // onCreate always runs before onCreateView, so card and jumpUrl are already read when
        // initView binds.
        initView(view)
        return view
    }

    private fun initView(holder: View) {
        val tvArticelContent: TextView = holder.findViewById(R.id.tv_articel_content)
        val tvWelfarePic = holder.findViewById<ImageView>(R.id.tv_welfare_pic)
        if (card != null) {
            // Image loading and the copy handler need a live activity, so both are skipped when
            // the fragment is detached or its activity is destroyed.
            if (activity != null && !requireActivity().isDestroyed) {
                GlideManager.with(requireActivity())
                    .load(card!!.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(com.pelvador.uilibs.R.mipmap.icon_error_gray)
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(tvWelfarePic)
                tvArticelContent.setOnLongClickListener {
                    SystemUtils.copyContent(
                        requireActivity(),
                        card!!.content
                    )
                    // Returning false leaves the long press unconsumed, so the view's own
                    // long-press handling still runs after the copy.
                    false
                }
            }
            // isEmpty is true for both null and "", so a card without text hides the text view.
            if (TextUtils.isEmpty(card!!.content)) {
                tvArticelContent.visibility = View.GONE
            } else {
                tvArticelContent.visibility = View.VISIBLE
            }
            tvArticelContent.text = card!!.content
            // Captured once at bind time; the click handler uses this reference, not a later
            // card.itemModel.
            val itemModel = card!!.itemModel
            tvWelfarePic.setOnClickListener {
                // With no itemModel or an empty linkUrl the tap does nothing.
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
        // The view map is emptied each time the view hierarchy is torn down.
        clearViews()
    }

    companion object {
        @JvmStatic
        fun newInstance(navigates: DiscoveryCardBean, jumpUrlBean: JumpUrlBean): DiscoveryWelfareFragment {
            val fragment = DiscoveryWelfareFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("originData", jumpUrlBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
