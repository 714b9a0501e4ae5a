/*
 * Builds a platform home screen with several parts: a collapsing header with an ad background
 * image, a rotating search-hint flipper, a four-column menu grid, a horizontal tab strip, a popup
 * tag grid that mirrors the tabs, and a vertical content list. loadData sends three independent
 * requests, and their callbacks fill views found in initViews, so initUi has to run first. The
 * groups list is shared by the tab adapter, the tag adapter and the content adapter, so a tab
 * index is also the index of its content section. selectedIndex and the tab adapter's selected
 * position keep the strip, the popup and the list in step. A tab or tag click sets
 * tabClickScrolling so that the content scroll it starts does not feed back into tab selection,
 * and the flag clears when content scrolling goes idle.
 */
package com.dramerex.platform.home

import android.annotation.SuppressLint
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
import android.widget.ViewFlipper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.menu.adapter.MenuGridAdapter
import com.dramerex.data.platform.response.PlatformHomeBean
import com.dramerex.data.platform.response.PlatformMenuRecomeResponse
import com.dramerex.data.search.response.SearchWordResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.dramerex.lib_coremodel.customview.recycler.PositionSmoothScroller
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.platform.adapter.PlatformTabAdapter
import com.dramerex.platform.api.PlatformApi
import com.dramerex.platform.myplatform.adapter.PlatformGroupAdapter
import com.dramerex.search.service.SearchService
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import okhttp3.Call
import org.json.JSONObject

/**
 * Page views are reported by hand through trackPageView, on first UI setup and each time the
 * fragment is shown again.
 */
@SensorsDataIgnoreTrackAppViewScreen
class PlatformHomeFragment : BaseFragment() {



    /**
     * These three lists are the menu grid, the tab strip and the content list; they are looked up
     * in initViews and stay null until then, which is why every use is null-safe.
     */
    private var menuRecycler: RecyclerView? = null
    private var tabRecycler: RecyclerView? = null
    private var contentRecycler: RecyclerView? = null

    private var shareButton: ImageView? = null
    /**
     * Set only when the response carries all four share fields as non-empty; the share click does
     * nothing while it is null.
     */
    private var shareInfo: PlatformMenuRecomeResponse.ShareInfo? = null
    private var bgImage: ImageView? = null

    /**
     * Layout manager of the content list; scrollToTab drives it, and onScrolled reads its first
     * visible item to pick the matching tab.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    // true while a tab selection drives the content scroll, so scroll callbacks don't reselect tabs
    private var tabClickScrolling = false

    /**
     * Created once in initPopupWindow and shown below the top bar when the collapse button is
     * tapped.
     */
    private var popupWindow: PopupWindow? = null
    private var tagLayout: TagFlowLayout? = null

    var tabAdapter: PlatformTabAdapter? = null
    var centerLayoutManager: CenterLayoutManager? = null
        private set

    /**
     * Index of the highlighted tag in the popup; the tag adapter bolds the item at this index, and
     * tag clicks, tab clicks and content scrolling all update it.
     */
    private var selectedIndex = 0

    private var searchFlipper: ViewFlipper? = null
    /**
     * When false, page views are not tracked and the back button is shown; initViews reads it, so
     * it must be set before initUi runs.
     */
    var screenTrackable = true

    /**
     * One mutable bean is reused for every navigation; each click overwrites origin_medium and
     * origin_spm before passing it on, while module and page are set once in onCreate.
     */
    private var originBean = JumpUrlBean()


    /**
     * Refilled in place by renderTabs, so adapters that already hold this list see the new data
     * after a notify.
     */
    private var groups = ArrayList<PlatformHomeBean>()
    private val searchWords = ArrayList<SearchWordResponse>()

    /**
     * Opens hot search with tracking medium s1_2 and the word that was tapped passed along as the
     * gray word.
     */
    private fun openHotSearch(searchWordResponse: SearchWordResponse) {
        originBean.origin_medium = ("s1_2")
        originBean.origin_spm = (pageKeyString + ".s1_2")
        ARouter.getInstance()
                .build("/app/hotsearch")
                .withSerializable("OriginBean", originBean)
                .withSerializable("grayWordBean", searchWordResponse)
                .withString("pagerType", "guoyuan")
                .navigation(activity)
    }
     /**
      * Joins the module and page from initOriginInfo; spm values become, for example,
      * "b4.p3.s1_2".
      */
     private val pageKeyString: String
         get() = "b4.p3"

