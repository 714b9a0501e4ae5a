/*
 * Shows a classification's hot themes as a single vertical list with spacing and a footer, with
 * the tab strip of the shared layout hidden. initViews attaches an adapter over hotThemeList,
 * which starts empty. initData then fetches followed themes when the user is logged in, and
 * refreshHotThemes fills that list in place and notifies the adapter. Followed themes are marked,
 * get updated counts and are moved after the unfollowed ones. Load-more posts ClassifyTab(1) on
 * RxBus after 500 ms.
 */
package com.dramerex.articletheme.ui

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.articletheme.adapter.ArticleThemeAdapter
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.articletheme.controller.listener.ClassifyTabNextListener
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.articletheme.response.ThemeSquareClassifyResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.mine.api.MineApi
import com.example.dramerex.R
import okhttp3.Call

/**
 * Created through newInstance, so that the arguments carry the classification and filter beans.
 */
class ThemeHotFragment : BaseFragment() {
    var recycler: RecyclerView? = null
        private set
    private var emptyLayout: LinearLayout? = null
    private var classifyBean: ThemeSquareClassifyResponse.ClassiFicationBean? = null
    /**
     * Emptied by clearViewCache in onDestroyView.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    private var filterBean: JumpUrlBean? = null
    private var swipeLayout: SwipeToLoadLayout? = null
    /**
     * Backing list handed to ArticleThemeAdapter in initViews. refreshHotThemes clears and refills
     * this same instance, so the adapter shows the new order after it is notified.
     */
    val hotThemeList: ArrayList<ArticleThemeListResponse.ArticleThemeInfo> = ArrayList()

    fun clearViewCache() {
        (this as ThemeHotFragment).viewCache.clear()
    }

    /**
     * Registers with RxBus and reads the beans stored by newInstance under the same keys.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        val bundle = this.arguments
        if (bundle != null) {
            this.classifyBean =
                bundle.getSerializable("response") as ThemeSquareClassifyResponse.ClassiFicationBean?
            this.filterBean = bundle.getSerializable("filterbean") as JumpUrlBean?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_articletheme_classify, null as ViewGroup?)
        this.initViews(root)
        // Runs after initViews, because refreshHotThemes notifies the adapter that initViews
        // attaches.
        this.initData()
        return root
    }

    /**
     * Each call ends in one refreshHotThemes call. It passes the converted focus list for a
     * non-empty response, and null for an empty response, an error or a logged-out user.
     */
    private fun initData() {
        if (UserManager.getInstance().isLogin()) {
            MineApi.getInstance()
                .getFocus(
                    "theme",
                    object : HttpCallBack<List<MineFocusResponse>?>() {
                        override fun onResponse(data: List<MineFocusResponse>?, id: Int) {
                            if (data.isNullOrEmpty()) {
                                (this@ThemeHotFragment).refreshHotThemes(null)
                            } else {
                                (this@ThemeHotFragment).refreshHotThemes(
                                    ArtThemeUtils.getMyFocusList(data)
                                )
                            }
                        }

                        override fun onError(call: Call?, e: Exception?, id: Int) {
                            super.onError(call, e, id)
                            (this@ThemeHotFragment).refreshHotThemes(null)
                        }
                    })
        } else {
            (this as ThemeHotFragment).refreshHotThemes(null)
        }
    }

