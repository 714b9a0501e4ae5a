/*
 * Shows one channel tab as a paged list of article items, with a header for the tab's description
 * and image and a footer that moves between sibling tabs of ChannelDetailActivity. newInstance
 * packs the tab, key, filter, config, channel id and tab position into arguments, and onCreate
 * reads them back before initUi uses them. initUi wraps OperationalFileAdapter in a
 * HeaderFooterAdapter over the shared dataList and installs a scroll listener. That listener calls
 * loadData for the next page when the list is idle at its bottom. loadData replaces or appends
 * dataList and drives the canLoadMore, page and loadType state that the listener reads.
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
import android.view.ViewGroup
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
import com.dramerex.operational.adapter.OperationalFileAdapter
import com.dramerex.operationalbible.activity.ChannelDetailActivity
import com.dramerex.operational.OperationalRepository
import okhttp3.Call

class ChannelArticleFragment4 : BaseFragment2() {

    /**
     * Source of the tab id sent to getChannelList and of the header's description and image. While
     * it is null, loadData sends no request and setupHeadView leaves the header as inflated.
     */
    private var tabBean:TabListBean? = null

    /**
     * Wraps the item adapter with one header view and one footer view. It is notified after every
     * successful load.
     */
    var adapter: HeaderFooterAdapter<DataBean?>? = null

    /**
     * Set after each load to whether the server reports more items than are held. It is cleared
     * before a next-page request, so repeated idle events at the bottom cannot send a second
     * request for the same page.
     */
    var canLoadMore = false

    /**
     * A value of 2 marks a next-page request whose results are appended; any other value makes
     * loadData replace the list.
     */
    var loadType = 0

    /**
     * One-based page number sent to the repository. It is incremented before a next-page request
     * and rolled back if that page brings no data.
     */
    var page = 1
    /**
     * Views found by findCachedView, keyed by view id; they are only valid for the current view
     * hierarchy.
     */
    val viewCache = mutableMapOf<Int, View>()

    private var filterBean: JumpUrlBean? = null

    private var configResponse: OperationalConfigResponse? = null

    private var channelId:Int = 0

    /**
     * This tab's position in ChannelDetailActivity.tabList; it decides which footer buttons appear
     * and which tab they open.
     */
    private var locationIndex:Int = 0

    /**
     * Push prompt image inside the footer; it stays null until setupTabNavigation looks it up.
     */
    private var toastImage: ImageView? = null

    /**
     * The same list instance is handed to OperationalFileAdapter, so loadData changes it in place
     * and then notifies the adapter.
     */
    private val dataList = ArrayList<DataBean>()
    
    companion object {
        // Argument keys written here must match those read in onCreate.
        fun newInstance(
            bean: TabListBean,
            operationalKey: String?,
            filterBean: JumpUrlBean?,
            channelId: Int,
            locationIndex: Int,
            configResponse: OperationalConfigResponse?
        ): ChannelArticleFragment4 {
            val fragment = ChannelArticleFragment4()
            val args = Bundle()
            args.putString("operationalKey", operationalKey)
            args.putSerializable("filterbean", filterBean)
            args.putSerializable("tabListBean", bean)
            args.putSerializable("configResponse", configResponse)
            args.putInt("channelId",channelId);
            args.putInt("locationIndex",locationIndex);
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_channelarticle
    }

    /**
     * The prompt is hidden only when system notifications are enabled and the stored
     * "OpenPushMessage" preference, default true, is on. Otherwise it is shown and tapping it runs
     * the permission check. The isAdded guard keeps activity non-null.
     */
    fun updateToastVisibility(){
        if (isAdded){
            val isPush = PushNotificationHelper.isNotificationEnabled(activity)
            val isopen= UserManager.getInstance().getBoolean("OpenPushMessage", true)
            if (isPush && isopen){
                toastImage?.visibility = View.GONE
            }else{
                toastImage?.visibility = View.VISIBLE
                toastImage?.setOnClickListener(this::onToastClick)
            }
        }
    }
    /**
     * Fills the footer from the host activity's tab list. With three tabs, index 0 shows one
     * button to tab 1, index 2 shows one button back to tab 1, and index 1 shows both previous (0)
     * and next (2). A single tab hides the buttons. A host other than ChannelDetailActivity leaves
     * the footer as inflated.
     */
    @SuppressLint("SetTextI18n")
    private fun setupTabNavigation(view: View){
        val mLyBoomButton = view.findViewById<LinearLayout>(R.id.ly_boom_button)
        val mTvLast = view.findViewById<TextView>(R.id.tv_last)
        val mTvNext = view.findViewById<TextView>(R.id.tv_next)
        if (activity is ChannelDetailActivity) {
            val listData = (activity as ChannelDetailActivity).tabList
            if (listData.size>1){
                mLyBoomButton.visibility = View.VISIBLE
                if (locationIndex==0){
                    mTvLast.text = "继续查看：" + listData[locationIndex+1].name
                    mTvNext.visibility = View.GONE
                    mTvLast.setOnClickListener(this::onContinueTabClick)
                }else if (locationIndex==listData.size-1){
                    mTvLast.text = "返回查看：" + listData!![locationIndex-1].name
                    mTvNext.visibility = View.GONE
                    mTvLast.setOnClickListener(this::onReturnTabClick)
                }else{
                    mTvLast.text = "上一篇：" + listData!![locationIndex-1].name
                    mTvNext.text = "下一篇：" + listData!![locationIndex+1].name
                    mTvLast.setOnClickListener(this::onPreviousTabClick)
                    mTvNext.setOnClickListener(this::onNextTabClick)
                }
            }else{
                mLyBoomButton.visibility = View.GONE
            }
        }
        // The prompt image lives in the footer, so it must be looked up here, after inflation and
        // before its visibility is set.
        this.toastImage = view.findViewById(R.id.img_toast)
        updateToastVisibility()
    }
    private fun onToastClick(view: View) {

        PushNotificationHelper.checkPushPermission(activity)

    }
    /**
     * Only attached when this tab is not the last, so index + 1 stays inside the tab list.
     */
    private fun onContinueTabClick(view: View) {
        (activity as ChannelDetailActivity?)!!.setCurrentTab(locationIndex + 1)
    }
    /**
     * Only attached on the last tab of a list with at least two tabs, so index - 1 is at least 0.
     */
    private fun onReturnTabClick(view: View) {
        (activity as ChannelDetailActivity?)!!.setCurrentTab(locationIndex - 1)
    }
    private fun onPreviousTabClick(view: View) {
        (activity as ChannelDetailActivity?)!!.setCurrentTab(locationIndex - 1)
    }
    private fun onNextTabClick(view: View) {
        (activity as ChannelDetailActivity?)!!.setCurrentTab(locationIndex + 1)
    }
    /**
     * Fills the header from tabBean; each of the description and the image is shown only when
     * non-empty.
     */
    private fun setupHeadView(view: View){
        val mLyHeadView = view.findViewById<LinearLayout>(R.id.ly_headview)
        val mRlIntroduce = view.findViewById<RelativeLayout>(R.id.rl_introduce)
        val mTvIntroduce = view.findViewById<TextView>(R.id.tv_introduce)
        val mImgIntroduce = view.findViewById<ImageView>(R.id.img_introduce)
        val mCardviewImg = view.findViewById<CardView>(R.id.cardviewimg)
        tabBean?.let { tabListBean ->
            if (TextUtils.isEmpty(tabListBean.description)){
                mRlIntroduce.visibility = View.GONE
            }else{
                mRlIntroduce.visibility = View.VISIBLE
                // The text starts with a fixed two-character label followed by two spaces. The
                // span over characters 0 to 2 draws the icon in place of that label.
                val content = "介绍" + "  " + tabListBean.description
                val descriptionContent = SpannableStringBuilder(content)
                //加载图片
                val drawable = ContextCompat.getDrawable(
                    requireActivity(),
                    R.mipmap.operational_icon_channel_introduce
                )
                drawable?.let {
                    // An ImageSpan draws its drawable within the drawable's bounds, so they are
                    // set to its natural size first.
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    val imageSpan = CenteredImageSpan(it)
                    descriptionContent.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                mTvIntroduce.text = descriptionContent
            }

            if (TextUtils.isEmpty(tabListBean.imgUrl)){
                mCardviewImg.visibility = View.GONE
            }else{
                mCardviewImg.visibility = View.VISIBLE
                GlideManager.with(requireActivity())!!
                    .asBitmap()
                    .load(tabListBean.imgUrl!!)
                    .dontAnimate()
                    .centerCrop()
                    .into(IntroImageTarget(mImgIntroduce,this))
                    mImgIntroduce.setOnClickListener(this::onHeadImageClick)
            }
            // The whole header is hidden only when there is neither a description nor an image,
            // which leaves no empty header row.
            if (TextUtils.isEmpty(tabListBean.description) && TextUtils.isEmpty(tabListBean.imgUrl)){
                mLyHeadView.visibility = View.GONE
            }else{
                mLyHeadView.visibility = View.VISIBLE
            }

        }
    }
    /**
     * An imgActionType of "ENLARGE" opens the image viewer on a one-item list at index 0. "JUMP"
     * routes imgLinkUrl through the filter route together with filterBean. Any other value does
     * nothing.
     */
    private fun onHeadImageClick(view: View) {
        val url = tabBean!!.imgLinkUrl
        val tabListBean=tabBean!!
        if (tabListBean.imgActionType == "ENLARGE") {
            //放大
            val imageUrls: ArrayList<String?>? = ArrayList()
            imageUrls!!.add(tabListBean.imgUrl)
            ARouter.getInstance()
                .build("/coremodel/imageshow")
                .withInt("image_index", 0)
                .withSerializable("image_urls", imageUrls)
                .withBoolean("local", false)
                .navigation(activity)
        } else if (tabListBean.imgActionType == "JUMP") {
            //跳转
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", url)
                .withSerializable("filterbean", filterBean)
                .navigation(activity)
        }
    }
    /**
     * Needs the arguments read in onCreate and a created view, because findCachedView searches
     * this.view. When the fragment is not yet added, it schedules itself again.
     */
    override fun initUi() {
        if (isAdded) {
            if (activity == null) {
                return
            }
            val recyclerview = findCachedView(R.id.recyclerview) as RecyclerView?
            if (recyclerview != null) {
                recyclerview!!.layoutManager = LinearLayoutManager(activity)
            }
            //显示数据适配器
            val recycleViewAdapter = OperationalFileAdapter(
                requireActivity(), filterBean, dataList, configResponse, operationalKey, true,channelId
            )
            // The header and footer are inflated and added to this wrapper before it is set on the
            // RecyclerView.
            adapter = HeaderFooterAdapter<DataBean?>(recycleViewAdapter)
            
            //头部
            val inflaterHeader = LayoutInflater.from(
                activity
            ).inflate(
                R.layout.operational_head_channel_tab,
                null as ViewGroup?
            )
            setupHeadView(inflaterHeader)
            adapter?.addHeaderView(inflaterHeader)
            
            //底部
            val inflaterFooter = LayoutInflater.from(
                activity
            ).inflate(
                R.layout.operational_foot_channel_details_tab,
                null as ViewGroup?
            )
            setupTabNavigation(inflaterFooter)
            adapter?.addFooterView(inflaterFooter)

            recyclerview?.adapter = adapter
            // When scrolling stops, the next page is requested only if more items exist and the
            // list cannot scroll further down. The host activity is told true when the list is
            // idle and false while it is dragged or settling.
            recyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (canLoadMore) {
                            if (!ViewCompat.canScrollVertically(recyclerView, 1)) { //判断RecyclerView不能向下滚动
                                //加载更多
                                loadType = 2
                                canLoadMore = false
                                page++
                                loadData()
                            }
                        }
                        if (activity is ChannelDetailActivity) {
                            (activity as ChannelDetailActivity?)!!.onMenuScrolled(true)
                        }
                    } else {
                        if (activity is ChannelDetailActivity) {
                            (activity as ChannelDetailActivity?)!!.onMenuScrolled(false)
                        }
                    }
                }
            })
        } else {
            //尚未添加到 Activity 时，延迟后重新初始化并加载数据
            Log.e("operational", "isAdded=======document")
            // After 500 ms this runs initUi and then loadData. If the fragment is still not added,
            // initUi schedules another attempt.
            Handler(
                Looper.getMainLooper()
            ).postDelayed({ this.initAndLoad(this) }, 500)
        }
    }

    private fun initAndLoad(fragment: ChannelArticleFragment4) {

        fragment.initUi()
        fragment.loadData()
    }


    /**
     * Requests the current page for this tab. For example, with count 25 and pages of 10, page 1
     * leaves canLoadMore true (25 > 10), and page 3 brings the list to 25 and sets it false.
     */
    override fun loadData() {
        tabBean?.let {
            OperationalRepository.getChannelList(operationalKey,channelId, it.id,
                page,
                object : HttpCallBack<OperationalDetailListResponse?>() {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onResponse(response: OperationalDetailListResponse?, code: Int) {
                        if (response != null) {
                            val data = response.data
                            if (data != null) {
                                // A first load or a reload replaces the list; only a next-page
                                // load keeps the earlier items.
                                if (loadType != 2) {
                                    dataList.clear()
                                }
                                dataList.addAll(data)
                                canLoadMore = response.count > dataList.size
                                adapter?.notifyDataSetChanged()
                            }
                        }
                        // A next-page request that fails or returns no data rolls the page back
                        // and re-enables loading, so the next idle scroll at the bottom retries
                        // the same page.
                        if (loadType == 2 && response?.data == null) {
                            page -= 1
                            canLoadMore = true
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        // Errors go through onResponse with null so that the page rollback above
                        // also applies to them.
                        onResponse(null, id)
                    }
                })
        }
  
    }

    /**
     * Restores the values stored by newInstance. Missing integers fall back to 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = getArguments()
        if (arguments != null) {
            operationalKey = arguments!!.getString("operationalKey")
            filterBean = arguments!!.getSerializable("filterbean") as JumpUrlBean?
            configResponse = arguments!!.getSerializable("configResponse") as OperationalConfigResponse?
            tabBean = arguments!!.getSerializable("tabListBean") as TabListBean?
            channelId = arguments!!.getInt("channelId",0)
            locationIndex = arguments!!.getInt("locationIndex",0)
        }
    }

    /**
     * Set only from the arguments in onCreate, and passed to both the adapter and the repository.
     */
    var operationalKey: String? = ""
        private set

    /**
     * 清除缓存的 View
     */
    fun clearViewCache() {
        viewCache.clear()
    }
    /**
     * 查找 View 并进行缓存
     * @param id View 的 ID
     * @return 查找到的 View
     */
    fun findCachedView(id: Int): View? {
        // A cache hit skips the lookup. A miss searches the current view, and a null result is not
        // cached, so a later call searches again.
        var view = viewCache[id]
        if (view == null) {
            // 若缓存中不存在，则通过 findViewById 查找 View
            view = this.view?.findViewById(id)
            if (view != null) {
                // 若找到 View，则添加到缓存中
                viewCache[id] = view
            }
        }
        return view
    }
    /**
     * Cached views belong to the destroyed hierarchy; without clearing, a recreated view would be
     * served stale views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 在 Fragment 销毁视图时清除缓存
        clearViewCache()
    }
}