    override fun getLayoutId(): Int {
        return R.layout.fragment_platformhome
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(activity, 0, 0.2f, true)
        this.userVisibleHint = true
        initOriginInfo()

    }




    private fun initOriginInfo() {
        originBean.origin_module = ("b4")
        originBean.origin_page = ("p3")
    }




    /**
     * The popup is focusable and as tall as the screen minus 100dp; on a 2340px-tall screen at
     * density 3 this is 2340 − 300 = 2040px. Both the cancel area and the show-more icon only
     * dismiss it.
     */
    private fun initPopupWindow() {

        val rootPadding = DensityUtils.dp2px(activity, 100F)
        val inflater = layoutInflater
        val popupView = inflater.inflate(R.layout.item_platform_home_popuwindows, null)
        popupWindow = PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight() - rootPadding,
                true)
        tagLayout = popupView.findViewById<View>(R.id.tagLayout) as TagFlowLayout
        val viewCancel = popupView.findViewById<View>(R.id.view_cancel)
        val imgShowMore = popupView.findViewById<View>(R.id.img_show) as ImageView
        imgShowMore.setOnClickListener {
            popupWindow?.dismiss()
        }
        viewCancel.setOnClickListener {
            popupWindow?.dismiss()
        }
        // Outside touches dismiss the popup, and its content view takes focus in touch mode.
        popupWindow?.setTouchable(true)
        popupWindow?.setOutsideTouchable(true)

