/*
 * Shows a single discovery card as an image with optional text. newInstance packs the card and its
 * origin jump data into the arguments under "response" and "originData". onCreate reads them back
 * into card and jumpUrl, and onCreateView inflates the layout and hands it to initView for
 * binding. Long-pressing the text copies the card content, and tapping the image sends the item's
 * link, together with jumpUrl, through the router filter page.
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
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.utils.SystemUtils
import com.example.dramerex.R
import kotlin.jvm.JvmStatic

class CardDetailCustomFragment : BaseFragment() {

    private val viewCache = mutableMapOf<Int, View>()

    var card: DiscoveryCardBean? = null
        private set
    var jumpUrl: JumpUrlBean? = null
        private set

    /**
     * Returning false leaves the long press unconsumed, so the platform's own long-click handling
     * still runs after the copy. This handler is only attached after initView's null check on
     * card, so card!! holds here.
     */
    private fun onContentLongClick(v: View?): Boolean {
        SystemUtils.copyContent(activity, card!!.content)
        return false
    }

    private fun initView(rootView: View) {
        val tvContent = rootView.findViewById<TextView>(R.id.tv_articel_content)
        val ivPic = rootView.findViewById<ImageView>(R.id.iv_custom_pic)

        // With no card, or with an absent or destroyed activity, the view is returned unbound: no
        // image, no text and no listeners.
        card ?: return
        if (activity == null || requireActivity().isDestroyed) return
        // The destroyed-activity check above guards this load, which is tied to the activity.
        GlideManager.with(requireActivity()).load(card?.imgUrl).centerCrop().into(ivPic)
        tvContent.setOnLongClickListener(View.OnLongClickListener { v -> onContentLongClick(v) })

        // Null or empty content hides the text view. For example, content "" gives GONE, while
        // "Hi" gives VISIBLE showing that text.
        if (TextUtils.isEmpty(card!!.content)) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
        }
        tvContent.text = card!!.content

        // The tap handler keeps the item model read at bind time. A null model or an empty linkUrl
        // makes the tap do nothing.
        val finalModel = card!!.itemModel
        ivPic.setOnClickListener { v -> onItemClick(finalModel, v) }
    }

    // Opens the item's link through the router filter page, passing the origin jump data along.
    private fun onItemClick(itemModelBean: DiscoveryCardBean.ItemModelBean?, view: View?) {
        if (itemModelBean != null && !TextUtils.isEmpty(itemModelBean.linkUrl)) {
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", itemModelBean.linkUrl)
                .withSerializable(JumpRouter.JUMP_URL_BEAN, jumpUrl)
                .navigation(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, both fields stay null, and initView then binds nothing.
        if (arguments != null) {
            card = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrl = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_carddetail_custom, container, false)
        initView(inflate)
        return inflate
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {

        @JvmStatic
        fun newInstance(navigates: DiscoveryCardBean, jumpUrlBean: JumpUrlBean): CardDetailCustomFragment {
            val fragment = CardDetailCustomFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("originData", jumpUrlBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
