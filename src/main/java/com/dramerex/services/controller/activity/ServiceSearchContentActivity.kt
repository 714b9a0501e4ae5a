/*
 * Lists service search results for a keyword and lets the user search again or page further.
 * onCreate takes the keyword and origin from the intent and runs initData for the first page. A
 * search action in the editor saves the term to history, resets paging and fetches again; reaching
 * the list bottom fetches the next page in append mode. Each response updates the adviser card,
 * the shared dataList behind the adapter, the empty-state layout, and then reports the screen view
 * by hand, since automatic screen tracking is switched off for this class. page, hasMore and
 * loadMode carry paging state between the scroll listener, the search action and the response.
 */
package com.dramerex.services.controller.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.services.response.ServiceSearchContentResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.mine.adapter.ClearTextWatcher
import com.dramerex.mine.adapter.FocusClearListener
import com.dramerex.x.adapter.ServiceSearchProductAdapter
import com.dramerex.x.api.ServiceApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import org.json.JSONObject

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/service/searchcontent")
class ServiceSearchContentActivity : BaseActivity() {
    private var originBean: JumpUrlBean? = null
    private var keyword: String? = ""
    /**
     * Next page to request; it starts at 1, is reset to 1 by a new search, and goes up by one
     * after each response that carries data.
     */
    private var page = 1
    private val dataList = ArrayList<ServiceSearchContentResponse.DataBean>()
    private var hasMore = false
    /**
     * 2 means append the response to dataList; any other value means replace the list.
     */
    private var loadMode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_search_content)

        keyword = intent.getStringExtra("searchcontent")
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        initView()
        initData()
    }

    private fun initView() {
        initStatusBar()
        (getCachedView(R.id.img_back) as ImageView).setOnClickListener { finish() }
        (getCachedView(R.id.tv_cancel_hot) as TextView).setOnClickListener { finish() }
        (getCachedView(R.id.edit_namedelete) as ImageView).setOnClickListener {
            (getCachedView(R.id.editsearch) as EditText).setText("")
        }
        (getCachedView(R.id.editsearch) as EditText).addTextChangedListener(
            ClearTextWatcher(
                getCachedView(R.id.editsearch) as EditText,
                getCachedView(R.id.edit_namedelete) as ImageView
            )
        )
        (getCachedView(R.id.editsearch) as EditText).onFocusChangeListener = FocusClearListener(
            getCachedView(R.id.editsearch) as EditText,
            getCachedView(R.id.edit_namedelete) as ImageView
        )
        (getCachedView(R.id.editsearch) as EditText).setText(keyword)
        (getCachedView(R.id.editsearch) as EditText).setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Drops leading and trailing characters up to the space code, so blank input
                // starts no search.
                val textSearch = (getCachedView(R.id.editsearch) as EditText).text.toString().trim { it <= ' ' }
                if (textSearch.isNotEmpty()) {
                    // History is one comma-separated string with newest first, for example "a,b"
                    // plus a new "c" becomes "c,a,b"; a term already in the list is not added
                    // again.
                    val userPreferenceSearch = UserManager.getInstance().getString("searchservicehistory", "")
                    if (userPreferenceSearch.isEmpty()) {
                        UserManager.getInstance().putString("searchservicehistory", textSearch)
                    } else {
                        val showlistStr = userPreferenceSearch.split(",")
                        if (!showlistStr.contains(textSearch)) {
                            UserManager.getInstance().putString("searchservicehistory", "$textSearch,$userPreferenceSearch")
                        }
                    }

                    val mInputmannager: InputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    mInputmannager.hideSoftInputFromWindow(
                        (getCachedView(R.id.editsearch) as EditText).windowToken, 0
                    )
                    keyword = textSearch
                    loadMode = 0
                    page = 1
                    showLoadingDialog()
                    initData()
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return@OnEditorActionListener false
        })

        (getCachedView(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (getCachedView(R.id.recyclerView) as RecyclerView).addItemDecoration(
            SpaceItemDecoration(
                DensityUtils2.dp2px(this, 15f),
                DensityUtils2.dp2px(this, 15f),
                ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c11color),
                1
            )
        )
        (getCachedView(R.id.recyclerView) as RecyclerView).adapter =
            ServiceSearchProductAdapter(this, dataList)
        (getCachedView(R.id.recyclerView) as RecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically with direction 1 being false means the list cannot move
                    // further down, that is, it is at its end.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) { // 到底部
                        if (hasMore) {
                            loadMode = 2
                            // Clearing hasMore before the request means later idle events at the
                            // bottom start no further request while this one is pending.
                            hasMore = false
                            initData()
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        ServiceApi.getInstance().searchServiceContent(
            page,
            keyword,
            object : HttpCallBack<ServiceSearchContentResponse?>() {
                override fun onResponse(searchContentResponse: ServiceSearchContentResponse?, code: Int) {
                    dismissLoadingDialog()
                    // A null response or a failure leaves the views, list and page untouched;
                    // after a load-more the next scroll asks for that page again.
                    if (searchContentResponse == null) {
                        if (loadMode == 2) hasMore = true
                        return
                    }

                    val adviser = searchContentResponse.adviser
                    if (adviser == null) {
                        (getCachedView(R.id.rl_adviser) as RelativeLayout).visibility =
                            View.GONE
                        (getCachedView(R.id.tv_zixun) as TextView).visibility = View.GONE
                    } else {
                        (getCachedView(R.id.rl_adviser) as RelativeLayout).visibility =
                            View.VISIBLE
                        (getCachedView(R.id.tv_zixun) as TextView).visibility = View.VISIBLE
                        // Adviser views are shown and bound only when the response carries an
                        // adviser; otherwise both the card and the consult button are hidden.
                        bindAdviser(adviser)
                    }

                    // Without data neither the list nor page changes, though the adapter is still
                    // notified below.
                    searchContentResponse.data?.let {
                        if (2 != loadMode) {
                            dataList.clear()
                        }
                        dataList.addAll(it)
                        hasMore = it.isNotEmpty()
                        page += 1
                    }
                    (getCachedView(R.id.recyclerView) as RecyclerView).adapter?.notifyDataSetChanged()

                    // The empty-state layout depends on the whole accumulated list, not just this
                    // response, so an appended empty page keeps it hidden.
                    if (dataList.isEmpty()) {
                        (getCachedView(R.id.ly_search) as LinearLayout).visibility =
                            View.VISIBLE
                    } else {
                        (getCachedView(R.id.ly_search) as LinearLayout).visibility =
                            View.GONE
                    }

                    // Reporting after every response lets result_count reflect the list size as
                    // loaded so far.
                    trackScreen() // 搜索返回后上报页面
                }

                override fun onError(call: okhttp3.Call?, e: Exception?, code: Int) {
                    super.onError(call, e, code)
                    onResponse(null, code)
                }
            }
        )
    }

    private fun bindAdviser(adviser: ServiceSearchContentResponse.AdviserBean) {
        // Image loading is skipped once the activity is destroyed, since the response may arrive
        // after that.
        if (!this@ServiceSearchContentActivity.isDestroyed) {
            GlideManager.with(this@ServiceSearchContentActivity)
                .load(adviser.image)
                .circleCrop()
                .into(getCachedView(R.id.img_head) as ImageView)
        }

        (getCachedView(R.id.tv_zixun) as TextView).setOnClickListener {
            // Both adviser buttons open the same order-details route with the adviser id and type
            // 1.
            ARouter.getInstance().build("/app/service/orderdetails")
                .withSerializable("OriginBean", createOriginBean())
                .withInt("productId", adviser.id)
                .withInt("type", 1)
                .navigation(this@ServiceSearchContentActivity)
        }

        (getCachedView(R.id.tv_call) as TextView).setOnClickListener {
            ARouter.getInstance().build("/app/service/orderdetails")
                .withSerializable("OriginBean", createOriginBean())
                .withInt("productId", adviser.id)
                .withInt("type", 1)
                .navigation(this@ServiceSearchContentActivity)
        }
    }

    private fun trackScreen() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    override fun getTrackProperties(): JSONObject? {
        val screenBean = AppViewScreenBean() //页面数据埋点
        // The title and page terms embed the current keyword, so they change after each new
        // search.
        screenBean.`$title` = "\u641c\u7d22\u9875_$keyword"
        screenBean.page_type = "\u627e\u670d\u52a1_\u641c\u7d22\u9875"
        screenBean.item_type = "search"
        screenBean.business_module = "\u641c\u7d22"
        screenBean.page_terms = "${keyword}_\u4fe1\u606f\u6d41"
        screenBean.result_count = dataList.size
        originBean?.let {
            OriginTracker.fillViewScreenOrigin(screenBean, it)
        }
        return JSONObject(JSON.toJSONString(screenBean, true))
    }

    /**
     * Builds a new origin bean with fixed page and module values, copying origin from the incoming
     * bean only when it is non-empty.
     */
    fun createOriginBean(): JumpUrlBean {
        val origin = JumpUrlBean()

        origin.origin_page = "\u9996\u9875"
        origin.origin_module = "\u627e\u670d\u52a1"

        originBean?.run {
            val originValue = this.origin
            if (!TextUtils.isEmpty(originValue)) {
                origin.origin = originValue
            }
        }

        return origin
    }

    override fun getScreenUrl(): String {
        return ""
    }

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Returns the cached view if present, else looks it up with findViewById; only non-null
     * results are cached, so a missing id is looked up again on every call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view != null) {
            return view
        }
        view = findViewById(id)
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }
}