        popupWindow?.getContentView()?.setFocusableInTouchMode(true)
        popupWindow?.getContentView()?.setFocusable(true)
    }


    /**
     * Show/hide transactions do not run initUi again, so the page view is tracked here each time
     * the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            trackPageView()
        }
    }

    /**
     * Reload requests only the menu data, because only its failure shows the error view.
     */
    private fun initReloadListener() {
        setOnReloadListener {
            loadMenuData()
        }
    }

    /**
     * A null response keeps the previous words. An empty list stops flipping and is replaced by a
     * single default hint word, so the flipper always has at least one child after a response.
     */
    private fun loadSearchWords() {
        SearchService.getInstance().searchWord(object : HttpCallBack<List<SearchWordResponse>>() {

            override fun onResponse(response: List<SearchWordResponse>?, key: Int) {
                if (response != null) {
                    searchWords.clear()
                    searchWords.addAll(response)
                    if (searchWords.isEmpty()) {
                        searchFlipper?.stopFlipping()
                        val defaultWord = SearchWordResponse()
                        defaultWord.title = ("请输入搜索关键词")
                        searchWords.add(defaultWord)
                    }
                    refreshSearchFlipper()
                }
            }
        })
    }

    /**
     * The loading view appears first and is dismissed by the menu response; initPopupWindow
     * creates tagLayout, which setupTagLayout later fills.
     */
    override fun initUi() {
        showLoadingView()
        initViews(rootView)
        initPopupWindow()
        trackPageView()
        initReloadListener()
    }

    /**
     * The three requests are independent, and their callbacks can arrive in any order.
     */
    override fun loadData() {
        loadSearchWords()
        loadMenuData()
        loadAdBanner()
    }


    /**
     * Requests the cross-border ad slot and fills the header background, returning early if the
     * fragment is detached or the image view is missing.
     */
    private fun loadAdBanner() {
        CoreApi.getInstance().getAdvertSystem("cross_border_detail", "", "", object : HttpCallBack<AdvertisSystemResponse>() {
            override fun onResponse(response: AdvertisSystemResponse?, key: Int) {
                if (response == null) {
                    return
                }
                val data = (response as AdvertisSystemResponse).data
                if (data == null || activity == null || !isAdded || bgImage == null) {
                    return
                }

                // Link used when no ad content matches.
                var adUrl = "https://m.portal.example/solution/global_setupshop"; //默认跳转到
                // Picks top_banner contents sized 750×400 from the slot data; only the first match
                // is used for both the image and the link.
                val result = AdvertSelector.selectContents(
                        SystemAdRequest("top_banner", "", 750.00, 400.00, data))
                if (result.isNotEmpty()) {
                    GlideManager.with(activity!!).load(result[0].imgUrl).centerCrop().into(bgImage!!)
                    adUrl = result[0].linkUrl
                } else {
                    GlideManager.with(activity!!).load("https://pic.portal.example/upload/202101/05/202101051801372850.png").centerCrop().into(bgImage!!)
                }
                // The listener captures the adUrl chosen above, so it uses the ad link or the
                // default link.
                bgImage!!.setOnClickListener {
                    originBean.origin_medium = ("s1_7")
                    originBean.origin_spm = (pageKeyString + ".s1_7")
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withSerializable("filterbean", originBean)
                            .withString("linkUrl", adUrl)
                            .navigation(activity)
                }
            }
        })
    }


    /**
     * The grid adapter is replaced only when the response has grid items; otherwise any earlier
     * adapter stays. The loading view is dismissed only for a non-null response, and request
     * errors switch to the error view.
     */
    private fun loadMenuData() {
        PlatformApi.getInstance().getPlatformMenuRecome(object : HttpCallBack<PlatformMenuRecomeResponse>() {

            override fun onResponse(response: PlatformMenuRecomeResponse?, key: Int) {
                if (response != null) {
                    val gridItems = response.gridApp
                    if (gridItems != null && !gridItems.isEmpty()) {
                        menuRecycler?.adapter = MenuGridAdapter("b4", (AppContext.getContext()), gridItems, R.layout.item_platform_menu_small)
                    }
                    renderTabs(response)

                    //render share
                    val share = response.share
                    // When share is null, the button keeps its current visibility; when any field
                    // is empty, it is hidden.
                    if (share != null) {
                        if (TextUtils.isEmpty(share.shareTitle) || TextUtils.isEmpty(share.shareDescription) || TextUtils.isEmpty(share.shareImage) || TextUtils.isEmpty(share.shareUrl)) {
                            shareButton?.visibility = View.GONE
                        } else {
                            shareButton?.visibility = View.VISIBLE
                            shareInfo = share
                        }
                    }
                    dismissLoadingView()
                }
            }

            override fun onError(call: Call?, e: Exception?, key: Int) {
                super.onError(call, e, key)
                showLoadErrorView()
            }
        })
    }


    /**
     * Each call refills groups, notifies the tab strip, rebuilds the tag adapter and creates a new
     * content adapter over the same list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun renderTabs(result: PlatformMenuRecomeResponse) {
        val resultGroups = result.groups
        if (resultGroups == null || activity == null) {
            return
        }
        groups.clear()
        groups.addAll(resultGroups!!)
        tabRecycler?.adapter?.notifyDataSetChanged()

        setupTagLayout()

        //render content contentAdapter
        contentRecycler?.adapter = PlatformGroupAdapter(requireActivity(), groups, pageKeyString, "c1")
    }


    /**
     * Smoothly scrolls the content list to the section at position; negative positions, a missing
     * layout manager or a detached fragment are ignored.
     */
    private fun scrollToTab(position: Int) {
        if (linearLayoutManager != null && position > -1 && activity != null) {
            val smoothScroller = PositionSmoothScroller(activity)
            smoothScroller.targetPosition = position
            linearLayoutManager!!.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Binds the popup's tag grid to groups and wires tag clicks to the tab strip and the content
     * list.
     */
    private fun setupTagLayout() {
        try {


            if (!isAdded || activity == null ) return


            if (tagLayout != null) {
                tagLayout!!.adapter = object : TagAdapter<PlatformHomeBean>(groups) {

                    override fun getCount(): Int {
                        return groups.size
                    }

                    // Returns null when there is no parent or the fragment is detached; otherwise
                    // it inflates a title view that is bold with a visible marker only at
                    // selectedIndex.
                    override fun getView(parent: FlowLayout?, position: Int, t: PlatformHomeBean?): View? {
                        if (parent != null && isAdded) {
                            val inflater = LayoutInflater.from(parent.context)
                            if (inflater != null) {
                                val tabLayout = inflater.inflate(R.layout.item_tab_title, parent, false)
                                val text = tabLayout.findViewById<TextView>(R.id.tv_title)
                                val viewTag = tabLayout.findViewById<View>(R.id.view_tag)
                                text.text = t?.title
                                if (selectedIndex == position) {
                                    text.paint.isFakeBoldText = true
                                    viewTag.visibility = View.VISIBLE
                                } else {
                                    text.paint.isFakeBoldText = false
                                    viewTag.visibility = View.INVISIBLE
                                }
                                return tabLayout
                            }
                        }
                        return null
                    }
                }
            }
            if (tagLayout != null) {
                // A tag click dismisses the popup, moves the highlight and sets the scroll flag
                // before scrolling. It then centers the tab, selects it and scrolls the content,
                // but only for an index within groups. It returns true in both branches, marking
                // the click handled.
                tagLayout!!.setOnTagClickListener { view, position, parent ->
                    popupWindow?.dismiss();
                    selectedIndex = position
                    tagLayout?.adapter?.notifyDataChanged()
                    tabClickScrolling = true
                    if (tabRecycler == null) {
                        true
                    } else {
                        if (position >= 0 && position < groups.size) {
                            if (centerLayoutManager != null) {
                                centerLayoutManager!!.smoothScrollToPosition(tabRecycler!!, RecyclerView.State(), position)
                            }
                            tabAdapter?.setSelectedPosition(position)
                            scrollToTab(position)
                        }
                        true
                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Rebuilds one flipper child per search word, and each child's text opens hot search with its
     * own word.
     */
    private fun refreshSearchFlipper() {
        searchFlipper?.removeAllViews()
        for (wordResp in searchWords) {
            if (activity == null) {
                continue
            }
            val textView = LayoutInflater.from(activity).inflate(R.layout.item_search_viewfillper, null)
            val textTv = textView.findViewById<TextView>(R.id.tv_content)
            textTv.text = wordResp.title
            searchFlipper?.addView(textView)
            textTv.setOnClickListener { openHotSearch(wordResp) }
        }
    }

    fun initViews(rootView: View) {
        // The container itself opens hot search without a gray word only while no words are
        // loaded.
        rootView.findViewById<View>(R.id.rl_search_container).setOnClickListener {
            if (searchWords.isEmpty()) {
                originBean.origin_medium = ("s1_2")
                originBean.origin_spm = (pageKeyString + ".s1_2")
                ARouter.getInstance()
                        .build("/app/hotsearch")
                        .withSerializable("OriginBean", originBean)
                        .withString("pagerType", "guoyuan")
                        .navigation(activity)
            }
        }
        searchFlipper = rootView.findViewById(R.id.vf_search)
        val backView = rootView.findViewById<ImageView>(R.id.img_back)

        val appbarLayout = rootView.findViewById<AppBarLayout>(R.id.appbar_layout)
        val lineLayout = rootView.findViewById<LinearLayout>(R.id.ly_topbar)
        val collpapseImg = rootView.findViewById<RelativeLayout>(R.id.collpase_img)
        shareButton = rootView.findViewById(R.id.share_button)
        bgImage = rootView.findViewById(R.id.img_platform_bg)
        // Header image height is 8/15 of the screen width; for example, 1080px wide gives 576px.
        val bgHeight: Int = 8 * ScreenUtils.getScreenWidth() / 15
        val linearParam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, bgHeight)
        bgImage?.setLayoutParams(linearParam)

        menuRecycler = rootView.findViewById(R.id.recyclerViewmenu)
        tabRecycler = rootView.findViewById<View>(R.id.tabRecycler) as RecyclerView
        contentRecycler = rootView.findViewById<View>(R.id.recyclerview) as RecyclerView
        // The tab strip scrolls horizontally, and its manager is also used to center the selected
        // tab.
        centerLayoutManager = CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        tabRecycler?.layoutManager = centerLayoutManager
        linearLayoutManager = LinearLayoutManager(activity)
        contentRecycler?.layoutManager = linearLayoutManager
        menuRecycler?.layoutManager = GridLayoutManager(activity, 4)
        if (activity != null) {
            tabAdapter = PlatformTabAdapter(requireActivity(), groups)
            tabRecycler?.adapter = tabAdapter
            tabAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                // A tab click collapses the app bar at once without animation. Selection and
                // scrolling run 100 ms later, after a fresh bounds check against groups, while the
                // popup highlight updates right away.
                override fun onItemClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    tabClickScrolling = true
                    appbarLayout.setExpanded(false, false)
                    appbarLayout.postDelayed({
                        if (tabRecycler == null || position < 0 || position >= groups.size) {
                            return@postDelayed
                        }
                        tabAdapter?.setSelectedPosition(position)
                        if (centerLayoutManager != null) {
                            centerLayoutManager!!.smoothScrollToPosition(tabRecycler!!, RecyclerView.State(), position)
                        }
                        scrollToTab(position)
                    }, 100L)
                    selectedIndex = position
                    tagLayout?.adapter?.notifyDataChanged()
                }

                override fun onItemLongClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })
        }
        // Keeps the tab strip in step with manual scrolling of the content list.
        contentRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The flag clears only when scrolling stops, so every onScrolled callback during a
                // tab-driven scroll is ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (tabClickScrolling) {
                        tabClickScrolling = false
                    }
                }
            }

            // Treats the first visible content item as the tab index; for example, if item 3 is
            // first visible, tab 3 is centered and selected and tag 3 is bolded. The update is
            // posted to the tab strip and checked against the bounds of groups when it runs.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!tabClickScrolling && linearLayoutManager != null) {
                    val position = linearLayoutManager?.findFirstVisibleItemPosition()
                    if (tabRecycler == null) return

                    tabRecycler!!.post(Runnable {
                        if (position == null || position < 0 || position >= groups.size) {
                            return@Runnable
                        }
                        if (centerLayoutManager != null) {
                            centerLayoutManager!!.smoothScrollToPosition(tabRecycler!!, RecyclerView.State(), position)
                        }
                        tabAdapter?.setSelectedPosition(position)
                        selectedIndex = position
                        tagLayout?.adapter?.notifyDataChanged()
                    })
                }
            }
        })

        // The back button appears only when screen tracking is off, and it closes the hosting
        // activity.
        if (!screenTrackable) {
            backView.visibility = View.VISIBLE
        }
        backView.setOnClickListener { activity?.finish() }
        // Opens the share dialog with the picture-and-text type, using the title, description,
        // image and URL from the last valid share info.
        shareButton?.setOnClickListener {
            if (shareInfo != null && activity != null) {
                val shareDialog = ShareDialog(requireActivity())
                shareDialog.show()
                shareDialog.share(MediaType.PIC_TEXT, shareInfo?.shareTitle, shareInfo?.shareDescription, shareInfo?.shareImage, shareInfo?.shareUrl, "", "")
            }
        }
        // Collapses the app bar with animation and shows the tag popup below the top bar 100 ms
        // later.
        collpapseImg.setOnClickListener {
            appbarLayout.setExpanded(false)
            appbarLayout.postDelayed({ showPopupDropDown(lineLayout) }, 100)
        }
    }

    /**
     * Anchors the popup to the top bar with no offset.
     */
    private fun showPopupDropDown(lineLayout: LinearLayout) {
        popupWindow?.showAsDropDown(lineLayout,0,0, Gravity.BOTTOM)

    }

    /**
     * 页面跟踪
     */
    private fun trackPageView() {
        // Does nothing when screenTrackable is false.
        if (!screenTrackable) {
            return
        }
        try {
            val properties = JSONObject()
            properties.put("\$title","跨境平台页")
                    .put("business_module", "找服务")
                    .put("page_type", "平台找服务页")
                    .put("device_type", "android")
                    .put("page_terms", "app首页_平台")
            // The screen name is set explicitly in the properties, and any exception from building
            // them or tracking is printed and swallowed.
            properties.put("\$screen_name", "com.dramerex.platform.controller.fragment.PlatformHomeFrgment")
            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }





}
