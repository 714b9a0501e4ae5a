/*
 * Shows the product tab of a search result: a horizontal strip of filter tags above a paged
 * vertical list of results, both loaded through SearchService. Filter state lives in selfSupport,
 * in two maps keyed by tag title (selected indexes and selected names), and in tagContents. Any
 * change to that state resets pageNum to 1 and loadType to 0, then reloads; the change can come
 * from a tag tap, the option popup, a bus event or the clear event. loadData first rebuilds
 * attributeValue from the selected names and requests the tags, then requests the first page of
 * results with that value, so the tag request must come first. Results collect in resultList,
 * which the list adapter shares, and later pages load when the list is scrolled to its end while
 * hasMore is set.
 */
package com.dramerex.search.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.events.ClearSearchDataListener
import com.dramerex.data.search.request.SearchTypeRequest
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.data.search.response.SearchContentResponse
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.data.search.response.SearchProductTagResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.MaxHeightRecyclerView
import com.dramerex.lib_coremodel.events.SearchProductTagListener
import com.dramerex.lib_coremodel.events.SearchTagReloadListener
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.search.adapter.SearchFilterTagAdapter
import com.dramerex.search.adapter.SearchProductContentAdapter
import com.dramerex.search.adapter.TagSelectAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.service.SearchService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.pelvador.uilibs.R
import org.json.JSONObject
import java.util.Locale

