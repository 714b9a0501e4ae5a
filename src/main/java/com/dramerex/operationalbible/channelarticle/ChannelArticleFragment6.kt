/*
 * Shows one channel tab's articles as a paged RecyclerView list. A header holds the tab's
 * introduction text and image, and a footer moves between sibling tabs and prompts the user to
 * enable push notifications. newInstance packs the tab and channel values into arguments that
 * onCreate reads back, so they are in place before initUi and loadData run. initUi wraps an
 * OperationalLiveAdapter over dataList in a HeaderFooterAdapter and adds a scroll listener that
 * asks loadData for the next page. loadData's callback replaces or extends dataList according to
 * loadMode, then updates hasMore and page, the state it shares with the scroll listener.
 */
package com.dramerex.operationalbible.channelarticle

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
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
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OpChannelHeadResponse.TabListBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalDetailListResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.OperationalLiveAdapter
import com.dramerex.operationalbible.activity.ChannelDetailActivity
import com.dramerex.operational.OperationalRepository
import kotlinx.android.synthetic.main.operational_fragment_channelarticle.*
import okhttp3.Call
import java.util.ArrayList

class ChannelArticleFragment6 : BaseFragment2() {

    /**
     * Read from the arguments in onCreate and sent with every channel-list request; other classes
     * can read it, but only this class assigns it.
     */
    var operationalKey: String? = ""
        private set
    /**
     * Passed to the list adapter and forwarded when the header image jumps to a link; it stays
     * null when the argument is absent.
     */
    private var filterBean: JumpUrlBean? = null
    /**
     * Supplies the tab id for requests and the header content; while it is null, loadData sends
     * nothing and the header keeps its inflated defaults.
     */
    private var tabListBean: TabListBean? = null
    private var channelId = 0
    /**
     * Position of this fragment's tab in the host activity's tabList; the footer chooses its
     * buttons from it and moves to the neighbour at index minus or plus one.
     */
    private var locationIndex = 0
    /**
     * Found in bindFooterView and null until then, so updatePushToast changes nothing before the
     * footer is bound.
     */
    private var toastImage: ImageView? = null
    /**
     * Wraps the list adapter so the header and footer views sit around the article rows;
     * notifyDataSetChanged goes through it after each response.
     */
    var adapter: HeaderFooterAdapter<OperationalHomeResponse.ArticleBean.DataBean?>? = null
    /**
     * Handed to OperationalLiveAdapter in initUi and changed in place by loadData's callback
     * before the adapter is notified.
     */
    private val dataList = ArrayList<OperationalHomeResponse.ArticleBean.DataBean>()
    /**
     * Set from the server count after each response; the scroll listener only requests another
     * page while it is true.
     */
    var hasMore = false
    /**
     * One-based page number sent to the server; it is raised before a next-page request and
     * lowered again if that request brings no data.
     */
    var page = 1

