/*
 * Shows one channel tab's articles as a paged list, with a header describing the tab and a footer
 * that moves between the host activity's tabs and prompts about disabled notifications.
 * newInstance packs the arguments into a Bundle, onCreate unpacks them, initUi builds the adapter
 * and scroll listener, and loadData fetches one page at a time. The shared articles list, page,
 * hasMore and loadType tie the scroll listener to the network callback. A scroll to the bottom
 * advances page and calls loadData. The callback then appends or replaces rows and works out
 * whether another page exists. If the fragment is not yet attached when initUi runs, it retries
 * itself and loadData after a short delay.
 */
package com.dramerex.operationalbible.channelarticle

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.glide.GlideRequest
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OpChannelHeadResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalDetailListResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.module_operationalbible.R
import com.dramerex.operationalbible.activity.ChannelDetailActivity
import com.dramerex.operational.adapter2.ChannelAdapter
import com.dramerex.operational.OperationalRepository

import okhttp3.Call
import java.util.ArrayList

/**
 * Many features here are active only when the host activity is a ChannelDetailActivity: tab
 * switching, footer navigation and menu scroll callbacks.
 */
class ChannelArticleFragment3 : BaseFragment2() {

    /**
     * These four fields are filled only from the arguments in onCreate and keep their defaults if
     * no arguments were set.
     */
    private var filterBean: JumpUrlBean? = null
    private var tabBean: OpChannelHeadResponse.TabListBean? = null
    private var channelId: Int = 0
    private var locationIndex: Int = 0
    private var toastImage: ImageView? = null
    /**
     * Wraps a ChannelAdapter with one header and one footer; it is created in initUi and refreshed
     * by loadData's callback, and stays null until initUi has run while attached.
     */
    var adapter: HeaderFooterAdapter<OperationalHomeResponse.ArticleBean.DataBean>? = null
    /**
     * True only while the server's total count exceeds the rows held; it is cleared before a
     * load-more so further idle scroll events cannot start a second request for the same page.
     */
    var hasMore: Boolean = false
    /**
     * The value 2 marks a load-more whose page is appended; any other value makes the next
     * response replace the list.
     */
    var loadType: Int = 0
    /**
     * The page number starts at 1, is raised before a load-more request and is lowered again if
     * that request fails.
     */
    var page: Int = 1
    var operationalKey: String? = ""
        private set

    /**
     * This one list instance is handed to ChannelAdapter and is never reassigned, so clearing or
     * appending here changes what the adapter shows once it is notified.
     */
    private val articles: ArrayList<OperationalHomeResponse.ArticleBean.DataBean> =
        ArrayList<OperationalHomeResponse.ArticleBean.DataBean>()

