/*
 * Shows one discovery card of the article kind. newInstance stores the card and jump data in the
 * arguments, and onCreate reads them back before onCreateView inflates and binds the layout. The
 * image is center-cropped with rounded corners, the title comes from the card's item model, and
 * the content text is hidden when blank. A long press on the content copies it. A tap anywhere on
 * the article row routes to a fixed filter path with the item's link and the stored jump data.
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

class ArticleCardFragment : BaseFragment() {
    var cardBean: DiscoveryCardBean? = null
        private set
    /**
     * Not shown on screen; it is passed along as the serializable extra when the article row is
     * tapped.
     */
    var jumpUrlBean: JumpUrlBean? = null
        private set

    private fun copyContentOnLongClick(v: View): Boolean {
        // Copies the card content through SystemUtils; returning false marks the long press as not
        // consumed.
        SystemUtils.copyContent(activity, cardBean!!.content)
        return false
    }

    private fun initView(rootView: View) {
        val tvTitle: TextView = rootView.findViewById(R.id.tv_articel_content)
        val ivPic: ImageView = rootView.findViewById(R.id.iv_articel_img)
        val title: TextView = rootView.findViewById(R.id.tv_articel_title)
        val rlArticle = rootView.findViewById<RelativeLayout>(R.id.rl_article)
        // The lambda parameter shadows the property, so inside this block cardBean is the non-null
        // card.
        cardBean?.let { cardBean ->
            if (activity != null && !requireActivity().isDestroyed) {
                // RoundedCorners takes its radius in pixels, here 8 px, and runs after CenterCrop
                // so the corners are cut from the already filled image. A failed load shows the
                // gray error icon instead.
                GlideManager.with(requireActivity()).load(cardBean.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).error(com.pelvador.uilibs.R.mipmap.icon_error_gray)
                    .transform(CenterCrop(),
                    RoundedCorners(8)
                ).into(ivPic)
                tvTitle.setOnLongClickListener { view -> copyContentOnLongClick(view) }
            }
            title.text = cardBean.itemModel.title

            // Null and "" both hide the content view, so an article without body text shows only
            // its title and image.
            if (cardBean.content.isNullOrEmpty()) {
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.visibility = View.VISIBLE
            }
            tvTitle.text = cardBean.content
            val itemModel = cardBean.itemModel
            // The whole article row is the tap target, routing with the item model read during
            // binding.
            rlArticle.setOnClickListener {
                openLinkOnClick(itemModel)
            }
        }
    }

    private fun openLinkOnClick(bean: DiscoveryCardBean.ItemModelBean?) {
        // Routing needs both an item and a non-empty linkUrl; otherwise the tap is ignored. The
        // link goes as "linkUrl" and jumpUrlBean under JumpRouter.filterBeanKey.
        if (bean != null && !TextUtils.isEmpty(bean.linkUrl) ) {
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", bean.linkUrl)
                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                .navigation(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // These keys must match those in newInstance; a missing key leaves the property null.
            cardBean = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrlBean = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        val view = inflater.inflate(R.layout.fragment_carddetails_article, container, false)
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
        ): ArticleCardFragment {
            // Data travels in arguments so a fragment rebuilt by the framework can restore it in
            // onCreate.
            val fragment = ArticleCardFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("originData", jumpUrlBean)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
