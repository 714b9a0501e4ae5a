/*
 * Shows one service module as a fragment: a horizontal tab strip of product groups above a
 * vertical list of all their models, with a banner, a title, a tag popup and an adviser footer.
 * Arguments read in onCreate feed initUi, which builds the views and the popup, and initData,
 * which fetches the groups and fills productList, modelList and positionList. positionList maps
 * each tab index to the content position where that tab's models begin, so tapping a tab or tag
 * scrolls the list there, and scrolling the list moves the tab highlight back. When the list rests
 * at its end, load more becomes available; after a short delay it posts an RxBus event carrying
 * the response path.
 */
package com.dramerex.service.index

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
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.services.response.SearchServiceResponse
import com.dramerex.data.services.response.ServiceHomeProductResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.dramerex.lib_coremodel.customview.recycler.CenterSmoothScroller
import com.dramerex.lib_coremodel.events.ServiceTabNextListener
import com.dramerex.x.adapter.ServiceHomeNavTabAdapter
import com.dramerex.x.adapter.ServiceTabProductAdapter
import com.dramerex.x.api.ServiceApi
import com.google.android.material.appbar.AppBarLayout
import io.dcloud.base.R

class ServiceTabFragment : BaseFragment2() {
    /**
     * Module-level response from the arguments; its banner, path, link and type drive the banner
     * and the product request.
     */
    private var response: SearchServiceResponse? = null

    private var modulesData: SearchServiceResponse.ModulesBean? = null
    private var tabLayout: RelativeLayout? = null
    private var modelAdapter: HeaderFooterAdapter<ServiceHomeProductResponse.ModelsBean>? = null
    private var productAdapter: ServiceHomeNavTabAdapter? = null
    private var tagLayout: TagFlowLayout? = null
    private var titleView: TextView? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Index of the highlighted tab. The tag adapter reads it when it renders, and scrollToTab and
     * the content scroll listener write it.
     */
    private var selectedIndex = 0
    private var tabRecyclerView: RecyclerView? = null

    /**
     * Horizontal manager for the tab strip; callers outside can read it, but only initViews sets
     * it.
     */
    var centerLayoutManager: CenterLayoutManager? = null
        private set
    /**
     * Comes from the arguments. When true and the parent tab is active, load more stays off and
     * the next-page footer is hidden.
     */
    private var isLastPosition = false
    private var linearLayoutManager: LinearLayoutManager? = null
    private var appBarLayout: AppBarLayout? = null
    private var moreImage: ImageView? = null
    private var contentRecyclerView: RecyclerView? = null
    /**
     * True from a tab or tag tap until the content list goes idle, so the scroll listener does not
     * move the highlight while the list passes other tabs on its way.
     */
    private var smoothScrolling = false
    private var advisorLayout: RelativeLayout? = null
    private var nextPageLayout: RelativeLayout? = null
    private var jumpUrl: JumpUrlBean? = null

    /**
     * These three lists are shared with the adapters built in initViews, so they are cleared and
     * refilled in place, never replaced.
     */
    private val productList: ArrayList<ServiceHomeProductResponse> = ArrayList()
    private val modelList: ArrayList<ServiceHomeProductResponse.ModelsBean> = ArrayList()
    /**
     * Start position in modelList for each tab, plus one trailing entry for the total model count;
     * rebuilt on every non-empty response.
     */
    private val positionList: ArrayList<Int> = ArrayList()
    private var originSpm = ""
    private var originTerms = ""

