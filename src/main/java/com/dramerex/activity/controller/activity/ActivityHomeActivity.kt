/*
 * Shows a filterable list of activity entries. On creation it reads the launch origin from the
 * intent, builds the year and month choices, asks the server for the subscription state and the
 * filter definitions, then fills a horizontal tab bar of filters. Each tab opens a drop-down
 * popup: a sort list, a year-month wheel pair, or a two-column tag grid. Confirming a choice
 * writes to the shared selection maps and calls rebuildFilterParams, which resets paging and
 * copies the chosen tag keys into the JSON request parameters. The tab adapter is redrawn after
 * each change, so tab text, highlight and expanded state follow the QueryBean fields.
 */
package com.dramerex.activity.controller.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.activity.adapter.ActivityTagAdapter
import com.dramerex.activity.adapter.FilterAdapter
import com.dramerex.activity.adapter.HomeRecommendAdapter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.data.activity.response.ActivityFilterResponse
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.data.activity.response.SubscribeThemeResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.BitmapUtil
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.MaxHeightRecyclerView
import com.dramerex.lib_coremodel.customview.WheelView
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keys for the two tabs added locally around the server's tabs. The click listener and
 * showFilterMenu dispatch on these values, so a server tab carrying the same key would open the
 * local menu instead of the tag grid.
 */
private const val FILTERKEY_orderName = "paixu"
private const val FILTERKEY_publishDate = "time"

@Deprecated("已迁移到uniAPP小程序")
@Route(path = "/activity/home")
class ActivityHomeActivity : BaseActivity() {

    /**
     * Set to 0 whenever the filters are rebuilt, and to 2 when the list settles at its bottom
     * while loadMorePending is true.
     */
    private var loadMoreState: Int = 0 //上拉刷新
    /**
     * Created on first use and then kept by the ?: in showFilterMenu. The tag popup, by contrast,
     * is built anew on every open.
     */
    private var sortPopup: PopupWindow? = null
    private var timePopup: PopupWindow? = null
    /**
     * Origin passed in the launching intent under "OriginBean". It may be null, and it feeds both
     * the screen-tracking properties and jumpParams.
     */
    private var originBean: JumpUrlBean? = null
    /**
     * Filled from the background thread started in initDateLists, and stays null until that load
     * returns.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * The scroll listener acts only while this is true and clears it when it fires.
     */
    private var loadMorePending = false
    private var footerHolder: FooterViewHolder? = null
    /**
     * Full screen height in pixels, read once when the activity object is built. The time and tag
     * popups use it as their height.
     */
    private var popupHeight = ScreenUtils.getScreenHeight()

    /**
     * Year labels have the form "N年", starting at the current year, and month labels run "1月" to
     * "12月". The wheels show these labels, and selectedYearMonth is matched back into them by
     * adding the same suffixes.
     */
    private val yearList = ArrayList<String>()
    private val monthList = ArrayList<String>()
    private val activityList =ArrayList<ActivityInfoBean>()
    /**
     * Read by the sort menu to decide which option is marked: 3 marks the first option, 2 the
     * second, and any other value neither.
     */
    private var sortType=1 //排序类型，2为最近
    private var pageNumber =1
    /**
     * Holds year and month without suffixes, joined by "-". For example, wheel values "N年" and
     * "4月" become "N-4". An empty string means no date is chosen.
     */
    private var selectedYearMonth = "" //选中的年-月
    /**
     * Request parameters: each filter key maps to a JSON array of the chosen tag keys.
     * rebuildFilterParams only puts entries, so a key stays here until it is written again.
     */
    private val filterParams = JSONObject()
    /**
     * Maps a filter key to its chosen tag keys; this is the input rebuildFilterParams copies from.
     */
    private val selectedKeys=HashMap<String,List<String>>()
    /**
     * Maps a filter key to positions in that filter's tags list, used to re-check items when the
     * tag popup reopens. The tag popup's OK handler and the initial tagKey match keep it in step
     * with selectedKeys.
     */
    private val selectedIndexes=HashMap<String,ArrayList<Int>>()
    /**
     * Origin info handed on to search, the filter link, login and the list adapter. It is filled
     * from originBean, then its origin fields are set by setOriginTrackInfo.
     */
    private var jumpParams = JumpUrlBean()
    /**
     * Optional "tagKey" extra. When it is non-empty, bindFilterData pre-selects the first tag
     * whose key equals it.
     */
    private var initialTagKey: String? = ""
    /**
     * Builds the screen-view tracking payload by filling an AppViewScreenBean, adding origin
     * fields from originBean, and converting it through a fastjson string into an org.json
     * JSONObject.
     */
    override fun getTrackProperties(): JSONObject {


        val viewScreenBean =  AppViewScreenBean()
        viewScreenBean.page_type = "全部活动页"
        viewScreenBean.page_terms = "全部活动页"
        viewScreenBean.`$title` = "全部活动页"
        viewScreenBean.business_module = "活动"
        OriginTracker.fillViewScreenOrigin(viewScreenBean,originBean)

        return JSONObject(JSON.toJSONString(viewScreenBean, true))
    }

