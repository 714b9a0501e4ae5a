/*
 * Shows the "all" tab of search results, with a header of hot search tags above a multi-type
 * result list and a floating ask button. newInstance stores the navigation bean and query in the
 * arguments, onCreate reads them back, and the host SearchContentActivity supplies filterBean. The
 * host then calls showSearchResults. When a theme section is present and the user is logged in,
 * followed themes are fetched and marked first, and bindResults then builds the adapter, records
 * the analytics view and decides the ask button's visibility. bindResults and the scroll listener
 * share askShown. A tapped hot tag either opens a filter route or saves the term to history and
 * restarts the search.
 */
package com.dramerex.search.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.data.search.response.SearchHotResponse.NavigatesBean
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.mine.api.MineApi
import com.dramerex.search.adapter.SearchMultiTypeAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import java.util.Locale

class SearchAllFragment : BaseFragment2() {
    private var recyclerView: RecyclerView? = null
    private var navigates: NavigatesBean? = null
    private val contentList = ArrayList<SearchContenAllResponse>()
    private var filterBean: JumpUrlBean? = null
    private var searchContent = ""
    /**
     * Set to true by bindResults when the ask button is pinned for short result lists; while it is
     * true, the scroll listener leaves the button's visibility alone.
     */
    private var askShown = false

    val isAskShown: Boolean
        get() = this.askShown

