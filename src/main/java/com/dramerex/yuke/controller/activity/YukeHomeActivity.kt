/*
 * Hosts the 雨课 home screen. onCreate registers with RxBus, reads the optional origin bean from the
 * intent, then embeds a YukeRecommendFragment into contentLayout. onDestroy unregisters from
 * RxBus. The origin bean captured in onCreate feeds getTrackProperties, so the tracked entry point
 * is known only after onCreate has run.
 */
package com.dramerex.yuke.controller.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.yuke.fragment.YukeRecommendFragment
import com.example.dramerex.R
import org.json.JSONObject

/**
 * des: 雨课首页
 */
@Route(path = "/app/yukehome")
class YukeHomeActivity : BaseBarActivity() {

    private var originBean: JumpUrlBean? = null

    override fun getScreenUrl(): String = ""

    /**
     * Builds the view-screen properties bean and copies origin fields into it only when an origin
     * was passed. It then converts the bean through a fastjson string into an org.json object.
     */
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.`$title` = "雨课"
        bean.page_type = "雨课首页"
        bean.business_module = "雨课"
        originBean?.let {
            OriginTracker.fillViewScreenOrigin(bean, it)
        }

        return JSONObject(JSON.toJSONString(bean, true))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_home)
        RxBus.get().register(this)
        originBean =
            intent.getSerializableExtra("OriginBean") as JumpUrlBean?

        initView()
    }

    private fun initView() {
        setBarTitle("雨课")
        if (supportFragmentManager.findFragmentById(R.id.contentLayout) != null) return
        val dynamic = YukeRecommendFragment()
        dynamic.userVisibleHint = true
        val trans = supportFragmentManager.beginTransaction()
        trans.add(R.id.contentLayout, dynamic)
        trans.commitAllowingStateLoss()
    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

}
