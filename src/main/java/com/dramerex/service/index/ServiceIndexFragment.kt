/*
 * Fetches service groups from ServiceApi.searchService, filtered by selectKey, and turns each
 * group into a custom TabLayout tab plus a ServiceIndexTab page in a ViewPager, keeping the tabs,
 * pages and a grid popup of the same groups in step. The shared groupPosition index records the
 * current page; page swipes, tab taps, popup picks and selectNextPage all move it, and share,
 * consultant display and page tracking read it. The order is onCreate reading the arguments,
 * initUi finding views and wiring listeners, then loadData running initData, whose success
 * callback rebuilds the lists, the adapter and the popup. onResume and onHiddenChanged forward
 * page-view tracking to the tab at groupPosition.
 */
package com.dramerex.service.index

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.SearchServiceResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.MaxHeightRecyclerView
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.x.adapter.ServicePopupAdapter
import com.dramerex.x.api.ServiceApi
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R

import okhttp3.Call

/**
 * Two UI states run through this class: a selected tab shows the tag image, a white background, a
 * gradient title and the c9color text, while an unselected tab hides the tag and goes back to the
 * plain background and the c3color text.
 */
class ServiceIndexFragment : BaseFragment2() {
    /**
     * Index into fragments and dataList for the visible page; it starts at 0 and is also set by
     * initData when an item's path equals selectKey.
     */
    private var groupPosition: Int = 0
    /**
     * Read only once, in initView, so it must be set before the view is created to have any
     * effect.
     */
    private var backVisible: Boolean = false
    /**
     * Stays null until the first successful load builds it, so until then the top-right button
     * does nothing.
     */
    private var popupWindow: PopupWindow? = null
    private var originBean: JumpUrlBean? = null
    /**
     * Sent to searchService and compared with each item's path to choose the starting page;
     * selectSubKey goes only to the page that matched.
     */
    private var selectKey: String? = ""
    private var selectSubKey: String? = ""
    private var headImage: ImageView? = null
    private var conversationText: TextView? = null
    private var consultantLayout: LinearLayout? = null
    private var rightButtonLayout: RelativeLayout? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Lets onResume send the page label only on the first tracked resume.
     */
    private var firstResume = true

    /**
     * Passed to every ServiceIndexTab and used as the prefix of origin_spm in onConsultantClick.
     */
    fun getOriginSpm(): String {
        return "b4.p10"
    }

    /**
     * With no pages loaded, size - 1 is -1, so this returns true.
     */
    fun isLastPosition(): Boolean {
        return groupPosition >= fragments.size - 1
    }

    fun setBackVisible(visible: Boolean) {
        backVisible = visible
    }

    /**
     * For example, with three pages and groupPosition 1, it moves to 2; setting currentItem then
     * fires onPageSelected, which updates the tab, the consultant area and the popup highlight.
     */
    fun selectNextPage() {
        if (viewPager == null) {
            return
        }
        // Checks against size - 1, so from the last page groupPosition stays on the last page.
        if (groupPosition < fragments.size - 1) {
            groupPosition += 1
            viewPager!!.currentItem = groupPosition
        }
    }

    /**
     * Replaced on each successful load; onPageSelected keeps its highlighted cell in step with the
     * pager.
     */
    var popupAdapter: ServicePopupAdapter? = null