    override fun getScreenUrl(): String {

        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // The `as JumpUrlBean?` cast turns a missing extra into null rather than an exception.
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        initialTagKey = intent.getStringExtra("tagKey")
        // Origin and UTM are copied from the incoming bean first, so the call right after
        // overwrites only the three fields it sets.
        OriginTracker.fillOriginAndUtm(originBean,jumpParams)
        setOriginTrackInfo()
        // The year and month lists must be filled before any time popup opens, because the wheels
        // read them when shown.
        initDateLists()

        // initView installs the tab layout manager and the content adapter before initData's
        // response can reach bindFilterData.
        initView()
        initConfig()
        initData()
    }

    /**
     * Stamps jumpParams with this page's fixed origin codes. Because it runs after
     * fillOriginAndUtm, these values win over the incoming ones.
     */
    fun setOriginTrackInfo()
    {
        jumpParams.origin_module = "b17"
        jumpParams.origin_page = "p6"
        jumpParams.origin_spm = "b17.p6"
    }
    //查询条件变化时，重置接口请求参数
    private fun rebuildFilterParams(){
        // Any filter change restarts from page 1 and clears the load-more state.
        pageNumber =1
        loadMoreState  = 0
        // Each selected filter becomes its key mapped to an array of its tag keys; for example,
        // two chosen tags give {"k": ["a", "b"]}. An empty selection still writes an empty array
        // under its key.
        if(selectedKeys.size>0){
            for(item in selectedKeys.entries) {
                val key=item.key
                val value=item.value
                val array=JSONArray()
                for(param in value){
                    array.put(param)
                }
                filterParams.put(key,array)
            }
        }
    }

