/*
 * Shows the article list for one channel tab in a RecyclerView, wrapped in a HeaderFooterAdapter
 * that adds a header and a footer. newInstance stores the tab bean, keys and indexes in the
 * arguments, and onCreate reads them back, so onCreate must run before initUi or loadData use
 * them. initUi builds the adapter over the shared articles list. It binds the header (description,
 * image and observers) and the footer (links to neighbouring tabs and a push prompt). It also adds
 * a scroll listener that requests the next page. loadData fills or extends articles from
 * OperationalRepository, and hasMore, page and loadType coordinate that paging between the
 * listener and the response callback.
 */
package com.dramerex.operationalbible.channelarticle

import android.annotation.SuppressLint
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
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OpChannelHeadResponse.TabListBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalDetailListResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse.ArticleBean.DataBean
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.module_operationalbible.R
import com.dramerex.operationalbible.activity.ChannelDetailActivity
import com.dramerex.operational.adapter2.HomeArticleAdapter
import com.dramerex.operational.OperationalRepository
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import okhttp3.Call

class ChannelArticleFragment2 : BaseFragment2() {
    private var filterBean: JumpUrlBean? = null
    /**
     * Readable from outside but assigned only in onCreate; getString returns null when the
     * argument is missing, so the empty default can turn into null.
     */
    var operationalKey: String? = ""
        private set
    private var configResponse: OperationalConfigResponse? = null
    private var tabListBean: TabListBean? = null
    /**
     * Passed unchanged to getChannelList together with the tab's own id.
     */
    private var channelId = 0
    /**
     * This tab's position in the hosting ChannelDetailActivity's tabList; the footer uses it to
     * pick neighbouring tabs.
     */
    private var locationIndex = 0
    /**
     * Assigned in bindFootView; until then updatePushToast's safe calls leave it untouched.
     */
    private var toastImage: ImageView? = null
    var adapter: HeaderFooterAdapter<DataBean>? = null
    /**
     * Also acts as a guard: the scroll listener clears it before an append request, so further
     * idle events cannot start a second request until the response sets it again.
     */
    var hasMore: Boolean = false
    /**
     * 2 marks an append request; any other value makes loadData replace the list. It starts at 0.
     */
    var loadType = 0
    /**
     * The same list instance is handed to HomeArticleAdapter, so loadData mutates it in place and
     * then notifies the wrapper adapter.
     */
    private val articles = ArrayList<DataBean>()
    /**
     * Starts at 1; raised before each append and lowered again if that append brings no data.
     */
    var page = 1
    override fun getLayoutId(): Int = R.layout.operational_fragment_channelarticle

