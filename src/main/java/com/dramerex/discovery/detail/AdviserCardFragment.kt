/*
 * Shows one discovery card of the adviser kind and follows the same argument flow as the other
 * detail cards. newInstance stores the card and jump data under "response" and "originData",
 * onCreate restores them, and onCreateView inflates and binds the layout. Binding takes the title
 * and description from the card's item model, loads the card image as a circle, and shows or hides
 * the content text. A long press on the content copies it. Only the adviser button, not the whole
 * card, starts the routed jump with the item's link and the stored jump data.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.utils.SystemUtils
import com.example.dramerex.R

class AdviserCardFragment : BaseFragment() {
    var cardBean: DiscoveryCardBean? = null
        private set
    /**
     * Never shown on screen; it is forwarded under JumpRouter.filterBeanKey on each routed jump.
     */
    var jumpUrlBean: JumpUrlBean? = null
        private set

    private fun copyContentOnLongClick(v: View): Boolean {
        // Copies the card content through SystemUtils; returning false leaves the long press not
        // consumed.
        SystemUtils.copyContent(activity, cardBean!!.content)
        return false
    }

    private fun initView(rootView: View) {
        val tvTitle: TextView = rootView.findViewById(R.id.tv_articel_content)
        val ivPic: ImageView = rootView.findViewById(R.id.iv_articel_img)
        val title: TextView = rootView.findViewById(R.id.tv_articel_title)
        val adviser: TextView = rootView.findViewById(R.id.tv_adviser)
        val adviserBtn: TextView = rootView.findViewById(R.id.tv_adviser_btn)
        cardBean?.let { cardBeanNN->
            if (activity != null && !requireActivity().isDestroyed) {
                // Caches the original source data on disk, shows the gray error icon when loading
                // fails, and crops to the center before clipping to a circle. The order matters,
                // so the circle is cut from a square-filled image.
                GlideManager.with(requireActivity()).load(cardBeanNN.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).error(com.pelvador.uilibs.R.mipmap.icon_error_gray)
                    .transform(CenterCrop(),
                    CircleCrop()
                ).into(ivPic)
                tvTitle.setOnLongClickListener(
                    View.OnLongClickListener { view: View -> copyContentOnLongClick(view) })
            }
            // Title and description come from the item model, while the long text comes from the
            // card itself.
            title.text = cardBeanNN.itemModel.title
            adviser.text = cardBeanNN.itemModel.description
            // isNullOrEmpty treats null and "" alike, hiding the content view in both cases.
            if (cardBeanNN.content.isNullOrEmpty()) {
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.visibility = View.VISIBLE
            }
            tvTitle.text = cardBeanNN.content
            // The item model is captured here, so the button routes with the model read during
            // binding.
            val itemModel = cardBeanNN.itemModel
            adviserBtn.setOnClickListener {
                openLinkOnClick(itemModel)
            }
        }

    }

    private fun openLinkOnClick(bean: DiscoveryCardBean.ItemModelBean?) {
        // A missing item or an empty or null linkUrl makes the tap do nothing. Otherwise the fixed
        // filter path gets the link as "linkUrl" and jumpUrlBean as a serializable.
        if (bean != null && !TextUtils.isEmpty(bean.linkUrl)) {
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", bean.linkUrl)
                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The keys match those written by newInstance; if a key is missing, the property stays
            // null.
            cardBean = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrlBean = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        val view = inflater.inflate(R.layout.fragment_carddetail_adviser, container, false)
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
        ): AdviserCardFragment {
            // Arguments, not constructor parameters, carry the data, so a fragment rebuilt by the
            // framework reads the same Bundle in onCreate.
            val fragment = AdviserCardFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("originData", jumpUrlBean)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
