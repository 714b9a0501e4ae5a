/*
 * Shows one channel tab's article list in a RecyclerView, with a header that introduces the tab
 * and a footer for moving to neighbouring tabs and for a push-notification prompt. newInstance
 * packs the arguments, onCreate unpacks them into fields, initUi builds the adapter around the
 * shared dataList and binds both extra views, and loadData fetches pages from
 * OperationalRepository into that same list. A scroll listener turns reaching the bottom into a
 * further page request. The fields page, hasMore and loadMode together decide whether a response
 * replaces or extends the list and whether a failed page is rolled back.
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
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OpChannelHeadResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalDetailListResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.module_operationalbible.R
import com.dramerex.operationalbible.activity.ChannelDetailActivity
import com.dramerex.operational.adapter2.FaqAdapter
import com.dramerex.operational.OperationalRepository
import okhttp3.Call

class ChannelArticleFragment5 : BaseFragment2() {

    /**
     * 是否可以刷新更多
     */
    var hasMore = false

    /**
     * Wraps a FaqAdapter that holds a reference to dataList, so loadData only has to change the
     * list and notify this wrapper.
     */
    var adapter: HeaderFooterAdapter<OperationalHomeResponse.ArticleBean.DataBean>? = null

    /**
     * 当前页面的page
     */
    var page = 1
    /**
     * 2 makes the next response append as a further page; any other value makes it replace
     * dataList. Only the bottom-of-list scroll handler sets it.
     */
    var loadMode = 0

    /**
     * 跳转key
     */
    var operationalKey: String? = ""
        /**
         * Filled only from the fragment arguments in onCreate.
         */
        private set

    private var filterBean: JumpUrlBean? = null
    private var tabBean: OpChannelHeadResponse.TabListBean? = null
    private var channelId = 0
    /**
     * Index of this fragment's tab within ChannelDetailActivity.tabList; bindFootView reads the
     * tabs on either side of it.
     */
    private var locationIndex = 0
    private var configResponse: OperationalConfigResponse? = null
    /**
     * Belongs to the footer view and stays null until bindFootView runs.
     */
    private var toastImage: ImageView? = null

    /**
     * 数据集合
     */
    private val dataList = ArrayList<OperationalHomeResponse.ArticleBean.DataBean>()
    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_channelarticle
    }

    /**
     * Hides the prompt image only when system notifications and the stored OpenPushMessage flag
     * (default true) are both on. Otherwise it shows the image and a tap calls
     * checkPushPermission. Before the footer is bound, the calls on toastImage do nothing.
     */
    fun refreshPushToast() {
        if (isAdded) {
            //判断手机通知是否打开
            val notificationEnabled = PushNotificationHelper.isNotificationEnabled(activity)
            //判断app消息推送是否打开
            val openPush = UserManager.getInstance().getBoolean("OpenPushMessage", true)
            if (notificationEnabled && openPush){
                toastImage?.visibility = View.GONE
            }else{
                toastImage?.visibility = View.VISIBLE
                toastImage?.setOnClickListener {
                    PushNotificationHelper.checkPushPermission(activity)
                }
            }
        }
    }

    override fun initUi() {
        if (isAdded) {
            if (activity != null) {
                view?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager =
                    LinearLayoutManager(activity)
                // The header and footer are bound before the adapter is attached to the
                // RecyclerView.
                adapter = HeaderFooterAdapter(
                    FaqAdapter(
                        requireActivity(),
                        dataList,
                        filterBean,
                        configResponse
                    )
                )
                //绑定头部
                val headView = LayoutInflater.from(activity)
                    .inflate(R.layout.operational_head_channel_tab, null)
                bindHeadView(headView)
                adapter?.addHeader(headView)
                //绑定底部
                val footView = LayoutInflater.from(activity)
                    .inflate(R.layout.operational_foot_channel_details_tab, null)
                bindFootView(footView)
                adapter?.addFooter(footView)
                view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = adapter
                view?.findViewById<RecyclerView>(R.id.recyclerview)?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 到底部了
                            if (hasMore && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                                // hasMore is cleared before the request, so more idle events at
                                // the bottom cannot start a second request. The response sets it
                                // again, or the failure branch restores it.
                                loadMode = 2
                                hasMore = false
                                // Example: page 1 gives 20 of count 25, so hasMore is true; at the
                                // bottom page becomes 2, and if that load fails page returns to 1.
                                page++
                                loadData()
                            }

                            // Tells a ChannelDetailActivity host true when scrolling stops and
                            // false for any other scroll state.
                            if (activity!=null && activity is ChannelDetailActivity) (activity as ChannelDetailActivity).onMenuScrolled(true)
                        }else{
                            if (activity!=null && activity is ChannelDetailActivity) (activity as ChannelDetailActivity).onMenuScrolled(false)
                        }
                    }
                })
            }
        } else {
            Log.e("operational", "isAdded=======faq")
            //如果没有attach,延时重新刷新
            Handler(Looper.getMainLooper()).postDelayed({
                initUi()
                loadData()
            }, 500)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindFootView(view: View) {
        val lyBoomButton = view.findViewById<LinearLayout>(R.id.ly_boom_button)
        val tvLast = view.findViewById<TextView>(R.id.tv_last)
        val tvNext = view.findViewById<TextView>(R.id.tv_next)
        if (activity != null && activity is ChannelDetailActivity) {
            val tabListBeanList = (activity as ChannelDetailActivity).tabList
            if (tabListBeanList.size > 1) {
                lyBoomButton.visibility = View.VISIBLE
                if (locationIndex == 0) {
                    //只显示继续查看
                    tvLast.text = "继续查看：" + tabListBeanList[locationIndex + 1].name
                    // In the edge cases tvLast alone serves as the single button, pointing forward
                    // or back.
                    tvNext.visibility = View.GONE
                    tvLast.setOnClickListener {
                        (activity as ChannelDetailActivity).setCurrentTab(locationIndex + 1)
                    }
                } else if (locationIndex == tabListBeanList.size - 1) {
                    //只显示返回查看
                    tvLast.text = "返回查看：" + tabListBeanList[locationIndex - 1].name
                    tvNext.visibility = View.GONE
                    tvLast.setOnClickListener {
                        (activity as ChannelDetailActivity).setCurrentTab(locationIndex - 1)
                    }
                } else {
                    //显示上下篇
                    tvLast.text = "上一篇：" + tabListBeanList[locationIndex - 1].name
                    tvNext.text = "下一篇：" + tabListBeanList[locationIndex + 1].name
                    tvLast.setOnClickListener {
                        (activity as ChannelDetailActivity).setCurrentTab(locationIndex - 1)
                    }
                    tvNext.setOnClickListener {
                        (activity as ChannelDetailActivity).setCurrentTab(locationIndex + 1)
                    }
                }
            }else{
                lyBoomButton.visibility = View.GONE
            }

        }
        // Bound whatever the host activity is, so the push prompt still works outside
        // ChannelDetailActivity.
        toastImage = view.findViewById(R.id.img_toast)
        refreshPushToast()
    }

    /**
     * Leaves the header untouched when tabBean is null.
     */
    private fun bindHeadView(view: View) {
        val tvIntroduce = view.findViewById<TextView>(R.id.tv_introduce)
        val headView = view.findViewById<LinearLayout>(R.id.ly_headview)
        val rlIntroduce = view.findViewById<RelativeLayout>(R.id.rl_introduce)
        //图片卡片
        val imgIntroduce = view.findViewById<ImageView>(R.id.img_introduce)
        val cardViewImg = view.findViewById<CardView>(R.id.cardviewimg)
        tabBean?.let {
            //根据description是否为空来决定，后边那项数据是否存在，如果都不存在,头部隐藏
            if (TextUtils.isEmpty(it.description)) {
                rlIntroduce.visibility = View.GONE
            } else {
                rlIntroduce.visibility = View.VISIBLE
                // The span below covers characters 0–2, the "介绍" label, and draws the icon in
                // their place; the two spaces keep a gap before the description.
                val string = "介绍  " + it.description
                val spannableStringBuilder = SpannableStringBuilder(string)
                val drawable = ContextCompat.getDrawable(
                    requireActivity(),
                    R.mipmap.operational_icon_channel_introduce
                )
                if (drawable != null) {
                    // 设置ImageSpan的Drawable，指定宽高
                    drawable.setBounds(
                        0, 0, drawable.intrinsicWidth,
                        drawable.intrinsicHeight
                    )
                    spannableStringBuilder.setSpan(CenteredImageSpan(drawable), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                tvIntroduce.text = spannableStringBuilder
            }
            if (TextUtils.isEmpty(it.imgUrl)) {
                cardViewImg.visibility = View.GONE
            }else{
                cardViewImg.visibility = View.VISIBLE
                // The target sizes the ImageView from the loaded bitmap before it shows it.
                GlideManager.with(requireActivity())
                    .asBitmap()
                    .load(it.imgUrl)
                    .dontAnimate()
                    .centerCrop()
                    .into(IntroduceImageTarget(imgIntroduce,this@ChannelArticleFragment5))
                // ENLARGE opens the image viewer on this single URL, and JUMP routes imgLinkUrl
                // through the filter page along with filterBean. Any other action type ignores the
                // tap.
                imgIntroduce.setOnClickListener { view ->
                    //点击事件，判断是放大还是跳转
                    if (it.imgActionType == "ENLARGE"){
                        val list = ArrayList<String>()
                        list.add(it.imgUrl)
                        ARouter.getInstance().build("/coremodel/imageshow")
                            .withInt("image_index", 0)
                            .withStringArrayList("image_urls", list)
                            .withBoolean("local", false)
                            .navigation(activity)
                    }else if (it.imgActionType == "JUMP"){
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", it.imgLinkUrl)
                            .withSerializable("filterbean", filterBean)
                            .navigation(activity)
                    }
                }
            }
            //都不存在，头部隐藏
            if (TextUtils.isEmpty(it.description) && TextUtils.isEmpty(it.imgUrl)) {
                // The header is hidden only when neither a description nor an image exists.
                headView.visibility = View.GONE
            } else {
                headView.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Asks for the current page of this channel and tab. Without a tabBean nothing is requested,
     * and page and hasMore stay as they are.
     */
    override fun loadData() {
        tabBean?.let {
            OperationalRepository.getChannelList(
                operationalKey, channelId, it.id, page,
                object : HttpCallBack<OperationalDetailListResponse>() {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onResponse(response: OperationalDetailListResponse?, i: Int) {
                        if (response != null) {
                            if ((response.data) != null) {
                                // A null response or null data leaves the list unchanged; after a
                                // failed page load, page and hasMore are restored below.
                                if (loadMode != 2) dataList.clear()
                                dataList.addAll(response.data)
                                // Example: count 45 with 40 items loaded keeps hasMore true; a
                                // page bringing the total to 45 sets it false.
                                hasMore = response.count > dataList.size
                                adapter?.notifyDataSetChanged()
                            }
                        }
                        // A failed or empty further page undoes the page++ from the scroll handler
                        // and re-enables loading, so the next scroll to the bottom asks for the
                        // same page again.
                        if (loadMode == 2 && response?.data == null) {
                            page -= 1
                            hasMore = true
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        // Routes failures into the null-response path, so rollback happens in one
                        // place.
                        onResponse(null, id)
                    }
                }
            )
        }
    }

    /**
     * Argument keys must match those written in newInstance; missing ints default to 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            operationalKey = requireArguments().getString("operationalKey")
            filterBean = requireArguments().getSerializable("filterbean") as JumpUrlBean?
            tabBean = requireArguments().getSerializable("tabListBean") as OpChannelHeadResponse.TabListBean?
            configResponse = requireArguments().getSerializable("configResponse") as OperationalConfigResponse?
            channelId = requireArguments().getInt("channelId", 0)
            locationIndex = requireArguments().getInt("locationIndex", 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * Stores everything in the fragment's arguments instead of fields, so onCreate can read it
         * back after the fragment is recreated.
         */
        fun newInstance(tabListBean: OpChannelHeadResponse.TabListBean, operationalKey:String?, filterBean: JumpUrlBean?, channelId:Int, locationIndex:Int, configResponse: OperationalConfigResponse?) =
            ChannelArticleFragment5().apply {
                arguments = Bundle().apply {
                    putString("operationalKey", operationalKey)
                    putSerializable("filterbean", filterBean)
                    putSerializable("tabListBean", tabListBean)
                    putSerializable("configResponse", configResponse)
                    putInt("channelId", channelId)
                    putInt("locationIndex", locationIndex)
                }
            }
    }
}
