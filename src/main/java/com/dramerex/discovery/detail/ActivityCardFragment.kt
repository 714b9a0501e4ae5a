/*
 * Shows one discovery card of the activity kind as a fragment. newInstance packs the card and the
 * jump data into a Bundle under "response" and "originData". onCreate reads both back into the two
 * properties. onCreateView then inflates the layout and fills it through initView, so the
 * properties are already set when views are bound. If there are no arguments, cardBean stays null
 * and the layout is left unfilled. A long press on the content text copies it, and a tap on the
 * activity block routes to a fixed filter path with the item's link and the jump data.
 */
package com.dramerex.discovery.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.utils.SystemUtils
import com.example.dramerex.R

class ActivityCardFragment : BaseFragment() {
    /**
     * Set only from the "response" argument in onCreate, so it is null before onCreate and when
     * the fragment has no arguments.
     */
    var cardBean: DiscoveryCardBean? = null
        private set
    /**
     * Not shown on screen; it is passed unchanged as a serializable extra of the routed jump.
     */
    var jumpUrlBean: JumpUrlBean? = null
        private set

    /**
     * Copies the card's full content text through SystemUtils. Returning false tells Android the
     * long press was not consumed.
     */
    private fun copyContentOnLongClick(v: View): Boolean {
        SystemUtils.copyContent(activity, cardBean!!.content)
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun initView(rootView: View) {
        val tvTitle: TextView = rootView.findViewById(R.id.tv_articel_content)
        val ivPic: ImageView = rootView.findViewById(R.id.iv_activity_pic)
        val time: TextView = rootView.findViewById(com.dramerex.lib_coremodel.R.id.tv_time)
        val position: TextView = rootView.findViewById(R.id.tv_position)
        val linLay: LinearLayout = rootView.findViewById(R.id.ly_activity)
        cardBean?.let {
            // requireActivity throws when the fragment is detached, so image loading and the
            // long-press hook wait for an attached, live activity. The text fields below are
            // filled either way.
            if (activity != null && !requireActivity().isDestroyed) {
                GlideManager.with(requireActivity()).load(it.imgUrl).centerCrop().into(ivPic)
                tvTitle.setOnLongClickListener(
                    View.OnLongClickListener { view: View -> copyContentOnLongClick(view) }
                )
            }
            // Both null and "" hide the content view, so a card without text leaves no empty row.
            if (cardBean?.content == null || cardBean?.content?.isEmpty() == true) {
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.visibility = View.VISIBLE
            }
            val itemBean = it.itemModel
            tvTitle.text = cardBean?.content
            val startTimeStr: String? =
                itemBean.startTime
            val endTimeStr: String? = itemBean.endTime
            // The start and end times are joined with a tilde, e.g. "10:00" and "12:00" give
            // "10:00~12:00".
            time.text = "${startTimeStr}~${endTimeStr}"
            position.text = itemBean.position
            // The whole activity block is the tap target, and it routes with the item model read
            // during binding.
            linLay.setOnClickListener {
                openLinkOnClick(itemBean)
            }
        }
    }

    /**
     * Navigates only when an item exists and its linkUrl is non-empty; otherwise the tap does
     * nothing. The link travels as the "linkUrl" string extra and jumpUrlBean under
     * JumpRouter.filterBeanKey.
     */
    private fun openLinkOnClick(bean: DiscoveryCardBean.ItemModelBean?) {
        if (bean != null && !TextUtils.isEmpty(bean.linkUrl)) {
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", bean.linkUrl)
                .withSerializable(
                    JumpRouter.filterBeanKey,
                    jumpUrlBean
                ).navigation(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // These keys must match the ones newInstance writes; a bundle without them leaves the
            // properties null.
            cardBean = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrlBean = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_carddetail_activity, container, false)
        initView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * 构建实例
         */
        @JvmStatic
        fun newInstance(
            navigates: DiscoveryCardBean,
            jumpUrlBean: JumpUrlBean
        ): ActivityCardFragment {
            // Data goes in through arguments rather than a constructor, so the framework can
            // rebuild the fragment and onCreate can read the same keys again.
            val fragment = ActivityCardFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("originData", jumpUrlBean)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
