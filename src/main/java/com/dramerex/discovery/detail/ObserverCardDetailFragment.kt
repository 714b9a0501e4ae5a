/*
 * Shows the detail of an observer card: an avatar, name, description, content text and one action
 * button. newInstance stores the card and a jump bean as arguments, onCreate reads them, and
 * onCreateView inflates the layout and calls initView. The button acts on its current type. "LINK"
 * routes through ARouter, while "SUBJECT_OBSERVER" sends a logged-in user through
 * ObserverButtonListener to a subscribe request and anyone else to the login route. A successful
 * subscribe rewrites the button bean to a LINK titled for the home page and updates the label.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dramerex.arouter.JumpRouter
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.platform.api.PlatformApi
import com.dramerex.utils.SystemUtils
import com.example.dramerex.R

/**
 * 观察员关注卡片详情
 */
class ObserverCardDetailFragment : BaseFragment() {
    /**
     * Null when no arguments were given; initView then only looks up views.
     */
    private var card: DiscoveryCardBean? = null

    fun getCard() = card

    /**
     * Forwarded as the filter bean in both navigations and in the subscribe request, where it must
     * be non-null.
     */
    private var jumpUrl: JumpUrlBean? = null

    companion object Factory {
        @JvmStatic
        fun newInstance(navigates: DiscoveryCardBean, jumpUrlBean: JumpUrlBean): ObserverCardDetailFragment {
            val q = ObserverCardDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("originData", jumpUrlBean)
            q.arguments = bundle
            return q
        }
    }

    /**
     * Holds the button's TextView so the subscribe result can relabel it; only onCardButtonExpose
     * does anything, and the click and jump callbacks are empty.
     */
    class ObserverButtonListener(private val textView: TextView) : DiscoveryCardListener {

        /**
         * Receives the subscribe response for one button bean and the TextView that shows it.
         */
        class FollowCallback(
            private val button: DiscoveryCardBean.ButtonBean,
            private val textView: TextView
        ) : HttpCallBack<String?>() {
            override fun onResponse(response: String?, id: Int) {
                // Any non-empty body counts as success; a null or empty one leaves the bean and
                // label unchanged and shows nothing.
                if (!TextUtils.isEmpty(response)) {
                    ToastUtils.show("关注成功")
                    button.setTitle("查看主页")
                    button.setType("LINK")
                    // The label is taken from the bean just updated, so the view and bean agree.
                    textView.text = button.title
                }
            }
        }

        override fun onCardButtonExpose(
            relationKey: String,
            buttonBean: DiscoveryCardBean.ButtonBean,
            position: Int,
            jumpUrlBean: JumpUrlBean
        ) {
            // Sends the subscribe request with the card's relation key and the fixed "observer"
            // type; the result arrives in FollowCallback.
            PlatformApi.getInstance().subscribePlatform(
                relationKey,
                "observer",
                jumpUrlBean,
                FollowCallback(buttonBean, textView)
            )
        }

        override fun onCardButtonClick(
            relationKey: String,
            buttonBean: DiscoveryCardBean.ButtonBean,
            position: Int,
            subscribeType: String,
            jumpUrlBean: JumpUrlBean
        ) {

        }

        override fun onCardJump(clickJumpUrl: JumpUrlBean, productId: String, adviserGid: String, quest: String, answer: String) {

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws without arguments, hence the check; missing keys leave the
        // fields null.
        if (arguments != null) {
            card = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrl = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view: View = inflater.inflate(
            R.layout.fragment_carddetail_observer, container,
            false
        )
        initView(view)
        return view
    }

    private fun initView(holder: View) {
        val tvContent = holder.findViewById<TextView>(R.id.tv_articel_content)
        val ivAvatar = holder.findViewById<ImageView>(R.id.iv_observe_avatar)
        val tvObserverContent = holder.findViewById<TextView>(R.id.tv_observer_content)
        // This id comes from the common library's R, not the app module's.
        val tvName = holder.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val tvButton = holder.findViewById<TextView>(R.id.tv_observer_button)
        // One listener per bound view, tied to tvButton, so a successful subscribe relabels this
        // view.
        val observerButtonListener = ObserverButtonListener(tvButton)
        if (card != null) {
            if (card!!.getContent() == null || card!!.getContent().isEmpty()) {
                tvContent.visibility = View.GONE
            } else {
                tvContent.visibility = View.VISIBLE
            }

            tvContent.text = card!!.getContent()
            // Skipped when the activity is missing or destroyed; the avatar is cropped to fill,
            // then to a circle, and shows the gray error icon if loading fails.
            if (activity != null && !requireActivity().isDestroyed) {
                GlideManager.with(requireActivity()).load(card!!.getImgUrl())
                    .error(com.pelvador.uilibs.R.mipmap.icon_error_gray)
                    .transform(CenterCrop(), CircleCrop())
                    .into(ivAvatar)

                tvContent.setOnLongClickListener {
                    SystemUtils.copyContent(
                        requireActivity(),
                        card!!.getContent()
                    )
                    // Returning false leaves the long press unconsumed for other handling.
                    false;
                }
            }

            // itemModel and its button are read without null checks, so the card must carry both.
            tvName.text = card!!.itemModel.title
            tvObserverContent.text = card!!.itemModel.description
            tvButton.text = card!!.itemModel.button.title
            tvButton.setOnClickListener {
                // The type is read on each tap rather than at bind time, so a change made to the
                // button bean is picked up by the next tap.
                if ("LINK" == card!!.itemModel.button.type) {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", card!!.itemModel.button.linkUrl)
                        .withSerializable(
                            JumpRouter.filterBeanKey,
                            jumpUrl
                        )
                        .navigation(activity)
                } else if ("SUBJECT_OBSERVER" == card!!.itemModel.button.type) {
                  // Position is always 0 here; a logged-out user is sent to the login route with
                  // the jump bean and no subscribe is sent.
                  if (UserManager.getInstance().isLogin) {
                      observerButtonListener.onCardButtonExpose(
                          card!!.relationKey,
                          card!!.itemModel.button, 0, jumpUrl!!
                      )
                  } else {
                      ARouter.getInstance().build("/user/login")
                          .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
                          .navigation(requireActivity())
                  }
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
     * Int-keyed map of views, emptied in onDestroyView.
     */
    val views: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super leaves the map empty before any new view is created.
        clearViews()
    }

}
