/*
 * Shows one channel tab's articles in a RecyclerView, with a header that describes the tab and a
 * footer that links to neighbouring tabs and prompts the user to enable push. newInstance packs
 * the arguments, and onCreate copies them into fields before initUi builds the adapter, header and
 * footer. loadData then fetches one page from OperationalRepository into articleList. When the
 * list reaches the bottom, the scroll listener switches to append mode and advances page; the
 * response either replaces or extends the list and recomputes hasMore. When the host is a
 * ChannelDetailActivity, it is told the scroll state and is asked to switch tabs.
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
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OpChannelHeadResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalDetailListResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.module_operationalbible.R
import com.dramerex.operationalbible.activity.ChannelDetailActivity
import com.dramerex.operational.adapter.LiveContentAdapter
import com.dramerex.operational.OperationalRepository
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import okhttp3.Call
import java.util.ArrayList

class ChannelArticleFragment : BaseFragment2() {

    private var channelId = 0
    /**
     * Position of this tab within the host activity's tabList; the footer uses it to pick
     * neighbouring tab names and targets.
     */
    private var locationIndex = 0
    private var filterBean: JumpUrlBean? = null
    private var tabListBean: OpChannelHeadResponse.TabListBean? = null
    /**
     * One-based page number sent with each request; it is rolled back when an append fails.
     */
    private var page = 1
    private var operationalKey: String? = ""
    /**
     * Gates the next append: it is cleared while a request is in flight and set again from the
     * response.
     */
    private var hasMore: Boolean = false
    private var loadMode = 0
    /**
     * The same list instance is handed to LiveContentAdapter; loadData changes it and then
     * notifies the wrapping adapter.
     */
    internal val articleList = ArrayList<OperationalHomeResponse.ArticleBean.DataBean>()
    /**
     * Assigned in bindFootView, so it is null before the footer exists; updatePushToast uses safe
     * calls for that reason.
     */
    private var toastImageView: ImageView? = null
    private var adapter: HeaderFooterAdapter<OperationalHomeResponse.ArticleBean.DataBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_channelarticle
    }

    companion object {
        /**
         * The bundle keys here must match those read back in onCreate.
         */
        fun newInstance(tabListBean: OpChannelHeadResponse.TabListBean, operationalKey: String?, filterBean: JumpUrlBean?, channelId: Int, locationIndex: Int): ChannelArticleFragment{
            val fragment = ChannelArticleFragment()
            val arguments = Bundle()
            arguments.putString("operationalKey", operationalKey)
            arguments.putSerializable("filterbean",filterBean)
            arguments.putSerializable("tabListBean",tabListBean)
            arguments.putInt("channelId",channelId)
            arguments.putInt("locationIndex",locationIndex)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun initUi() {
        // Before the fragment is attached there is no view to bind, so the else branch retries
        // later.
        if (isAdded) {
            activity?.let {
                val recyclerview = view?.findViewById<RecyclerView>(R.id.recyclerview)
                recyclerview?.let {
                    recyclerview.layoutManager = LinearLayoutManager(activity)
                }
                adapter = HeaderFooterAdapter(LiveContentAdapter(
                        requireActivity(), filterBean, articleList, true))

                // Inflated without a parent; the header adapter attaches it as its own row.
                val headView = LayoutInflater.from(it).inflate(R.layout.operational_head_channel_tab, null)
                bindHeadView(headView)
                adapter?.addHeaderView(headView)

                val footView = LayoutInflater.from(it).inflate(R.layout.operational_foot_channel_details_tab, null)
                bindFootView(footView)
                adapter?.addFooterView(footView)
                // The adapter is set only after the header and footer are added, so the first
                // layout already includes them.
                view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = adapter
                view?.findViewById<RecyclerView>(R.id.recyclerview)
                        ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                super.onScrollStateChanged(recyclerView, newState)
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    // canScrollVertically(1) is false once the list cannot move
                                    // further down. Clearing hasMore first stops later idle events
                                    // from firing a second request for the same page.
                                    if (hasMore && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                                        // 2: append the next page to the list
                                        loadMode = 2
                                        hasMore = false
                                        page += 1
                                        loadData()
                                    }
                                    // The host receives true when scrolling stops and false for
                                    // dragging or settling.
                                    if(activity != null && activity is ChannelDetailActivity){
                                        (activity as ChannelDetailActivity).onMenuScrolled(true)
                                    }
                                }else{
                                    if (activity != null && activity is ChannelDetailActivity) {
                                        (activity as ChannelDetailActivity).onMenuScrolled(false)
                                    }
                                }
                            }
                        })


            }
        } else {
            Log.e("operational", "isAdded=======activity")
            // Reposts initUi and loadData after 500 ms on the main thread, and repeats until
            // isAdded becomes true.
            Handler(Looper.getMainLooper()).postDelayed({
                initUi()
                loadData()
            }, 500)
        }

    }

    private fun bindHeadView(headView: View){
        val headviewLayout = headView.findViewById<LinearLayout>(R.id.ly_headview)
        val introduceLayout = headView.findViewById<RelativeLayout>(R.id.rl_introduce)
        val introText = headView.findViewById<TextView>(R.id.tv_introduce)
        val introImage = headView.findViewById<ImageView>(R.id.img_introduce)
        val introImageLayout = headView.findViewById<CardView>(R.id.cardviewimg)
        val lineView = headView.findViewById<View>(R.id.view_line)
        // With no tabListBean the header views keep their layout defaults.
        tabListBean?.let {
            if(TextUtils.isEmpty(it.description)){
                introduceLayout.visibility = View.GONE
            }else{
                introduceLayout.visibility = View.VISIBLE
                // The divider is hidden whenever either the text or the image is shown.
                lineView.visibility = View.GONE
                // The icon span covers characters 0 to 2, so the drawable is drawn in place of the
                // two-character prefix, followed by two spaces and then the description.
                val text = "介绍  "+tabListBean!!.description
                val spanText = SpannableStringBuilder(text)

                val iconDrawable = ContextCompat.getDrawable(requireActivity(), R.mipmap.operational_icon_channel_introduce)
                if(iconDrawable != null){
                    // An image span needs bounds to measure its drawable; here the drawable's
                    // intrinsic size is used.
                    iconDrawable.setBounds(0,0,iconDrawable.intrinsicWidth,iconDrawable.intrinsicHeight)
                    val iconIntrim = CenteredImageSpan(iconDrawable)
                    spanText.setSpan(iconIntrim,0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                introText.text = spanText
            }

            if(TextUtils.isEmpty(tabListBean!!.imgUrl)){
                introImageLayout.visibility = View.GONE
            }else{
                introImageLayout.visibility = View.VISIBLE
                lineView.visibility = View.GONE
                GlideManager.with(requireActivity()).asBitmap().
                    load(tabListBean!!.imgUrl).dontAnimate().centerCrop()
                    .into(HeadImageTarget(introImage, this))
                // "ENLARGE" opens the image viewer on a one-item list at index 0, and "JUMP"
                // routes imgLinkUrl with the filter bean. Any other value makes the tap do
                // nothing.
                introImage.setOnClickListener { v ->
                    if(tabListBean!!.imgActionType == "ENLARGE"){
                        val urlList = ArrayList<String>()
                        urlList.add(tabListBean!!.imgUrl)
                        ARouter.getInstance()
                            .build("/coremodel/imageshow")
                            .withInt("image_index",0)
                            .withStringArrayList("image_urls",urlList)
                            .withBoolean("local", false)
                            .navigation(activity)
                    } else if (tabListBean!!.imgActionType == "JUMP") {
                        ARouter.getInstance()
                            .build("/app/arouter/filter")
                            .withString("linkUrl", tabListBean!!.imgLinkUrl)
                            .withSerializable("filterbean", filterBean)
                            .navigation(activity)
                    }
                }
            }

            // The whole header block collapses only when both the description and the image URL
            // are empty.
            if(TextUtils.isEmpty(tabListBean!!.description) && TextUtils.isEmpty(tabListBean!!.imgUrl)){
                headviewLayout.visibility = View.GONE
            }else{
                headviewLayout.visibility = View.VISIBLE
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun bindFootView(footView: View) {
        val lyButton = footView.findViewById<LinearLayout>(R.id.ly_boom_button)
        val lastButton = footView.findViewById<TextView>(R.id.tv_last)
        val nextButton = footView.findViewById<TextView>(R.id.tv_next)

        // The footer buttons are configured only when the host is a ChannelDetailActivity;
        // otherwise they keep their layout defaults. For a tabList of three, index 0 shows one
        // button that goes to tab 1, index 2 shows one button that goes back to tab 1, and index 1
        // shows both neighbours.
        if(activity != null && activity is ChannelDetailActivity){
            val opList = (activity as ChannelDetailActivity).tabList
            if(opList.size > 1){
                lyButton.visibility = View.VISIBLE
                if(locationIndex == 0){
                    lastButton.text = "继续查看："+opList[locationIndex+1].name
                    nextButton.visibility = View.GONE
                    lastButton.setOnClickListener {
                        gotoNextTab()
                    }
                }else if(locationIndex == opList.size - 1){
                    lastButton.text = "返回查看："+opList[locationIndex-1].name
                    nextButton.visibility = View.GONE
                    lastButton.setOnClickListener {
                        gotoPreviousTab()
                    }
                }else{
                    lastButton.text = "上一篇："+opList[locationIndex-1].name
                    nextButton.text = "下一篇："+opList[locationIndex+1].name
                    lastButton.setOnClickListener {
                        gotoPreviousArticle()
                    }
                    nextButton.setOnClickListener {
                        gotoNextArticle()
                    }

                }
            }else{
                lyButton.visibility = View.GONE
            }


        }



        toastImageView = footView.findViewById(R.id.img_toast)
        // Sets the push prompt's initial visibility as soon as its view is found.
        updatePushToast()

    }

    /**
     * The unchecked cast holds because these click handlers are attached only inside the
     * ChannelDetailActivity branch of bindFootView.
     */
    private fun gotoNextTab() {
        (activity as ChannelDetailActivity).setCurrentTab(locationIndex+1)
    }
    private fun gotoPreviousTab(){
        (activity as ChannelDetailActivity).setCurrentTab(locationIndex-1)
    }

    private fun gotoPreviousArticle() {
        (activity as ChannelDetailActivity).setCurrentTab(locationIndex-1)
    }

    private fun gotoNextArticle() {
        (activity as ChannelDetailActivity).setCurrentTab(locationIndex+1)
    }

    /**
     * These setters let other code replace the paging state and adapter that the scroll listener
     * and loadData read.
     */
    fun setHasMore(pHasMore: Boolean) {
        hasMore = pHasMore
    }

    fun setAdapter(pAdapter: HeaderFooterAdapter<OperationalHomeResponse.ArticleBean.DataBean>?) {
        adapter = pAdapter
    }

    fun setPage(pPage: Int) {
        page = pPage
    }

    fun setLoadMode(pLoadMode: Int) {
        loadMode = pLoadMode
    }

    /**
     * 更新界面推送开启提示
     */
    fun updatePushToast() {
        if(isAdded){
            val isPushOpen = PushNotificationHelper.isNotificationEnabled(activity)
            val isReceivePush = UserManager.getInstance().getBoolean("OpenPushMessage", true)
            if (isPushOpen && isReceivePush) {
                toastImageView?.visibility = View.GONE
            } else {
                toastImageView?.visibility = View.VISIBLE
                toastImageView?.setOnClickListener {
                    PushNotificationHelper.checkPushPermission(AppContext.getContext())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its initial value, so tabListBean stays null and
        // loadData sends nothing.
        arguments?.let {
            operationalKey = it.getString("operationalKey")
            filterBean  = it.getSerializable("filterbean") as JumpUrlBean?
            tabListBean  = it.getSerializable("tabListBean") as OpChannelHeadResponse.TabListBean?
            channelId = it.getInt("channelId",0)
            locationIndex = it.getInt("locationIndex",0)
        }
    }

    fun getHasMore(): Boolean {
        return hasMore
    }

    fun getAdapter(): HeaderFooterAdapter<OperationalHomeResponse.ArticleBean.DataBean>? {
        return adapter
    }

    /**
     * Requests the current page for this tab, identified by operationalKey, channelId and the
     * tab's id.
     */
    override fun loadData() {
        tabListBean?.let {
            OperationalRepository.getChannelList(getOperationalKey(), channelId,
                    it.id,getPage(), object : HttpCallBack<OperationalDetailListResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(t: OperationalDetailListResponse?, index: Int) {
                    t?.let {
                        t.data?.let {
                            // any mode other than 2 replaces the list instead of appending
                            if(getLoadMode() != 2) {
                                articleList.clear()
                            }
                            articleList.addAll(it)
                            // For example, a count of 25 with 20 articles loaded leaves hasMore
                            // true, so the next bottom scroll asks for another page.
                            hasMore = t.count > articleList.size
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    // A failed or empty append undoes the page increment and re-enables paging. If
                    // page 3 fails, page returns to 2 and the next bottom scroll requests page 3
                    // again.
                    if (loadMode == 2 && t?.data == null) {
                        page -= 1
                        hasMore = true
                    }
                }

                // Errors are routed through onResponse with null so that the append rollback above
                // also runs.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    onResponse(null, id)
                }
            })

        }

    }

    /**
     * Sizes the header image to the bitmap's pixel height and to the screen width minus 30dp, and
     * reaches the fragment's activity only for the dp conversion.
     */
    class HeadImageTarget(private val imageView: ImageView, private val fragment: ChannelArticleFragment) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val height = resource.height
            val params = imageView.layoutParams
            params.height = height
            // For example, a 1080 px screen at density 3 gives 1080 − 90 = 990 px.
            params.width = ScreenUtils.getScreenWidth()- DensityUtils2.dip2px(fragment.activity,30f)
            imageView.setImageBitmap(resource)
        }

    }

    /**
     * loadData reads the request key, page and load mode through these getters.
     */
    fun getOperationalKey(): String? {
        return operationalKey;
    }

    fun getPage(): Int {
        return page
    }
    fun getLoadMode(): Int {
        return loadMode
    }

}