    /**
     * Applies the common popup settings and anchors the popup below ly_tabbar; a null popup is
     * ignored. The transparent background drawable is what lets a PopupWindow close on outside
     * touches.
     */
    private fun showPopupAsDropDown(popup:PopupWindow?, ){

        popup?.apply {
            isOutsideTouchable = true
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(0x00000000))
            showAsDropDown(findViewById<LinearLayout>(R.id.ly_tabbar))
        }
    }


    /**
     * Builds 13 year labels (the current year plus the next twelve) and 12 month labels, then
     * starts the share-image download.
     */
    private fun initDateLists(){
        //时间范围0,12月
        val year=Calendar.getInstance().get(Calendar.YEAR)
        yearList.add("${year}年")

        // A single loop fills both lists: i = 1 adds year+1 and "1月", and so on up to i = 12,
        // which adds year+12 and "12月".
        for(i in 1..12){
            DateUtils.currentDate()
            val newYear=year+i
            yearList.add("${newYear}年")
            monthList.add("${i}月")
        }
        //初始化分享图片
        Thread{
            shareBitmap =  BitmapUtil.loadBitmap(this@ActivityHomeActivity, "https://static.example/common/img/active_share.jpg")
        }.start()
    }

    //获取通知开关
    private fun initConfig() {
        ActivityApi.getInstance().getSubscribeTheme(object : HttpCallBack<SubscribeThemeResponse>(){
            override fun onResponse(response: SubscribeThemeResponse?, position: Int) {
                response?.let {
                    if(!it.isSubscribedStatus){
                        findViewById<RelativeLayout>(R.id.rl_notify).visibility = View.VISIBLE
                    }else{
                        findViewById<RelativeLayout>(R.id.rl_notify).visibility = View.GONE
                    }
                }
            }
        })

        findViewById<TextView>(R.id.tv_opennotify).setOnClickListener {
            ARouter.getInstance().build("/activity/subscribe").navigation(this)
        }
    }

    /**
     * Only the filter definitions are requested here. A null response leaves the tab bar empty and
     * filterParams untouched.
     */
    private fun initData() {
        //获取筛选列表
        ActivityApi.getInstance().getFilterList(object : HttpCallBack<ActivityFilterResponse>() {
            override fun onResponse(response: ActivityFilterResponse?, position: Int) {
                response?.let {
                    bindFilterData(it)
                }
            }

        })
    }


    /**
     * Wires the back, search and advice buttons, the horizontal tab list, and the content list
     * with its footer and scroll listener.
     */
    private fun initView() {
        initStatusBar()
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
           //搜索
        findViewById<RelativeLayout>(R.id.rl_search).setOnClickListener {
            ARouter.getInstance()
                .build(Uri.parse("/app/hotsearch"))
                .withSerializable("OriginBean", jumpParams)
                .navigation(this);
        }
        //顶部选项
        findViewById<RecyclerView>(R.id.recy_tab).setLayoutManager(LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false))
        // A change duration of 0 makes the frequent notifyDataSetChanged calls on the tabs redraw
        // without a cross-fade.
        findViewById<RecyclerView>(R.id.recy_tab).itemAnimator?.setChangeDuration(0)
        //已登录时打开链接，否则去登录
        findViewById<TextView>(R.id.tv_advice).setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpParams)
                    .withString("linkUrl", UrlConfig.formUrl4365)
                    .navigation(this)
            } else {
                navigateToLogin()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerview_content).setLayoutManager(LinearLayoutManager(this))
        //活动列表
        var mAdapter =  HeaderFooterAdapter(HomeRecommendAdapter(this, activityList,jumpParams))
        //底部footer
        var footerView =
            LayoutInflater.from(this).inflate(R.layout.footerview, null)
        footerHolder = FooterViewHolder(footerView)
        // The footer starts in load state 1 before any scrolling happens.
        footerHolder?.setLoadState(1)
        mAdapter.addFooterView(footerView)
        findViewById<RecyclerView>(R.id.recyclerview_content).setAdapter(mAdapter)

        findViewById<RecyclerView>(R.id.recyclerview_content).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Load-more fires only when scrolling stops, a load is pending, and the list cannot
            // scroll further down (direction 1 means down).
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //加载更多
                if (newState ==RecyclerView.SCROLL_STATE_IDLE ) {
                    if (loadMorePending && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                        loadMoreState = 2
                        loadMorePending = false
                    }
                }
            }
        })
    }

    /**
     * Opens the login route, passing jumpParams under the key "fliterBean" as spelled.
     */
    private fun navigateToLogin() {
        ARouter.getInstance()
            .build("/user/login")
            .withSerializable("fliterBean", jumpParams)
            .navigation(this)
    }


    /**
     * Builds the tab list as the local sort tab, then the server's tabs in order, then the local
     * time tab; server tabs A and B give [综合, A, B, 时间]. When query is null, no adapter is set and
     * the tab bar stays empty.
     */
    private fun bindFilterData(response:ActivityFilterResponse){
        val filterList= ArrayList<ActivityFilterResponse.QueryBean>()
        val queryBeans = response.query
        if (null != queryBeans) {
            //综合排序
            val orderByBean = ActivityFilterResponse.QueryBean()
            orderByBean.key = FILTERKEY_orderName
            orderByBean.title = "综合"
            filterList.add(orderByBean)
            //接口返回的筛选tab
            filterList.addAll(queryBeans)
            //时间筛选
            val timeBean = ActivityFilterResponse.QueryBean()
            timeBean.key = FILTERKEY_publishDate
            timeBean.title = "时间"
            filterList.add(timeBean)
            // Only the first matching tag across all filters is selected. The inner break leaves
            // the tag loop, and the size check below leaves the filter loop.
            if(!TextUtils.isEmpty(initialTagKey)){
                //根据tagkey搜索
                for(bean in queryBeans){
                    val tags=bean.tags
                    if(tags!=null){
                        for((index,tag) in tags.withIndex()){
                            val key=tag.key
                            // The isEmpty check above rules out a null initialTagKey before the !!
                            // runs.
                            if(!TextUtils.isEmpty(key)&&initialTagKey!! == key){
                                //选中
                                val selectIndex=ArrayList<Int>()
                                val selectKey=ArrayList<String>()
                                selectIndex.add(index)
                                selectKey.add(key)
                                // Both maps get the same filter key, so the request carries the
                                // tag key and the tag popup reopens with this index checked.
                                // selectTag puts the tag's title on the tab.
                                selectedIndexes.put(bean.key,selectIndex)
                                selectedKeys.put(bean.key,selectKey)
                                bean.selectTag=tag.title
                                break
                            }
                        }
                    }
                    if(selectedKeys.size>0){
                        break
                    }
                }

            }
            val adapter=FilterAdapter(this@ActivityHomeActivity,filterList)
            findViewById<RecyclerView>(R.id.recy_tab).adapter=adapter

            // The listener holds the same filterList and adapter, so changes the popups make to
            // QueryBean fields show on the next redraw.
            adapter.setOnItemClickListener(FilterItemClickListener(filterList,this@ActivityHomeActivity,adapter))
        }

        // This runs even when query is null. After a tagKey match, it writes the pre-selected key
        // into filterParams straight away.
        rebuildFilterParams()

    }



    /**
     * Routes a tab click to showFilterMenu, using the tab's key as the menu type: the sort and
     * time keys get their own menus, and every other key gets the tag grid. The menus act on the
     * FilterAdapter given at construction.
     */
    inner class FilterItemClickListener:BaseRecyclerAdapter2.OnItemClickListener{
        private var list: ArrayList<ActivityFilterResponse.QueryBean>? = null

        private var adapter: FilterAdapter? = null

        private  var mContext: Context? = null


        constructor(
            list: ArrayList<ActivityFilterResponse.QueryBean>,
            context: Context,
            adapter:FilterAdapter
        ){
            this.list=list
            this.mContext = context
            this.adapter=adapter
        }



        override fun onItemClick(
            view: View,
            position: Int
        ) {
            // Click positions index straight into list, because the tab adapter was built from
            // this same filterList.
            when(list?.get(position)?.key){
                FILTERKEY_orderName -> {
                    //综合/最近
                    showFilterMenu(list?.get(position)!!,FILTERKEY_orderName,this@FilterItemClickListener.adapter!!)
                }
                FILTERKEY_publishDate -> {
                    //时间
                    showFilterMenu(list?.get(position)!!,FILTERKEY_publishDate,this@FilterItemClickListener.adapter!!)
                }
                else -> {
                    //其他筛选项
                    showFilterMenu(list?.get(position)!!,list?.get(position)!!.key!!,this@FilterItemClickListener.adapter!!)
                }
            }
        }
    }


    /**
     * Opens a drop-down for one tab. While it is open, data.showing is set and the adapter is
     * expanded, and each popup's dismiss listener reverts both. type picks the layout: a sort
     * list, year and month wheels, or a tag grid keyed by type in the selection maps.
     */
    fun showFilterMenu(data: ActivityFilterResponse.QueryBean, type:String, adapter: FilterAdapter) {
        // Each layout's top strip is given this height, and tapping it dismisses the popup, so the
        // strip works as a close area.
        val dp95=resources.getDimension(R.dimen.dp95).toInt()
        when(type){
            FILTERKEY_orderName->{
                val view = LayoutInflater.from(this@ActivityHomeActivity)
                    .inflate(R.layout.dialog_activity_home_menu_paixu, null)
                val tv_all = view.findViewById<TextView>(R.id.tv_all)
                val tv_zuijin = view.findViewById<TextView>(R.id.tv_zuijin)
                val view_cancel = view.findViewById<View>(R.id.view_cancel)
                val view_topline = view.findViewById<View>(R.id.view_topline)
                val img_select1 = view.findViewById<ImageView>(R.id.img_select1)
                val img_select2 = view.findViewById<ImageView>(R.id.img_select2)
                sortPopup = sortPopup ?: PopupWindow(
                    view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true
                )
                sortPopup?.contentView = view

                view_topline.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp95
                )
                data.showing = true
                adapter.setExpanded(true)
                showPopupAsDropDown(sortPopup)

                tv_all.setOnClickListener {
                }
                // Choosing "最近" sets sortType to 2, rebuilds the params, shows "最近" on the tab
                // with its highlight, and marks the second option.
                tv_zuijin.setOnClickListener {
                    sortPopup?.dismiss()
                    sortType=2
                    rebuildFilterParams()
                    data.selectTag = "最近"
                    data.selectBg = true
                    findViewById<RecyclerView>(R.id.recy_tab).adapter?.notifyDataSetChanged()
                    img_select1.visibility = View.GONE
                    img_select2.visibility = View.VISIBLE
                    tv_all.setTextColor(
                        ContextCompat.getColor(
                            this@ActivityHomeActivity,
                            R.color.c34color
                        )
                    )
                    tv_zuijin.setTextColor(
                        ContextCompat.getColor(
                            this@ActivityHomeActivity,
                            R.color.c1color
                        )
                    )
                }

                view_cancel?.setOnClickListener {
                    sortPopup?.dismiss()
                }
                view_topline.setOnClickListener {
                    sortPopup?.dismiss()
                }
                // Marks the option that matches the current sortType each time the menu opens.
                if(sortType==3){
                    tv_all.setTextColor(
                        ContextCompat.getColor(
                            this@ActivityHomeActivity,
                            R.color.c1color
                        )
                    )
                    tv_zuijin.setTextColor(
                        ContextCompat.getColor(
                            this@ActivityHomeActivity,
                            R.color.c34color
                        )
                    )
                    img_select1.visibility = View.VISIBLE
                    img_select2.visibility = View.GONE
                }
                else{
                    if(sortType==2){
                        img_select1.visibility = View.GONE
                        img_select2.visibility = View.VISIBLE
                        tv_zuijin.setTextColor(
                            ContextCompat.getColor(
                                this@ActivityHomeActivity,
                                R.color.c17color
                            )
                        )
                        tv_all.setTextColor(
                            ContextCompat.getColor(
                                this@ActivityHomeActivity,
                                R.color.c17color
                            )
                        )
                    }else{
                        img_select1.visibility = View.GONE
                        img_select2.visibility = View.GONE
                        tv_zuijin.setTextColor(
                            ContextCompat.getColor(
                                this@ActivityHomeActivity,
                                R.color.c34color
                            )
                        )
                        tv_all.setTextColor(
                            ContextCompat.getColor(
                                this@ActivityHomeActivity,
                                R.color.c34color
                            )
                        )
                    }
                }
                // Attached after the popup is shown, and it restores showing and expanded state
                // for every way of closing: cancel, top strip, outside touch or a choice.
                sortPopup?.setOnDismissListener {
                    data.showing = false
                    adapter.setExpanded(false)
                }
                findViewById<RecyclerView>(R.id.recy_tab).adapter?.notifyDataSetChanged()
            }
            FILTERKEY_publishDate->{
                val view = LayoutInflater.from(this@ActivityHomeActivity)
                    .inflate(R.layout.dialog_activity_home_menu_time, null)

                val pickviewyear = view.findViewById<WheelView>(R.id.pickviewyear)
                val pickviewmonth = view.findViewById<WheelView>(R.id.pickviewmonth)
                val view_cancel = view.findViewById<View>(R.id.view_cancel)
                val view_topline = view.findViewById<View>(R.id.view_topline)

                view_topline.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp95
                )

                pickviewyear.setOffset(2)
                pickviewyear.setItems(yearList)
                pickviewmonth.setOffset(2)
                pickviewmonth.setItems(monthList)

                var yearStr: String =""
                var monthStr=""
                // For a prior choice such as "N-4", split gives ["N", "4"], and adding the
                // suffixes back finds "N年" and "4月". A label that isn't found (index -1) leaves
                // that wheel where it is.
                if(!TextUtils.isEmpty(selectedYearMonth)){
                    //设置默认值
                    val yearMonth = selectedYearMonth.split("-")
                    if(yearMonth.size>1){

                        var yearIndex = yearList.indexOf("${yearMonth[0]}年")
                        var monthIndex = monthList.indexOf("${yearMonth[1]}月")
                        if(yearIndex>=0){
                            pickviewyear.setSeletion(yearIndex)
                        }
                        if(monthIndex>=0){
                            pickviewmonth.setSeletion(monthIndex)
                        }
                    }
                }else{
                    // With no prior choice, the wheels default to the first year and the current
                    // month. Calendar.MONTH is 0-based, so MONTH 3 becomes "4月".
                    if(yearList.size>0&&monthList.size>0){
                        yearStr=yearList[0]
                        val monthIndex = Calendar.getInstance().get(Calendar.MONTH) +1
                        monthStr = monthList[monthList.indexOf("${monthIndex}月")]
                        pickviewyear.setSeletion(0)
                        pickviewmonth.setSeletion(monthList.indexOf("${monthIndex}月"))
                    }
                }

                //设置滚到选中值
                pickviewyear.setOnWheelViewListener(object : WheelView.OnWheelViewListener {
                    override fun onSelected(selectedIndex: Int, item: String?) {
                        yearStr = item!!
                    }
                })
                pickviewmonth.setOnWheelViewListener(object : WheelView.OnWheelViewListener {
                    override fun onSelected(selectedIndex: Int, item: String?) {
                        monthStr = item!!
                    }
                })


                data.showing = true
                adapter.setExpanded(true)
                val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
                val tv_ok = view.findViewById<TextView>(R.id.tv_ok)

                // The height is the screen height captured at construction.
                timePopup=timePopup?:PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,popupHeight,true)
                timePopup?.contentView = view
                showPopupAsDropDown(timePopup)
                // Cancel clears the date choice, rebuilds the params and blanks the tab text.
                tv_cancel?.setOnClickListener {
                    timePopup?.dismiss()

                    selectedYearMonth = ""
                    rebuildFilterParams()
                    data.selectTag = ""
                    data.selectBg = false
                    findViewById<RecyclerView>(R.id.recy_tab).adapter?.notifyDataSetChanged()
                }
                tv_ok?.setOnClickListener {
                    timePopup?.dismiss()
                    // Strips the suffixes and joins the parts: "N年" and "4月" give "N-4".
                    selectedYearMonth=yearStr.replace("年","").plus("-").plus(monthStr.replace("月",""))
                    rebuildFilterParams()
                    data.selectTag = selectedYearMonth
                    data.selectBg = true
                    findViewById<RecyclerView>(R.id.recy_tab).adapter?.notifyDataSetChanged()
                }
                view_cancel?.setOnClickListener {
                    timePopup?.dismiss()
                }
                view_topline.setOnClickListener {
                    timePopup?.dismiss()
                }
                timePopup?.setOnDismissListener {
                    data.showing = false
                    adapter.setExpanded(false)
                }
                findViewById<RecyclerView>(R.id.recy_tab).adapter?.notifyDataSetChanged()
            }
            else->{
                val view = LayoutInflater.from(this@ActivityHomeActivity)
                    .inflate(R.layout.dialog_activity_home_menu, null)
                val recyclerView = view.findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
                val tv_clear = view.findViewById<TextView>(R.id.tv_clear)
                val tv_ok = view.findViewById<TextView>(R.id.tv_ok)
                val view_cancel = view.findViewById<View>(R.id.view_cancel)
                val view_topline = view.findViewById<View>(R.id.view_topline)
                view_topline.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp95
                )
                //初始化之前已勾选的item
                val selectSet = ArrayList<Int>()
                val initSet=selectedIndexes[type]
                initSet?.let {
                    selectSet.addAll(it)
                }
                recyclerView.layoutManager  = GridLayoutManager(this@ActivityHomeActivity, 2)
                // The grid shows data.tags two per row; tv_clear and tv_ok below act on the same
                // selectSet given here.
                recyclerView.adapter = ActivityTagAdapter(this@ActivityHomeActivity, data.tags,selectSet)


                // A fresh popup is built on each open, so it always shows this newly inflated
                // grid.
                val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight,
                    true)
                showPopupAsDropDown(popupWindow)
                data.showing = true
                adapter.setExpanded(true)
                view_cancel?.setOnClickListener {
                    popupWindow.dismiss()
                }
                view_topline.setOnClickListener {
                    popupWindow.dismiss()
                }
                tv_clear.setOnClickListener {
                    selectSet.clear()
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                tv_ok.setOnClickListener {
                    popupWindow.dismiss()
                    //缓存当前选择
                    selectedIndexes.put(type,selectSet)
                    val items=  data.tags
                    val requestKeys=ArrayList<String>()
                    items?.let {

                        // Indexes beyond the current tags list are skipped rather than read.
                        for(i in selectSet){
                            //请求筛选参数
                            if(i<it.size){

                                requestKeys.add(it[i].key)
                            }
                        }
                    }
                    selectedKeys.put(type,requestKeys)
                    rebuildFilterParams()
                    //处理文字显示
                    selectSet.let {
                        if(it.size==0){
                            data.selectTag=""
                        }else{
                            if(items!=null){
                                if(it.size>1){
                                    data.selectTag=items[it[0]].title+"..."
                                }else{
                                    data.selectTag=items[it[0]].title
                                }
                            }
                        }
                    }
                    findViewById<RecyclerView>(R.id.recy_tab).adapter?.notifyDataSetChanged()
                }
                popupWindow.setOnDismissListener {
                    data.showing = false
                    adapter.setExpanded(false)
                }
                // Redraws the tab bar so the opened tab shows its expanded state.
                findViewById<RecyclerView>(R.id.recy_tab).adapter?.notifyDataSetChanged()
            }
        }
    }


}