    /**
     * Does nothing when the bean or its hotThemeList is null, which leaves the list as it was.
     */
    private fun refreshHotThemes(myFocusList: List<MineFocusResponse>?) {
        if (this.classifyBean != null) {
            val bean: MutableList<ArticleThemeListResponse.ArticleThemeInfo>? =
                this.classifyBean!!.hotThemeList
            if (bean != null) {
                hotThemeList.clear()
                // Without focus data, the server order is kept unchanged.
                if (myFocusList == null) {
                    hotThemeList.addAll(bean)
                } else {
                    // Followed themes are moved behind the ones not followed yet
                    val focusIds: MutableList<ArticleThemeListResponse.ArticleThemeInfo> = ArrayList<ArticleThemeListResponse.ArticleThemeInfo>()
                    // Splits the themes into unfollowed and followed, keeping the order within
                    // each group. For example, hot themes A, B, C with B followed become A, C, B,
                    // and B is marked, re-counted and given the focus id as cancelId. The break
                    // stops at the first matching focus entry.
                    for (themeInfo in bean) {
                        var isContain = false
                        for (focusBean in myFocusList) {
                            if (focusBean.relationId != themeInfo.id) continue
                            isContain = true
                            themeInfo.isNoSubscribe = true
                            themeInfo.displayNumber = JumpUrlParser.computeOffset(themeInfo.displayNumber,themeInfo.backupNumber, focusBean.fansCount)
                            themeInfo.cancelId = focusBean.id
                            focusIds.add(themeInfo)
                            break
                        }
                        if (!isContain) hotThemeList.add(themeInfo)
                    }
                    hotThemeList.addAll(focusIds)
                }
                // Notifies the footer wrapper. If initViews had no activity, no adapter exists,
                // and the list is filled but never shown.
                if (recycler != null && recycler!!.adapter != null) {
                    recycler!!.adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    private fun initViews(view: View) {
        this.swipeLayout = view.findViewById<View?>(R.id.lay_swipe) as SwipeToLoadLayout?
        (view.findViewById<View?>(R.id.tab_recyclerview) as RecyclerView?)!!.visibility = View.GONE
        this.recycler = view.findViewById<View?>(com.pelvador.uilibs.R.id.swipe_target) as RecyclerView?
        this.swipeLayout?.setRefreshEnabled(false)
        this.emptyLayout = view.findViewById<View?>(com.dramerex.lib_coremodel.R.id.ly_empty) as LinearLayout?
        val act: FragmentActivity? = this.activity
        // Layout manager, decoration and adapter are set only when the fragment has an activity.
        if (act != null) {
            this.recycler?.layoutManager = LinearLayoutManager(act)
            if (this.recycler != null) {
                // Item spacing uses two 15 dp sizes converted to pixels and a color resource.
                this.recycler!!.addItemDecoration(
                    SpaceItemDecoration(
                        DensityUtils2.dpToPx(this.context, 15.0f), DensityUtils2.dpToPx(
                            this.context, 15.0f
                        ), ContextCompat.getColor(act, com.pelvador.uilibs.R.color.c11color), 1
                    )
                )
            }
            val adapter: ArticleThemeAdapter = ArticleThemeAdapter(
                act, hotThemeList, this.filterBean
            )
            // Footer view appended after the last theme.
            val footAdapter = HeaderFooterAdapter(adapter)
            footAdapter.addFooterView(
                this.layoutInflater.inflate(
                    R.layout.footview_service_home_product_content, null
                )
            )
            this.recycler?.adapter = footAdapter
        }

        // Checks the bean's list rather than hotThemeList, because hotThemeList is still empty
        // until refreshHotThemes runs.
        if (this.classifyBean?.hotThemeList.isNullOrEmpty()) {
            emptyLayout?.visibility = View.VISIBLE
        } else {
            emptyLayout?.visibility = View.GONE
        }
        // After 500 ms, stops the loading indicator, turns load-more off and posts ClassifyTab(1)
        // on RxBus.
        swipeLayout?.setOnLoadMoreListener(OnLoadMoreListener {
            Handler().postDelayed(Runnable {
                swipeLayout?.setLoadingMore(false)
                swipeLayout?.setLoadMoreEnabled(false)
                RxBus.getInstance().post(
                    ClassifyTabNextListener.ClassifyTab(1)
                )
            }, 500)
        })
    }

    /**
     * Drops cached views together with the view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * Stores both beans under "response" and "filterbean" for onCreate. filterBean may be null
         * and is later passed to ArticleThemeAdapter.
         */
        fun newInstance(
            classifyBean: ThemeSquareClassifyResponse.ClassiFicationBean,
            filterBean: JumpUrlBean?
        ): ThemeHotFragment {
            val fragment: ThemeHotFragment = ThemeHotFragment()
            val bundle: Bundle = Bundle()
            bundle.putSerializable("response", classifyBean)
            bundle.putSerializable("filterbean", filterBean)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
