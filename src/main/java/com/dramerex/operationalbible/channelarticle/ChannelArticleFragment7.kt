/*
 * Shows one tab's article list inside a channel detail screen, with a header for the tab's
 * description and image and a footer for moving between tabs and a notification prompt.
 * createInstance packs the arguments that onCreate reads into fields, and initUi builds the list
 * from them, so onCreate must run before initUi. loadData asks OperationalRepository for one page
 * of the tab's articles, and the response either replaces or extends the shared articles list. The
 * scroll listener sets loadType, page and hasMore before each paging call, and the response
 * handler reads the same fields. Scroll state is also reported to a ChannelDetailActivity host.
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
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OpChannelHeadResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalDetailListResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.module_operationalbible.R
import com.dramerex.operationalbible.activity.ChannelDetailActivity
import com.dramerex.operational.adapter2.ProductAdapter
import com.dramerex.operational.OperationalRepository
import okhttp3.Call

class ChannelArticleFragment7 : BaseFragment2() {
    /**
     * Becomes true only when the last response's count is greater than the number of articles
     * held. The scroll listener clears it before a request, so one stop at the bottom starts only
     * one request.
     */
    var hasMore = false
    /**
     * A value of 2 marks a paging request, whose response is appended; any other value makes the
     * next response replace the list.
     */
    var loadType = 0
    /**
     * Read from the arguments and passed to every channel list request; only this class can assign
     * it.
     */
    var operationalKey: String? = ""
        private set
    /**
     * Page numbers start at 1. The number goes up before a paging request and back down when that
     * request returns no data.
     */
    private var page = 1
    private var channelId = 0
    /**
     * This tab's position in the host's tabList, which decides which footer links appear and where
     * they lead.
     */
    private var locationIndex = 0
    private var tabListBean: OpChannelHeadResponse.TabListBean? = null
    /**
     * The list passed to ProductAdapter. loadData changes it in place and then notifies the
     * wrapping adapter.
     */
    private val articles = ArrayList<OperationalHomeResponse.ArticleBean.DataBean>()
    var adapter: HeaderFooterAdapter<OperationalHomeResponse.ArticleBean.DataBean>? = null
    /**
     * The footer's notification prompt. It is assigned in initFootView, so refreshToastVisibility
     * does nothing visible before the footer exists.
     */
    private var toastImage:ImageView?=null
    private var jumpUrl: JumpUrlBean? = null
    private var configResponse:OperationalConfigResponse?=null

    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_channelarticle
    }

    /**
     * When the fragment is not yet added, no views are built; instead initUi and loadData are
     * posted to the main thread to run again 500 ms later. ProductAdapter receives jumpUrl and
     * configResponse here, so both must already have been read in onCreate.
     */
    override fun initUi() {
        if (isAdded){
           activity?.run {
                view?.findViewById<RecyclerView>(R.id.recyclerview)?.apply {
                    layoutManager = LinearLayoutManager(this@run)
                }
                adapter = HeaderFooterAdapter(ProductAdapter(this@run, articles,jumpUrl,configResponse))
                val head: View = LayoutInflater.from(this@run).inflate(R.layout.operational_head_channel_tab,null)
                initHeadView(head)
                adapter?.addHeaderView(head)
               val foot: View = LayoutInflater.from(this@run).inflate(R.layout.operational_foot_channel_details_tab,null)
               initFootView(foot)
               adapter?.addFooterView(foot)
                // Inside apply, plain "adapter" would mean the RecyclerView's own property, so the
                // qualified name is needed to assign the fragment's wrapper.
                view?.findViewById<RecyclerView>(R.id.recyclerview)?.apply {
                    adapter = this@ChannelArticleFragment7.adapter
                }
                view?.findViewById<RecyclerView>(R.id.recyclerview)?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // load the next page once the list has stopped at its bottom
                            if(hasMore && !ViewCompat.canScrollVertically(recyclerView,1)){
                                // Example: page 1 with hasMore true and the list stopped at its
                                // bottom gives loadType 2, hasMore false and page 2. If that page
                                // comes back empty, page returns to 1 and hasMore to true.
                                loadType=2
                                hasMore=false
                                page++
                                loadData()
                            }
                            // The host is told true when scrolling comes to rest and false while
                            // the list is being dragged or is settling.
                            if (activity is ChannelDetailActivity){
                                (activity as ChannelDetailActivity).onMenuScrolled(true)
                            }
                        }else{
                            if (activity is ChannelDetailActivity){
                                (activity as ChannelDetailActivity).onMenuScrolled(false)
                            }
                        }
                    }
                })
            }
        }else{
            Log.e("operational","isAdded=======produce")
            Handler(Looper.getMainLooper()).postDelayed({
                initUi()
                loadData()
            }, 500)
        }
    }

    /**
     * The prompt is hidden only when system notifications are on and the stored OpenPushMessage
     * flag is true; the flag defaults to true when unset. Otherwise the prompt is shown, and
     * tapping it calls checkPushPermission. The method does nothing while the fragment is not
     * added.
     */
    fun refreshToastVisibility() {
        if (isAdded) {
            val isSystemNotificationEnabled = PushNotificationHelper.isNotificationEnabled(activity)
            val isOpenPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
            if (isSystemNotificationEnabled && isOpenPushMessage) {
                toastImage?.setVisibility(View.GONE)
            } else {
                toastImage?.setVisibility(View.VISIBLE)
                toastImage?.setOnClickListener {
                    PushNotificationHelper.checkPushPermission(activity)
                }
            }
        }
    }

    /**
     * Does nothing while tabListBean is null. The request carries the key, the channel id, the
     * tab's id and the current page.
     */
    override fun loadData() {
        tabListBean?.let {
            OperationalRepository.getChannelList(operationalKey,channelId,it.id,page,object :HttpCallBack<OperationalDetailListResponse>(){
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: OperationalDetailListResponse?, code: Int) {
                    // A null response or data leaves articles and the list untouched; after a
                    // paging request the page and hasMore are restored, so scrolling asks again.
                    if(null == response || null == response.data) {
                        if (loadType == 2) {
                            page -= 1
                            hasMore = true
                        }
                        return
                    }

                    response.data?.let {
                        // Only a paging response keeps the articles already held; any other
                        // response clears them first.
                        if(loadType != 2){
                            articles.clear()
                        }
                        articles.addAll(it)
                        // Example: with count 25 and pages of 10, the first page gives 10 < 25, so
                        // hasMore is true; after the third page 25 articles are held and hasMore
                        // turns false.
                        hasMore = (response.count > articles.size)
                        adapter?.notifyDataSetChanged()
                    }
                }

                // Errors are sent into onResponse with a null response, so a failed paging request
                // rolls back page and hasMore the same way an empty one does.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    onResponse(null, id)
                }

            })
        }
    }

    /**
     * The navigation links are set only when the host is a ChannelDetailActivity with more than
     * one tab. Example with 3 tabs: at index 0, tvLast alone links forward to tab 1; at index 2,
     * tvLast alone links back to tab 1; at index 1, tvLast goes to tab 0 and tvNext goes to tab 2.
     */
    @SuppressLint("SetTextI18n")
    private fun initFootView(view: View){
        val lyBoomButton=view.findViewById<LinearLayout>(R.id.ly_boom_button)
        val tvLast=view.findViewById<TextView>(R.id.tv_last)
        val tvNext=view.findViewById<TextView>(R.id.tv_next)
        // Under any other host the button row keeps its layout defaults, but the notification
        // prompt is still set up below.
        if (activity is ChannelDetailActivity) {
            val tabList =
                (activity as ChannelDetailActivity).tabList
            if(tabList.size>1){
                lyBoomButton.visibility=View.VISIBLE
                if (locationIndex == 0){
                    tvLast.text="继续查看："+tabList[locationIndex +1].name
                    tvNext.visibility=View.GONE
                    tvLast.setOnClickListener {
                        (activity as ChannelDetailActivity).setCurrentTab(
                            locationIndex + 1
                        )
                    }
                }else if (locationIndex == tabList.size - 1){
                    tvLast.text = "返回查看：" + tabList[locationIndex - 1].name
                    tvNext.visibility = View.GONE
                    tvLast.setOnClickListener {
                        (activity as ChannelDetailActivity).setCurrentTab(
                            locationIndex - 1
                        )
                    }
                }else{
                    tvLast.text = "上一篇：" + tabList[locationIndex - 1].name
                    tvNext.text = "下一篇：" + tabList[locationIndex + 1].name
                    tvLast.setOnClickListener {
                        (activity as ChannelDetailActivity).setCurrentTab(
                            locationIndex - 1
                        )
                    }
                    tvNext.setOnClickListener {
                        (activity as ChannelDetailActivity).setCurrentTab(
                            locationIndex + 1
                        )
                    }
                }
            }else{
                lyBoomButton.visibility=View.GONE
            }

        }
        toastImage=view.findViewById(R.id.img_toast)
        refreshToastVisibility()
    }

    /**
     * Each part of the header is shown or hidden from the tab's description and image URL; nothing
     * changes while tabListBean is null.
     */
    private fun initHeadView(view: View){
        val lyHeadView=view.findViewById<LinearLayout>(R.id.ly_headview)
        val rlIntroduce=view.findViewById<RelativeLayout>(R.id.rl_introduce)
        val tvIntroduce=view.findViewById<TextView>(R.id.tv_introduce)
        val imgIntroduce=view.findViewById<ImageView>(R.id.img_introduce)
        val cardViewImg=view.findViewById<CardView>(R.id.cardviewimg)

        tabListBean?.let {
            if (TextUtils.isEmpty(it.description)){
                rlIntroduce.visibility=View.GONE
            }else{
                rlIntroduce.visibility=View.VISIBLE
                // The prefix word is followed by two spaces. The span over characters 0 to 2
                // replaces that two-character word with the icon, and the spaces keep it apart
                // from the text.
                val strSpan = "介绍  " + tabListBean!!.description
                val ssb = SpannableStringBuilder(strSpan)
                val head1 = ContextCompat.getDrawable(
                    requireActivity(),
                    R.mipmap.operational_icon_channel_introduce
                )
                // An ImageSpan draws its drawable within the drawable's bounds, so the bounds are
                // set to its natural size; without them the icon would have no size.
                if (head1 != null) {
                    head1!!.setBounds(0, 0, head1!!.intrinsicWidth, head1!!.intrinsicHeight)
                    ssb.setSpan(CenteredImageSpan(head1!!), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                tvIntroduce.text=ssb
            }
            if (TextUtils.isEmpty(it.imgUrl)){
                cardViewImg.visibility=View.GONE
            }else{
                cardViewImg.visibility=View.VISIBLE
                // The image is loaded as a bitmap so that its pixel height can be applied to the
                // view. The width is set to the screen width minus 30 dp.
                GlideManager.with(requireActivity())
                    .asBitmap()
                    .load(tabListBean!!.imgUrl)
                    .dontAnimate()
                    .centerCrop()
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            val intrinsicHeight = resource.height

                            // Update the height of the ImageView
                            val params = imgIntroduce.layoutParams
                            params.height = intrinsicHeight
                            params.width = ScreenUtils.getScreenWidth() - DensityUtils2.dpToPx(activity, 30f)
                            imgIntroduce.setImageBitmap(resource)
                        }
                    })
                // ENLARGE opens the image viewer route with this single URL at index 0. JUMP
                // routes to the filter page with the image link and jumpUrl. Any other action type
                // does nothing on tap.
                imgIntroduce.setOnClickListener {
                    if (tabListBean!!.imgActionType == "ENLARGE") {
                        val imageUrls = ArrayList<String?>()
                        imageUrls.add(tabListBean!!.imgUrl)
                        ARouter.getInstance().build("/coremodel/imageshow")
                            .withInt("image_index", 0)
                            .withStringArrayList("image_urls", imageUrls)
                            .withBoolean("local", false)
                            .navigation(activity)
                    } else if (tabListBean!!.imgActionType == "JUMP") {
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", tabListBean!!.imgLinkUrl)
                            .withSerializable("filterbean", jumpUrl)
                            .navigation(activity)
                    }
                }
            }

            // The whole header container is hidden only when both the description and the image
            // URL are empty.
            if (TextUtils.isEmpty(it.description)){
                if (TextUtils.isEmpty(tabListBean!!.imgUrl)){
                    lyHeadView.visibility=View.GONE
                }else{
                    lyHeadView.visibility=View.VISIBLE
                }
            }else{
                lyHeadView.visibility=View.VISIBLE
            }
        }
    }
    companion object{
        /**
         * Stores each value under the key that onCreate reads back, so a key renamed in only one
         * of the two places would silently come back as null or 0.
         */
        fun createInstance(  tabListBean: OpChannelHeadResponse.TabListBean,
                             operationalKey: String?,
                             bean: JumpUrlBean?,
                             channelId:Int,
                             locationIndex:Int,
                             response: OperationalConfigResponse?):ChannelArticleFragment7{
            val fragment = ChannelArticleFragment7()
            val bundle = Bundle()
            bundle.putString("operationalKey",operationalKey)
            bundle.putSerializable("filterbean",bean)
            bundle.putSerializable("tabListBean", tabListBean)
            bundle.putSerializable("configResponse",response)
            bundle.putInt("channelId",channelId)
            bundle.putInt("locationIndex",locationIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Missing integer arguments fall back to 0. Nothing here reads the bundle back once onCreate
     * has run, so the fields are set only from the bundle that createInstance filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            operationalKey = arguments?.getString("operationalKey")
            jumpUrl = arguments?.getSerializable("filterbean") as JumpUrlBean?
            configResponse=arguments?.getSerializable("configResponse") as OperationalConfigResponse?
            tabListBean=arguments?.getSerializable("tabListBean") as OpChannelHeadResponse.TabListBean?
            channelId = arguments?.getInt("channelId",0)!!
            locationIndex = arguments?.getInt("locationIndex",0)!!
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
