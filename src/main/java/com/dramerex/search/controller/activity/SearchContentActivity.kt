/*
 * Runs one search screen: it reads the query, a preloaded hot-search response and tracking beans
 * from the launching intent, then builds one tab per supported navigate key, with a combined tab
 * always at index 0. Loading is a chain of callbacks. onCreate binds the UI and checks follow
 * status when logged in. fetchSearchContent fetches the hot response if none came with the intent.
 * loadSearchResults records ad slots, and applyAdvert fills those slots before handing the list to
 * the combined tab's fragment. fragments, tabTitles, tabKeys, adIndexes, pageKey and followed are
 * shared across these callbacks. A new search never reloads in place: it relaunches this same
 * route and finishes the current instance.
 */
package com.dramerex.search.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.data.search.response.SearchEditResponse
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.AdvertScreenInfo
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.VoteRecordBean
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_personal.dialog.VoteRecommendDialog
import com.dramerex.mine.adapter.ClearTextWatcher
import com.dramerex.mine.adapter.FocusClearListener
import com.dramerex.search.fragment.ObserverSearchFragment
import com.dramerex.search.fragment.PlatformSearchFragment
import com.dramerex.search.fragment.SearchAllFragment
import com.dramerex.search.fragment.SearchLiveFragment2
import com.dramerex.search.fragment.SearchMessageFragment
import com.dramerex.search.fragment.SearchQuestionFragment
import com.dramerex.search.fragment.SearchResultFragment
import com.dramerex.search.fragment.SearchServiceFragment
import com.dramerex.search.fragment.SearchServiceProductFragment
import com.dramerex.search.fragment.SearchSheetFragment
import com.dramerex.search.fragment.SearchTabFragment
import com.dramerex.search.fragment.SearchThemeFragment
import com.dramerex.search.fragment.SearchVideoFragment
import com.dramerex.search.service.SearchService
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import okhttp3.Call
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The Sensors annotation turns off automatic view-screen tracking for this screen, so
 * trackSearchScreen sends that event by hand. The route path is the one that hot-tag taps and
 * editor searches navigate to.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/homesearch")
class SearchContentActivity : BaseActivity() {
    /**
     * Filled lazily by getCachedView and never cleared, so each id costs only one findViewById per
     * activity.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * The query in effect. It is set from the intent extra in onCreate (empty when the extra is
     * missing) and passed to every tab fragment and tracking bean.
     */
    private var keyword = ""
    private var origin: String? = ""
    /**
     * Navigate key of the tab to open first. When it matches a built tab, bindSearchResponse
     * switches to that tab after a delay.
     */
    private var pagerType: String? = ""
    private var filterBean: JumpUrlBean? = null
    /**
     * Ad lookup key sent in AdvertRequest. It starts from the intent and is replaced by the hot
     * response's pageKey when that is fetched here; ads are only applied when it is non-empty.
     */
    private var pageKey: String? = ""
    /**
     * fragments, tabTitles and tabKeys are parallel lists: entry i of each describes tab i, and
     * index 0 is the combined tab with key "" whenever any navigates exist.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()
    private val tabKeys = ArrayList<String>()
    /**
     * Positions in the searchAll result list whose type is "advert". loadSearchResults appends to
     * it and applyAdvert reads it; nothing here clears it.
     */
    private val adIndexes = ArrayList<Int>()
    private val resultList = ArrayList<SearchContenAllResponse.ListBean>()
    /**
     * Origin data forwarded to every screen this activity opens. onCreate fills it from the
     * incoming filterBean and then fixes its module, page and spm fields.
     */
    private val defaultFilterBean = JumpUrlBean()
    /**
     * Follow status filled in by loadFollowStatus before results load. It stays false when the
     * user is logged out, the call fails or the list is empty.
     */
    private var followed = false
    private var editResponses = ArrayList<SearchEditResponse>()
    /**
     * Becomes true only after a non-null result list is handled without a redirect. Callers can
     * reset it through setDataLoaded.
     */
    private var dataLoaded = false
    /**
     * Built by showSubscribeSuccessDialog and displayed only when showDialog is called.
     */
    private var dialog: VoteRecommendDialog? = null
    private var tempText = ""
    /**
     * Whitelist of navigate keys that get a tab. Every entry has a matching branch in
     * bindSearchResponse's when, so a tab title is never added without its fragment.
     */
    private val navKeys = arrayOf(
        "article",
        "yuke",
        "observer",
        "service",
        "guoyuan",
        "zhibo",
        "question",
        "docs",
        "product",
        "video",
        "theme",
        "activity"
    )

