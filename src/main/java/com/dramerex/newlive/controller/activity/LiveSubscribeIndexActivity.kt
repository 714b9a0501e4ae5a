/*
 * Shows live-stream themes grouped by category so the user can pick several and subscribe to all
 * of them at once, then returns the outcome to the caller. onCreate reads the incoming jump bean,
 * fills originBean with origin data, builds the list with a header and loads the categories. The
 * loaded list pre-fills selectedThemes with themes flagged as default. onThemeSelected keeps
 * selectedThemes and the next button in step as themes are toggled. Tapping next either opens
 * login or posts the joined theme ids, and every exit path sets result code 10 with a beSubscribe
 * flag.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveThemeClassyfyResponse
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.decoration.ListDividerDecoration
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.live.adapter.LiveThemeModuleAdapter
import com.dramerex.live.api.LiveApiClient
import com.example.dramerex.R

import kotlinx.android.synthetic.main.activity_live_subscribe_index.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 直播首次订阅页
 */
@Route(path = "/app/live/subscribeindex")
class LiveSubscribeIndexActivity : BaseBarActivity() {
    // 列表数据
    private val classifyList = ArrayList<LiveThemeClassyfyResponse>()

    // 筛选条件跳转参数
    private var filterBean: JumpUrlBean? = null
    /**
     * Origin data sent with the subscribe request and passed to the login page; it is filled from
     * filterBean in onCreate and then given fixed module, page and spm values by initOrigin.
     */
    private val originBean = JumpUrlBean()

    // 已选项列表
    private val selectedThemes = ArrayList<LiveThemeInfoResponse>()

    /**
     * Builds the page-view properties from a fixed title, page type and module, plus origin fields
     * from filterBean when one was passed; fastjson serializes the bean and org.json parses it
     * back, which is where JSONException can come from.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val viewScreenBean = AppViewScreenBean()
        viewScreenBean.`$title` = "直播订阅"
        viewScreenBean.page_type = "直播首次订阅页"
        viewScreenBean.business_module = "直播"
        filterBean?.let {
            OriginTracker.fillViewScreenOrigin(viewScreenBean, it)
        }
        val jsonString = com.alibaba.fastjson.JSON.toJSONString(viewScreenBean, true)
        return JSONObject(jsonString)
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_subscribe_index)
        // Reads the extra stored under the key fliterBean; when it is absent, filterBean stays
        // null and getTrackProperties skips the origin fields.
        filterBean = intent.getSerializableExtra("fliterBean") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(filterBean, originBean)
        // initOrigin runs after fillOriginAndUtm, so its fixed module, page and spm values replace
        // any copied into originBean.
        initOrigin()
        initView()
        initData()
    }

    private fun initData() {
        // Loads the categories once. A null response leaves the loading indicator showing and the
        // list empty. On success the list is replaced, and every theme flagged isDefaultSelect is
        // added to selectedThemes so the button count includes it.
        LiveApiClient.getInstance().fetchIndexThemes(object : HttpCallBack<List<LiveThemeClassyfyResponse>>() {
            override fun onResponse(response: List<LiveThemeClassyfyResponse>?, total: Int) {
                response?.let { nonNullResponse ->
                    dismissLoading()
                    classifyList.clear()
                    classifyList.addAll(nonNullResponse)
                    recyclerView.adapter?.notifyDataSetChanged()
                    // 同步默认选中的主题
                    for (classify in classifyList) {
                        // A category whose themes are null is skipped by continuing the outer
                        // loop.
                        for (theme in classify.themes ?: continue) {
                            if (theme.isDefaultSelect) {
                                selectedThemes.add(theme)
                            }
                        }
                    }
                    updateNextButton()
                }
            }
        })
    }

    private fun initView() {
        setTitleText("订阅直播")
        showLoading()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            ListDividerDecoration(
                this,
                0,
                DensityUtils2.dp2px(this, 10f),
                ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c8color)
            )
        )

        val adapter = LiveThemeModuleAdapter(this, classifyList)
        val headerFooterAdapter = HeaderFooterAdapter(adapter)
        headerFooterAdapter.addHeaderView(layoutInflater.inflate(R.layout.head_live_subscribeindex, null))
        recyclerView.adapter = headerFooterAdapter
        // Login is checked on every tap. A logged-out user is sent to login with originBean under
        // the key fliterBean, and the current selection is kept.
        tv_next.setOnClickListener { view: View? ->
            if (UserManager.getInstance().isLogin()) {
                if (selectedThemes.isEmpty()) {
                    ToastUtils.show("还未选择直播哦~")
                } else {
                    // Joins the ids with commas and no trailing separator; for example, ids 3, 7
                    // and 12 become 3,7,12.
                    val sb = StringBuilder()
                    var i = 0
                    val s: Int = selectedThemes.size
                    while (i < s) {
                        sb.append(selectedThemes[i].id)
                        if (i != selectedThemes.size - 1) {
                            sb.append(",")
                        }
                        i++
                    }
                    subscribeThemes(sb.toString())
                }
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", originBean).navigation()
            }
        }

        // The title-bar back button puts beSubscribe false on the activity's own launch intent and
        // returns it with result code 10.
        setOnBackClickListener { view: View? ->
            intent.putExtra("beSubscribe", false)
            setResult(10, intent)
            finish()
        }
    }

    /**
     * 订阅
     */
    private fun subscribeThemes(ids: String) {
        // Subscribes every selected id under the zhibo_theme type. Only the response callback is
        // handled here: it reports beSubscribe true with result code 10 and closes the page.
        CoreApi.getInstance().subscribeAll(ids, "zhibo_theme", originBean, object : HttpCallBack<String>() {
            override fun onResponse(response: String?, total: Int) {
                ToastUtils.show("订阅成功")
                val intent = Intent()
                intent.putExtra("beSubscribe", true)
                setResult(10, intent)
                finish()
            }
        })
    }


    /**
     * Acts only on the first down event of the back key, so a held key does not finish the page
     * repeatedly; the event is still passed to the superclass afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event!!.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                val intent = Intent()
                intent.putExtra("beSubscribe", false)
                setResult(10, intent)
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 更新下一步按钮状态
     */
    @SuppressLint("SetTextI18n")
    private fun updateNextButton() {
        // For example, two selected themes show (已选2个) 下一步 on a c1color background; zero shows the
        // minimum prompt on c5color.
        val count = selectedThemes.size
        if (count > 0) {
            tv_next.text = "(已选${count}个) 下一步"
            tv_next.setBackgroundColor(ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c1color))
        } else {
            tv_next.text = "至少选择1个"
            tv_next.setBackgroundColor(ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c5color))
        }
    }

    /**
     * 主题选择状态变化
     */
    fun onThemeSelected(theme: LiveThemeInfoResponse, isSelected: Boolean) {
        // Public so that callers outside the class can report toggles. remove drops one element
        // equal to theme, and adding a theme that is already selected stores it twice.
        if (isSelected) {
            selectedThemes.add(theme)
        } else {
            selectedThemes.remove(theme)
        }
        updateNextButton()
    }

    /**
     * Sets a fixed origin, where spm is the module and page joined with a dot.
     */
    fun initOrigin() {
        originBean.origin_module = "b10"
        originBean.origin_page = "p5"
        originBean.origin_spm = "b10.p5"
    }
}