class SearchServiceProductFragment : BaseFragment2(), SearchProductTagListener, SearchTagReloadListener,
    ClearSearchDataListener {
    companion object {
        /**
         * Packs the arguments under the keys that onCreate reads back, so the two key strings must
         * stay in step with onCreate.
         */
        fun newInstance(navigates: SearchHotResponse.NavigatesBean, searchContent: String): SearchServiceProductFragment {
            val bean = SearchServiceProductFragment()
            val bundle = Bundle()
            bundle.putSerializable("navigates", navigates)
            bundle.putString("searchtitle", searchContent)
            bean.arguments = bundle
            return bean
        }
    }

    /**
     * Set only from the arguments in onCreate; while it is null, loadData does nothing.
     */
    private var navigates: SearchHotResponse.NavigatesBean? = null

    /**
     * True when the last page came back full (20 items). The scroll listener clears it before
     * asking for the next page, so one page cannot be requested twice while a request is in
     * flight.
     */
    private var hasMore: Boolean = false
    private var emptyLayout: RelativeLayout? = null
    private var adapter: SearchProductContentAdapter? = null
    private var tagRecycler: RecyclerView? = null
    private var tabBarLayout: RelativeLayout? = null
    /**
     * Sent as the self-support filter when non-empty. The tag toggle sets it to "" or
     * "selfSupport", and the bus event can store the whole keyword in it.
     */
    private var selfSupport: String? = null
    private var jumpUrlBean: JumpUrlBean? = null
    private var searchContent: String = ""
    /**
     * Next page to ask for; it starts at 1 and goes up by one only when a response to the latest
     * request arrives.
     */
    private var pageNum: Int = 1

    /**
     * The same list object is handed to SearchProductContentAdapter in initUi, so responses change
     * this list in place and then notify the adapter.
     */
    private var resultList = arrayListOf<SearchContenAllResponse.ListBean>()
    /**
     * Keyed by tag title. Each entry holds the positions chosen in that tag's childList, kept
     * alongside selectedContent under the same key.
     */
    private val selectedIndexes = hashMapOf<String, ArrayList<Int>>()
    /**
     * Keyed by tag title. Each entry holds the chosen child names; requestProductTags joins them
     * into attributeValue and refreshTagList turns them into each tag's label.
     */
    private val selectedContent = hashMapOf<String, ArrayList<String>>()

    /**
     * 0 means a fresh load that replaces resultList and sends a screen view; 2 means a next-page
     * load that appends. No other values are set here.
     */
    private var loadType = 0

    /**
     * Each search request captures ++searchRequestSeq, and its callback acts only if no newer
     * request has started since.
     */
    private var searchRequestSeq = 0

    /**
     * Passed to SearchFilterTagAdapter and filled from SearchTagReloadEvent with the keyword
     * chosen for a tag type.
     */
    private var tagContents = hashMapOf<String, String>()

    /**
     * Sent as the type in both the tag request and the result request.
     */
    private var searchType = "product"


    /**
     * Built by requestProductTags from selectedContent as "title-name" pairs joined by commas;
     * requestSearchList sends it only when it is non-empty.
     */
    private var attributeValue: String? = ""

    /**
     * Reloads only the result list from page one, with no tag request, so attributeValue keeps
     * whatever value the last requestProductTags built.
     */
    private fun resetPaging() {
        loadType = 0
        pageNum = 1
        requestSearchList()
    }

    /**
     * Rebuilds the tag strip from a server list: the fixed self-support tag comes first, then
     * earlier tags that still have a selection but are missing from the new list, then the new
     * list. Each tag's label is recomputed from selectedContent, and a fresh adapter is attached.
     */
    private fun refreshTagList(newList: ArrayList<SearchProductTagResponse>) {
        // The adapter below needs requireActivity(), which would throw once the fragment is
        // detached.
        if (activity == null) {
            return
        }
        tagList.clear()
        val productTagResponse = SearchProductTagResponse()
        productTagResponse.title = "示例自营"
        productTagResponse.type = "selfsupport"
        if (!TextUtils.isEmpty(selfSupport)) {
            // The self-support tag shows as selected whenever a self-support filter is active.
            productTagResponse.selectTag = "示例自营"
        }
        tagList.add(productTagResponse)

        // Keeps a tag the user has selected from vanishing when the server stops returning it. For
        // example, "Brand" chosen earlier but absent from a non-empty new list is copied from
        // previousTagList. When the new list is empty, nothing is carried over.
        if (previousTagList.isNotEmpty()) {
            selectedIndexes.forEach {
                if (it.value.isNotEmpty()) {
                    val isExist = newList.any { response ->
                        it.key == response.title
                    }
                    if (newList.isNotEmpty() && !isExist) {
                        for (response in previousTagList) {
                            if (it.key == response.title) {
                                tagList.add(response)
                                break
                            }
                        }
                    }
                }
            }
        }

        tagList.addAll(newList)
        // Saves the strip as built now, so the next refresh can find tags that are about to drop
        // out.
        previousTagList.clear()
        previousTagList.addAll(tagList)

        // Label rule: two or more names show the first plus "..." (["A","B"] gives "A..."), one
        // name shows that name, and an empty list clears the label. A title with no map entry
        // keeps its label, which is how the self-support tag keeps the label set above.
        tagList.forEach {
            val selectContentList = selectedContent[it.title]
            if (selectContentList != null) {
                if (selectContentList.size > 1) {
                    it.selectTag = selectContentList[0] + "..."
                } else if (selectContentList.size > 0) {
                    it.selectTag = selectContentList[0]
                } else {
                    it.selectTag = ""
                }
            }
        }

        val typeAdapter = SearchFilterTagAdapter(requireActivity(), tagList, tagContents)
        tagRecycler?.adapter = typeAdapter
        typeAdapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // The click can refer to a position from an older list, so anything past the
                // current end is ignored.
                if (position >= tagList.size) {
                    return
                }
                val bean = tagList[position]
                val realPosition = position
                val tagType = bean.type
                if (TextUtils.isEmpty(tagType)) {
                    return
                }
                val handler = Handler()
                // Scrolls the tapped tag into view, then runs its action 200 ms later; bean and
                // position are captured now, at tap time.
                handler.postDelayed({
                    tagRecycler?.scrollToPosition(realPosition)
                    if (tagType != null) {
                        handleTagAction(bean, tagType, typeAdapter, realPosition)
                    }
                }, 200)
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
    }

    /**
     * Dispatches on the tag type. "custom" opens a separate screen, "selfsupport" toggles the flag
     * and reloads, and "default" opens an option popup below the tab bar. Any other type does
     * nothing.
     */
    private fun handleTagAction(
        bean: SearchProductTagResponse,
        tagType: String,
        typeAdapter: SearchFilterTagAdapter,
        realPosition: Int
    ) {
        if (activity == null) {
            return
        }
        when (tagType) {
            "custom" -> {
                // The tag and its position go to the area screen, whose result is expected to come
                // back through the bus events handled below.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/search/area")
                    .withTransition(R.anim.activity_backward_enter_right, 0)
                    .withSerializable("productResponse", bean)
                    .withInt("posotion", realPosition).
                    navigation(activity)
            }
            "selfsupport" -> {
                // Toggles the filter: if the value contains "selfSupport" it is cleared along with
                // the label; otherwise it is set and the label shown. The when block yields the
                // new value.
                selfSupport = if (!TextUtils.isEmpty(selfSupport) && selfSupport!!.contains("selfSupport")) {
                    bean.selectTag = ""
                    ""
                } else {
                    bean.selectTag = "示例自营"
                    "selfSupport"
                }
                typeAdapter.notifyDataSetChanged()
                // Only the result list reloads here; the tag request is not repeated.
                resetPaging()
            }
            "default" -> {
                val menuView = LayoutInflater.from(activity)
                    .inflate(com.example.dramerex.R.layout.dialog_activity_home_menu, null)
                val recyclerView =
                    menuView.findViewById<MaxHeightRecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
                val clearText = menuView.findViewById<TextView>(R.id.tv_clear)
                val confirmText = menuView.findViewById<TextView>(R.id.tv_ok)
                val cancelView = menuView.findViewById<View>(R.id.view_cancel)
                val spaceView = menuView.findViewById<View>(com.example.dramerex.R.id.view_topline)

                // The top strip of the popup gets a fixed dp145 height, and tapping it dismisses
                // the popup like the cancel view does.
                val height = requireActivity().resources.getDimension(R.dimen.dp145).toInt()
                spaceView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                // A working copy of the saved indexes. The grid edits only this copy, so
                // cancelling or tapping outside leaves selectedIndexes unchanged; only confirm
                // stores it.
                val selectIndex = ArrayList<Int>()
                val selectTitle = bean.title
                if (selectedIndexes[selectTitle] != null) {
                    selectIndex.addAll(selectedIndexes[selectTitle]!!)
                }
                val tagChildList = bean.childList
                recyclerView.layoutManager = GridLayoutManager(activity, 2)
                if (activity != null && tagChildList != null) {
                    val selectAdapter = TagSelectAdapter(
                        requireActivity(),
                        tagChildList,
                        selectIndex
                    )
                    recyclerView.adapter = selectAdapter
                }
                // The popup spans the full screen height and is focusable, so it takes touches
                // until it is dismissed.
                val screenHeight = ScreenUtils.getScreenHeight()
                val popupWindow = PopupWindow(
                    menuView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    screenHeight, true
                )
                showPopupWindow(popupWindow)
                // isShowing lets the tag adapter draw this tag as open; the dismiss listener
                // clears it again.
                bean.isShowing = true
                typeAdapter.notifyDataSetChanged()

                cancelView?.setOnClickListener {
                    popupWindow.dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)

                }
                spaceView.setOnClickListener {
                    popupWindow.dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)

                }
                // Empties only the working copy; nothing is saved or reloaded until confirm.
                clearText.setOnClickListener {
                    selectIndex.clear()
                    recyclerView.adapter?.notifyDataSetChanged()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)

                }
                // Saves the copy and maps each index to its child name, skipping any index past
                // the end of childList. It then sets the tag label and reloads both tags and
                // results from page one. For example, indexes [2,0] over ["S","M","L"] give
                // ["L","S"] and the label "L...".
                confirmText.setOnClickListener {
                    popupWindow.dismiss()
                    selectedIndexes[selectTitle!!] = selectIndex
                    val selectContent = ArrayList<String>()
                    val selectMenuPeriodList = bean.childList;
                    if (selectMenuPeriodList != null) {
                        for (i in selectIndex) {
                            if (i < selectMenuPeriodList.size) {
                                selectContent.add(selectMenuPeriodList[i]);
                            }
                        }
                    }
                    selectedContent[selectTitle] = selectContent

                    // If indexes were chosen but none maps to a name, selectContent is empty and
                    // neither branch runs, so the label stays as it was.
                    if (selectIndex.size == 0) {
                        bean.selectTag = ""
                    } else if (selectContent.isNotEmpty()) {
                        if (selectContent.size > 1) {
                            bean.selectTag = selectContent[0] + "..."
                        } else {
                            bean.selectTag = selectContent[0]
                        }
                    }
                    // Looks up the strip by id instead of using typeAdapter, so whichever adapter
                    // the strip holds now is refreshed.
                    requireView().findViewById<RecyclerView>(com.example.dramerex.R.id.recy_tab)
                        .adapter?.notifyDataSetChanged()
                    pageNum = 1
                    loadType = 0
                    loadData()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)

                }
                popupWindow.setOnDismissListener {
                    bean.isShowing = false
                    typeAdapter.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Does nothing when given null. Otherwise the popup opens anchored under tabBarLayout, which
     * initUi must have found.
     */
    private fun showPopupWindow(popupWindow: PopupWindow?) {
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(true)
            popupWindow.setFocusable(true)
            popupWindow.setTouchable(true)
            // 需要设置一下此参数，点击外边可消失
            var colorDrawable = ColorDrawable(0x00000000)
            popupWindow.setBackgroundDrawable(colorDrawable)
            popupWindow.showAsDropDown(tabBarLayout)
        }
    }

    @SuppressLint("DefaultLocale")
    private fun sendSearchScreenView(resultCount: Int) {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`set$title`("搜索_${searchContent}")
        appViewScreenBean.setPage_type("搜索结果页")
        val activity = activity
        // Origin fields are filled only when the host is a SearchContentActivity; another host
        // sends the event without them.
        if (activity is SearchContentActivity) {
            //origin 相关设置
            OriginTracker.fillViewScreenOrigin(appViewScreenBean, activity.getFilterBean())
            appViewScreenBean.setOrigin(activity.getOrigin())
        }

        // The search term is sent in lowercase, using the default locale, as both item id and
        // title, and only when it is non-empty.
        if (searchContent.isNotEmpty()) {
            appViewScreenBean.setItem_id(searchContent.lowercase(Locale.getDefault()))
            appViewScreenBean.setItem_title(searchContent.lowercase(Locale.getDefault()))
        }


        appViewScreenBean.setItem_type("search")
        appViewScreenBean.setChild_title("service")
        appViewScreenBean.setBusiness_module("搜索")
        appViewScreenBean.setResult_count(resultCount)
        appViewScreenBean.`set$screen_name`("com.dramerex.search.controller.activity.SearchContentActivity")

        // The bean is serialized with fastjson, then parsed into an org.json JSONObject, because
        // the track call takes its properties in that form.
        val beanJsonString = JSON.toJSONString(appViewScreenBean, true)
        val jsonObject = JSONObject(beanJsonString)
        SensorsDataAPI.sharedInstance()
            .trackViewScreen(null, jsonObject)
    }

    private var tagList = arrayListOf<SearchProductTagResponse>()
    private var previousTagList = arrayListOf<SearchProductTagResponse>()

    /**
     * Builds attributeValue from selectedContent, then asks the server for the tag strip matching
     * the current search and filters. The string building runs before the call, so
     * requestSearchList sees the new value when loadData calls it next.
     */
    private fun requestProductTags() {
        val stringBuilder = StringBuffer()
        if (selectedContent.size > 0) {
            // The order of titles follows HashMap iteration. {"Color":["Red","Blue"],"Size":["L"]}
            // can yield "Color-Red,Color-Blue,Size-L,", and the step below then drops the trailing
            // comma. Titles with an empty list add nothing.
            for ((key, value) in selectedContent) {
                for (i in value.indices) {
                    stringBuilder.append(key)
                    stringBuilder.append("-").append(value[i])
                    if (i != value.size - 1) {
                        stringBuilder.append(",")
                    }
                }

                if (stringBuilder.toString().isNotEmpty()) {
                    if (value.isNotEmpty()) {
                        stringBuilder.append(",")
                    }
                }
            }
        }

        val joinedValue = stringBuilder.toString()
        val tempValue: String = when {
            joinedValue.endsWith(",") && stringBuilder.toString().length > 1 -> {
                //代表有值
                joinedValue.substring(0, joinedValue.length - 1)
            }
            else -> {
                joinedValue
            }
        }
        attributeValue = tempValue

        SearchService.getInstance().searchProductTag(
            searchType,
            searchContent,
            attributeValue,
            selfSupport,
            object : HttpCallBack<ArrayList<SearchProductTagResponse>>() {
                override fun onResponse(response: ArrayList<SearchProductTagResponse>?, code: Int) {
                    // A null tag list hides the whole tab bar, so the strip and its filter button
                    // stay out of sight until the view is rebuilt.
                    if (response != null) {
                        refreshTagList(response)
                    } else {
                        view?.findViewById<RelativeLayout>(com.example.dramerex.R.id.ly_tabbar)?.visibility =
                            View.GONE
                    }

                }
            })
    }


    /**
     * Requests one page of 20 results using the current page, type, term and filters. The response
     * either replaces resultList (loadType 0) or extends it (loadType 2).
     */
    private fun requestSearchList() {
        val searchTypeRequest =
            SearchTypeRequest(searchType, searchContent, "", 20, pageNum, "", "")

        if (!TextUtils.isEmpty(attributeValue)) {
            searchTypeRequest.attributeValue = attributeValue
        }

        if (!TextUtils.isEmpty(selfSupport)) {
            searchTypeRequest.isSelfSupport = selfSupport
        }



        // Every newer request makes the replies to earlier ones stale, for example when a filter
        // tap comes while a next-page load is pending.
        val requestSeq = ++searchRequestSeq
        SearchService
            .getInstance()
            .searchType(searchTypeRequest, object : HttpCallBack<SearchContentResponse>() {
                override fun onResponse(response: SearchContentResponse?, code: Int) {
                    // A reply to an older request changes nothing.
                    if (requestSeq != searchRequestSeq) return
                    dismissLoadingView()
                    // A null reply or a failure leaves pageNum where it was and lets the next
                    // scroll ask for that page again.
                    if (response == null && loadType == 2) {
                        // Restores the flag the scroll listener cleared, so a failed next-page
                        // load can be retried by scrolling again.
                        hasMore = true
                    }
                    if (response != null) {
                        // The page is advanced only on a non-null response to the latest request.
                        pageNum += 1
                        val data = response.data
                        // A next-page load appends; every other load starts the list over.
                        if (loadType != 2) {
                            resultList.clear()
                        }
                        if (data != null) {
                            resultList.addAll(data)
                            // A page shorter than 20 means the end was reached; a null data field
                            // leaves hasMore as it was.
                            hasMore = data.size >= 20
                        }

                        if (resultList.isEmpty()) {
                            emptyLayout!!.visibility = View.VISIBLE
                        } else {
                            emptyLayout!!.visibility = View.GONE
                        }
                        adapter?.notifyDataSetChanged()
                        // The screen view is sent once per fresh load, not for appended pages.
                        if (loadType == 0) {
                            sendSearchScreenView(resultList.size)
                        }
                    }
                }

                override fun onError(call: okhttp3.Call?, e: Exception?, code: Int) {
                    super.onError(call, e, code)
                    // A failed call goes through the same path as a null response.
                    onResponse(null, code)
                }
            })
    }


    @Subscribe
    override fun canRefreshSearch(event: SearchProductTagListener.SearchProductTagEvent?) {
        event?.apply {
            val keyword = keyword.orEmpty()
            if (keyword.isNotEmpty()) {
                when {
                    keyword.contains("selfSupport") -> {
                        selfSupport = keyword
                    }
                    keyword.contains("noSelfSupport") -> {
                        selfSupport = ""
                    }
                    keyword.contains("default") -> {
                        val tagTitle = tagTitle
                        val tagNames = tagNames
                        val tagIds = tagIds
                        // The saved selection is replaced only when the title and both lists are
                        // present.
                        if (!tagTitle.isNullOrEmpty() && tagNames != null && tagIds != null) {
                            selectedContent[tagTitle] = tagNames
                            selectedIndexes[tagTitle] = tagIds
                        }
                    }
                }
            }
        }
        pageNum = 1
        loadType = 0
        loadData()


    }

    @Subscribe
    override fun clearSuccess(searchTagInfo: ClearSearchDataListener.SearchTagInfo?) {
        selfSupport = ""
        attributeValue = ""
        selectedIndexes.clear()
        selectedContent.clear()
        tagContents.clear()

        pageNum = 1
        loadType = 0
        loadData()
    }

    /**
     * Looks up the views, sets up the result list and the tag strip, and wires paging and the
     * filter button. jumpUrlBean from onCreate must already be set, since the result adapter
     * receives it here.
     */
    override fun initUi() {
        showLoadingView()

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.swipe_target)
        tagRecycler = rootView.findViewById(com.example.dramerex.R.id.recy_tab)
        tabBarLayout = rootView.findViewById(com.example.dramerex.R.id.ly_tabbar)
        emptyLayout = rootView.findViewById<RelativeLayout>(com.example.dramerex.R.id.nullstudylayout)

        val space =
            SpaceItemDecoration(
                DensityUtils2.dip2px(
                    activity,
                    15f
                ), DensityUtils2.dip2px(activity, 15f),
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.c11color
                ), 1
            )
        recyclerView.addItemDecoration(space)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val tagImage = rootView.findViewById<TextView>(com.example.dramerex.R.id.tv_shaixuan)

        tagRecycler?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        val itemAnimator = tagRecycler?.itemAnimator
        // With change animations set to zero duration, the frequent notifyDataSetChanged calls on
        // the strip redraw tags without an animated change.
        itemAnimator?.changeDuration = 0

        // If there is no activity, no adapter is created, and the adapter?.notifyDataSetChanged
        // calls in the callbacks then do nothing.
        if (activity != null) {
            adapter = SearchProductContentAdapter(activity!!, resultList, searchContent, jumpUrlBean)
            recyclerView.adapter = adapter
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The next page is requested only once scrolling stops at the bottom, meaning the
                // list cannot scroll further down, and only while hasMore is set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    if (hasMore) {
                        loadType = 2
                        hasMore = false
                        requestSearchList()
                    }
                }
            }
        })

        // Opens the full filter screen with the current selections, flag, term and attribute
        // string; its choices are expected back through the bus events.
        tagImage.setOnClickListener {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/search/producttag")
                .withTransition(R.anim.activity_backward_enter_right, 0)
                .withSerializable("selectContent", selectedContent)
                .withSerializable("selectIndex", selectedIndexes)
                .withString("selfsupport", selfSupport)
                .withString("searchcontent", searchContent)
                .withString("attributeValue", attributeValue)
                .navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }


    }

    /**
     * Runs the tag request before the result request so that attributeValue reflects the current
     * selections when the results are requested.
     */
    override fun loadData() {
        if (navigates != null) {
            requestProductTags()
            requestSearchList()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets the @Subscribe methods receive bus events; onDestroy unregisters, so
        // the two calls must stay paired.
        RxBus.getInstance().register(this)
        val extras = arguments
        if (extras != null) {
            // The cast assumes newInstance supplied a non-null value under "navigates"; if that
            // key is missing, the cast throws.
            navigates = extras.getSerializable("navigates") as SearchHotResponse.NavigatesBean
            searchContent = extras.getString("searchtitle", "")
        }

        if (activity is SearchContentActivity) {
            // The host's default filter bean is read here and given to the result adapter when
            // initUi runs.
            jumpUrlBean = (activity as SearchContentActivity).getDefaultFilterBean()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_search_searvice_product;
    }

    @Subscribe
    override fun canRefreshSearch(event: SearchTagReloadListener.SearchTagReloadEvent?) {
        event?.apply {
            val tagType = tagType
            if (!TextUtils.isEmpty(tagType)) {
                val tagName = keyword
                var selectContent = selectedContent[tagType]
                if (selectContent == null) {
                    selectContent = ArrayList<String>()
                }

                if (!TextUtils.isEmpty(tagName)) {
                    selectContent.clear()
                    selectContent.add(tagName!!)
                    selectedContent[tagType!!] = selectContent

                    var selectIndex = selectedIndexes[tagType]
                    if (selectIndex == null) {
                        selectIndex = ArrayList<Int>()
                    }
                    selectIndex.clear()
                    selectIndex.add(0)
                    selectedIndexes[tagType] = selectIndex
                } else {

                    selectContent.clear()

                    selectedContent[tagType!!] = selectContent

                    var selectIndex = selectedIndexes[tagType]
                    if (selectIndex == null) {
                        selectIndex = ArrayList<Int>()
                    }
                    selectIndex.clear()
                    selectedIndexes[tagType] = selectIndex
                }

                tagContents[tagType] = tagName
            }

            pageNum = 1
            loadType = 0
            loadData()

        }

    }

}