    /**
     * Copies the first selected ad creative into an exposure-tracking bean and reports it. Callers
     * must pass a non-empty list whose first element is non-null.
     */
    private fun fillSystemAdBean(
        contentsBeans: List<AdvertisSystemResponse.AdvertisData.ContentsBean?>,
        str: String?,
        blocKey: String?,
        it: SystemAdBean
    ) {
        val contentsBean = contentsBeans[0]
        // For example, keyword "shoes" gives the title "搜索_shoes".
        it.`$title` = "搜索_$keyword"
        it.business_module = "搜索"
        it.page_type = "搜索结果页"
        it.page_key = pageKey
        it.page_tag = str
        it.block_key = blocKey
        it.item_id = contentsBean!!.scheduleId.toString()
        it.item_type = "important"
        val fromType = contentsBean.fromType
        // fromType, resourceType and fromTag are copied only when non-empty, so an empty value
        // keeps whatever the bean already holds.
        if (!TextUtils.isEmpty(fromType)) {
            it.from_type = fromType
        }
        it.from_id = contentsBean.fromId
        it.resource_id = contentsBean.resourceId
        val srcType = contentsBean.resourceType
        if (!TextUtils.isEmpty(srcType)) {
            it.resource_type = srcType
        }
        val fromTag = contentsBean.fromTag
        if (!TextUtils.isEmpty(fromTag)) {
            it.from_tag = fromTag
        }
        it.creative_id = contentsBean.creativeId.toString()
        it.creative_title = contentsBean.title
        it.creative_description = contentsBean.description
        it.creative_linkUrl = contentsBean.linkUrl
        it.creative_imgUrl = contentsBean.imgUrl
        it.creative_formUrl = contentsBean.formUrl

        // utm is added only when the intent supplied a filterBean and that bean has a non-empty
        // utm.
        if (filterBean != null) {
            val jumpUrlBean = getFilterBean()!!
            val utm = jumpUrlBean.utm
            if (!TextUtils.isEmpty(utm)) {
                it.utm = utm
            }
        }
        AnalyticsTracker.getInstance().trackAdPresent(it)
    }

    /**
     * 先查询果园是否关注
     */
    private fun loadFollowStatus(response: SearchHotResponse?) {
        // The result search waits for this call. Both the response and the error path continue
        // into fetchSearchContent, so a failed follow check still loads results with followed left
        // false.
        CoreApi.getInstance()
            .isFocusObserver("tiktok", "platform", object : HttpCallBack<List<IsFocusObserverResponse>>() {
                override fun onResponse(t: List<IsFocusObserverResponse>?, id: Int) {
                    if (t != null && t.isNotEmpty()) {
                        followed = t[0].isIsFollow()
                    }
                    // This passes keyword rather than the raw extra; an empty keyword makes
                    // fetchSearchContent return at once.
                    fetchSearchContent(keyword, response)
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    fetchSearchContent(keyword, response)
                }
            })
    }

