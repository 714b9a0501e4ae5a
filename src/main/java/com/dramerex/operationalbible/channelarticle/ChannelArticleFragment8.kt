/*
 * Shows one channel tab's article list as a paged RecyclerView, with a header built from the tab's
 * description and image and a footer for moving to neighbouring tabs plus a push-notification
 * prompt. newInstance packs the inputs into arguments, onCreate unpacks them, initUi builds the
 * wrapped adapter and scroll listener, and loadData fills articleList page by page from
 * OperationalRepository. articleList, pageNumber, hasMore and loadMode are shared between the
 * scroll listener and the network callback to drive load-more. Views are looked up through a
 * per-id cache that is emptied when the view hierarchy is destroyed.
 */
package com.dramerex.operationalbible.channelarticle

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OpChannelHeadResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalDetailListResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter2.ChannelSheetAdapter
import com.dramerex.operationalbible.activity.ChannelDetailActivity
import com.dramerex.operational.OperationalRepository
import okhttp3.Call

class ChannelArticleFragment8 : BaseFragment2() {
    private var filterBean: JumpUrlBean? = null
    private var tabListBean: OpChannelHeadResponse.TabListBean? = null
    private var channelId: Int = 0
    private var locationIndex: Int = 0
    private var toastImage: ImageView? = null
    private var configResponse: OperationalConfigResponse? = null

