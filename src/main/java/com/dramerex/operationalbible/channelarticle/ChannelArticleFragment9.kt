/*
 * Shows one channel tab's articles as a paged RecyclerView, with a header for the channel's
 * introduction and image and a footer with links to neighbouring tabs and a notification prompt.
 * newInstance packs the arguments, onCreate reads them back into fields, initUi builds the list,
 * header and footer, and loadData fetches pages through OperationalRepository.getChannelList. The
 * scroll listener and loadData share page, loadMode and hasMoreData: reaching the bottom switches
 * to append mode and asks for the next page, and the response either extends articleList or rolls
 * the page back. If initUi runs before the fragment is attached, it reschedules itself every 500
 * ms and loads data each time it runs from that retry.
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
import com.bumptech.glide.request.transition.Transition
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.glide.GlideManager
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
import com.dramerex.operational.adapter2.ChannelVideoAdapter
import com.dramerex.operationalbible.activity.ChannelDetailActivity
import com.dramerex.operational.OperationalRepository
import okhttp3.Call

class ChannelArticleFragment9: BaseFragment2() {
    companion object {
        /**
         * The Bundle keys written here must match the ones onCreate reads. Both objects are stored
         * as Serializable, so the two bean types must be serializable for the Bundle to hold them.
         */
        fun newInstance(tabBean: OpChannelHeadResponse.TabListBean, operationalKey: String?, filterbean: JumpUrlBean?, channelId: Int, locationIndex:Int): ChannelArticleFragment9 {
            val mFragment: ChannelArticleFragment9 =
                ChannelArticleFragment9()
            val bd = Bundle()
            bd.putString("operationalKey", operationalKey)
            bd.putSerializable("filterbean", filterbean)
            bd.putSerializable("tabListBean", tabBean)
            bd.putInt("channelId", channelId)
            bd.putInt("locationIndex", locationIndex)
            mFragment.arguments = bd
            return mFragment
        }

    }

    /**
     * The layout must contain the R.id.recyclerview view that initUi looks up several times.
     */
    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_channelarticle
    }



    /**
     *  底部tab
     */
    @SuppressLint("SetTextI18n")
    private fun initFootView(mHeaderView:View){
        // The prev/next bar is only set up when the host is ChannelDetailActivity, and it needs
        // that activity's tabList to be non-null. With one tab or fewer the whole bar is hidden.
        val mTabBg = mHeaderView.findViewById<LinearLayout>(R.id.ly_boom_button)
        val tab_last = mHeaderView.findViewById<TextView>(R.id.tv_last)
        val tab_next = mHeaderView.findViewById<TextView>(R.id.tv_next)

        if (activity is ChannelDetailActivity){
            val mList =  (activity as ChannelDetailActivity).tabList
            if (mList?.size!! >1){
                mTabBg.visibility = View.VISIBLE
                // Index 0 is tested before size-1, so with two tabs index 0 gets only a forward
                // link and index 1 only a back link. With three tabs and index 1, the else branch
                // labels tab_last with tab 0 and tab_next with tab 2.
                when (locationIndex) {
                    0 -> {
                        tab_last.text = "继续查看："+mList[locationIndex+1].name
                        // At either end of the tab list tab_last is the only button, and its text
                        // says whether it moves forward or back; tab_next is hidden.
                        tab_next.visibility = View.GONE
                        tab_last.setOnClickListener {
                            (activity as ChannelDetailActivity).setCurrentTab(locationIndex + 1)
                        }

                    }

                    mList.size-1 -> {
                        tab_last.text = "返回查看："+mList[locationIndex-1].name
                        tab_next.visibility = View.GONE
                        tab_last.setOnClickListener {
                            (activity as ChannelDetailActivity).setCurrentTab(locationIndex - 1)
                        }
                    }

                    else -> {
                        tab_last.text = "上一篇："+mList[locationIndex-1].name
                        tab_next.text = "下一篇："+mList[locationIndex+1].name

                        tab_last.setOnClickListener {
                            (activity as ChannelDetailActivity).setCurrentTab(locationIndex - 1)
                        }

                        tab_next.setOnClickListener {
                            (activity as ChannelDetailActivity).setCurrentTab(locationIndex + 1)
                        }

                    }
                }
            }else{
                mTabBg.visibility = View.GONE
            }
        }



        // toastImage must be assigned before updateToast runs, because updateToast only changes
        // the view through this field and does nothing while it is null.
        toastImage = mHeaderView.findViewById(R.id.img_toast)
        updateToast()
    }

    /**
     * 设置频道简介
     */
    private fun initHeadView(mHeaderView: View) {
        // The header has two optional parts, a description and an image, and the outer container
        // is hidden only when both are empty.
        val mTabBg = mHeaderView.findViewById<LinearLayout>(R.id.ly_headview)
        val introduceBg = mHeaderView.findViewById<RelativeLayout>(R.id.rl_introduce)
        val introduceView = mHeaderView.findViewById<TextView>(R.id.tv_introduce)
        val imgIntroduce = mHeaderView.findViewById<ImageView>(R.id.img_introduce)
        val cardviewimg = mHeaderView.findViewById<CardView>(R.id.cardviewimg)
        if (tabBean != null) {
            //频道简介
            if (TextUtils.isEmpty(tabBean?.getDescription())) {
                introduceBg.visibility = View.GONE
            }else{
                introduceBg.visibility = View.VISIBLE
                // The first two characters of this text are covered by the icon span set below, so
                // the icon replaces the label and the two spaces keep a gap before the
                // description.
                val text = "介绍  " + tabBean?.getDescription()
                val spannableStringBuilder = SpannableStringBuilder(text)
                val drawable = ContextCompat.getDrawable(requireActivity(), R.mipmap.operational_icon_channel_introduce)
                if (drawable != null) {
                    // An ImageSpan draws its drawable within the drawable's bounds, so without
                    // setBounds the icon would be drawn at zero size.
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    val span: CenteredImageSpan = CenteredImageSpan(drawable)
                    spannableStringBuilder.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                introduceView.text = spannableStringBuilder
            }
            //频道简介图
            if (TextUtils.isEmpty(tabBean?.getImgUrl())) {
                cardviewimg.visibility = View.GONE
            }else{
                cardviewimg.visibility = View.VISIBLE

                // The image is loaded as a Bitmap into IntroImageTarget, which resizes the
                // ImageView to fit the bitmap before showing it.
                GlideManager.with(requireActivity()).asBitmap().load(tabBean?.getImgUrl()).dontAnimate()
                    .centerCrop().into(IntroImageTarget(imgIntroduce, this@ChannelArticleFragment9))
                imgIntroduce.setOnClickListener {
                    // The action type is read from tabBean when the user clicks. ENLARGE opens the
                    // image viewer with this single URL at index 0, JUMP routes to the filter page
                    // with the link URL and filterBean, and any other value does nothing.
                    if (tabBean!!.getImgActionType() == "ENLARGE") {
                        val imgs = ArrayList<String>()
                        imgs.add(tabBean!!.getImgUrl())
                        ARouter.getInstance().build("/coremodel/imageshow")
                            .withInt("image_index", 0)
                            .withStringArrayList("image_urls", imgs)
                            .withBoolean("local", false).navigation(activity)
                    } else if (tabBean!!.getImgActionType() == "JUMP") {
                        //筛选跳转
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", tabBean!!.getImgLinkUrl())
                            .withSerializable("filterbean", filterBean).navigation(activity)
                    }
                }
            }

            if (TextUtils.isEmpty(tabBean?.getDescription()) && TextUtils.isEmpty(tabBean?.getImgUrl())) {
                mTabBg.visibility = View.GONE
            }else{
                mTabBg.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Set from the response count. The scroll listener clears it before requesting the next page,
     * so later idle events cannot ask for the same page twice.
     */
    var hasMoreData = false
    var adapter: HeaderFooterAdapter<OperationalHomeResponse.ArticleBean.DataBean>? = null
    private var tabBean: OpChannelHeadResponse.TabListBean? = null
    private var filterBean: JumpUrlBean? = null
    private var channelId = 0
    private var locationIndex = 0
    private var toastImage: ImageView? = null
    /**
     * A value of 2 means the next response is appended to articleList; any other value makes the
     * response replace the list. Only the scroll listener sets it in this class.
     */
    var loadMode = 0
    var page = 1
    var operationalKey: String? = ""
        private set

    /**
     * This same list instance is handed to ChannelVideoAdapter, so loadData changes it in place
     * and then calls notifyDataSetChanged instead of passing a new list.
     */
    private val articleList: ArrayList<OperationalHomeResponse.ArticleBean.DataBean> = ArrayList()

    override fun initUi() {
        if (isAdded()) {
            activity?.run {
                view?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager =
                    LinearLayoutManager(activity)
                // Adds the spacing decoration built from two 15dp values and the c11color colour.
                view?.findViewById<RecyclerView>(R.id.recyclerview)
                    ?.addItemDecoration(
                        SpaceItemDecoration(
                            DensityUtils2.dp2px(activity, 15f), DensityUtils2.dp2px(
                                activity, 15f
                            ), ContextCompat.getColor(requireActivity(), R.color.c11color), 1, true, true
                        )
                    )

                // filterBean and operationalKey are passed in here, so onCreate must have filled
                // them before initUi runs.
                adapter = HeaderFooterAdapter(ChannelVideoAdapter(requireActivity(), articleList, filterBean, operationalKey))
                //设置频道简介
                val mHeaderView = LayoutInflater.from(activity).inflate(R.layout.operational_head_channel_tab, null)
                initHeadView(mHeaderView)
                adapter?.addHeader(mHeaderView)

                //设置底部tab
                val mFootView = LayoutInflater.from(activity).inflate(R.layout.operational_foot_channel_details_tab, null)
                initFootView(mFootView)
                adapter?.addFooter(mFootView)
                view?.findViewById<RecyclerView>(R.id.recyclerview)
                    ?.adapter = adapter
                view?.findViewById<RecyclerView>(R.id.recyclerview)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The next page is requested only when scrolling has stopped, the list
                            // cannot scroll any further down and the last response reported more
                            // items. Page then moves, for example, from 1 to 2 before loadData
                            // runs in append mode.
                            if (hasMoreData && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                                loadMode = 2
                                hasMoreData = false
                                page++
                                loadData()
                            }
                            // The host gets onMenuScrolled(true) whenever scrolling becomes idle
                            // and false while the list is dragging or settling.
                            if (activity is ChannelDetailActivity){
                                (activity as ChannelDetailActivity).onMenuScrolled(true)
                            }

                        } else {
                            if (activity is ChannelDetailActivity){
                                (activity as ChannelDetailActivity).onMenuScrolled(false)
                            }

                        }
                    }
                })
            }
        }else {
            //尚未添加到Activity时，延时500ms后重试
            Log.e("operational", "isAdded=======video")
            // The retry calls itself again through initUi, so it repeats every 500 ms until the
            // fragment is added, and each run also calls loadData.
            Handler(Looper.getMainLooper()).postDelayed({
                initUi()
                loadData()
            }, 500)
            return
        }
    }

    override fun loadData() {
        // Without a tabBean there is no tab id to request, so nothing is loaded.
        if (tabBean != null) {
            OperationalRepository.getChannelList(
                operationalKey,
                channelId,
                tabBean!!.getId(),
                page,
                object : HttpCallBack<OperationalDetailListResponse>() {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onResponse(
                        response: OperationalDetailListResponse?,
                        requestId: Int
                    ) {
                        if (response != null) {
                            val autoListBeen = response.getData()
                            // A null page leaves the list and the adapter untouched; after a null
                            // append the page and the flag are restored below so paging can resume.
                            if (autoListBeen != null) {
                                // In replace mode the list is cleared first. hasMoreData compares
                                // the server's total count with the items held so far. For
                                // example, with count 25, ten items after page 1 give true, and 25
                                // items after page 3 give false.
                                if (loadMode != 2) {
                                    articleList.clear()
                                }
                                articleList.addAll(autoListBeen)
                                hasMoreData = response.getCount() > articleList.size
                                adapter?.notifyDataSetChanged()
                            }
                        }
                        if (loadMode == 2 && response?.getData() == null) {
                            page--
                            hasMoreData = true
                        }
                    }

                    // Errors are passed to onResponse as null, so a failed append gets the same
                    // page and hasMoreData rollback as an empty response.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        onResponse(null, id)
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Reads the keys written by newInstance. A missing channelId or locationIndex becomes
            // 0.
            operationalKey = arguments!!.getString("operationalKey")
            filterBean = arguments!!.getSerializable("filterbean") as JumpUrlBean?
            tabBean = arguments!!.getSerializable("tabListBean") as OpChannelHeadResponse.TabListBean?
            channelId = arguments!!.getInt("channelId")
            locationIndex = arguments!!.getInt("locationIndex")
        }
    }

    /**
     * The prompt is hidden only when the system allows notifications and the stored
     * OpenPushMessage flag is true; a missing flag counts as true. The click listener that asks
     * for permission is set only while the prompt is visible.
     */
    fun updateToast() {
        if (isAdded) {
            var isEnable =
                PushNotificationHelper.isNotificationEnabled(activity) //系统是否允许应用发送通知栏
            var flag =
                UserManager.getInstance().getBoolean("OpenPushMessage", true) //我们的服务器是否后开启推送通知
            if (isEnable && flag) {
                toastImage?.setVisibility(View.GONE)
            } else {
                toastImage?.setVisibility(View.VISIBLE)
                toastImage?.setOnClickListener {
                    PushNotificationHelper.checkPushPermission(activity)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the fragment so it can reach its activity for the dp conversion when the bitmap
     * arrives.
     */
    private class IntroImageTarget(
        private val imgIntroduce: ImageView,
        private val context: ChannelArticleFragment9
    ) :
        com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,  // 您需要显示的 Bitmap 对象
            transition: Transition<in Bitmap>?
        ) {
            // The view's height becomes the bitmap's pixel height, and its width becomes the
            // screen width minus 30dp, so the aspect ratio is not kept. For example, on a 1080 px
            // wide screen at density 3, the width is 1080 - 90 = 990 px.
            val bitmapHeight = resource.height
            val LP_BG = imgIntroduce.layoutParams
            LP_BG.height = bitmapHeight
            LP_BG.width =
                ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(context.activity, 30f)
            imgIntroduce.setImageBitmap(resource)
        }
    }
}