    companion object {
        /**
         * Packs every value into the argument bundle, and onCreate reads them back under the same
         * keys. A key renamed here must also be renamed there, including the spelling orginTerms.
         */
        fun newInstance(
            navigates: SearchServiceResponse,
            modulesData: SearchServiceResponse.ModulesBean,
            originSpm: String,
            orginTerms: String,
            jumpUrlBean: JumpUrlBean,
            isLastPosition: Boolean
        ): ServiceTabFragment {
            val fragment = ServiceTabFragment()
            val args = Bundle().apply {
                putSerializable("response", navigates)
                putSerializable("modulesData", modulesData)
                putSerializable("filterbean", jumpUrlBean)
                putString("originSpm", originSpm)
                putString("orginTerms", orginTerms)
                putBoolean("isLastPosition", isLastPosition)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Leaves the title untouched when no module data came in the arguments.
     */
    private fun showTitle() {
        if (null != modulesData) {
            titleView?.text = modulesData?.title
        }
    }

    /**
     * Fills the footer view with the module's adviser. It also finds the advisory and next-page
     * layouts, which initData and the scroll listener toggle later. Nothing is bound when the
     * module has no adviser, but the two layouts are still looked up.
     */
    private fun bindAdviser(view: View?) {
        if (view == null) return
        val logo = view.findViewById<ImageView>(com.example.dramerex.R.id.img_logo)
        val name = view.findViewById<TextView>(R.id.tv_name)
        val description = view.findViewById<TextView>(com.pelvador.uilibs.R.id.tv_description)

        this.advisorLayout = view.findViewById(com.example.dramerex.R.id.rl_advisory)
        this.nextPageLayout = view.findViewById(com.example.dramerex.R.id.rl_nextpage)

        modulesData?.adviser?.also { adviser ->
            adviser.slogans?.takeIf { it.isNotEmpty() }?.also {
                var text = StringBuilder()
                // Each slogan is followed by a space, so slogans A and B give "A B ". The text is
                // reassigned on every pass and ends up holding all of them.
                it.forEach { s ->
                    text.append(s)
                    text.append(" ")
                    description.text = text.toString()
                }
            } ?: apply {
                // Null or empty slogans clear the description.
                description.text = ""
            }

            name.text = adviser.title
            // Image loading needs an attached activity; without one the logo stays empty while the
            // texts are still set.
            if (isAdded && activity != null)
                GlideManager.with(requireActivity())
                    .load(adviser.image)
                    .centerCrop()
                    .into(logo)

            val contact: TextView = view.findViewById<TextView>(com.example.dramerex.R.id.tv_detail)
            contact.setOnClickListener(View.OnClickListener { v: View? ->
                if (jumpUrl == null) {
                    jumpUrl = JumpUrlBean()
                    jumpUrl!!.origin_module = "b4"
                    jumpUrl!!.origin_page = "p10"
                }
                jumpUrl!!.origin_medium = "c2_2"
                // For example, originSpm "a.b" gives "a.b.c2_2".
                jumpUrl!!.origin_spm = "$originSpm.c2_2"
                ARouter.getInstance().build("/app/service/orderdetails")
                    .withSerializable("OriginBean", jumpUrl)
                    .withInt("productId", adviser.id)
                    .withInt("type", 1)
                    .navigation(activity)
            })
        }
    }

    /**
     * Builds the focusable tag popup. Its tagLayout stays empty until setupTags gives it an
     * adapter after data arrives.
     */
    private fun setupPopup() {
        val inflater = layoutInflater
        val contentView = inflater.inflate(com.example.dramerex.R.layout.popupwindow_service_tab_menu, null)
        val screenWidth = ScreenUtils.getScreenWidth()
        // Width is the screen width minus the dp105 dimension, or minus 220 pixels when there is
        // no activity. A 1080 pixel screen where that dimension resolves to 315 pixels gives 765.
        val width =
            activity?.let {
                (screenWidth - requireActivity().resources.getDimension(com.pelvador.uilibs.R.dimen.dp105)).toInt()
            }
                ?: (screenWidth - 220)
        popupWindow = PopupWindow(
            contentView,
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        tagLayout = contentView.findViewById(com.example.dramerex.R.id.tagfly_content)


        contentView.findViewById<ImageView>(com.example.dramerex.R.id.img_popu_more).setOnClickListener {
            popupWindow?.dismiss()
        }
        popupWindow?.setTouchable(true)
        popupWindow?.setOutsideTouchable(true)
        popupWindow?.getContentView()?.setFocusableInTouchMode(true)
        popupWindow?.getContentView()?.setFocusable(true)

    }


    /**
     * Ends the load-more state 500 ms after the swipe layout asks for more. It posts through the
     * banner view, which serves only as a handler here.
     */
    private fun loadMoreDelayed(
        savedAppBar: ImageView, refreshLayout: SwipeToLoadLayout,
        serviceTabFragment: ServiceTabFragment
    ) {
        savedAppBar.postDelayed({
            handleScrollOption(refreshLayout, serviceTabFragment)
        }, 500)
    }

    /**
     * Turns off both the running load and further load more, then posts the module path on RxBus.
     * Only the content scroll listener enables load more again.
     */
    private fun handleScrollOption(
        refreshLayout: SwipeToLoadLayout,
        serviceTabFragment: ServiceTabFragment
    ) {
        refreshLayout.isLoadingMore = false
        refreshLayout.isLoadMoreEnabled = false
        RxBus.getInstance().post(
            ServiceTabNextListener.ServiceTabNextEvent(serviceTabFragment.response?.path)
        )
    }

    /**
     * Does nothing for an empty or null link. Otherwise it tags the origin bean, when there is
     * one, with the banner origin and the given path, and opens the filter route with both.
     */
    private fun onBannerClick(linkUrl: String?, serviceTabFragment: ServiceTabFragment, path: String?) {
        if (!TextUtils.isEmpty(linkUrl)) {
            serviceTabFragment.jumpUrl?.origin = "yzs_banner"
            serviceTabFragment.jumpUrl?.origin_terms = path

            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", linkUrl)
                .withSerializable("filterbean", serviceTabFragment.jumpUrl)
                .navigation(serviceTabFragment.activity)
        }
    }

    /**
     * Opens the tag popup below the title layout rather than below the more icon that was tapped.
     */
    private fun onMoreClick(serviceTabFragment: ServiceTabFragment, titleLayout: LinearLayout) {
        serviceTabFragment.showPopup(titleLayout)
    }

    /**
     * True only when the parent is a ServiceIndexTab that reports itself active; any other parent,
     * or none, gives false.
     */
    private fun checkParentSelected(): Boolean {
        if (parentFragment is ServiceIndexTab) {
            return (parentFragment as ServiceIndexTab).isParentFragmentActive()
        }
        return false
    }

    /**
     * Gives the popup's TagFlowLayout one tag per product group, highlighting selectedIndex. The
     * notifyDataChanged calls in scrollToTab and the scroll listener redraw the tags when the
     * selection moves. Returns early if the fragment is detached, and an exception while wiring
     * leaves the tags as they were.
     */
    private fun setupTags() {
        try {
            if (activity == null || !isAdded)return
            tagLayout?.adapter = object : TagAdapter<ServiceHomeProductResponse>(productList) {

                override fun getCount(): Int = productList.size

                override fun getView(
                    parent: FlowLayout?,
                    position: Int,
                    bean: ServiceHomeProductResponse?
                ): View? {
                    if (activity == null) return null
                    val context = activity
                    val inflater = LayoutInflater.from(context)
                    if (inflater == null) return null
                    val textView =
                        inflater.inflate(com.example.dramerex.R.layout.item_tagfly_content, tagLayout, false) as TextView
                    textView.text = bean?.title
                    // The selected tag gets the c1 text color and the yellow background; every
                    // other tag gets the c34 color and the c8 corner background.
                    if (selectedIndex == position) {
                        textView.setTextColor(
                            ContextCompat.getColor(activity!!, com.pelvador.uilibs.R.color.c1color)
                        )
                        textView.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_tag_yellow_trancys5_bg)
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(activity!!, com.pelvador.uilibs.R.color.c34color)
                        )
                        textView.setBackgroundResource(com.example.dramerex.R.drawable.c8_conner_bg)
                    }
                    return textView
                }
            }
            tagLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    // A tag tap closes the popup and then jumps exactly as a tab tap does.
                    popupWindow?.dismiss()
                    scrollToTab(position)
                    return true
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Jumps to the first item without animation, used when the tab becomes visible again.
     */
    private fun scrollListToTop(serviceTabFragment: ServiceTabFragment) {
        serviceTabFragment.contentRecyclerView?.scrollToPosition(0)
    }

    private fun showPopup(anchor: View) {
        popupWindow?.showAsDropDown(anchor, 0, 0, Gravity.BOTTOM)
    }

    /**
     * Looks up the tab's start position and smooth-scrolls the content list to it. Then it moves
     * the tab highlight, the tag highlight and the tab strip to the same index. With positionList
     * [0, 3, 3, 5], tab 2 scrolls to position 3. An index beyond positionList does nothing, as
     * happens before the first response.
     */
    private fun scrollToTab(tabIndex: Int) {
        if (tabIndex < positionList!!.size) {
            val position = positionList!![tabIndex]
            if (position > -1) {
                // Set before scrolling starts, so onScrolled ignores the positions passed on the
                // way; cleared when the list goes idle.
                smoothScrolling = true
                val mSmoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(activity)
                mSmoothScroller.setTargetPosition(position)
                linearLayoutManager?.startSmoothScroll(mSmoothScroller)
                productAdapter?.setSelectedIndex(tabIndex)
                selectedIndex = tabIndex
                tagLayout?.adapter?.notifyDataChanged()
                tabRecyclerView?.let {
                    centerLayoutManager?.smoothScrollToPosition(
                        it, RecyclerView.State(),
                        tabIndex
                    )
                }
            }
        }
    }

    fun getMoreImage(): ImageView? {
        return moreImage
    }

    fun getTabRecyclerView(): RecyclerView? {
        return tabRecyclerView
    }

    /**
     * Wires every view and listener. It runs before any data arrives, so the adapters are built
     * over the empty shared lists that initData fills later. It must run after onCreate, because
     * the content adapter receives originSpm, originTerms and jumpUrl here.
     */
    fun initViews(rootView: View) {

        val bannerView = rootView.findViewById<ImageView>(com.pelvador.uilibs.R.id.img_bg)
        titleView = rootView.findViewById(com.example.dramerex.R.id.toolbar_title)

        val bannerLy = rootView.findViewById<CardView>(com.dramerex.lib_coremodel.R.id.cardview)


        tabRecyclerView = rootView.findViewById(com.example.dramerex.R.id.recyclerView_tab)
        contentRecyclerView = rootView.findViewById(com.example.dramerex.R.id.recyclerView_content)

        val swipeToLoadLayout = rootView.findViewById<SwipeToLoadLayout>(com.example.dramerex.R.id.swipe_layout)
        moreImage = rootView.findViewById<View>(com.example.dramerex.R.id.img_more) as ImageView
        val titleLayout = rootView.findViewById<LinearLayout>(com.example.dramerex.R.id.ly_titlelayout)

        var context = activity

        linearLayoutManager = LinearLayoutManager(context)
        contentRecyclerView?.layoutManager = linearLayoutManager
        centerLayoutManager = CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        tabRecyclerView?.layoutManager = centerLayoutManager

        // Refresh is never used and load more starts off; the scroll listener turns load more on
        // only at the bottom of the list.
        swipeToLoadLayout.isRefreshEnabled = false
        swipeToLoadLayout.isLoadMoreEnabled = false
        swipeToLoadLayout.setOnLoadMoreListener {
            loadMoreDelayed(bannerView, swipeToLoadLayout, this@ServiceTabFragment)
        }

        // Adapters, the item decoration and the adviser footer are created only while an activity
        // is attached. Without one the lists have no adapters, and initData's notifications reach
        // nothing.
        activity?.let {
            productAdapter =
                ServiceHomeNavTabAdapter(it, productList!!)
            getTabRecyclerView()?.adapter = productAdapter
            productAdapter?.setOnItemClickListener(object :
                BaseRecyclerAdapter2.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    scrollToTab(position)
                }

                override fun onItemLongClick(
                    view: View?,
                    holder: RecyclerView.ViewHolder?,
                    position: Int
                ): Boolean {
                    return false
                }
            })

            //底部内容
            val productContentAdapter =
                ServiceTabProductAdapter(it, modelList!!,
                    originSpm, originTerms, jumpUrl)
            // Wrapping in HeaderFooterAdapter lets the adviser view sit after the models as a
            // footer.
            modelAdapter = HeaderFooterAdapter(productContentAdapter)
            contentRecyclerView?.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils2.dp2px(
                        requireActivity(),
                        15f
                    ),
                    DensityUtils2.dp2px(requireActivity(), 15f),
                    ContextCompat.getColor(requireActivity(), com.pelvador.uilibs.R.color.c11color),
                    1,
                    true,
                    true
                )
            )


            // 底部带咨询的
            var footView = layoutInflater.inflate(com.example.dramerex.R.layout.footview_service_home_product_content,null)
            bindAdviser(footView)
            modelAdapter?.addFooterView(footView)
            contentRecyclerView?.adapter = modelAdapter
        }
        tabLayout = rootView.findViewById(com.example.dramerex.R.id.rl_tab_layout)
        // Banner setup needs the module response and an attached activity. With no banner URL the
        // banner card is hidden, though the click listener is still set.
        if (null != response && isAdded && activity != null) {
            val banner = response!!.banner
            val topBg = response!!.path
            if (TextUtils.isEmpty(banner)) {
                bannerLy.visibility = View.GONE

            } else {
                bannerLy.visibility = View.VISIBLE
                GlideManager.with(requireActivity()!!)
                    .load(banner)
                    .fitCenter()
                    .into(bannerView)
            }

            val linkUrl = response!!.linkUrl
            bannerView.setOnClickListener {
                onBannerClick(linkUrl, this@ServiceTabFragment, topBg)
            }
        }
        showTitle()

        contentRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Load more is allowed only when the list cannot scroll further down, it has come
                // to rest, and this is not the last tab while the parent is active. Any other
                // state turns it off again.
                val canScrollVertically = ViewCompat.canScrollVertically(recyclerView, 1)
                swipeToLoadLayout.isLoadMoreEnabled = !canScrollVertically &&
                        !(isLastPosition && checkParentSelected()) && newState == RecyclerView.SCROLL_STATE_IDLE
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    smoothScrolling = false
                }
                // On the last tab with an active parent, the next-page footer is hidden after any
                // scroll state change.
                if (null != nextPageLayout) {
                    if (isLastPosition && checkParentSelected()) {
                        if (nextPageLayout?.visibility == View.VISIBLE) {
                            nextPageLayout?.visibility = View.GONE
                        }
                    }
                }
            }

            // Syncs the tab highlight to the list. When the first visible item is a tab's start
            // position, the last tab sharing that start is chosen, so with [0, 3, 3, 5] position 3
            // selects tab 2 and skips the empty tab 1. The trailing total entry gives an index
            // equal to the tab count, which the size check rejects.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisible = linearLayoutManager?.findFirstVisibleItemPosition() ?: return
                if (positionList?.contains(firstVisible) == true) {
                    val tabIndex = positionList?.lastIndexOf(firstVisible) ?: return
                    if (tabIndex < productList!!.size)
                        // Posted so the tab update runs after the current scroll pass.
                        // smoothScrolling is checked when the update runs, so a tab tap in between
                        // takes precedence.
                        contentRecyclerView?.post(Runnable {
                            if (!smoothScrolling) {
                                if (tabRecyclerView != null) {
                                    productAdapter?.setSelectedIndex(tabIndex)
                                    centerLayoutManager?.smoothScrollToPosition(
                                        tabRecyclerView!!, RecyclerView.State(),
                                        tabIndex
                                    )
                                    selectedIndex = tabIndex
                                    tagLayout?.adapter?.notifyDataChanged()
                                }
                            }
                        })

                }
            }
        })
        appBarLayout = rootView.findViewById(com.example.dramerex.R.id.app_bar_layout)
        // Hands the swipe layout to AppBarLoadMoreListener, which receives every app bar offset
        // change.
        appBarLayout?.addOnOffsetChangedListener(
            AppBarLoadMoreListener(swipeToLoadLayout)
        )
        moreImage?.setOnClickListener {
            onMoreClick(this@ServiceTabFragment, titleLayout)
        }
    }

    fun isLastPosition(): Boolean {
        return isLastPosition
    }

    /**
     * Fetches the module's product groups by module id and response type, and returns without a
     * request when either argument object is missing. Success rebuilds the shared lists, refreshes
     * both adapters and the tags, and sets the visibility of the tab strip, the more icon and the
     * advisory layout.
     */
    fun initData() {
        if (null == response || null == modulesData) {
            return
        }
        ServiceApi.getInstance().getServiceHomeProducts(modulesData!!.id,
            response?.type,
            object : HttpCallBack<List<ServiceHomeProductResponse>>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: List<ServiceHomeProductResponse>?, count: Int) {
                    if (response != null) {
                        dismissLoadingView()
                        // An empty result keeps the old lists and only hides the tab strip; a null
                        // result or a failure shows the error view, whose tap asks again.
                        if (!response.isEmpty()) {
                            // The three lists are rebuilt together so that tab indices, start
                            // positions and models stay aligned.
                            productList?.clear()
                            productList?.addAll(response)
                            positionList?.clear()
                            modelList?.clear()
                            // each entry is the content position where a tab's models start
                            for (datas in response) {
                                // A tab with null models adds no models but still adds an entry,
                                // so tab indices stay in line with positionList.
                                datas?.models?.let { modelList!!.addAll(it) }
                                positionList!!.add(modelList!!.size)
                            }
                            if (positionList!!.size > 0) {
                                // Prepends 0 so entry i is where tab i starts. Models of sizes 3,
                                // 0 and 2 give [3, 3, 5] in the loop and [0, 3, 3, 5] after this
                                // line.
                                positionList!!.add(0, 0)
                            }
                            productAdapter?.notifyDataSetChanged()
                            modelAdapter?.notifyDataSetChanged()
                            setupTags()
                            // The tab strip shows only when there are at least two groups.
                            if (productList!!.size > 1) {
                                tabLayout?.visibility = View.VISIBLE
                            } else {
                                tabLayout?.visibility = View.GONE
                            }
                            // The more icon appears once the titles total at least 10 characters.
                            // Titles of 4 and 5 characters (9) hide it; titles of 4 and 6 (10)
                            // show it.
                            var modules = 0
                            productList?.forEach {
                                modules += it.title.length
                            }
                            if (modules < 10) {
                                getMoreImage()?.visibility = View.GONE
                            } else {
                                getMoreImage()?.visibility = View.VISIBLE
                            }

                            modulesData?.let {
                                val adviser =  it.adviser
                                // The advisory layout shows only when there are models and the
                                // module has an adviser. advisorLayout is null if bindAdviser
                                // never ran, in which case nothing changes.
                                if (modelList!!.size > 0 && null!=adviser) {
                                    advisorLayout?.visibility = View.VISIBLE
                                } else {
                                    advisorLayout?.visibility = View.GONE
                                }
                            }


                        } else {
                            tabLayout?.visibility = View.GONE
                        }
                    } else {
                        showLoadErrorView()
                    }
                }

                override fun onError(call: okhttp3.Call?, e: Exception?, count: Int) {
                    super.onError(call, e, count)
                    showLoadErrorView()
                }
            })
    }

    /**
     * Shows loading until the first response, makes reload call initData, then builds the views
     * before the popup. tagLayout exists only after setupPopup, and setupTags needs it once data
     * arrives.
     */
    override fun initUi() {
        showLoadingView()
        setOnReloadListener { initData() }
        val view = rootView
        initViews(view)
        setupPopup()
    }

    override fun loadData() {
        initData()
    }

    override fun getLayoutId(): Int = com.example.dramerex.R.layout.fragment_service_tab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are expected from newInstance. response and modulesData are cast as non-null,
        // jumpUrl may be null, and the strings default to empty.
        if (getArguments() != null) {
            response = getArguments()!!.getSerializable("response") as SearchServiceResponse
            modulesData =
                getArguments()!!.getSerializable("modulesData") as SearchServiceResponse.ModulesBean

            jumpUrl = getArguments()!!.getSerializable("filterbean") as JumpUrlBean?
            originSpm = getArguments()!!.getString("originSpm", "")
            originTerms = getArguments()!!.getString("orginTerms", "")
            isLastPosition = getArguments()!!.getBoolean("isLastPosition", false)
        }
    }

    /**
     * When the tab becomes visible after its views exist, the app bar expands. If the list has
     * items, it then jumps to the top in a step posted after the expand. Calls made before
     * initViews find null views and do nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && appBarLayout != null && modelAdapter != null && contentRecyclerView != null) {
            val itemCount = modelAdapter?.itemCount ?: return
            appBarLayout?.setExpanded(true, true)
            if (itemCount > 0) {
                appBarLayout?.post {
                    scrollListToTop(this@ServiceTabFragment)
                }
            }
        }
    }
}
