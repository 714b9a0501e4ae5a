/*
 * Shows a filter panel of product search tags and asks SearchService for new tags whenever the
 * selection changes. Selections arrive first through intent extras and later through RxBus events.
 * Each event updates selfSupport, selectMap or searchTagInfos. buildSelectQuery then flattens
 * selectMap into attributeValue and calls initData. Every response rebuilds the list with a
 * leading self-support item, keeps selected groups that the new response dropped, and installs a
 * fresh SearchProductMultiAdapter over the activity's selection maps.
 */
package com.dramerex.search.controller.activity

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.arouter.events.ClearSearchDataListener
import com.dramerex.data.search.response.SearchProductTagResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.events.SearchProductTagListener
import com.dramerex.lib_coremodel.events.SearchTagReloadListener
import com.dramerex.search.adapter.SearchProductMultiAdapter
import com.dramerex.search.service.SearchService
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import kotlinx.android.synthetic.main.activity_search_product_tag.*
import org.json.JSONObject

/**
 * <pre>
 * @describe  : 商品搜索（可以搜索经营模式等tag标签的）
 * </pre>
 */
@Route(path = "/app/search/producttag")
@SensorsDataIgnoreTrackAppViewScreen
class SearchProductTagActivity : BaseActivity() , SearchProductTagListener ,
    SearchTagReloadListener {

    /**
     * 搜索标签返回的数据
     */
    private val dataList = ArrayList<SearchProductTagResponse>()
    /**
     * Snapshot of the last displayed list. The next response uses it to restore selected tag
     * groups that the server no longer returns. It stays empty until the first response arrives.
     */
    private val previousList = ArrayList<SearchProductTagResponse>()
    /**
     * 是否自营 是否 否之类
     */
    private var selfSupport: String? = null
    private var searchContent: String? = null
    /**
     * Comma-joined key-value filter string sent with each request. It starts from the intent extra
     * and is then overwritten by buildSelectQuery.
     */
    private var attributeValue: String? = null

    /**
     * 当前选中的标签
     */
    private var selectMap: HashMap<String, ArrayList<String>>? = null
    /**
     * Taken from the intent, handed to each new adapter, and cleared together with selectMap.
     */
    private var selectIndex:HashMap<String, ArrayList<Int>>?=null

    /**
     * 搜索参数需要用
     */
    private var searchTagInfos = HashMap<String, String>()

    /**
     * Fixed product type sent on every tag request.
     */
    private var productType = "product"
    private var loadingImage: ImageView? = null
    private fun stopLoading() {
        // Any failure here is swallowed, such as a null or non-AnimationDrawable drawable, so the
        // loading layout below is still hidden.
        try {
            loadingImage?.let {
                ( it.background ?: null) as AnimationDrawable
            }?.stop()
        } catch (e: Exception) {
        }
        loading_layout.visibility = View.GONE
    }

    /**
     * 根据选中的标签构建搜索参数
     */
    private fun buildSelectQuery() {
        try {
            selectMap?.let {
                val buffer = StringBuffer()
                // Worked example: {a=[x, y], b=[z]} appends "a-x,a-y," and then "b-z,", giving
                // "a-x,a-y,b-z" once the trailing comma is cut. A group with an empty list adds
                // nothing. HashMap iteration decides the group order.
                for ((key, beans) in it) {
                    for (j in beans.indices) {
                        val bean = beans[j]
                        buffer.append(key)
                        buffer.append("-").append(bean)
                        if (j != beans.size - 1) {
                            buffer.append(",")
                        }
                    }
                    if (buffer.toString().isNotEmpty()) {
                        if (beans.isNotEmpty()) {
                            buffer.append(",")
                        }
                    }
                }
                // Cuts the single trailing comma. An empty map leaves attributeValue as an empty
                // string, and a null selectMap leaves it unchanged.
                if (buffer.toString().endsWith(",") && buffer.toString().length > 1) {
                    attributeValue = buffer.toString().substring(0, buffer.toString().length - 1)
                } else {
                    attributeValue = buffer.toString()
                }
            }


            // Runs even when selectMap is null, so every event leads to a new request.
            initData()
        } catch (ex: Exception) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_product_tag)
        // Registers for the @Subscribe handlers below; onDestroy undoes this.
        RxBus.getDefault().register(this)
        // Both maps come from the caller as serialized extras and are edited in place by the event
        // handlers. Either may be null.
        selectMap = intent.getSerializableExtra("selectContent") as HashMap<String, ArrayList<String>>?
        selectIndex = intent.getSerializableExtra("selectIndex") as HashMap<String, ArrayList<Int>>?
        selfSupport = intent.getStringExtra("selfsupport")
        searchContent = intent.getStringExtra("searchcontent")
        attributeValue = intent.getStringExtra("attributeValue")
        initView()
        // The first request uses the attributeValue passed in, not one rebuilt from selectMap.
        initData()
    }

    /**
     * 请求数据
     */
    private fun initData() {
        SearchService.getInstance().searchProductTag(productType,searchContent,attributeValue,selfSupport,object : HttpCallBack<ArrayList<SearchProductTagResponse>>() {
            override fun onResponse(data: ArrayList<SearchProductTagResponse>?, code: Int) {
                // A null response leaves the old list and the loading layout as they were.
                if (data != null) {
                    dataList.clear()
                    //自营添加一个item
                    val responseEntity = SearchProductTagResponse()
                    responseEntity.title = "示例自营"
                    responseEntity.type = "selfsupport"
                    // The self-support item is highlighted only when selfSupport equals
                    // "selfSupport" exactly.
                    if(!TextUtils.isEmpty(selfSupport)&&selfSupport!!.equals("selfSupport")){
                        responseEntity.isSelectBg = true
                    }
                    dataList.add(responseEntity)

                    // Skipped on the first response, because there is no earlier list to restore
                    // from yet.
                    if(previousList.isNotEmpty()){
                        for ((key, value) in selectMap.orEmpty()) {
                            if(value.isNotEmpty()){//选中的
                                var flag = false;
                                // flag ends true only when no returned tag has this key as its
                                // title. With an empty response it stays false, so nothing is
                                // restored.
                                for (bean in data) {
                                    if (key != bean.title) {//没有当前标签的
                                        flag = true
                                    } else {
                                        flag = false
                                        break;
                                    }
                                }

                                // Example: the previous titles are A, B and C, C is selected, and
                                // the new titles are A and B. The previous C entry is added right
                                // after the self-support item, ahead of the new data.
                                if(flag){//没有当前标签的--取之前的
                                    var  previousBean: SearchProductTagResponse? ;
                                    for (i in previousList.indices) {
                                        previousBean = previousList[i];
                                        if (key == previousBean.title) {
                                            dataList.add(previousBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    dataList.addAll(data)

                    // Items from index 4 on, counting the self-support item, get isShowing set.
                    // With 6 items, indices 4 and 5 are marked.
                    if (dataList.size > 4) {
                        for (i in 4 until dataList.size) {
                            val bean = dataList[i]
                            bean.isShowing = true
                        }
                    }
                    // A new adapter is built for each response instead of updating the old one. It
                    // receives the activity's selectMap, selectIndex, selfSupport and
                    // searchTagInfos.
                    recyclerView.adapter =  SearchProductMultiAdapter(
                        this@SearchProductTagActivity,
                        dataList,
                        selectMap,
                        selfSupport,
                        selectIndex,
                        searchTagInfos
                    )

                    // Saved after display so the next response can restore selected groups that it
                    // drops.
                    previousList.clear()
                    previousList.addAll(dataList)
                    stopLoading()
                }
            }
        })
    }

    /**
     * 初始化
     */
    private fun initView() {
        loadingImage = (loading_layout.findViewById(R.id.loadingview) as ImageView)
        try {
            // Starting the animation is best effort; a failed cast leaves the image static.
            val anim = (loadingImage?.background ?: null ) as AnimationDrawable
            anim.start()
        } catch (e: Exception) {
        }

        // Clearing resets every filter, requests unfiltered tags, and posts
        // ClearSearchDataListener.SearchTagInfo on RxBus for other subscribers.
        tv_clear.setOnClickListener {
            selfSupport = ""
            attributeValue = ""
            selectMap?.clear()
            selectIndex?.clear()
            searchTagInfos.clear()
            initData()
            RxBus.getDefault().post(ClearSearchDataListener.SearchTagInfo())
        }
        // Confirm and the outside view both just close the panel with the same exit animation; no
        // result is set here.
        tv_selectok.setOnClickListener {
            finish()
            overridePendingTransition(0, com.pelvador.uilibs.R.anim.activity_backward_exit)
        }
        viewfinsh.setOnClickListener {
            finish()
            overridePendingTransition(0, com.pelvador.uilibs.R.anim.activity_backward_exit)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * 刷新
     */
    fun refreshItem(position: Int) {
        // Redraws a single row of the current adapter; a null adapter makes this a no-op.
        recyclerView.adapter?.notifyItemChanged(position)
    }

    /**
     * 搜索中的同步状态
     */
    @Subscribe
    override fun canRefreshSearch(searchTagEvent: SearchProductTagListener.SearchProductTagEvent?) {
        searchTagEvent?.let {
            val type = it.keyword
            // A keyword containing "selfSupport" is stored as it is. "noSelfSupport" clears the
            // value, since the case-sensitive first check does not match it. Any other keyword
            // leaves selfSupport alone.
            if (!TextUtils.isEmpty(type)) {
                if (type.contains("selfSupport")) {
                    selfSupport = type
                } else if (type.contains("noSelfSupport")) {
                    selfSupport = ""
                }
            }
        }
        // Rebuilds the query even for a null event.
        buildSelectQuery()
    }

    @Subscribe
    override fun canRefreshSearch(searchTagEvent: SearchTagReloadListener.SearchTagReloadEvent?) {
        searchTagEvent?.let {

            val type = it.tagType

            if(!TextUtils.isEmpty(type)) {
                // With a null selectMap the event stores nothing, but buildSelectQuery still sends
                // a request.
                if(selectMap!=null ){
                    var firstTags = selectMap!![type]
                    // Each group touched here ends with at most one value. A non-empty keyword
                    // replaces the list with just that keyword. An empty keyword clears the group,
                    // and buildSelectQuery then skips it.
                    if(!TextUtils.isEmpty(it.keyword)){
                        if (firstTags == null)  firstTags = ArrayList()
                        firstTags.clear()
                        firstTags.add(it.keyword)
                        selectMap!!.put(type,firstTags)
                    }else{
                        if (firstTags == null)  firstTags = ArrayList()
                        firstTags.clear()
                        selectMap!!.put(type,firstTags)
                    }


                    // Content is kept per type for the adapter, overwriting any earlier entry for
                    // that type.
                    searchTagInfos!!.put(type,it.tagName)

                }
            }

            buildSelectQuery()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        RxBus.getDefault().unregister(this)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the panel with the exit animation and still passes the key on to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish()
            overridePendingTransition(0, com.pelvador.uilibs.R.anim.activity_backward_exit)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reports an empty screen URL and no extra tracking properties to BaseActivity.
     */
    override fun getScreenUrl(): String =""
    override fun getTrackProperties(): JSONObject? {
        return  null
    }
}