    /**
     * Fetches ad creatives for pageKey and the query, fills each recorded ad slot in the result
     * list, and shows the list in the combined tab. Every path ends in showSearchResults, whatever
     * the ad response.
     */
    private fun applyAdvert(
        list: List<SearchContenAllResponse>,
        searchInfo: String,
        hotResponse: SearchHotResponse
    ) {
        val bean = AdvertRequest()
        bean.key = pageKey
        bean.theme = ""
        bean.tag = ""
        bean.title = searchInfo
        CoreApi.getInstance().getAdvert(bean, object : HttpCallBack<AdvertisSystemResponse>() {
            override fun onResponse(t: AdvertisSystemResponse?, id: Int) {
                if (t != null) {
                    val adData: String? = t.filterPath
                    var currentAdData: List<AdvertisSystemResponse.AdvertisData.ContentsBean>? = null
                    val contentsBeans =
                        t.data
                    // With no creatives, the ad slots are dropped from a copy, which leaves
                    // adIndexes valid against the untouched original. For example, five items with
                    // adIndexes [1, 3] leave three items to show.
                    if (contentsBeans.isNullOrEmpty()) {
                        if (fragments.isNotEmpty()) {
                            val fragment = fragments[0] as SearchAllFragment?
                            val all =
                                ArrayList<SearchContenAllResponse>()
                            all.addAll(list)
                            for (index in adIndexes) {
                                all.remove(list[index])
                            }
                            fragment!!.showSearchResults(
                                all,
                                searchInfo,
                                hotResponse
                            )
                        }
                    } else {
                        // Only the first result keyed "guoyuan" has its key replaced with the text
                        // "null". If that item is also an ad slot, selection below then uses that
                        // text as the key.
                        if (!adIndexes.isNullOrEmpty()) {
                            // 清除第一个果园条目的key
                            for (resItem in list) {
                                if ("guoyuan" == resItem!!.key) {
                                    resItem.key = "null"
                                    break
                                }
                            }
                            // Each ad slot gets creatives chosen by its own key at size 150 by
                            // 150.
                            for (adIndex in adIndexes) {
                                val resItem = list[adIndex]
                                currentAdData = AdvertSelector.selectContents(
                                    SystemAdRequest(
                                        resItem!!.key,
                                        "",
                                        150.0,
                                        150.0,
                                        contentsBeans
                                    )
                                )

                                // For the "top_recommend_launch" slot, the first selection is
                                // discarded and creatives are chosen again at 200 by 100.
                                if (!resItem.key.isNullOrEmpty() && "top_recommend_launch" == resItem.key) {
                                    currentAdData = AdvertSelector.selectContents(
                                        SystemAdRequest(
                                            resItem.key,
                                            "",
                                            200.0,
                                            100.0,
                                            contentsBeans
                                        )
                                    )
                                }

                                // adData is assigned even when the selection is null or empty, so
                                // a slot without creatives still stays in the list.
                                resItem.adData = currentAdData
                                resItem.blocKey = resItem.key
                                if (null != currentAdData && currentAdData!!.isNotEmpty()) {
                                    val bean = currentAdData!!.get(0)
                                    // When the first selected creative has the fixed platform
                                    // resource id, the slot carries the follow status. A vote
                                    // product is then chosen under "subscribe_platform" using
                                    // screen info built from the fixed tag, category and the
                                    // response's filterPath.
                                    if (!TextUtils.isEmpty(bean.resourceId) && "tiktok" == bean.resourceId) {
                                        resItem.beFocus = followed
                                        val tags = ArrayList<String>()
                                        val category = ArrayList<String>()
                                        tags.add("tiktok")
                                        category.add("service-provider")
                                        val advertScreenInfo = AdvertScreenInfo()
                                        advertScreenInfo.path = "/guoyuan/tiktok"
                                        advertScreenInfo.type = "tiktok"
                                        advertScreenInfo.tags = tags
                                        advertScreenInfo.category = category
                                        advertScreenInfo.filterPath = adData
                                        val proBean =
                                            AdvertSelector.selectVoteProduct(
                                                SystemAdRequest(
                                                    "subscribe_platform",
                                                    "",
                                                    1065.0,
                                                    150.0,
                                                    contentsBeans
                                                ),
                                                advertScreenInfo
                                            )
                                        // A product with ads triggers a follow-up step. For a
                                        // VOTE_LEADS product and a logged-in user, subscribeLeads
                                        // checks the sign-up record. In every other case the
                                        // success dialog is only built here; it appears through
                                        // showDialog.
                                        if (proBean.adList.size > 0) {
                                            if ("VOTE_LEADS" == proBean.type) {
                                                if (UserManager.getInstance().isLogin()) {
                                                    subscribeLeads(
                                                        proBean
                                                    )
                                                } else {
                                                    showSubscribeSuccessDialog(proBean)
                                                }
                                            } else {
                                                showSubscribeSuccessDialog(proBean)
                                            }
                                        }
                                    }

                                    // An exposure bean is built and reported for every slot whose
                                    // selection is non-empty, whatever its resource id.
                                    val systemAdBean = SystemAdBean()
                                    fillSystemAdBean(currentAdData!!, "", resItem.key, systemAdBean)
                                    resItem.systemAdBean = systemAdBean
                                }
                            }
                        }
                        if (!fragments.isNullOrEmpty()) {
                            (fragments[0] as SearchAllFragment).showSearchResults(
                                list,
                                searchInfo,
                                hotResponse
                            )
                        }
                    }
                } else if (!fragments.isNullOrEmpty()) {
                    (fragments[0] as SearchAllFragment).showSearchResults(list, searchInfo, hotResponse)
                }
            }

            // On failure, as on a null reply, the list is shown unchanged, and its ad slots have
            // no adData.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                onResponse(null, id)
            }
        })
    }

    /**
     * 加载搜索结果集合
     */
    private fun loadSearchResults(searchInfo: String, hotResponse: SearchHotResponse) {
        // Runs the combined search for the query. A non-null list hides the empty view, records ad
        // positions, may redirect, and then goes either through applyAdvert or straight to the
        // combined tab.
        SearchService.getInstance().searchAll(searchInfo,
            object : HttpCallBack<List<SearchContenAllResponse>>() {
                override fun onResponse(list: List<SearchContenAllResponse>?, id: Int) {
                    if (list != null) {
                        if (list.isNotEmpty()) {
                            (getCachedView(R.id.ly_empty) as LinearLayout).visibility =
                                View.GONE
                            // index counts every item, ad or not, so each recorded value is a
                            // position in list.
                            var index = 0
                            for (resItem in list) {
                                val type = resItem.type
                                if (!TextUtils.isEmpty(type)) {
                                    if (type == "advert") {
                                        adIndexes.add(index)
                                    }
                                }
                                if (!TextUtils.isEmpty(type)) {
                                    // A HIDE_SEARCH item with an appUrl replaces the results. The
                                    // app opens that link through the filter route and finishes
                                    // this screen 500 ms later. The return skips later items,
                                    // hideLoading and dataLoaded.
                                    if ("HIDE_SEARCH" == type && !TextUtils.isEmpty(resItem.appUrl)) {
                                        ARouter.getInstance()
                                            .build("/app/arouter/filter")
                                            .withString("linkUrl", resItem.appUrl)
                                            .withSerializable(
                                                JumpRouter.filterBeanKey,
                                                getDefaultFilterBean()
                                            )
                                            .navigation(this@SearchContentActivity)

                                        var emptyView =
                                            getCachedView(R.id.ly_empty) as LinearLayout?
                                        if (null != emptyView) {
                                            emptyView.postDelayed({ finish() }, 500)
                                        }
                                        return
                                    }
                                }

                                index++
                            }

                            //广告进行筛选
                            if (adIndexes.isNotEmpty() && pageKey.isNullOrEmpty().not()) {
                                //需要对广告进行筛选
                                applyAdvert(list, searchInfo, hotResponse)
                            } else {
                                if (fragments.isNotEmpty()) {
                                    (fragments[0] as SearchAllFragment).showSearchResults(
                                        list,
                                        searchInfo,
                                        hotResponse
                                    )
                                }
                            }
                        } else {
                            (getCachedView(R.id.ly_empty) as LinearLayout).visibility =
                                View.VISIBLE
                            // An empty result sends the view-screen event by hand with
                            // result_count 0.
                            trackSearchScreen()
                        }
                        // Reached only for a non-null list that did not redirect. A null list
                        // leaves the loading state as it is.
                        hideLoading()
                        dataLoaded = true
                    }
                }
            })
    }

    /**
     * An empty query stops the chain before any request. Without a hot response, the hot response
     * is fetched first so pageKey and the tabs exist before results arrive; a null hot response
     * ends the chain silently.
     */
    private fun fetchSearchContent(
        queryInfo: String?,
        hotResponse: SearchHotResponse?
    ) {
        if (queryInfo.isNullOrEmpty()) {
            return
        }

        if (hotResponse == null) {
            SearchService.getInstance().searchHot(object :
                HttpCallBack<SearchHotResponse>() {
                override fun onResponse(t: SearchHotResponse?, id: Int) {
                    if (null != t) {
                        pageKey = t.pageKey
                        // Tabs and fragments are built here before loadSearchResults, because
                        // showing results reads fragments[0].
                        bindSearchResponse(t)
                        loadSearchResults(queryInfo, t)
                    }
                }
            })
        } else {
            loadSearchResults(queryInfo, hotResponse)
        }
    }

    /*
      搜索页面
     */
    private fun trackSearchScreen() {
        val bean = AppViewScreenBean()
        bean.`$title` = "搜索_$keyword"
        bean.page_type = "搜索结果页"
        bean.origin = origin
        if (keyword.isNotEmpty()) {
            bean.item_id = keyword.lowercase(Locale.getDefault())
            bean.item_title = keyword.lowercase(Locale.getDefault())
        }

        OriginTracker.fillViewScreenOrigin(bean, filterBean)
        bean.item_type = "search"
        bean.child_title = "all"
        bean.business_module = "搜索"
        bean.result_count = 0
        bean.page_terms = "${keyword}_all_信息流"
        bean.`$screen_name` = "com.dramerex.search.controller.activity.SearchContentActivity"
        // The bean goes through fastjson to a string and back into an org.json JSONObject, because
        // that is the property type trackViewScreen takes. The url argument is null.
        SensorsDataAPI.sharedInstance().trackViewScreen(null, JSONObject(JSON.toJSONString(bean, true)))
    }

    /**
     * The BooleanRef starts false and is handed to SubscribeLeadsCallBack, which gives the
     * callback a mutable flag of its own.
     */
    private fun subscribeLeads(proBean: AdvertVoteProductBean?) {
        val isExist = Ref.BooleanRef()
        CoreApi.getInstance().getSignUpRecord("", SubscribeLeadsCallBack(proBean, this, isExist))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindSearchResponse(hotResponse: SearchHotResponse?) {
        if (null != hotResponse) {
            val contentList: ArrayList<String> = ArrayList<String>()
            hotResponse.keywords?.let {
                it.forEach {
                    // Keywords with null titles are skipped, so a tag's position indexes
                    // contentList directly.
                    if (it.title != null) contentList.add(it.title!!)
                }
            }

            (getCachedView(R.id.tagfly_history) as TagFlowLayout).adapter =
                SearchTagAdapter(contentList, this)
            (getCachedView(R.id.tagfly_history) as TagFlowLayout).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    val string = contentList[position]
                    // History is one comma-separated string, newest first. With history "a,b",
                    // tapping "c" stores "c,a,b", while tapping "a" changes nothing, because an
                    // existing term is neither duplicated nor moved.
                    var historyStr = UserManager.getInstance().getString("searchhistory", "")

                    if (historyStr.isEmpty()) {
                        UserManager.getInstance().putString("searchhistory", string)
                    } else {
                        val search = historyStr.split(",")
                        if (!search.contains(string)) {
                            UserManager.getInstance().putString("searchhistory", "$string,$historyStr")
                        }
                    }

                    // The tapped term opens a fresh instance of this screen. Passing hotsearch and
                    // pageKey lets the new instance skip the hot request, and finish removes the
                    // old results.
                    ARouter.getInstance()
                        .build("/app/homesearch")
                        .withString("searchcontent", string)
                        .withString("origin", origin)
                        .withString("pageKey", pageKey)
                        .withSerializable("hotsearch", hotResponse)
                        .withSerializable("filterBean", defaultFilterBean)
                        .navigation(this@SearchContentActivity)
                    finish()
                    return true
                }
            })

            if (contentList.isEmpty()) {
                (getCachedView(R.id.ly_hotcontent) as LinearLayout).visibility = View.GONE
            } else {
                (getCachedView(R.id.ly_hotcontent) as LinearLayout).visibility = View.VISIBLE
            }

            // The combined tab is added only when navigates is non-empty, and it always takes
            // index 0 with key "".
            if (null != hotResponse.navigates) {
                if (hotResponse.navigates!!.isNotEmpty()) {
                    //添加All
                    tabTitles.add("综合")
                    tabKeys.add("")

                    val allBean = SearchHotResponse.NavigatesBean()
                    allBean.title = "综合"
                    allBean.key = ""
                    fragments.add(SearchAllFragment.newInstance(allBean, keyword))
                }

                // -1 means pagerType matched no tab.
                var currentPager = -1
                for (navigatesBean in hotResponse.navigates!!) {
                    var navTitle = ""
                    if (null != navigatesBean) {
                        if (navigatesBean.title != null) navTitle = navigatesBean.title!!
                    }

                    val navKey = navigatesBean.key
                    // Keys outside navKeys, such as "foo", get no tab and no fragment.
                    if (!(TextUtils.isEmpty(navKey)) && navKey in navKeys) {
                        if (TextUtils.isEmpty(navTitle)) {
                            navTitle = ""
                        }
                        tabTitles.add(navTitle)
                        tabKeys.add(navKey!!)
                        // Taken after the append, so it is the new tab's index. With the combined
                        // tab present, the first navigate tab is 1.
                        if (null != pagerType && !(TextUtils.isEmpty(pagerType)) && navKey == pagerType) {
                            currentPager = tabTitles.size - 1
                        }

                        // Each whitelisted key maps to one fragment type, built from its navigate
                        // bean and the current keyword.
                        when (navKey) {
                            "question" -> fragments.add(
                                SearchQuestionFragment.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            "docs" -> fragments.add(
                                SearchSheetFragment.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            "observer" -> fragments.add(
                                ObserverSearchFragment.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            "service" -> fragments.add(
                                SearchServiceFragment.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            "zhibo" -> fragments.add(
                                SearchLiveFragment2.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            "video" -> fragments.add(
                                SearchVideoFragment.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            "theme" -> fragments.add(
                                SearchThemeFragment.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            "product" -> fragments.add(
                                SearchServiceProductFragment.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            "guoyuan" -> fragments.add(
                                PlatformSearchFragment.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            "activity" -> fragments.add(
                                SearchResultFragment.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            "yuke" -> fragments.add(
                                SearchTabFragment.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            "article" -> fragments.add(
                                SearchMessageFragment.newInstance(
                                    navigatesBean,
                                    keyword
                                )
                            )
                            else -> {}
                        }
                    }
                }

                (getCachedView(R.id.viewpager) as ViewPager).adapter =
                    TabPagerAdapter(this, fragments, tabTitles, supportFragmentManager)
                (getCachedView(R.id.tablayout) as SlidingTabLayout).setViewPager(getCachedView(R.id.viewpager) as ViewPager)

                // A matching tab above 0 is selected and bolded after 1000 ms, and the bounds
                // check guards that delayed step. When nothing matched, the first title is bolded
                // at once.
                if (currentPager > 0) {
                    (getCachedView(R.id.tablayout) as SlidingTabLayout).postDelayed({
                        if (currentPager < fragments.size) {
                            (getCachedView(R.id.viewpager) as ViewPager)?.currentItem = currentPager
                            (getCachedView(R.id.tablayout) as SlidingTabLayout).getTitleView(
                                currentPager
                            ).paint.isFakeBoldText = true
                        }
                    }, 1000)
                } else if (tabTitles.isNotEmpty()) {
                    (getCachedView(R.id.tablayout) as SlidingTabLayout).getTitleView(0).paint.isFakeBoldText =
                        true
                }

            }
        } else {
            (getCachedView(R.id.ly_hotcontent) as LinearLayout).visibility = View.GONE
        }

        (getCachedView(R.id.edit_searchcontent) as EditText).setText(keyword)
        (getCachedView(R.id.edit_searchcontent) as EditText).addTextChangedListener(
            ClearTextWatcher(
                getCachedView(R.id.edit_searchcontent) as EditText,
                getCachedView(R.id.edit_delete) as ImageView
            )
        )

        (getCachedView(R.id.edit_searchcontent) as EditText).onFocusChangeListener =
            FocusClearListener(
                getCachedView(R.id.edit_searchcontent) as EditText,
                getCachedView(R.id.edit_delete) as ImageView
            )

        (getCachedView(R.id.edit_searchcontent) as EditText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Only the IME search action is handled, and the method returns false in every case.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchInfo =
                        (getCachedView(R.id.edit_searchcontent) as EditText).text.toString()
                    //去处前后空格
                    var start = 0
                    var end = searchInfo.length - 1
                    var startZero = false
                    while (start <= end) {
                        val currentChar = searchInfo[if (startZero) end else start]
                        val isZero = currentChar.code <= ' '.code
                        if (startZero) {
                            if (!isZero) break
                            --end
                        } else {
                            if (!isZero) {
                                startZero = true
                                continue
                            }
                            ++start
                        }
                    }

                    var retText = searchInfo.subSequence(start, end + 1).toString()

                    // A non-empty trimmed query updates history by the same newest-first rule as
                    // tag taps. It then hides the keyboard, relaunches this route with an empty
                    // origin and finishes this instance.
                    if (!retText.isNullOrEmpty()) {
                        (getCachedView(R.id.recy_search) as RecyclerView)?.visibility = View.GONE
                        var historyStr = UserManager.getInstance().getString("searchhistory", "")

                        if (historyStr.isNullOrEmpty()) {
                            UserManager.getInstance().putString("searchhistory", retText)
                        } else {
                            val search = historyStr.split(",")
                            if (!search.contains(retText)) {
                                UserManager.getInstance().putString("searchhistory", "$retText,$historyStr")
                            }
                        }
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm!!.hideSoftInputFromWindow(
                            (getCachedView(R.id.edit_searchcontent) as EditText).windowToken,
                            0
                        )

                        keyword = retText!!
                        ARouter.getInstance()
                            .build("/app/homesearch")
                            .withSerializable("hotsearch", hotResponse)
                            .withString("searchcontent", retText)
                            .withString("origin", "")
                            .withString("pageKey", pageKey)
                            .withSerializable("filterBean", defaultFilterBean)
                            .navigation(this@SearchContentActivity)

                        finish()
                    }
                    return false
                }
                return false
            }
        })



        (getCachedView(R.id.tv_cancel) as TextView).setOnClickListener {
            // Cancel and back share one rule: a visible suggestion list is hidden first, and only
            // a second press closes the screen.
            if ((getCachedView(R.id.recy_search) as RecyclerView).isShown) {
                (getCachedView(R.id.recy_search) as RecyclerView).visibility = View.GONE
            } else {
                finish()
            }
        }

        (getCachedView(R.id.img_back) as ImageView).setOnClickListener {
            if ((getCachedView(R.id.recy_search) as RecyclerView).isShown) {
                (getCachedView(R.id.recy_search) as RecyclerView).visibility = View.GONE
            } else {
                finish()
            }
        }

        (getCachedView(R.id.edit_delete) as ImageView).setOnClickListener { (getCachedView(R.id.edit_searchcontent) as EditText).setText("") }

        (getCachedView(R.id.viewpager) as ViewPager).addOnPageChangeListener(PageChangeListener())
    }

    /**
     * Switches to the first tab whose key equals key. An unknown key falls back to index 0, the
     * combined tab. With tabKeys ["", "article", "video"], "video" selects 2 and "x" selects 0.
     */
    fun selectTabByKey(key: String) {
        if (fragments.isNotEmpty() && tabKeys.isNotEmpty()) {
            var index = 0
            for ((currentIndex, tabKey) in tabKeys.withIndex()) {
                if (tabKey == key) {
                    index = currentIndex
                    break
                }
            }
            if (fragments.size > index) {
                if (null != getCachedView(R.id.viewpager)) {
                    (getCachedView(R.id.viewpager) as ViewPager).currentItem = index
                }
            }
        }
    }

    /**
     * Returns the shared bean itself, so changes made by callers also reach later navigations from
     * this screen.
     */
    fun getDefaultFilterBean(): JumpUrlBean {
        return defaultFilterBean
    }

    fun getFilterBean(): JumpUrlBean? {
        return filterBean
    }

    /**
     * Returns the same array instance, not a copy.
     */
    fun getNavKeys(): Array<String> {
        return navKeys
    }

    /**
     * Order matters here. The extras and filter beans are read first. bindSearchResponse builds
     * fragments[0] before any results can arrive. For logged-in users, follow status is loaded
     * before results, so ad slots get it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_content)
        val searchInfo = intent.getStringExtra("searchcontent")
        pagerType = intent.getStringExtra("pagerType")
        pageKey = intent.getStringExtra("pageKey")
        if (searchInfo.isNullOrEmpty()) {
            keyword = ""
        } else {
            keyword = searchInfo
        }


        origin = intent.getStringExtra("origin")
        val hotResponse =
            intent.getSerializableExtra("hotsearch") as SearchHotResponse?
        filterBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(filterBean, defaultFilterBean)

        // These are assigned after fillOriginAndUtm, so they take precedence over anything that
        // call wrote to the same fields.
        defaultFilterBean.origin_module = "b16"
        defaultFilterBean.origin_page = "p2"
        defaultFilterBean.origin_spm = "b16.p2"
        defaultFilterBean.origin_terms = keyword

        initStatusBar()
        bindSearchResponse(hotResponse)

        //先检测用户是否登录
        if (UserManager.getInstance().isLogin()) {
            loadFollowStatus(hotResponse)
        } else {
            // This passes the raw extra; null or empty stops fetchSearchContent immediately.
            fetchSearchContent(searchInfo, hotResponse)
        }
    }

    /**
     * Same name as the $screen_name sent in trackSearchScreen.
     */
    override fun getScreenUrl(): String {
        return "com.dramerex.search.controller.activity.SearchContentActivity"
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }

    /**
     * Views that are found get cached. A miss returns null without caching, so a later call looks
     * the id up again.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (null != view) {
            return view
        }

        view = findViewById<View>(id)
        if (null == view) return null

        viewCache[id] = view
        return view
    }

    fun getOrigin(): String? {
        return origin
    }

    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    fun setDialog(dialog: VoteRecommendDialog?) {
        this.dialog = dialog
    }

    /**
     * Builds the subscribe-success dialog and stores it in dialog without showing it; a null
     * proBean does nothing. The close icon gets a listener but is hidden. The adviser button opens
     * chat with an id chosen by AppConfig.isDebug and then dismisses the dialog.
     */
    internal fun showSubscribeSuccessDialog(proBean: AdvertVoteProductBean?) {
        proBean?.let{

            val jumpUrlBean = JumpUrlBean()
            jumpUrlBean.origin = "success_popup"
            jumpUrlBean.origin_module = "b16"
            jumpUrlBean.origin_page = "p2"
            jumpUrlBean.origin_id = keyword
            jumpUrlBean.origin_terms = "关注果园弹窗"
            // For keyword "abc", this gives "b16.p2.iabc.m关注果园弹窗".
            jumpUrlBean.origin_spm = "b16.p2.i" + keyword + ".m" + jumpUrlBean.origin_terms


            //组合界面
            val issueView: View =
                getLayoutInflater().inflate(R.layout.dialog_search_subscribe_success, null)
            issueView.findViewById<View>(R.id.iv_success_dismiss)
                .setOnClickListener { view -> if (null != dialog) dialog!!.dismiss() }
            issueView.findViewById<View>(R.id.tv_contact_adviser)
                .setOnClickListener { view ->
                    val adviserGid: String =
                        if (AppConfig.isDebug) "1001542857" else "1001580421"
                    ARouter.getInstance().build("/chat/contactadviser")
                        .withString("adviserGid", adviserGid)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                        .navigation(this)
                    if (null != dialog) dialog!!.dismiss()
                }
            val title = issueView.findViewById<TextView>(R.id.tv_success_title)
            val content = issueView.findViewById<TextView>(R.id.tv_creat)
            val subscribeDismiss = issueView.findViewById<ImageView>(R.id.iv_success_dismiss)
            subscribeDismiss.visibility = View.GONE
            title.text = "订阅成功"
            content.text = "TikTok内容推荐官已将最新tiktok资讯发送给您"

            dialog = VoteRecommendDialog(
                this,
                jumpUrlBean,
                proBean,
                "/guoyuan/tiktok",
                issueView
            )
        }
    }

    /**
     * The search history tags: each string becomes an inflated TextView showing that string.
     */
    class SearchTagAdapter(list: List<String>, private val activity: SearchContentActivity) : TagAdapter<String>(list) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val tv = LayoutInflater.from(activity).inflate(
                R.layout.tagsearechlayout,
                activity.getCachedView(R.id.tagfly_history) as TagFlowLayout?, false
            ) as TextView
            tv.text = t
            return tv
        }
    }

    /**
     * Merges the user's sign-up records into the subscribe product's ads, then has the activity
     * build the subscribe-success dialog, which appears once the subscription succeeds. An ad
     * matches a record when its non-empty fromId equals the record's voteId; only the first match
     * keeps its ad (with the vote state), later matches are dropped. isExist is shared, so that
     * first match counts across every holder of the same ref. A failed lookup still builds the
     * dialog, with the ads as they were.
     */
    class SubscribeLeadsCallBack(
        private val proBean: AdvertVoteProductBean?,
        private val activity: SearchContentActivity,
        private val isExist: Ref.BooleanRef
    ) : HttpCallBack<List<VoteRecordBean>>() {
        override fun onResponse(records: List<VoteRecordBean>?, id: Int) {
            if (proBean != null && !records.isNullOrEmpty()) {
                val adList = ArrayList<AdvertisSystemResponse.AdvertisData.ContentsBean>()
                for (ad in proBean.adList) {
                    val record = records.firstOrNull { !TextUtils.isEmpty(ad.fromId) && ad.fromId == it.voteId.toString() }
                    if (record == null) {
                        adList.add(ad)
                    } else if (!isExist.element) {
                        ad.setHavesignUp(record.isVote)
                        ad.voteOption = record.voteOption
                        adList.add(ad)
                        isExist.element = true
                    }
                }
                proBean.adList = adList
            }
            activity.showSubscribeSuccessDialog(proBean)
        }

        override fun onError(call: Call?, e: Exception?, id: Int) {
            super.onError(call, e, id)
            activity.showSubscribeSuccessDialog(proBean)
        }
    }

    /**
     * Bolds the title of the tab that the pager shows, and only that one.
     */
    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            val tabLayout = getCachedView(R.id.tablayout) as SlidingTabLayout
            for (index in tabTitles.indices) {
                tabLayout.getTitleView(index)?.paint?.isFakeBoldText = index == position
            }
        }
    }

    /**
     * Displays the dialog last built by showSubscribeSuccessDialog or set through setDialog, and
     * does nothing if none exists.
     */
    fun showDialog() {
        if (null != dialog) {
            dialog!!.show()
        }
    }
}