    /**
     * The loading view stays until initData's callback dismisses it or swaps in the error view,
     * whose reload action runs initData again.
     */
    override fun initUi() {
        showLoadingView()
        val rootView = rootView
        initView(rootView)
        setOnReloadListener { v: View? ->
            initData()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun loadData() {
        initData()
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_service_index
    }

    private fun initView(view: View) {
        val imgBack = view.findViewById<ImageView>(R.id.img_back)
        rightButtonLayout = view.findViewById(com.example.dramerex.R.id.rl_top_bar)
        headImage = view.findViewById(R.id.img_head)
        conversationText = view.findViewById(com.example.dramerex.R.id.tv_conversation)
        consultantLayout = view.findViewById(com.example.dramerex.R.id.ly_consultant)
        // Opens the grid popup below rl_top_bar; the button has no effect until showServicePopup
        // has built popupWindow.
        view.findViewById<RelativeLayout>(com.example.dramerex.R.id.rl_button_right).setOnClickListener { v: View ->
            popupWindow?.showAsDropDown(rightButtonLayout, 0, 0, Gravity.BOTTOM)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Only makes the back button visible; otherwise the layout's default visibility stays.
        if (backVisible) {
            imgBack.visibility = View.VISIBLE
        }
        imgBack.setOnClickListener { v: View ->
            activity?.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        view.findViewById<RelativeLayout>(com.example.dramerex.R.id.rl_search).setOnClickListener { v: View ->
            ARouter.getInstance().build("/app/hotsearch").withString("origin", "找服务")
                    .navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        view.findViewById<ImageView>(com.example.dramerex.R.id.img_share).setOnClickListener { v: View ->
            //跳转至分享
            if (activity != null && groupPosition < dataList.size) {
                val serviceResponse = dataList[groupPosition]
                val shareDataBean = serviceResponse.share
                if (shareDataBean != null) {
                    val dialog = ShareDialog(requireActivity())
                    dialog.show()
                    dialog.share(MediaType.PIC_TEXT, shareDataBean.title, shareDataBean.description, shareDataBean.imgUrl, shareDataBean.linkUrl, shareDataBean.wxLinkUrl, "")
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        tabLayout = view.findViewById(com.example.dramerex.R.id.tab_layout)
        viewPager = view.findViewById(com.taobao.weex.R.id.viewpager)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Selecting the tab runs onTabSelected, which calls setCurrentItem with the page
            // already shown, so the two listeners do not loop.
            override fun onPageSelected(position: Int) {
                if (tabLayout == null) {
                    return
                }
                val tab = tabLayout!!.getTabAt(position)
                tab?.let { tabLayout!!.selectTab(it) }
                groupPosition = position
                updateConsultant(position)
                popupAdapter?.setSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A null tab is still reported to tracking before returning.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                    return
                }
                viewPager?.setCurrentItem(tab.position)
                val view = tab.customView
                if (view != null) {
                    val rlImg = view.findViewById<RelativeLayout>(R.id.rl_img)
                    val imgBoomTag = view.findViewById<ImageView>(com.example.dramerex.R.id.img_boom_tag)
                    val tvTitle = view.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
                    imgBoomTag.visibility = View.VISIBLE
                    rlImg.setBackgroundResource(R.drawable.shape_c1_white_cor10)
                    tvTitle.setBackgroundResource(R.drawable.shape_c1_gradient_cor20)
                    tvTitle.paint.isFakeBoldText = true
                    if (activity != null) {
                        tvTitle.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c9color))
                    }
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                val view = tab.customView
                if (view != null) {
                    val rlImg = view.findViewById<RelativeLayout>(R.id.rl_img)
                    val imgBoomTag = view.findViewById<ImageView>(com.example.dramerex.R.id.img_boom_tag)
                    val tvTitle = view.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
                    imgBoomTag.visibility = View.INVISIBLE
                    rlImg.setBackgroundResource(R.drawable.shape_c5_c9_conner10_bg)
                    tvTitle.setBackgroundResource(R.color.transparency)
                    tvTitle.paint.isFakeBoldText = false
                    if (activity != null) {
                        tvTitle.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c3color))
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * These three lists are parallel: index i in each refers to the same response item, and
     * initData rebuilds all of them together.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()
    private val dataList = ArrayList<SearchServiceResponse>()
    /**
     * The argument keys match those written by newInstance; the RxBus registration is undone in
     * onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        val arguments = arguments
        if (arguments != null) {
            selectKey = arguments.getString("selectKey", "")
            selectSubKey = arguments.getString("selectSubKey", "")
            originBean = arguments.getSerializable("originbean") as JumpUrlBean?
        }
        userVisibleHint = true
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    /**
     * The cast holds because initData only adds ServiceIndexTab pages; hiding the fragment also
     * closes an open popup.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isAdded) {
            return
        }
        if (!hidden) {
            if (groupPosition < fragments.size) {
                (fragments[groupPosition] as ServiceIndexTab).trackPageTerms("app首页_服务")
            }
        } else {
            if (popupWindow != null && popupWindow!!.isShowing) {
                popupWindow?.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first tracked resume sends the page label, and later resumes send an empty string.
        if (!isHidden && isAdded && groupPosition < fragments.size) {
            val serviceIndexTab = fragments[groupPosition] as ServiceIndexTab
            if (firstResume) {
                serviceIndexTab.trackPageTerms("app首页_服务")
                firstResume = false
            } else {
                serviceIndexTab.trackPageTerms("")
            }
        }
    }

    private fun initData() {
        ServiceApi.getInstance().searchService(selectKey, object : HttpCallBack<List<SearchServiceResponse>?>() {
            override fun onResponse(response: List<SearchServiceResponse>?, id: Int) {
                // A null response shows the error view and returns before dismissLoadingView, so
                // the existing tabs and data are kept.
                if (response == null) {
                    showLoadErrorView()
                    return
                }
                dismissLoadingView()
                // dataList is refilled before the viewPager check, so a null pager leaves dataList
                // filled and fragments empty.
                dataList.clear()
                dataList.addAll(response)
                fragments.clear()
                tabTitles.clear()
                if (viewPager == null) {
                    return
                }
                // Only the first item whose path equals selectKey sets groupPosition; for example,
                // matches at indexes 1 and 3 give groupPosition 1, and only page 1 receives
                // selectSubKey.
                var needToSelect = true
                response.forEachIndexed { index, item ->
                    //设置数据
                    tabTitles.add(item.navTitle)
                    addTab(index, item)

                    var selectSubId: String? = ""
                    if (!TextUtils.isEmpty(selectKey) && needToSelect && selectKey == item.path) {
                        selectSubId = selectSubKey
                        groupPosition = index
                        needToSelect = false
                    }

                    // The first argument is true only for the page at index 0.
                    val serviceTab = ServiceIndexTab.newInstance(index == 0, item, getOriginSpm(), originBean, selectSubId)
                    fragments.add(serviceTab)
                }
                // Past this point childFragmentManager and the context are used, so a detached
                // fragment stops after rebuilding its lists.
                if (!isAdded) {
                    return
                }
                val viewPagerAdapter = TabPagerAdapter(AppContext.getInstance(), fragments, tabTitles, childFragmentManager)
                viewPager!!.adapter = viewPagerAdapter
                // The 300 ms delay lets the new adapter attach first; updateConsultant is called
                // directly because setting the page that is already current does not fire
                // onPageSelected.
                viewPager?.postDelayed(object : Runnable {
                    override fun run() {
                        viewPager!!.currentItem = groupPosition
                        updateConsultant(groupPosition)
                    }
                }, 300)
                // Builds a new popup over the fresh dataList after every successful load.
                showServicePopup()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                // The loading state is cleared by the error view, and its reload action retries
                // initData.
                showLoadErrorView()
            }
        })
    }

    /**
     * When a selectKey is given, every tab whose path matches is styled as selected; without one,
     * only the first tab is.
     */
    private fun addTab(pos: Int, serviceResponse: SearchServiceResponse) {
        if (activity == null) {
            return
        }
        if (tabLayout != null) {
            val tab = tabLayout!!.newTab()
            val view = View.inflate(activity, com.example.dramerex.R.layout.item_service_index_tab, null)
            val rlImg = view.findViewById<RelativeLayout>(R.id.rl_img)
            val imgContent = view.findViewById<ImageView>(com.dramerex.module.channel.R.id.img_content)
            val imgBoomTag = view.findViewById<ImageView>(com.example.dramerex.R.id.img_boom_tag)
            val tvTitle = view.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
            tvTitle.text = serviceResponse.navTitle
            if (activity != null) {
                GlideManager.with(requireActivity())
                        .load(serviceResponse.newLogo)
                        .centerInside()
                        .into(imgContent)
            }

            //默认选中第一个
            if (!TextUtils.isEmpty(selectKey)) {
                if (selectKey == serviceResponse.path) {
                    imgBoomTag.visibility = View.VISIBLE
                    rlImg.setBackgroundResource(R.drawable.shape_c1_white_cor10)
                    tvTitle.setBackgroundResource(R.drawable.shape_c1_gradient_cor20)
                    tvTitle.paint.isFakeBoldText = true
                    if (activity != null) {
                        tvTitle.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c9color))
                    }
                }
            } else {
                if (pos == 0) {
                    imgBoomTag.visibility = View.VISIBLE
                    rlImg.setBackgroundResource(R.drawable.shape_c1_white_cor10)
                    tvTitle.setBackgroundResource(R.drawable.shape_c1_gradient_cor20)
                    tvTitle.paint.isFakeBoldText = false
                    if (activity != null) {
                        tvTitle.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c9color))
                    }
                }
            }
            tab.customView = view
            // TabLayout selects the first tab added to an empty layout, which runs onTabSelected
            // for it.
            tabLayout!!.addTab(tab)
        }
    }

    /**
     * A position outside dataList leaves the consultant area as it is; a group without an adviser
     * hides it.
     */
    private fun updateConsultant(position: Int) {
        if (position < dataList.size) {
            val searchServiceResponse = dataList[position]
            val adviserBean = searchServiceResponse.adviser
            if (adviserBean == null) {
                consultantLayout?.visibility = View.GONE
                return
            }
            consultantLayout?.visibility = View.VISIBLE
            if (activity != null && isAdded && headImage != null) {
                GlideManager.with(requireActivity())
                        .load(adviserBean.image)
                        .circleCrop()
                        .into(headImage!!)
            }
            // The listener captures this group's adviser, so a later click opens the adviser that
            // was shown when the page was selected.
            consultantLayout?.setOnClickListener { v: View? -> onConsultantClick(adviserBean, v) }
        }
    }

    /**
     * Given the value returned by getOriginSpm, origin_spm becomes "b4.p10.c2_1"; the adviser's id
     * is passed as productId.
     */
    @SensorsDataInstrumented
    private fun onConsultantClick(bean: SearchServiceResponse.AdviserBean, v: View?) {
        //统计
        val jumpBean = buildJumpBean()
        jumpBean.origin_medium = "c2_1"
        jumpBean.origin_spm = getOriginSpm() + ".c2_1"
        ARouter.getInstance().build("/app/service/orderdetails")
                .withSerializable("OriginBean", jumpBean)
                .withInt("productId", bean.id)
                .withInt("type", 1)
                .navigation(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Copies the caller's origin only when it is non-empty, so an empty origin is not passed on.
     */
    private fun buildJumpBean(): JumpUrlBean {
        val jumpBean = JumpUrlBean()
        jumpBean.origin_module = "b4"
        jumpBean.origin_page = "p10"
        if (originBean != null) {
            val origin = originBean?.origin
            if (!TextUtils.isEmpty(origin)) {
                jumpBean.origin = origin
            }
        }
        return jumpBean
    }

    /**
     * Needs an attached context; without an activity the grid gets no adapter and the popup shows
     * an empty list.
     */
    private fun showServicePopup() {
        if (!isAdded || context == null) {
            return
        }
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(com.example.dramerex.R.layout.popupwindow_service_index, null)
        val recyclerView = contentView.findViewById<MaxHeightRecyclerView>(com.example.dramerex.R.id.recycler_view)
        val tvDismiss = contentView.findViewById<TextView>(com.example.dramerex.R.id.tv_dismiss)
        val viewCancel = contentView.findViewById<View>(R.id.view_cancel)
        tvDismiss.setOnClickListener { v: View -> onDismissClick(v) }
        viewCancel.setOnClickListener { v: View -> onCancelClick(v) }
        val width = ScreenUtils.getScreenWidth()
        // The last argument makes the popup focusable, so the popup receives key and touch focus
        // while it is open.
        popupWindow = PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Four columns, one cell per group in dataList.
        val layoutManager = GridLayoutManager(activity, 4)
        recyclerView.layoutManager = layoutManager
        if (activity != null) {
            val spacePx = DensityUtils.dpToPx(activity, 4f)
            val color = ContextCompat.getColor(requireActivity(), R.color.c9color)
            recyclerView.addItemDecoration(DividerItemDecoration(activity, 2, spacePx, color))
            popupAdapter = ServicePopupAdapter(requireActivity(), dataList)
            recyclerView.adapter = popupAdapter
            popupAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
                // Setting currentItem fires onPageSelected, which updates the tab, the consultant
                // area and the highlight before the popup closes.
                override fun onItemClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    if (viewPager != null) {
                        groupPosition = position
                        viewPager!!.currentItem = groupPosition
                    }
                    popupWindow?.dismiss()
                }

                override fun onItemLongClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })
        }
        popupWindow?.isTouchable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.contentView?.isFocusableInTouchMode = true
        popupWindow?.contentView?.isFocusable = true
        // The flag key ends with UrlConfig.versionSegment, so the popup opens on its own once per
        // segment value; after that it opens only from the button.
        val showedPopupWindow = UserManager.getInstance().getBoolean("hasServicePopWindowShow" + UrlConfig.versionSegment, false)
        if (!showedPopupWindow) {
            popupWindow?.showAsDropDown(rightButtonLayout, 0, 0, Gravity.BOTTOM)
            UserManager.getInstance().putBoolean("hasServicePopWindowShow" + UrlConfig.versionSegment, true)
        }
    }

    @SensorsDataInstrumented
    private fun onDismissClick(v: View) {
        // Closes the popup from its dismiss text view.
        popupWindow?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onCancelClick(v: View) {
        // Closes the popup when its cancel view is tapped.
        popupWindow?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        /**
         * Stores the same three keys that onCreate reads; null values are stored as they are, and
         * onCreate reads the strings back with an empty default.
         */
        fun newInstance(originBean: JumpUrlBean?, selectKey: String?, selectSubKey: String?): ServiceIndexFragment {
            val fragment = ServiceIndexFragment()
            val bundle = Bundle()
            bundle.putString("selectKey", selectKey)
            bundle.putString("selectSubKey", selectSubKey)
            bundle.putSerializable("originbean", originBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