    // 为2时追加下一页数据，否则替换列表
    var loadMode = 0

    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_channelarticle
    }

    /**
     * Builds the list only once the fragment is attached. Otherwise it logs, then retries itself
     * together with loadData half a second later, and repeats until isAdded is true.
     */
    override fun initUi() {
        if (isAdded) {
            if (activity != null) {
                val recyclerView: RecyclerView? = recyclerview
                recyclerView?.layoutManager = LinearLayoutManager(activity)
                val liveAdapter =
                    OperationalLiveAdapter(requireActivity(), filterBean, dataList, true)
                adapter = HeaderFooterAdapter(liveAdapter)
                val headView =
                    LayoutInflater.from(activity).inflate(R.layout.operational_head_channel_tab, null)
                // The header is bound before it is added, so its visibility already reflects
                // tabListBean when the adapter first shows it.
                bindHeadView(headView)
                adapter?.addHeaderView(headView)
                val footerView =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.operational_foot_channel_details_tab, null)
                // Binding the footer also looks up the push prompt image and sets its visibility
                // once.
                bindFooterView(footerView)
                adapter?.addFooterView(footerView)

                val rvMain: RecyclerView? = recyclerview
                rvMain?.adapter = adapter
                val rvM: RecyclerView? = recyclerview
                // An idle scroll reports true to a ChannelDetailActivity host and any other state
                // reports false; the next page is only requested when scrolling goes idle.
                rvM?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (hasMore) {
                                // Only reached when the list cannot scroll further down. Clearing
                                // hasMore before the request stops a second idle event from
                                // fetching the same page twice; onResponse sets it again from the
                                // count returned, or restores it and the page when no data arrives.
                                if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                                    // Switches the callback to append mode, so the new page is
                                    // added after the rows already shown.
                                    loadMode = 2
                                    hasMore = false
                                    page += 1
                                    loadData()
                                }
                            }
                            if (activity != null && activity is ChannelDetailActivity) {
                                (activity as ChannelDetailActivity).onMenuScrolled(
                                    true
                                )
                            }
                        } else {
                            if (activity != null && activity is ChannelDetailActivity) {
                                (activity as ChannelDetailActivity).onMenuScrolled(
                                    false
                                )
                            }
                        }
                    }
                })
            }
        } else {
            // Reached when initUi runs before the fragment is attached; the retry is posted on the
            // main looper and also calls loadData.
            Log.e("operational", "isAdded=======live")
            val mainThread = Looper.getMainLooper()
            Handler(mainThread).postDelayed({
                initUi()
                loadData()
            }, 500)
        }
    }

    /**
     * Fetches the current page for this tab and channel, and sends nothing while tabListBean is
     * null. Errors also end in onResponse with a null response, so both paths share the paging
     * bookkeeping.
     */
    override fun loadData() {
        tabListBean?.let {
            OperationalRepository.getChannelList(
                operationalKey,
                channelId,
                it.id,
                page,
                object : HttpCallBack<OperationalDetailListResponse>() {

                    @SuppressLint("NotifyDataSetChanged")
                    override fun onResponse(
                        response: OperationalDetailListResponse?,
                        code: Int
                    ) {
                        // Only a response with a data list changes the rows: a replace load clears
                        // them first and an append load keeps them. Example: with count 25 and ten
                        // rows per reply, hasMore stays true at 10 and 20 rows and turns false at
                        // 25.
                        response?.let { op ->
                            op.data?.let { dl ->
                                if (loadMode != 2) {
                                    dataList.clear()
                                }
                                dataList.addAll(dl)
                                hasMore = op.count > dataList.size
                                adapter?.notifyDataSetChanged()
                            }
                        }
                        // An append load that got no data list, from an error or an empty reply,
                        // undoes the page increment and sets hasMore again, so the next idle
                        // scroll asks for the same page.
                        if (loadMode == 2 && response?.data == null) {
                            page -= 1
                            hasMore = true
                        }
                    }

                    // Turning the error into a null response lets onResponse restore the paging
                    // state.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        onResponse(null, id)
                    }
                }
            )
        }
    }

    /**
     * Reads back the keys written by newInstance, so the key strings must match there. Missing
     * ints default to 0, and a missing string becomes null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            operationalKey = arguments.getString("operationalKey")
            filterBean = arguments.getSerializable("filterbean") as JumpUrlBean?
            tabListBean = arguments.getSerializable("tabListBean") as TabListBean?
            channelId = arguments.getInt("channelId", 0)
            locationIndex = arguments.getInt("locationIndex", 0)
        }
    }

    /**
     * Fills the header from tabListBean. The description becomes a line with an icon at its start,
     * the image is loaded into a card, and the divider line is hidden whenever either part is
     * shown.
     */
    private fun bindHeadView(headView: View) {
        val headViewll = headView.findViewById<LinearLayout>(R.id.ly_headview)
        val rlIntroduce = headView.findViewById<RelativeLayout>(R.id.rl_introduce)
        val tvintroduce = headView.findViewById<TextView>(R.id.tv_introduce)
        val imgintroduce = headView.findViewById<ImageView>(R.id.img_introduce)
        val cardViewimg: FrameLayout = headView.findViewById<CardView>(R.id.cardviewimg)
        val viewLine = headView.findViewById<View>(R.id.view_line)
        val linkbean = tabListBean
        if (linkbean != null) {
            if (TextUtils.isEmpty(linkbean.description)) {
                rlIntroduce.visibility = View.GONE
            } else {
                rlIntroduce.visibility = View.VISIBLE
                viewLine.visibility = View.GONE
                // The span set below runs from index 0 to 2, which covers the two-character label
                // before the spaces.
                val value = "介绍  " + linkbean.description
                val spannableString = SpannableStringBuilder(value)
                val drawable: Drawable? = ContextCompat.getDrawable(
                    requireActivity(), R.mipmap.operational_icon_channel_introduce
                )
                if (drawable != null) {
                    // The bounds are set to the drawable's intrinsic size before it is wrapped in
                    // the span that draws it.
                    drawable.setBounds(
                        0,
                        0,
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight
                    )
                    spannableString.setSpan(
                        CenteredImageSpan(drawable), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                tvintroduce.text = spannableString
            }
            if (TextUtils.isEmpty(linkbean.imgUrl)) {
                cardViewimg.visibility = View.GONE
            } else {
                cardViewimg.visibility = View.VISIBLE
                viewLine.visibility = View.GONE
                // Loaded as a bitmap into IntroImageTarget, so the view is sized from the decoded
                // image when it is set.
                GlideManager.with(requireActivity()).asBitmap().load(linkbean.imgUrl)
                    .dontAnimate()
                    .centerCrop()
                    .into(IntroImageTarget(imgintroduce, this@ChannelArticleFragment6))
                imgintroduce.setOnClickListener {
                    // ENLARGE opens the image viewer with this single URL at index 0. JUMP sends
                    // the link URL through the filter route together with filterBean. Any other
                    // value ignores the tap.
                    if (tabListBean!!.imgActionType == "ENLARGE") {
                        val imageUrlList = ArrayList<String>()
                        imageUrlList.add(tabListBean!!.imgUrl)
                        ARouter.getInstance().build("/coremodel/imageshow")
                            .withInt("image_index", 0)
                            .withStringArrayList("image_urls", imageUrlList)
                            .withBoolean("local", false)
                            .navigation(activity)
                    } else if (tabListBean!!.imgActionType == "JUMP") {
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", tabListBean!!.imgLinkUrl)
                            .withSerializable("filterbean", filterBean)
                            .navigation(activity)
                    }

                }

            }
            if (TextUtils.isEmpty(linkbean.description) && TextUtils.isEmpty(linkbean.imgUrl)) {
                // 两项都为空，隐藏根布局
                headViewll.visibility = View.GONE
            } else {
                // 至少一项有内容，显示根布局
                headViewll.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Sizes the intro image from the loaded bitmap: the height is the bitmap's pixel height and
     * the width is the screen width less 30dp. Example: if dp2px multiplies by a density of 3, a
     * 1080px screen gives 1080 minus 90, which is 990px.
     */
    class IntroImageTarget(private val imageView: ImageView, private val context: ChannelArticleFragment6) :
        SimpleTarget<Bitmap>() {

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            val height = resource.height
            val imageLayoutParams = imageView.layoutParams
            imageLayoutParams.height = height
            imageLayoutParams.width = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(context.getActivity(), 30f)
            imageView.setImageBitmap(resource)
        }
    }

    /**
     * 底部自定义样式和事件tab
     */
    @SuppressLint("SetTextI18n")
    private fun bindFooterView(footerView: View) {
        val llboombutton = footerView.findViewById<LinearLayout>(R.id.ly_boom_button)
        val tvLast = footerView.findViewById<TextView>(R.id.tv_last)
        val tvNext = footerView.findViewById<TextView>(R.id.tv_next)
        // Footer buttons are only set up when the host is a ChannelDetailActivity; with any other
        // host, the row keeps its inflated visibility.
        if (activity != null && activity is ChannelDetailActivity) {
            val channelIdList = (activity as ChannelDetailActivity).tabList
            // With more than one tab, the buttons depend on position. Example with three tabs:
            // index 0 shows only a link on to tab 1, index 2 only a link back to tab 1, and index
            // 1 shows previous to 0 and next to 2.
            if (channelIdList.size > 1) {
                llboombutton.visibility = View.VISIBLE
                if (locationIndex == 0) {
                    tvLast.text = "继续查看：" + channelIdList[locationIndex + 1].name
                    tvNext.visibility = View.GONE
                    tvLast.setOnClickListener {
                        if (activity == null) {
                            throw NullPointerException("null cannot be cast to non-null type com.dramerex.operationalbible.activity.ChannelDetailActivity")
                        } else {
                            (activity as ChannelDetailActivity).setCurrentTab(
                                locationIndex + 1)
                        }
                    }
                } else if (locationIndex == channelIdList.size - 1) {
                    tvLast.text = "返回查看：" + channelIdList[locationIndex-1].name
                    tvNext.visibility = View.GONE
                    tvLast.setOnClickListener {
                        if (activity == null) {
                            throw NullPointerException("null cannot be cast to non-null type com.dramerex.operationalbible.activity.ChannelDetailActivity")
                        } else {
                            (activity as ChannelDetailActivity).setCurrentTab(
                                locationIndex - 1)
                        }
                    }
                } else {
                    tvLast.text = "上一篇：" + channelIdList[locationIndex - 1].name
                    tvNext.text = "下一篇：" + channelIdList[locationIndex + 1].name
                    tvLast.setOnClickListener {
                        if (activity == null) {
                            throw NullPointerException("null cannot be cast to non-null type com.dramerex.operationalbible.activity.ChannelDetailActivity")
                        } else {
                            (activity as ChannelDetailActivity).setCurrentTab(
                                locationIndex - 1)
                        }
                    }
                    tvNext.setOnClickListener {
                        if (activity == null) {
                            throw NullPointerException("null cannot be cast to non-null type com.dramerex.operationalbible.activity.ChannelDetailActivity")
                        } else {
                            (activity as ChannelDetailActivity).setCurrentTab(
                                locationIndex + 1)
                        }
                    }
                }
            } else {
                // A single tab has no neighbour to move to, so the button row is hidden.
                llboombutton.visibility = View.GONE
            }
        }
        // Kept in a field so updatePushToast can be called again later to refresh the prompt.
        toastImage = footerView.findViewById(R.id.img_toast)
        updatePushToast()
    }


    /**
     * Hides the prompt image only when system notifications are enabled and the user's
     * OpenPushMessage setting is on; that setting counts as on when it was never stored. Otherwise
     * it shows the image, and a tap checks push permission. Does nothing while the fragment is not
     * attached.
     */
    fun updatePushToast() {
        if (isAdded) {
            val isOpen = PushNotificationHelper.isNotificationEnabled(activity)
            val isOpenCenter =
                UserManager.getInstance().getBoolean("OpenPushMessage", true)
            if (isOpen && isOpenCenter) {
                toastImage?.visibility = View.GONE
            } else {
                toastImage?.visibility = View.VISIBLE
                toastImage?.setOnClickListener {
                    PushNotificationHelper.checkPushPermission(activity)
                }
            }
        }
    }

    companion object {
        /**
         * Stores the values in the fragment's arguments under the keys onCreate reads, so they
         * survive when the system recreates the fragment.
         */
        fun newInstance(
            tabListBean: TabListBean,
            operationalKey: String?,
            filterBean: JumpUrlBean?,
            channelId: Int,
            locationIndex: Int
        ): ChannelArticleFragment6 {
            val fragment = ChannelArticleFragment6()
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
}
