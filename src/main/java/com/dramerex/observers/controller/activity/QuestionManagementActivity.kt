/*
 * Hosts two tabs for one observer, unanswered and answered questions. onCreate reads the observer
 * key and optional jump data from the intent. initView then builds one fragment per tab with that
 * key, hands them with tabTitles to a TabPagerAdapter and attaches the ViewPager to the sliding
 * tab bar. getTrackProperties describes the page view and adds origin data only when jump data was
 * passed.
 */
package com.dramerex.observers.controller.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.observers.fragment.NoReplyQuestionFragment
import com.dramerex.observers.fragment.ReplyQuestionTabFragment
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap

@Route(path = "/observers/questionmanagement")
class QuestionManagementActivity : BaseActivity() {
    /**
     * Order must match the fragments added in initView: index 0 is the unanswered list and index 1
     * the answered list.
     */
    private val tabTitles = arrayOf("未回复", "已回复")
    private var fragments: ArrayList<Fragment> = ArrayList()
    private var observerKey: String? ="";
    private var jumpUrlData: JumpUrlBean? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_management)
        // Read under a lower-case key; it is null when absent and is passed as-is to both
        // fragments.
        observerKey = intent.getStringExtra("observerkey");
        // Null when the extra is missing, which skips the origin fields in tracking.
        jumpUrlData = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        initView()
    }
    /**
     * Caches successful view lookups by id; misses are not stored and are looked up again.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun findViewCached(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view == null) {
                return null
            }
            viewCache[resId] = view
        }
        return view
    }
    private fun initView() {
        (findViewCached(R.id.img_back) as ImageView).setOnClickListener(View.OnClickListener { v ->
            finish()
             SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        // Added in the same order as tabTitles, so each tab shows its own list.
        fragments.add(NoReplyQuestionFragment.newInstance(observerKey))
        fragments.add(ReplyQuestionTabFragment.newInstance(observerKey))
        val adapter = TabPagerAdapter(this@QuestionManagementActivity, fragments, tabTitles, supportFragmentManager)
        (findViewCached(R.id.viewpager) as ViewPager).adapter = adapter
        (findViewCached(R.id.tablayout) as SlidingTabLayout).setViewPager(findViewCached(R.id.viewpager) as ViewPager?)
        //加粗选中Tab文字
        (findViewCached(R.id.tablayout) as SlidingTabLayout).getTitleView(0).paint.setFakeBoldText(true)
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        var appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`set$title`("问答管理_未回复")
        appViewScreenBean.page_type = "合作伙伴页"
        appViewScreenBean.page_terms = "问答管理"
        appViewScreenBean.`$title` = "问答管理"
        appViewScreenBean.business_module = "观察员"
        // A local copy allows the null check to smart-cast, since jumpUrlData is a mutable
        // property.
        val jumpUrl = jumpUrlData
        if(jumpUrl!=null){
            OriginTracker.fillViewScreenOrigin(appViewScreenBean,jumpUrl)
        }
        // The bean is written as pretty-printed JSON, then parsed back into a JSONObject.
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }
    override fun getScreenUrl(): String {
        return QuestionManagementActivity::class.java.name
    }
}
