/*
 * Shows an image-and-text discovery card: a three-column grid of the card's image URLs plus an
 * optional text block. newInstance packs the card and origin jump data into the arguments.
 * onCreate reads them back, and onCreateView inflates the layout and calls initView to bind it.
 * Long-pressing the text passes the card content to SystemUtils.copyContent.
 */
package com.dramerex.discovery.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.discovery.adapter.ImageContentAdapter
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.utils.SystemUtils
import com.example.dramerex.R
import kotlin.jvm.JvmStatic

class CardDetailImgFragment : BaseFragment() {

    private val viewCache = mutableMapOf<Int, View>()
    var card: DiscoveryCardBean? = null
        private set
    private var jumpUrl: JumpUrlBean? = null

    /**
     * Returning false leaves the long press unconsumed. This handler is only attached after
     * initView has checked card for null, so card!! holds.
     */
    private fun onContentLongClick(v: View?): Boolean {
        SystemUtils.copyContent(activity, card!!.content)

        return false
    }

    private fun initView(rootView: View) {
        val tvContent = rootView.findViewById<TextView>(R.id.tv_articel_content)
        val recyclerview = rootView.findViewById<RecyclerView>(com.aliyun.player.alivcplayerexpand.R.id.recyclerview)
        val rlImgContent = rootView.findViewById<RelativeLayout>(R.id.rl_imgcontent)
        // A null card leaves the whole layout unbound.
        card ?: return
        // The grid is only set up while the activity is alive. Otherwise, the visibility and text
        // below are still applied, but the grid gets no adapter.
        if (activity != null && !requireActivity().isDestroyed) {
            // Three-column image grid with 10dp spacing
            recyclerview.layoutManager = GridLayoutManager(activity, 3)
            val widthSpacing = DensityUtils2.dp2px(activity, 10f)
            val heightSpacing = DensityUtils2.dp2px(activity, 10f)
            // Each call appends another decoration, so this relies on initView running once per
            // freshly inflated view, as onCreateView does.
            recyclerview.addItemDecoration(SpaceItemDecoration(widthSpacing, heightSpacing,
                    -0x1, false))
            recyclerview.adapter = ImageContentAdapter(requireActivity(),  card!!.imgUrls)
        }

        // Null or empty imgUrls hides the image container. For example, an empty list gives GONE,
        // while a single URL gives VISIBLE with a one-cell grid.
        if (card!!.imgUrls == null || card!!.imgUrls?.isEmpty() == true) {
            rlImgContent.visibility = View.GONE
        } else {
            rlImgContent.visibility = View.VISIBLE
        }

        // Null or "" content hides the text view; the text is still assigned either way.
        if (TextUtils.isEmpty(card!!.content)) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
        }
        tvContent.text = card!!.content
        tvContent.setOnLongClickListener { v -> onContentLongClick(v) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, card stays null and initView returns before binding anything.
        if (arguments != null) {
            card = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrl = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_carddetail_imgcontent, container, false)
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
        fun newInstance(navigates: DiscoveryCardBean, jumpUrlBean: JumpUrlBean): CardDetailImgFragment {
            val fragment = CardDetailImgFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("originData", jumpUrlBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