    companion object {
        // This is the wait in milliseconds before initUi retries when the fragment was not yet
        // added.
        private const val DELAY_MILLIS: Long = 500

        // The Bundle keys must match the ones read in onCreate; the tab and filter beans are
        // stored with putSerializable.
        fun newInstance(
            tabListBean: OpChannelHeadResponse.TabListBean,
            operationalKey: String?,
            filterBean: JumpUrlBean?,
            channelId: Int,
            locationIndex: Int
        ): ChannelArticleFragment3 {
            val fragment = ChannelArticleFragment3()
            val bundle = Bundle()
            bundle.putString("operationalKey", operationalKey)
            bundle.putSerializable("filterbean", filterBean)
            bundle.putSerializable("tabListBean", tabListBean)
            bundle.putInt("channelId", channelId)
            bundle.putInt("locationIndex", locationIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_channelarticle
    }

    /**
     * 更新通知状态提醒图标
     */
    fun updateNotificationToast() {
        // This requires the fragment to be attached, because both the check and the click handler
        // use the activity.
        if (isAdded) {
            val isSystemNotificationOn: Boolean =
                PushNotificationHelper.isNotificationEnabled(activity)
            val isAppNotificationOn: Boolean =
                UserManager.getInstance().getBoolean("OpenPushMessage", true)
            // The icon shows if either switch is off. A missing "OpenPushMessage" entry counts as
            // on, so with system notifications on and no saved preference the icon stays hidden.
            if (!isSystemNotificationOn || !isAppNotificationOn) {
                toastImage?.visibility = View.VISIBLE
                // Tapping the icon hands the permission check to PushNotificationHelper.
                toastImage?.setOnClickListener { v: View? ->
                    PushNotificationHelper.checkPushPermission(
                        activity
                    )
                }
            } else {
                toastImage?.visibility = View.GONE
            }
        }
    }


    /**
     * The adapter, header, footer and scroll listener are built only when the fragment is added
     * and has an activity. Otherwise the else branch reposts this method, which repeats until the
     * fragment is attached.
     */
    override fun initUi() {
        if (isAdded) {
            if (activity != null) {
                val recyclerview: RecyclerView? = view?.findViewById<RecyclerView>(R.id.recyclerview)
                recyclerview?.layoutManager = LinearLayoutManager(activity)
                // The adapter receives the same articles list that loadData fills, plus the filter
                // bean and key taken from the arguments.
                val channelAdapter: ChannelAdapter =
                    ChannelAdapter(requireActivity(), articles, filterBean, operationalKey)
                adapter = HeaderFooterAdapter(channelAdapter)
                // The header is inflated without a parent, so the adapter's row container controls
                // how it is placed.
                val head: View =
                    LayoutInflater.from(activity).inflate(R.layout.operational_head_channel_tab, null)
                bindHeadView(head)
                adapter?.addHeaderView(head)
                val foot: View =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.operational_foot_channel_details_tab, null)
                bindFootView(foot)
                adapter?.addFooterView(foot)
                view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = adapter
                view?.findViewById<RecyclerView>(R.id.recyclerview)
                    ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            // A load-more starts only once scrolling settles. canScrollVertically
                            // with direction 1 returning false means the list cannot move further
                            // down, so the bottom has been reached.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (this@ChannelArticleFragment3.hasMore && !ViewCompat.canScrollVertically(
                                        recyclerView,
                                        1
                                    )
                                ) {
                                    //上拉加载
                                    this@ChannelArticleFragment3.loadType = 2
                                    this@ChannelArticleFragment3.hasMore = false
                                    this@ChannelArticleFragment3.page++
                                    this@ChannelArticleFragment3.loadData()
                                }
                                // The host is told true when scrolling stops and false during
                                // dragging or settling.
                                if (this@ChannelArticleFragment3.activity != null) {
                                    if (this@ChannelArticleFragment3.activity is ChannelDetailActivity) {
                                        (this@ChannelArticleFragment3.activity as ChannelDetailActivity?)!!.onMenuScrolled(
                                            true
                                        )
                                    }
                                }
                            } else {
                                if (this@ChannelArticleFragment3.activity != null) {
                                    if (this@ChannelArticleFragment3.activity is ChannelDetailActivity) {
                                        (this@ChannelArticleFragment3.activity as ChannelDetailActivity?)!!.onMenuScrolled(
                                            false
                                        )
                                    }
                                }
                            }
                        }
                    })
            }
        } else {
            Log.e("operational", "isAdded=======channel")
            // The delayed retry also calls loadData, so the first page is requested once the
            // fragment is attached.
            Handler(Looper.getMainLooper()).postDelayed({
                initUi()
                loadData()
            }, DELAY_MILLIS)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindFootView(view: View) {
        // The footer offers neighbouring tabs based on locationIndex. With three tabs, index 0
        // shows only "继续查看" pointing to tab 1, index 2 shows only "返回查看" pointing to tab 1, and
        // index 1 shows tab 0 as previous and tab 2 as next.
        val boomButton = view.findViewById<LinearLayout>(R.id.ly_boom_button)
        val tvLast = view.findViewById<TextView>(R.id.tv_last)
        val tvNext = view.findViewById<TextView>(R.id.tv_next)
        if (activity != null) {
            if (activity is ChannelDetailActivity) {
                val allTabs = (activity as ChannelDetailActivity).tabList
                // With one tab or none there is nowhere to go, so the whole button row is hidden.
                if (allTabs.size > 1) {
                    boomButton.visibility = View.VISIBLE
                    if (locationIndex == 0) {
                        tvLast.text = "继续查看：" + allTabs[locationIndex + 1].getName()
                        tvNext.visibility = View.GONE
                        // At either end of the tab list tvLast is the only visible button, so it
                        // points forward at the first tab and backward at the last.
                        tvLast.setOnClickListener { v: View? ->
                            (activity as ChannelDetailActivity?)!!.setCurrentTab(
                                locationIndex + 1
                            )
                        }
                    } else if (locationIndex == allTabs.size - 1) {
                        tvLast.text = "返回查看：" + allTabs[locationIndex - 1].getName()
                        tvNext.visibility = View.GONE
                        tvLast.setOnClickListener { v: View? ->
                            (activity as ChannelDetailActivity?)!!.setCurrentTab(
                                locationIndex - 1
                            )
                        }
                    } else {
                        tvLast.text = "上一篇：" + allTabs[locationIndex - 1].getName()
                        tvNext.text = "下一篇：" + allTabs[locationIndex + 1].getName()
                        tvLast.setOnClickListener { v: View? ->
                            (activity as ChannelDetailActivity?)!!.setCurrentTab(
                                locationIndex - 1
                            )
                        }
                        tvNext.setOnClickListener { v: View? ->
                            (activity as ChannelDetailActivity?)!!.setCurrentTab(
                                locationIndex + 1
                            )
                        }
                    }
                } else {
                    boomButton.visibility = View.GONE
                }
            }
        }
        // toastImage becomes available only here, so any updateNotificationToast call before the
        // footer is bound changes nothing.
        toastImage = view.findViewById<ImageView>(R.id.img_toast)
        updateNotificationToast()
    }


    /**
     * This Glide target sizes the image itself. Its height becomes the bitmap's pixel height and
     * its width becomes the screen width minus 30dp, which is 15dp on each side.
     */
    private class IntroImageTarget(
        private val imageView: ImageView,
        private val fragment: ChannelArticleFragment3
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            val bitmapHeight: Int = resource.getHeight()
            // The layout params object is changed in place and not reassigned. The new size is
            // used when the view is next laid out, which setImageBitmap requests.
            val layoutParams = imageView.getLayoutParams()
            layoutParams.height = bitmapHeight
            layoutParams.width =
                ScreenUtils.getScreenWidth() - DensityUtils2.dpToPx(
                    fragment.activity,
                    15f * 2
                )
            imageView.setImageBitmap(resource)
        }
    }

    /**
     * Each header section is hidden when its source text is empty. Nothing is bound if tabBean is
     * null.
     */
    private fun bindHeadView(view: View) {
        val introduceLin = view.findViewById<LinearLayout>(R.id.ly_headview)
        val introduceText = view.findViewById<TextView>(R.id.tv_introduce)
        val rlIntroduce = view.findViewById<RelativeLayout>(R.id.rl_introduce)
        val introduceImage = view.findViewById<ImageView>(R.id.img_introduce)
        val cardviewimg = view.findViewById<CardView>(R.id.cardviewimg)
        val tabListBean = tabBean
        if (tabListBean != null) {
            if (TextUtils.isEmpty(tabListBean.getDescription())) {
                rlIntroduce.visibility = View.GONE
            } else {
                rlIntroduce.visibility = View.VISIBLE
                // The two characters "介绍" are a placeholder that the icon span covers, and the two
                // spaces separate the icon from the description.
                val imageText = "介绍  " + tabListBean.getDescription()
                val spanStr: SpannableStringBuilder = SpannableStringBuilder(imageText)
                val imgDrawable: Drawable? = ContextCompat.getDrawable(
                    requireActivity(),
                    R.mipmap.operational_icon_channel_introduce
                )
                if (imgDrawable != null) {
                    imgDrawable.setBounds(
                        0,
                        0,
                        imgDrawable.getIntrinsicWidth(),
                        imgDrawable.getIntrinsicHeight()
                    )
                    val span: CenteredImageSpan =
                        CenteredImageSpan(imgDrawable)
                    // Indices 0 to 2 cover exactly the two placeholder characters. If the drawable
                    // cannot be loaded, the plain word stays visible instead.
                    spanStr.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                introduceText.text = spanStr
            }
            if (TextUtils.isEmpty(tabListBean.getImgUrl())) {
                cardviewimg.visibility = View.GONE
            } else {
                cardviewimg.visibility = View.VISIBLE
                val imageUrl = tabListBean.getImgUrl()
                // The image is requested as a Bitmap so that IntroImageTarget can read its height.
                val request: GlideRequest<Bitmap> =
                    GlideManager.with(requireActivity()).asBitmap()
                request.load(imageUrl).dontAnimate().centerCrop()
                    .into(IntroImageTarget(introduceImage, this))
                // "ENLARGE" opens the image viewer with this single URL at index 0. "JUMP" routes
                // the tab's link URL together with filterBean. Any other action type makes the tap
                // do nothing.
                introduceImage.setOnClickListener { v: View? ->
                    if (tabListBean.getImgActionType() == "ENLARGE") {
                        val imageUrlList = ArrayList<String?>()
                        imageUrlList.add(tabListBean.getImgUrl())
                        ARouter.getInstance().build("/coremodel/imageshow")
                            .withInt("image_index", 0)
                            .withStringArrayList("image_urls", imageUrlList)
                            .withBoolean("local", false)
                            .navigation(activity)
                    } else if (tabListBean.getImgActionType() == "JUMP") {
                        ARouter.getInstance()
                            .build("/app/arouter/filter")
                            .withString("linkUrl", tabListBean.getImgLinkUrl())
                            .withSerializable("filterbean", filterBean)
                            .navigation(activity)
                    }
                }
            }
        }
    }


    /**
     * Nothing is requested while tabBean is null. Otherwise one page is fetched for this key,
     * channel and tab id.
     */
    override fun loadData() {
        val localTabBean = tabBean ?: return
        OperationalRepository.getChannelList(
            operationalKey,
            channelId,
            localTabBean.getId(),
            page,
            object : HttpCallBack<OperationalDetailListResponse?>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: OperationalDetailListResponse?, code: Int) {
                    // A null response or null data restores the page and hasMore after a
                    // load-more, so the same page is asked for again.
                    val data = response?.getData()
                    // This also runs for network errors, through onError. Undoing a failed
                    // load-more lets the next scroll to the bottom request the same page again.
                    if (response == null || data == null) {
                        if (loadType == 2) {
                            page -= 1
                            hasMore = true
                        }
                        return
                    }
                    // Any load other than a load-more discards the rows already held before adding
                    // the new page.
                    if (loadType != 2) {
                        articles.clear()
                    }
                    articles.addAll(data)
                    // For example, with a count of 25 and pages of 10, the second page leaves 20
                    // rows, so more is available. The third page brings the total to 25, which is
                    // not greater than 25, so loading stops.
                    hasMore = response.getCount() > articles.size
                    adapter?.notifyDataSetChanged()
                }

                // Errors are passed to onResponse as a null response, so they get the same
                // rollback as an empty reply.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    onResponse(null, id)
                }
            })
    }

    /**
     * The arguments are read here, before initUi and loadData use them. If the arguments are
     * absent, the field defaults remain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            operationalKey = arguments.getString("operationalKey")
            // The casts are nullable, so a missing bean gives null rather than an exception.
            filterBean = arguments.getSerializable("filterbean") as JumpUrlBean?
            tabBean = arguments.getSerializable("tabListBean") as OpChannelHeadResponse.TabListBean?
            channelId = arguments.getInt("channelId", 0)
            locationIndex = arguments.getInt("locationIndex", 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