    companion object {
        /**
         * The argument keys "navigates" and "searchconten" must match the keys that onCreate
         * reads.
         */
        fun newInstance(navigates: NavigatesBean, searchContent: String): SearchAllFragment {
            val args = Bundle()
            args.putSerializable("navigates", navigates)
            args.putString("searchconten", searchContent)
            val fragment = SearchAllFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Forwards to bindResults so that the HTTP callback in checkFocusThenRender can render
         * through the companion.
         */
        private fun renderResults(fragment: SearchAllFragment, list: List<SearchContenAllResponse>, seaarchcontent: String?, response: SearchHotResponse?) {
            fragment.bindResults(list, seaarchcontent, response)
        }

        private fun onHotTagClick(response: SearchHotResponse?, fragment: SearchAllFragment, contentList: ArrayList<String>, view: View?, position: Int, parent: FlowLayout?): Boolean {
            // position indexes the tag labels, which were collected from titles only, so the
            // keyword list is filtered the same way.
            val keywordsBean = response?.keywords?.filter { it.title != null }?.get(position)
            if (keywordsBean != null) {
                // A keyword with no url is handled as a plain search term; one with a url opens
                // the filter route with that link and the current filterBean.
                if (keywordsBean.url.isNullOrEmpty()) {
                    fragment.saveHistoryAndSearch(contentList, position, response)
                } else {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean", fragment.filterBean)
                        .withString("linkUrl", keywordsBean.url).navigation(fragment.activity)
                }

            } else {
                // Reached when response or its keyword list is null; saveHistoryAndSearch still
                // guards the position against the label list.
                fragment.saveHistoryAndSearch(contentList, position, response)
            }
            return true
        }

        private fun onAskClick(fragment: SearchAllFragment, clickedView: View) {
            // Works on the bean returned by copyJumpUrl instead of filterBean, then sets
            // origin_terms before the spm is built from that same bean.
            val askJump = OriginTracker.copyJumpUrl(fragment.filterBean)
            askJump.origin_terms = "去提问"
            askJump.origin_spm = OriginTracker.buildSpmWithResource(askJump)
            ARouter.getInstance().build("/questanswer/home")
                .withSerializable(JumpRouter.filterBeanKey, askJump)
                .navigation(fragment.activity)
        }
    }

    override fun onCreate(data: Bundle?) {
        super.onCreate(data)
        val bundle = this.arguments
        if (bundle != null) {
            // The cast expects the bean written by newInstance, and a missing query falls back to
            // an empty string.
            navigates = bundle.getSerializable("navigates") as NavigatesBean
            searchContent = bundle.getString("searchconten", "")
        }
        // filterBean is set only when the host is SearchContentActivity; otherwise it stays null
        // and is passed on as null to routes and the adapter.
        val activity = this.getActivity()
        if (activity is SearchContentActivity) {
            filterBean = activity.getFilterBean()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_all
    }

    override fun initUi() {
        recyclerView = rootView.findViewById(com.pelvador.uilibs.R.id.swipe_target) as RecyclerView?
        val linearLayoutManager = LinearLayoutManager(this.activity)
        recyclerView?.layoutManager = linearLayoutManager
        // The ask button is looked up through the fragment's view, so no click listener is
        // attached if that view is not yet available.
        val askView = this.view?.findViewById<TextView>(R.id.tv_ask)
        if (askView != null) {
            askView.setOnClickListener { v->onAskClick(this, v) }
        }
        // Once scrolled past the first items, offer the ask button unless it is already pinned
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // Example: when the first visible position is 5 the button is shown, and at 4 or
                // lower it is hidden.
                if (!isAskShown) {
                    if (linearLayoutManager.findFirstVisibleItemPosition() > 4) {
                        val av = this@SearchAllFragment.view?.findViewById<TextView>(R.id.tv_ask)
                        av?.visibility = View.VISIBLE
                    } else {
                        val av = this@SearchAllFragment.view?.findViewById<TextView>(R.id.tv_ask)
                        av?.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Nothing is loaded here; results arrive only when the host calls showSearchResults.
     */
    override fun loadData() {}

    fun showSearchResults(list: List<SearchContenAllResponse>?, seaarchtitle: String, response: SearchHotResponse?) {
        // A null list is ignored and any results already bound stay on screen.
        if (list == null) return
        var themeIndex = -1
        // Keeps the last section whose key contains "theme" and skips empty keys; keys ["user",
        // "theme", "theme_b"] give index 2.
        for (i in list.indices) {
            val key = list[i].key
            if (!(TextUtils.isEmpty(key) || !key!!.contains("theme"))) {
                themeIndex = i
            }
        }
        // The focus lookup runs only for a theme section with a logged-in user; in every other
        // case the results are bound at once.
        if (themeIndex != -1) {
            if (UserManager.getInstance().isLogin()) {
                checkFocusThenRender(list, seaarchtitle, response, themeIndex)
            } else {
                bindResults(list, seaarchtitle, response)
            }
        } else {
            bindResults(list, seaarchtitle, response)
        }
    }

    private fun setupHotTags(view: View?, response: SearchHotResponse?) {
        view ?: return
        // The hard cast requires the header layout to contain tagfly_all_hot.
        val tagsFlyAll = view.findViewById(R.id.tagfly_all_hot) as TagFlowLayout
        val itemViews = ArrayList<String>()
        // Keywords with a null title get no label, so label positions can drift from keyword
        // positions, which is why onHotTagClick filters the keywords the same way.
        response?.keywords?.forEach { bean ->
            bean.title?.let { itemViews.add(it) }
        }
        tagsFlyAll.adapter = SearchHotTagAdapter(itemViews, this)
        tagsFlyAll.setOnTagClickListener { v, position, parent -> onHotTagClick(response, this, itemViews, v, position, parent) }
    }

    // Marks the themes the user already follows before the results are shown
    private fun checkFocusThenRender(list: List<SearchContenAllResponse>, seaarchtitle: String, response: SearchHotResponse?, themeIndex: Int) {
        // Every callback path renders: an empty result, a matched result and an error, so the
        // results appear even when the focus request fails.
        MineApi.getInstance().getFocus("theme", object : HttpCallBack<List<MineFocusResponse>>() {
            override fun onResponse(result: List<MineFocusResponse>?, code: Int) {
                if (result == null || result.isEmpty()) {
                    renderResults(this@SearchAllFragment, list, seaarchtitle, response)
                } else {
                    val mineList = ArtThemeUtils.getMyFocusList(result)
                    // Theme beans are changed in place inside the caller's list before it is
                    // rendered.
                    val themeList = list[themeIndex].list
                    if (themeList != null && themeList.isNotEmpty()) {
                        // Each theme is compared against every follow record; a match on id and
                        // relationId marks it and stores the follow record's id as cancleId.
                        themeList.forEach { bean ->
                            mineList.forEach { focus ->
                                if (bean.id == focus.relationId) {
                                    bean.isUndetermined = true
                                    bean.cancleId = focus.id
                                    bean.displayNumber = JumpUrlParser.computeOffset(bean.displayNumber, bean.backupNumber, focus.fansCount)
                                }
                            }
                        }
                    }
                    renderResults(this@SearchAllFragment, list, seaarchtitle, response)
                }
            }

            override fun onError(call: okhttp3.Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                renderResults(this@SearchAllFragment, list, seaarchtitle, response)
            }
        })
    }

    @SuppressLint("DefaultLocale")
    private fun trackSearchView(list: List<SearchContenAllResponse>) {
        // The bean is serialized with fastjson into a JSONObject and sent as a Sensors view-screen
        // event.
        val searchpage = AppViewScreenBean()
        searchpage.`set$title`("搜索_$searchContent")
        searchpage.page_type = "搜索结果页"
        val activity = this.getActivity()
        if (activity is SearchContentActivity) {
            OriginTracker.fillViewScreenOrigin(searchpage, activity.getFilterBean())
            searchpage.origin = activity.getOrigin()
        }
        // Item id and title are lowercased with the default locale, and only when a query exists.
        if (searchContent.isNotEmpty()) {
            searchpage.item_id = searchContent.lowercase(Locale.getDefault())
            searchpage.item_title = searchContent.lowercase(Locale.getDefault())
        }
        searchpage.item_type = "search"
        searchpage.child_title = "all"
        searchpage.business_module = "搜索"
        // Counts the sections in the list, not the items inside them.
        searchpage.result_count = list.size
        searchpage.page_terms = "${searchContent}_all_信息流"
        searchpage.`set$screen_name`("com.dramerex.search.controller.activity.SearchContentActivity")
        SensorsDataAPI.sharedInstance().trackViewScreen(null, JSONObject(JSON.toJSONString(searchpage, true)))
    }

    private fun saveHistoryAndSearch(list: ArrayList<String>, position: Int, response: SearchHotResponse?) {
        // A position outside the label list does nothing at all.
        if (list.size > position) {
            val searchcontent = list[position]
            // Search history is kept as a comma-separated list, newest first
            val searchhistory = UserManager.getInstance().getString("searchhistory", "")
            // History example: empty history plus "cat" gives "cat"; "dog,fish" gives
            // "cat,dog,fish"; "dog,cat" stays unchanged because an existing term is not moved to
            // the front.
            if (searchhistory!!.isEmpty()) {
                UserManager.getInstance().putString("searchhistory", searchcontent)
            } else if (!searchhistory.split(",").contains(searchcontent)!!) {
                UserManager.getInstance().putString("searchhistory", "$searchcontent,$searchhistory")
            }
            // Opens the home search route with the tapped term, the hot-search data and an empty
            // origin.
            ARouter.getInstance().build("/app/homesearch")
                .withSerializable("hotsearch", response)
                .withString("searchcontent", searchcontent)
                .withString("origin", "")
                .withSerializable("filterBean", filterBean)
                .navigation(this.context)
            // The current activity finishes after navigating, so the new search replaces it.
            if (this.activity != null)
                this.requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindResults(list: List<SearchContenAllResponse>, seaarchcontent: String?, response: SearchHotResponse?) {
        // contentList is refilled before the attachment check, so it is updated even when nothing
        // is bound to the screen.
        contentList.clear()
        contentList.addAll(list)
        val activity = this.getActivity()
        if (!this.isAdded || activity == null) return
        // Each call builds a fresh adapter and header, replacing whatever the list showed before.
        val adapter = HeaderFooterAdapter(SearchMultiTypeAdapter(activity, contentList,
            seaarchcontent ?: "", filterBean))
        val header = LayoutInflater.from(activity).inflate(R.layout.item_delegate_search_hot, null)
        setupHotTags(header, response)
        adapter.addHeaderView(header)
        recyclerView?.adapter = adapter
        // The analytics event is sent only after the adapter is attached, using the list as it was
        // passed in.
        trackSearchView(list)
        // With few results the ask button stays visible regardless of scrolling
        if (contentList.size < 7) {
            val av = this.view?.findViewById<TextView>(R.id.tv_ask)
            av?.visibility = View.VISIBLE
            askShown = true
        } else {
            val av = this.view?.findViewById<TextView>(R.id.tv_ask)
            av?.visibility = View.GONE
            askShown = false
        }
    }

    /**
     * Turns each hot-tag label into a TextView for TagFlowLayout.
     */
    class SearchHotTagAdapter(
        private val datas: ArrayList<String>,
        private val fragment: SearchAllFragment
    ) : TagAdapter<String>(datas) {

        override fun getView(parent: FlowLayout?, position: Int, item: String?): View {
            val inflater = LayoutInflater.from(fragment.activity)
            // The view is inflated without a parent, so its layout params are set by hand; the
            // margins are raw pixel values with no density conversion.
            val tv = inflater.inflate(R.layout.tagsearechlayout, null) as TextView
            val tvParentLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
            tvParentLayoutParams.bottomMargin = 15
            tvParentLayoutParams.rightMargin = 8
            tv.layoutParams = tvParentLayoutParams
            tv.text = item
            return tv
        }
    }
}