    /**
     * Maps a view id to its found View; entries refer to the current view hierarchy only, which is
     * why onDestroyView clears it.
     */
    var viewCache = mutableMapOf<Int, View>()
    /**
     * The same list instance is handed to ChannelSheetAdapter, so loadData edits it in place and
     * then notifies the adapter rather than assigning a new list.
     */
    private val articleList = ArrayList<OperationalHomeResponse.ArticleBean.DataBean>()

    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_channelarticle
    }

    companion object {
        /**
         * Every value goes into the argument Bundle under keys that onCreate reads back, so both
         * places must change together; the beans are stored as Serializable.
         */
        fun newInstance(
            tabListBean: OpChannelHeadResponse.TabListBean,
            key: String?,
            filterBean: JumpUrlBean?,
            channelId: Int,
            locationIndex: Int,
            configResponse: OperationalConfigResponse?
        ): ChannelArticleFragment8 {
            val fragment = ChannelArticleFragment8()
            val args = Bundle().apply {
                putString("operationalKey", key)
                putSerializable("filterbean", filterBean)
                putSerializable("tabListBean", tabListBean)
                putSerializable("configResponse", configResponse)
                putInt("channelId", channelId)
                putInt("locationIndex", locationIndex)
            }
            fragment.arguments = args
            return fragment
        }
    }

    var operationalKey: String? = ""
    var adapter: HeaderFooterAdapter<OperationalHomeResponse.ArticleBean.DataBean>? = null

    /**
     * One-based page index; the scroll listener advances it before a load-more request and
     * loadData steps it back when that request brings no data.
     */
    var pageNumber = 1
    // 2 means the next page is appended instead of replacing the list
    var loadMode: Int = 0
    /**
     * Besides recording whether the server has more rows, it is cleared before each load-more
     * request so repeated idle scroll events cannot request the same page twice.
     */
    var hasMore = false

    @SuppressLint("SetTextI18n")
    private fun bindFootView(view: View) {
        val ly_boom_button = view.findViewById<LinearLayout>(R.id.ly_boom_button)
        val tv_last = view.findViewById<TextView>(R.id.tv_last)
        val tv_next = view.findViewById<TextView>(R.id.tv_next)
        if (activity != null && activity is ChannelDetailActivity) {
            val opChannelList = (activity as ChannelDetailActivity).tabList
            if (opChannelList.size > 1) {
                ly_boom_button.visibility = View.VISIBLE
                // Branches are tried in order, so index 0 always takes the first case. Example
                // with 3 tabs: index 0 shows only a link to tab 1, index 2 links back to tab 1,
                // and index 1 shows links to tabs 0 and 2.
                when (locationIndex) {
                    0 -> {
                        tv_last.text = "继续查看：" + opChannelList[locationIndex + 1].name
                        tv_next.visibility = View.GONE
                        tv_last.setOnClickListener {
                            (activity as ChannelDetailActivity).setCurrentTab(locationIndex + 1)
                        }
                    }

                    opChannelList.size - 1 -> {
                        tv_last.text = "返回查看：" + opChannelList[locationIndex - 1].name
                        tv_next.visibility = View.GONE
                        tv_last.setOnClickListener {
                            (activity as ChannelDetailActivity).setCurrentTab(locationIndex - 1)
                        }
                    }

                    else -> {
                        tv_last.text = "上一篇：" + opChannelList[locationIndex - 1].name
                        tv_next.text = "下一篇：" + opChannelList[locationIndex + 1].name
                        tv_last.setOnClickListener {
                            (activity as ChannelDetailActivity).setCurrentTab(locationIndex - 1)
                        }
                        tv_next.setOnClickListener {
                            (activity as ChannelDetailActivity).setCurrentTab(locationIndex + 1)
                        }
                    }
                }
            } else {
                ly_boom_button.visibility = View.GONE
            }

        }

        // Kept in a field so updatePushToast can be called again later to refresh the prompt
        // without rebinding the footer.
        toastImage = view.findViewById(R.id.img_toast)
        updatePushToast()

    }

    /**
     * Fills the header: a description row, an image card and a divider line, each hidden when it
     * has nothing to show; nothing is changed when tabListBean is null.
     */
    private fun bindHeadView(view: View) {
        val ly_headview = view.findViewById<LinearLayout>(R.id.ly_headview)
        val rl_introduce = view.findViewById<RelativeLayout>(R.id.rl_introduce)
        val tv_introduce = view.findViewById<TextView>(R.id.tv_introduce)
        val img_introduce = view.findViewById<ImageView>(R.id.img_introduce)
        val cardviewimg = view.findViewById<CardView>(R.id.cardviewimg)
        val view_line = view.findViewById<View>(R.id.view_line)
        if (null != tabListBean) {
            if (TextUtils.isEmpty(tabListBean!!.description)) {
                rl_introduce.visibility = View.GONE
            } else {
                rl_introduce.visibility = View.VISIBLE
                // The span set below covers characters 0 to 2, so the icon is drawn in place of
                // the leading label text and the two spaces keep it apart from the description.
                val text = "介绍  " + tabListBean!!.description
                val spanText = SpannableStringBuilder(text)

                val drawable = ContextCompat.getDrawable(
                    requireActivity(),
                    R.mipmap.operational_icon_channel_introduce
                )

                if (null != drawable) {
                    // An ImageSpan's drawable needs bounds to have a size; the intrinsic size
                    // draws the icon at its natural dimensions.
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

                    spanText.setSpan(
                        CenteredImageSpan(drawable),
                        0,
                        2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                tv_introduce.text = spanText

            }

            if (TextUtils.isEmpty(tabListBean!!.imgUrl)) {
                cardviewimg.visibility = View.GONE
            } else {
                cardviewimg.visibility = View.VISIBLE
                GlideManager.with(requireActivity()).asBitmap()
                    .load(tabListBean!!.imgUrl).dontAnimate().centerCrop()
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            // The view takes the bitmap's pixel height and the screen width minus
                            // 30dp. Example: a 1080px-wide screen at density 3 gives 1080 - 90 =
                            // 990px of width.
                            val height = resource.height
                            val layoutParams = img_introduce.layoutParams
                            layoutParams.height = height
                            layoutParams.width =
                                ScreenUtils.getScreenWidth() - DensityUtils2.dip2px(activity, 30f)
                            img_introduce.setImageBitmap(resource)
                        }
                    })

                img_introduce.setOnClickListener {
                    // ENLARGE opens the image viewer route with this one URL at index 0, JUMP
                    // routes the link URL and filterBean to the filter route, and any other value
                    // makes the click do nothing.
                    if (tabListBean!!.imgActionType == "ENLARGE") {
                        val imgList = ArrayList<String>()
                        imgList.add(tabListBean!!.imgUrl)
                        ARouter.getInstance().build("/coremodel/imageshow")
                            .withInt("image_index", 0).withStringArrayList("image_urls", imgList)
                            .withBoolean("local", false).navigation(activity)
                    } else if (tabListBean!!.imgActionType == "JUMP") {
                        val postcard = ARouter.getInstance()
                            .build("/app/arouter/filter")
                        postcard.withString(
                            "linkUrl",
                            tabListBean!!.imgLinkUrl
                        ).withSerializable("filterbean", filterBean).navigation(activity)
                    }
                }
            }

            // The divider appears only if at least one of the description or the image is shown.
            if (TextUtils.isEmpty(tabListBean!!.description) && TextUtils.isEmpty(
                    tabListBean!!.imgUrl
                )
            ) {
                view_line.visibility = View.GONE
            } else {
                view_line.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The prompt is hidden only when system notifications are enabled and the user's
     * OpenPushMessage flag is true, which defaults to true when unset; tapping it starts the
     * permission check. It does nothing while the fragment is not attached, because activity is
     * needed.
     */
    fun updatePushToast() {
        if (isAdded) {
            val isNotify = PushNotificationHelper.isNotificationEnabled(activity)
            val isOpenPush = UserManager.getInstance().getBoolean("OpenPushMessage", true)
            if (isNotify && isOpenPush) {
                toastImage?.visibility = View.GONE
            } else {
                toastImage?.visibility = View.VISIBLE
                toastImage?.setOnClickListener {
                    PushNotificationHelper.checkPushPermission(activity)
                }
            }
        }
    }

    /**
     * When the fragment is not yet attached, it retries itself and loadData on the main thread
     * every 500ms until isAdded is true. Each retry also calls loadData.
     */
    override fun initUi() {
        if (isAdded) {
            if (activity == null) return
            (findCachedView(R.id.recyclerview) as RecyclerView?)?.layoutManager = LinearLayoutManager(activity)
            val articleAdapter = ChannelSheetAdapter(
                requireActivity(),
                articleList,
                filterBean,
                configResponse,
                operationalKey,
                channelId
            )
            // Header and footer live in this wrapper, so notifications after data changes go to
            // the wrapper, not to articleList's adapter.
            adapter = HeaderFooterAdapter(articleAdapter)

            // headView
            val headView = LayoutInflater.from(activity)
                .inflate(R.layout.operational_head_channel_tab, null)
            bindHeadView(headView)
            adapter?.addHeaderView(headView)

            // footView
            val footView = LayoutInflater.from(activity)
                .inflate(R.layout.operational_foot_channel_details_tab, null)
            bindFootView(footView)
            adapter?.addFooterView(footView)

            (findCachedView(R.id.recyclerview) as RecyclerView?)?.adapter = adapter
            (findCachedView(R.id.recyclerview) as RecyclerView?)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // On becoming idle, a next page is requested only if more rows exist and the
                    // list cannot scroll further down. The activity is told true when scrolling
                    // stops and false while dragging or settling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (hasMore) {
                            val canScrollVertically = ViewCompat.canScrollVertically(recyclerView, 1)
                            if (!canScrollVertically) {
                                loadMode = 2
                                hasMore = false
                                pageNumber++
                                loadData()
                            }
                        }
                        if (activity != null && activity is ChannelDetailActivity) {
                            val detailActivity = activity as ChannelDetailActivity
                            detailActivity.onMenuScrolled(true)
                        }
                    } else {
                        if (activity != null && activity is ChannelDetailActivity) {
                            val detailActivity = activity as ChannelDetailActivity
                            detailActivity.onMenuScrolled(false)
                        }
                    }
                }
            })
        } else {
            Log.e("operational", "isAdded=======sheet")
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    initUi()
                    loadData()
                }, 500
            )
        }
    }

    /**
     * Does nothing without a tab, since the tab id is part of the request.
     */
    override fun loadData() {
        if (null == tabListBean) return
        OperationalRepository.getChannelList(
            operationalKey,
            channelId,
            tabListBean!!.id,
            pageNumber,
            object : HttpCallBack<OperationalDetailListResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: OperationalDetailListResponse?, code: Int) {
                    response?.run {
                        data?.run {
                            // A normal load replaces the list, while loadMode 2 appends the new
                            // page after the rows already held.
                            if (loadMode != 2) articleList.clear()
                            articleList.addAll(this)

                            // count is taken as the total number of rows. Example: count 25 with
                            // 20 rows held gives hasMore true; after the next page brings the list
                            // to 25, it becomes false.
                            hasMore = count > articleList.size
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    // A load-more that brings no data, including an error routed here with null,
                    // returns to the previous page and re-enables load-more. Example: a failed
                    // page 3 sets pageNumber to 2, so the next bottom scroll asks for page 3
                    // again.
                    if (loadMode == 2 && response?.data == null) {
                        pageNumber -= 1
                        hasMore = true
                    }
                }

                // Errors share the same handling as an empty response by passing null to
                // onResponse.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    onResponse(null, id)
                }
            })
    }

    /**
     * Missing integer arguments fall back to 0, meaning the first tab position and channel id 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            operationalKey = getString("operationalKey")
            filterBean = getSerializable("filterbean") as JumpUrlBean?
            tabListBean = getSerializable("tabListBean") as OpChannelHeadResponse.TabListBean?
            configResponse = getSerializable("configResponse") as OperationalConfigResponse?
            channelId = getInt("channelId", 0)
            locationIndex = getInt("locationIndex", 0)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * getOrPut is inline, so the return null inside the lambda returns from findCachedView itself
     * and stores nothing; a lookup made before the view exists is therefore retried on the next
     * call instead of caching a miss.
     */
    fun findCachedView(i : Int): View? {
        return viewCache.getOrPut(i) {
            view?.findViewById(i) ?: return null
        }
    }

    /**
     * The cached Views belong to the hierarchy being destroyed, and clearing them makes later
     * lookups search the new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
