/*
 * Lets the user pick activity themes on a first-subscription screen, with themes grouped into
 * categories. The category list is loaded once: a synthetic "热门" group built from the response's
 * hot list comes first, followed by the server categories. Every subject flagged as
 * default-checked is preselected. selectedSubjects holds the current choice; it changes through
 * onSelectionChanged, and the next-button label shows its count. On "下一步" the chosen ids are sent,
 * and on success the page sets a result, posts an ActivitySubscribeRefreshEvent that
 * SubscribeActivity passes to its first tab, and finishes.
 */
package com.dramerex.activity.controller.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.activity.adapter.SubscribeCategoryAdapter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.data.activity.response.ActivityThemeInfo
import com.dramerex.data.activity.response.IndexSubscribeResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ActivitySubscribeRefreshListener
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.activity_subscribe_index.*
import org.json.JSONObject

/**
 * 首次订阅页
 * @deprecated 已迁移到uniAPP小程序
 */
@Deprecated("已迁移到uniAPP小程序")
@Route(path = "/activity/subscribeindex")
class SubscribeIndexActivity : BaseBarActivity() {

    /**
     * The extra key is read exactly as spelled, "fliterBean".
     */
    private var filterBean: JumpUrlBean? = null
    private var originBean = JumpUrlBean()
    private val categories = ArrayList<IndexSubscribeResponse.Categories>()
    /**
     * The order follows the choices made; a subject default-checked in two categories is held
     * once.
     */
    private val selectedSubjects = ArrayList<ActivityThemeInfo>()
    /**
     * Cleared and rebuilt on each valid tap, so it always matches selectedSubjects when the
     * request is sent.
     */
    private val selectedIds = ArrayList<Int>()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_index)
        
        filterBean = intent.getSerializableExtra("fliterBean") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(filterBean, originBean)
        
        // This must run after fillOriginAndUtm, because it overwrites the origin_module,
        // origin_page and origin_spm that call may have set.
        setOriginInfo()

        initView()
        initData()
    }
    
    private fun initData() {
        ActivityApi.getInstance().getIndexSubscribe(object : HttpCallBack<IndexSubscribeResponse?>() {
            override fun onResponse(response: IndexSubscribeResponse?, id: Int) {
                dismissLoading()
                if (response != null) {
                    categories.clear()

                    val hotList = response.hot
                    val categoriesList = response.categories

                    // 添加热门分类
                    if (hotList != null && hotList.isNotEmpty()) {
                        val hotCategories = IndexSubscribeResponse.Categories()
                        val category = IndexSubscribeResponse.Category()
                        category.title = "热门"
                        hotCategories.category = category
                        hotCategories.subjects = hotList
                        // isShowMore is set only on this synthetic group; server categories keep
                        // whatever the response gives them.
                        hotCategories.isShowMore = true // 热门默认显示更多按钮
                        categories.add(hotCategories)
                    }

                    // 添加其他分类
                    if (categoriesList != null) {
                        categories.addAll(categoriesList)
                    }

                    // 更新已选列表
                    updateSelectedList()

                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        })
    }
    
    private fun initView() {
        setBarTitle("订阅活动")
        showLoading()

        // 设置RecyclerView布局管理器
        recyclerView.layoutManager = LinearLayoutManager(this)

        // The 10 dp value is converted to pixels for this device before the decoration receives
        // it.
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                0,
                DensityUtils2.dpToPx(this, 10f),
                ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c8color)
            )
        )

        // 创建adapter并添加header和footer
        val categoryAdapter = SubscribeCategoryAdapter(this, categories)
        // The wrapper puts one header row above the category rows, so adapter positions are offset
        // by one from indexes in categories.
        val headerFooterAdapter = HeaderFooterAdapter(categoryAdapter)

        // 添加Header
        val headerView = layoutInflater.inflate(R.layout.head_subscribeindex, null)
        headerFooterAdapter.addHeaderView(headerView)

        // 添加Footer
        val footerView = LayoutInflater.from(this).inflate(
            com.pelvador.uilibs.R.layout.footerview,
            null
        )
        FooterViewHolder(footerView).bind(0)
        headerFooterAdapter.addFooterView(footerView)

        recyclerView.adapter = headerFooterAdapter

        tv_next.setOnClickListener { onNextClick(it) }
    }
    
    @SensorsDataInstrumented
    private fun onNextClick(it: View) {
        // With nothing chosen, a toast is shown and no request is made, but the click is still
        // tracked.
        if (selectedSubjects.isEmpty()) {
            ToastUtils.showToast("还未选择活动哦~")
        } else {
            // 收集所有选中的主题ID
            selectedIds.clear()
            for (subject in selectedSubjects) {
                selectedIds.add(subject.id)
            }
            subscribeRequest()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    
    private fun subscribeRequest() {
        // Only the success callback is handled here; the page stays open unless a response
        // arrives.
        ActivityApi.getInstance().subscribeUserIndex(selectedIds, originBean, object : HttpCallBack<String?>() {
            override fun onResponse(response: String?, id: Int) {
                ToastUtils.showToast("订阅成功")
                val intent = Intent()
                intent.putExtra("subscribeSuccess", true)
                // The caller receives result code 2 and the extra subscribeSuccess = true.
                setResult(2, intent)
                //刷新活动页面我的订阅
                RxBus.getDefault().post(ActivitySubscribeRefreshListener.ActivitySubscribeRefreshEvent())
                finish()
            }
        })
    }
    
    /**
     * 更新已选列表
     */
    private fun updateSelectedList() {
        selectedSubjects.clear()
        for (category in categories) {
            // Categories without subjects are skipped.
            val subjects = category.subjects ?: continue
            for (subject in subjects) {
                // A subject that appears in both the hot list and another category is added only
                // once, even if it is default-checked in both places.
                if (subject.isIsDefaultCheck && selectedSubjects.none { it.id == subject.id }) {
                    selectedSubjects.add(subject)
                }
            }
        }
        updateNextButton()
    }
    
    /**
     * 更新下一步按钮文字
     */
    @SuppressLint("SetTextI18n")
    private fun updateNextButton() {
        val count = selectedSubjects.size
        if (count > 0) {
            tv_next.text = "(已选${count}个) 下一步"
        } else {
            tv_next.text = "下一步"
        }
    }
    
    /**
     * 处理选择状态变化
     */
    fun onSelectionChanged(themeInfo: ActivityThemeInfo, isSelected: Boolean) {
        // Adding does not check for an existing entry. Removing deletes every entry with the same
        // id.
        if (isSelected) {
            selectedSubjects.add(themeInfo)
        } else {
            selectedSubjects.removeAll { it.id == themeInfo.id }
        }
        updateNextButton()
    }

    override fun getScreenUrl(): String {
        return ""
    }

    fun setOriginInfo() {
        originBean.origin_module = "b17"
        originBean.origin_page = "p5"
        originBean.origin_spm = "b17.p5"
    }

    override fun getTrackProperties(): JSONObject {
        val viewScreenBean = AppViewScreenBean()
        viewScreenBean.`$title` = "首次订阅页"
        viewScreenBean.page_type = "首次订阅页"
        viewScreenBean.page_terms = "首次订阅页"
        viewScreenBean.business_module = "活动"
        // filterBean is passed in as read from the intent, which may be null.
        OriginTracker.fillViewScreenOrigin(viewScreenBean, filterBean)
        return JSONObject(JSON.toJSONString(viewScreenBean, true))
    }
}
