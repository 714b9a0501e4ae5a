/*
 * Loads an operational channel's configuration, then its article-dynamic info, and builds a tabbed
 * pager of fragments from the returned tabs. onCreate reads the intent extras and prepares
 * originBean, initView wires the back, share and collapsing-title behaviour, and initData starts
 * the config request. Both the success path (with a non-null response) and the error path of that
 * request call loadArticleInfo, so tabs are built only after the config request settles and
 * fragments receive operationalConfig, which stays null after an error. articleInfo and
 * operationalConfig are shared state, read later by the share click, the app bar title and
 * getTrackProperties.
 */
package com.dramerex.operationalbible.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.ArticleDynamicInfo
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.OperationalRepository
import com.dramerex.operationalbible.fragment.OperationalArticleFragment
import com.dramerex.operationalbible.fragment.OperationalArticleFragment2
import com.dramerex.operationalbible.fragment.OperationalArticleFragment3
import com.dramerex.operationalbible.fragment.OperationalArticleListFragment
import com.dramerex.operationalbible.fragment.SimpleArticleFragment
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * 资讯动态页面
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/operational/articledynamic")
class ArticleDynamicActivity : BaseActivity() {

    /**
     * 运营版块Key
     */
    private var operationalKey: String? = ""

    /**
     * Parallel lists: setupTabs adds a title and its fragment together, and both go to the same
     * TabPagerAdapter.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * 来源识别Bean
     */
    private var filterBean: JumpUrlBean? = null
    /**
     * Set from the config response; stays null until it arrives or after an error, so every reader
     * uses safe calls.
     */
    private var operationalConfig: OperationalConfigResponse? = null
    /**
     * Set once the article-dynamic response arrives; until then the share button and the collapsed
     * title have nothing to show.
     */
    private var articleInfo: ArticleDynamicInfo? = null
    /**
     * Tab type to select on open, read from the "indexPager" extra and compared with each tab's
     * type in setupTabs.
     */
    var indexPager: String? = null
        private set
    /**
     * Tab types setupTabs accepts. It includes the empty string and null so that untyped tabs
     * pass, while a tab of any other type, for example "video", is skipped entirely.
     */
    val tabTypes = arrayOf("article", "", "activity"
            , "zhibo", "document",
    null)
    /**
     * Origin data handed to every fragment that setupTabs creates.
     */
    private val originBean = JumpUrlBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_dynamic)
        operationalKey = intent.getStringExtra("operationalKey")
        indexPager = intent.getStringExtra("indexPager")
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?

        this.originBean.origin_module = "b35"
        this.originBean.origin_page = "p4"
        // Joins module and page, giving "b35.p4".
        this.originBean.origin_spm = originBean.origin_module + "." + this.originBean.origin_page
        // Called before any request starts, so originBean is in its final state before setupTabs
        // passes it to the fragments.
        OriginTracker.fillOriginAndUtm(filterBean, this.originBean)

        // initView runs first so the loading view and listeners are in place before the network
        // callbacks can touch the layout.
        initView()
        initData()
    }

    private fun initData() {
        OperationalRepository.getOperationalConfig(
            operationalKey,
            object : HttpCallBack<OperationalConfigResponse>() {
                override fun onResponse(
                    response: OperationalConfigResponse?,
                    code: Int
                ) {
                    if (response != null) {
                        operationalConfig = response

                        // The color is applied only when it starts with "#", so Color.parseColor
                        // receives a hex form such as "#FF6600"; any other value keeps the default
                        // indicator color.
                        if (!TextUtils.isEmpty(response.color)
                            && response.color.startsWith("#")
                        ) {
                            val tabLayout = findViewById<SlidingTabLayout>(R.id.tablayout)
                            tabLayout?.setIndicatorColor(Color.parseColor(response.color))
                        }
                        loadArticleInfo()
                    }
                }

                override fun onError(httpCall: Call?, exception: Exception?, code: Int) {
                    super.onError(httpCall, exception, code)
                    // On failure the page still loads with operationalConfig left null, so
                    // fragments get a null config and the tracking properties omit all config
                    // fields.
                    loadArticleInfo()
                }
            })
    }

    private fun initView() {
        // Loading stays visible until the article info request settles and hideLoading runs.
        showLoading()
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.img_share).setOnClickListener {
            // Tapping share does nothing until article info with share data has loaded.
            if (articleInfo?.share != null) {
                val shareDialog = ShareDialog(this@ArticleDynamicActivity)
                shareDialog.show()
                shareDialog.share(
                    MediaType.PIC_TEXT,
                    articleInfo?.share?.title,
                    articleInfo?.share?.description ,
                    articleInfo?.share?.imgUrl,
                    articleInfo?.share?.linkUrl, articleInfo?.share?.miniLinkUrl, "",
                    operationalConfig?.miniAppId
                )
            }
        }
        val appBarLayout = findViewById<AppBarLayout>(R.id.applayout)
        // The toolbar title shows the article title only when the app bar is fully collapsed. It
        // is cleared when expanded or in between, because the expanded header already shows the
        // same title in tv_moduletitle.
        appBarLayout?.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                if (state != null) {
                    when (state) {
                        State.EXPANDED -> findViewById<TextView>(R.id.tv_title)?.text = ""
                        State.COLLAPSED -> findViewById<TextView>(R.id.tv_title)?.text = articleInfo?.title
                        else -> findViewById<TextView>(R.id.tv_title)?.text = ""
                    }
                }

            }
        })
    }

    private fun loadArticleInfo() {
        OperationalRepository.getArticleDynamic(operationalKey,
            object : HttpCallBack<ArticleDynamicInfo>() {
                override fun onResponse(response: ArticleDynamicInfo?, code: Int) {

                    if (response != null) {
                        articleInfo = response
                        findViewById<TextView>(R.id.tv_moduletitle).text = response.title
                        findViewById<TextView>(R.id.tv_description).text = response.description
                        // Skips the Glide load if the activity was destroyed before the response
                        // came back.
                        if (!isDestroyed) {
                            GlideManager.with(this@ArticleDynamicActivity)
                                .load(response.banner)
                                .centerCrop()
                                .into(findViewById<ImageView>(R.id.img_banner))
                        }
                        // Screen tracking is sent by hand here because the class opts out of
                        // automatic view tracking. Sending it at this point means
                        // getTrackProperties already sees both articleInfo and, if the request
                        // succeeded, operationalConfig.
                        setupTabs(response)
                        SensorsDataAPI.sharedInstance().trackViewScreen(this@ArticleDynamicActivity)
                    }
                    hideLoading()
                }

                override fun onError(httpCall: Call?, exception: Exception?, code: Int) {
                    super.onError(httpCall, exception, code)
                    hideLoading()
                }
            })
    }

    private fun setupTabs(response: ArticleDynamicInfo) {
        // A null tab list builds nothing and leaves the pager without an adapter.
        val tabList = response.getTabs()
        var selectPostion = 0
        if(null != tabList){
            for(tabInfo in tabList ){
                val type = tabInfo.getType()
                // contains compares with equals, so a null type matches the null entry in
                // tabTypes.
                if(tabTypes.contains(type)){
                    titles.add(tabInfo.getTitle())
                    // A null or empty type gets OperationalArticleFragment2; each known non-empty
                    // type maps to its own fragment class below.
                    if(type == null || type.isEmpty()){
                        fragments.add(OperationalArticleFragment2.newInstance(tabInfo, operationalKey, this.originBean,operationalConfig))
                    }else{
                        if(type == "article"){
                            fragments.add(OperationalArticleFragment.newInstance(tabInfo, operationalKey, this.originBean,operationalConfig))
                        }else if(type == "activity"){
                            fragments.add(OperationalArticleFragment3.newInstance(tabInfo, operationalKey,this.originBean))
                        }else if(type == "zhibo"){
                            fragments.add(SimpleArticleFragment.newInstance(tabInfo, operationalKey, this.originBean))
                        }else if(type == "document"){
                            fragments.add(OperationalArticleListFragment.newInstance(tabInfo, operationalKey, this.originBean,operationalConfig))
                        }
                    }

                    // Records the index of the tab just added when its type equals indexPager. For
                    // example, with indexPager "zhibo" and tabs article then zhibo, titles has
                    // size 2, so the position becomes 1. An empty indexPager leaves the position
                    // at 0.
                    if(!TextUtils.isEmpty(indexPager) && indexPager == type){
                        selectPostion = titles.size-1
                    }
                }
                // The tab bar is shown only when there is more than one title, so a single tab
                // hides it.
                if (titles.size > 1) {
                    findViewById<LinearLayout>(R.id.parenttablayout)
                        .visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.parenttablayout)
                        .visibility = View.GONE
                }
            }
            // The adapter is built once, after all tabs have been processed.
            val mAdapter = TabPagerAdapter(this,
                fragments, titles, supportFragmentManager
            )
            findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
            findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
            // Selects the chosen tab and bolds its title. With no titles, 0 > 0 is false, so
            // nothing is selected.
            if(titles.size > selectPostion){
                findViewById<ViewPager>(R.id.viewpager).currentItem = selectPostion
                findViewById<SlidingTabLayout>(R.id.tablayout).getTitleView(selectPostion).paint.setFakeBoldText(true)
            }

        }
    }

    /**
     * The screen URL is the activity's class name relative to the application package.
     */
    override fun getScreenUrl(): String {
        return localClassName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // Config-based fields are added only after the config has loaded. For example, shortName
        // "Shop" and id 12 give page_terms "Shop资讯动态" and item_id "operation_news_12". The bean is
        // serialized with fastjson and then parsed into an org.json JSONObject.
        val trackProperties = AppViewScreenBean()
        trackProperties.setPage_type("列表页")
        trackProperties.setBusiness_module("频道")
        if (operationalConfig != null) {
            trackProperties.setPage_terms(operationalConfig?.shortName + "资讯动态")
            trackProperties.setItem_id("operation_news_" + operationalConfig?.id)
            trackProperties.setItem_type("page")
            trackProperties.`set$title`(operationalConfig?.shortName + "资讯动态")
            trackProperties.setProject_name(operationalConfig?.title)
        }
        if(null != articleInfo){
            trackProperties.setItem_title(articleInfo?.title)
        }
        if(null != filterBean){
            OriginTracker.fillViewScreenOrigin(trackProperties, filterBean)
        }
        return JSONObject(JSON.toJSONString(trackProperties, true))
    }

}