    @SuppressLint("SetTextI18n")
    private fun bindFootView(inflate: View) {
        val helpView = inflate.findViewById<LinearLayout>(R.id.ly_boom_button)
        val tvLast = inflate.findViewById<TextView>(R.id.tv_last)
        val tvNext = inflate.findViewById<TextView>(R.id.tv_next)
        val activity = activity
        if (activity is ChannelDetailActivity) {
            val channelList = activity.tabList
            // With one tab or none, the footer navigation row is hidden.
            if (channelList.size > 1) {
                helpView.visibility = View.VISIBLE
                // First tab: only tvLast is used, pointing forward; with three tabs at index 0 it
                // names tab 1 and switches to index 1. With exactly two tabs this branch wins for
                // index 0 and the next branch handles index 1.
                if (locationIndex == 0) {
                    tvLast.text = "继续查看：" + channelList[locationIndex + 1].name
                    tvNext.visibility = View.GONE
                    tvLast.setOnClickListener { view: View? ->
                        (this@ChannelArticleFragment2.activity as ChannelDetailActivity).setCurrentTab(
                                locationIndex + 1
                        )
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                } else if (locationIndex == channelList.size - 1) {
                    tvLast.text = "返回查看：" + channelList[locationIndex - 1].name
                    tvNext.visibility = View.GONE
                    tvLast.setOnClickListener { view: View? ->
                        (this@ChannelArticleFragment2.activity as ChannelDetailActivity).setCurrentTab(
                                locationIndex - 1
                        )
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                } else {
                    tvLast.text = "上一篇：" + channelList[locationIndex - 1].name
                    tvNext.text = "下一篇：" + channelList[locationIndex + 1].name
                    tvLast.setOnClickListener { view: View? ->
                        (this@ChannelArticleFragment2.activity as ChannelDetailActivity).setCurrentTab(
                                locationIndex - 1
                        )
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                    tvNext.setOnClickListener { view: View? ->
                        (this@ChannelArticleFragment2.activity as ChannelDetailActivity).setCurrentTab(
                                locationIndex + 1
                        )
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
            } else {
                helpView.visibility = View.GONE
            }
        }
        // Looked up here, so the first updatePushToast call happens only once the footer exists;
        // later calls can refresh the prompt.
        toastImage = inflate.findViewById<ImageView>(R.id.img_toast)
        updatePushToast()
    }


    private fun bindHeadView(inflate: View) {
        val vHeader = inflate.findViewById<LinearLayout>(R.id.ly_headview)
        val vIntroduce = inflate.findViewById<RelativeLayout>(R.id.rl_introduce)
        val tvIntroduce = inflate.findViewById<TextView>(R.id.tv_introduce)
        val imgIntroduce = inflate.findViewById<ImageView>(R.id.img_introduce)
        val cardviewimg = inflate.findViewById<CardView>(R.id.cardviewimg)
        val imgOberver1 = inflate.findViewById<ImageView>(R.id.img_head1)
        val imgOberver2 = inflate.findViewById<ImageView>(R.id.img_head2)
        val imgOberver3 = inflate.findViewById<ImageView>(R.id.img_head3)
        val tvOberver1 = inflate.findViewById<TextView>(R.id.tv_name1)
        val tvOberver2 = inflate.findViewById<TextView>(R.id.tv_name2)
        val tvOberver3 = inflate.findViewById<TextView>(R.id.tv_name3)
        val lyArticleOberver = inflate.findViewById<RelativeLayout>(R.id.ly_article_observer)
        val lyOberver1 = inflate.findViewById<LinearLayout>(R.id.ly_observer1)
        val lyOberver2 = inflate.findViewById<LinearLayout>(R.id.ly_observer2)
        val lyOberver3 = inflate.findViewById<LinearLayout>(R.id.ly_observer3)
        // Without a tab bean the header keeps the layout's default visibility for every section.
        val tabListBean = tabListBean ?: return
        // 介绍栏
        if (TextUtils.isEmpty(tabListBean.description)) {
            vIntroduce.visibility = View.GONE
        } else {
            vIntroduce.visibility = View.VISIBLE
            // The icon span below covers characters 0 to 2, which are the two-character prefix, so
            // on screen the icon is followed by two spaces and the description.
            val introduce = "介绍  " + tabListBean.description
            val spannable = SpannableStringBuilder(introduce)
            val drawable = ContextCompat.getDrawable(requireActivity(), R.mipmap.operational_icon_channel_introduce)
            if (drawable != null) {
                // ImageSpan draws with the drawable's bounds, so they are set to its intrinsic
                // size; unset bounds would draw nothing.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val imageSpan = CenteredImageSpan(drawable)
                spannable.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvIntroduce.text = spannable
        }
        if (TextUtils.isEmpty(tabListBean.imgUrl)) {
            cardviewimg.visibility = View.GONE
        } else {
            cardviewimg.visibility = View.VISIBLE
            GlideManager.with(requireActivity())
                    .asBitmap()
                    .load(tabListBean.imgUrl).dontAnimate().centerCrop()
                    .into(IntroImageTarget(imgIntroduce, this))
            // The action type is read from the field when clicked. ENLARGE opens the image viewer
            // with this single URL at index 0, JUMP routes imgLinkUrl through the filter route,
            // and any other value only records the click.
            imgIntroduce.setOnClickListener { view: View? ->
                if (this.tabListBean!!.imgActionType == "ENLARGE") {
                    val list = ArrayList<String?>()
                    list.add(this.tabListBean!!.imgUrl)
                    ARouter.getInstance().build("/coremodel/imageshow").withInt("image_index", 0)
                            .withStringArrayList("image_urls", list).withBoolean("local", false).navigation(activity)
                } else if (this.tabListBean!!.imgActionType == "JUMP") {
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", this.tabListBean!!.imgLinkUrl)
                            .withSerializable("filterbean", filterBean).navigation(activity)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        // 观察员
        if ("BIG_SHOT" == tabListBean.showTemplateType) {
            val observerList = tabListBean.observerList
            //有观察员
            if (observerList != null && observerList.isNotEmpty()) {
                lyArticleOberver.visibility = View.VISIBLE
                // The first observer is always bound when the list is non-empty; slots 2 and 3 are
                // hidden first and reopened only if enough entries exist.
                val observer1 = observerList[0]
                GlideManager.with(requireActivity()).load(observer1.coverImage).circleCrop().into(imgOberver1)
                tvOberver1.text = observer1.name
                lyOberver2.visibility = View.GONE
                lyOberver3.visibility = View.GONE
                lyOberver1.setOnClickListener { view: View? ->
                    ARouter.getInstance().build("/observers/home").withString("observersKeyorGid", observer1.key)
                            .withSerializable("filterBean", filterBean).navigation(activity)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                // Only the first three entries are used: five observers fill three slots, while
                // two observers fill slots one and two and leave slot three hidden.
                if (observerList.size > 2) {
                    //有三个或者三个以上
                    lyOberver2.visibility = View.VISIBLE
                    lyOberver3.visibility = View.VISIBLE
                    val observer2 = observerList[1]
                    GlideManager.with(requireActivity()).load(observer2.coverImage).circleCrop().into(imgOberver2)
                    tvOberver2.text = observer2.name
                    lyOberver2.setOnClickListener { view: View? ->
                        ARouter.getInstance().build("/observers/home").withString("observersKeyorGid", observer2.key)
                                .withSerializable("filterBean", filterBean).navigation(activity)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                    val observer3 = observerList[2]
                    GlideManager.with(requireActivity()).load(observer3.coverImage).circleCrop().into(imgOberver3)
                    tvOberver3.text = observer3.name
                    lyOberver3.setOnClickListener { view: View? ->
                        ARouter.getInstance().build("/observers/home").withString("observersKeyorGid", observer3.key)
                                .withSerializable("filterBean", filterBean).navigation(activity)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                } else if (observerList.size > 1) {
                    lyOberver2.visibility = View.VISIBLE
                    val observer2 = observerList[1]
                    GlideManager.with(requireActivity()).load(observer2.coverImage).circleCrop().into(imgOberver2)
                    tvOberver2.text = observer2.name
                    lyOberver2.setOnClickListener { view: View? ->
                        ARouter.getInstance().build("/observers/home").withString("observersKeyorGid", observer2.key)
                                .withSerializable("filterBean", filterBean).navigation(activity)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
            } else {
                //无观察员
                lyArticleOberver.visibility = View.GONE
                // With no observers the header is hidden only when both description and image are
                // empty; otherwise its visibility is left as inflated.
                if (TextUtils.isEmpty(tabListBean.description) && TextUtils.isEmpty(tabListBean.imgUrl)) {
                    vHeader.visibility = View.GONE
                }
            }
        } else {
            lyArticleOberver.visibility = View.GONE
            // Outside BIG_SHOT the header is visible whenever at least one of description or image
            // is present.
            if (!TextUtils.isEmpty(tabListBean.description) || !TextUtils.isEmpty(tabListBean.imgUrl)) {
                vHeader.visibility = View.VISIBLE
            } else {
                vHeader.visibility = View.GONE
            }
        }
    }

    override fun initUi() {
        // If the fragment is not attached yet, it retries after 500 ms on the main looper and then
        // loads data; this repeats until isAdded is true.
        if (isAdded) {
            if (activity != null) {
                val recyclerview = view?.findViewById<RecyclerView>(R.id.recyclerview)
                recyclerview?.layoutManager = LinearLayoutManager(activity)
                val articleAdapter = HomeArticleAdapter(requireActivity(), articles, filterBean, operationalKey, configResponse)
                adapter = HeaderFooterAdapter(articleAdapter)
                // Inflated with no parent, so the header and footer views are not attached to the
                // RecyclerView until the adapter shows them.
                val headerView = LayoutInflater.from(activity).inflate(R.layout.operational_head_channel_tab, null)
                bindHeadView(headerView)
                adapter?.addHeaderView(headerView)
                val footerView = LayoutInflater.from(activity).inflate(R.layout.operational_foot_channel_details_tab, null)
                bindFootView(footerView)
                adapter?.addFooterView(footerView)
                recyclerview?.adapter = adapter
                recyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // 判断RecyclerView的状态是 空闲时，同时，是最后一个可见的ITEM时才加载
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // canScrollVertically with direction 1 returns false at the bottom.
                            // For example, after page 1 with hasMore true, resting at the bottom
                            // sets page 2 and an append load.
                            if (hasMore && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                                loadType = 2
                                hasMore = false
                                page += 1
                                loadData()
                            }
                            // Every idle state reports true to the hosting activity, and every
                            // other scroll state reports false, whether or not a page was
                            // requested.
                            val activity = activity
                            if (activity is ChannelDetailActivity) {
                                activity.onMenuScrolled(true)
                            }
                        } else {
                            val activity = activity
                            if (activity is ChannelDetailActivity) {
                                activity.onMenuScrolled(false)
                            }
                        }
                    }
                })
            }
        } else {
            Log.e("operational", "isAdded=======article")
            Handler(Looper.getMainLooper()).postDelayed({
                initUi()
                loadData()
            }, 500)
        }
    }


    /**
     * The prompt is hidden only when system notifications are enabled and the stored
     * OpenPushMessage flag, which defaults to true, is also true. Otherwise a tap calls
     * checkPushPermission.
     */
    fun updatePushToast() {
        if (isAdded) {
            val pushEnable = PushNotificationHelper.isNotificationEnabled(activity)
            val openPush = UserManager.getInstance().getBoolean("OpenPushMessage", true)
            if (pushEnable && openPush) {
                toastImage?.visibility = View.GONE
            } else {
                toastImage?.visibility = View.VISIBLE
                toastImage?.setOnClickListener { view: View? ->
                    PushNotificationHelper.checkPushPermission(activity)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }

    /**
     * Does nothing when no tab bean was supplied; otherwise it requests the current page for this
     * channel and tab.
     */
    override fun loadData() {
        val channelTab = tabListBean
        if (channelTab != null) {
            OperationalRepository.getChannelList(operationalKey, channelId, channelTab.id, page, object : HttpCallBack<OperationalDetailListResponse?>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: OperationalDetailListResponse?, i: Int) {
                    val data = response?.data
                    if (response != null && data != null) {
                        // A first or refresh load replaces the list, while an append (loadType 2)
                        // adds to it. If a response is null or has no data, the list is left
                        // unchanged, and an append's page and hasMore are restored below.
                        if (loadType != 2) {
                            articles.clear()
                        }
                        articles.addAll(data)
                        // count is the server's total. With count 25, two pages of 10 leave 20
                        // loaded and hasMore true; a third page of 5 makes 25 and false.
                        hasMore = response.count > articles.size
                        adapter?.notifyDataSetChanged()
                    }
                    // Only a missing data list triggers the rollback; an empty list still counts
                    // as a reply and is added, and hasMore is recomputed from it.
                    if (loadType == 2 && data == null) {
                        page -= 1
                        hasMore = true
                    }
                }

                // Errors are routed through onResponse with null, so a failed append gets the same
                // page and hasMore rollback.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    onResponse(null, id)
                }
            })
        }
    }

    /**
     * Argument keys must match those written by newInstance, including the lowercase filterbean
     * key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            operationalKey = bundle.getString("operationalKey")
            filterBean = bundle.getSerializable("filterbean") as JumpUrlBean?
            configResponse = bundle.getSerializable("configResponse") as OperationalConfigResponse?
            tabListBean = bundle.getSerializable("tabListBean") as TabListBean?
            channelId = bundle.getInt("channelId", 0)
            locationIndex = bundle.getInt("locationIndex", 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Packs every argument into the bundle so that onCreate can restore them, including when
         * the fragment is recreated from saved state.
         */
        fun newInstance(tabListBean: TabListBean, operationalKey: String?, filterBean: JumpUrlBean?, channelId: Int, locationIndex: Int, configResponse: OperationalConfigResponse?): ChannelArticleFragment2 {
            val fragment = ChannelArticleFragment2()
            val bundle = Bundle()
            bundle.putString("operationalKey", operationalKey)
            bundle.putSerializable("filterbean", filterBean)
            bundle.putSerializable("tabListBean", tabListBean)
            bundle.putSerializable("configResponse", configResponse)
            bundle.putInt("channelId", channelId)
            bundle.putInt("locationIndex", locationIndex)
            fragment.arguments = bundle
            return fragment
        }
    }
}
