/*
 * Shows the circle home screen. onCreate inflates the layout, registers with RxBus, reads the
 * origin JumpUrlBean from the intent, and then places a CircleHomeFragment into lyContent.
 * getTrackProperties builds the page-view properties from fixed titles plus any origin fields.
 * onDestroy unregisters from RxBus, pairing the registration made in onCreate.
 */
package com.dramerex.community.controller.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.circle.fragment.CircleHomeFragment
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R
import org.json.JSONObject

@Route(path = "/app/circlehome")
class CircleHomeActivity : BaseBarActivity() {
    /**
     * Origin bean read from the "OriginBean" extra. It stays null when the caller sent none, and
     * tracking then leaves out the origin fields.
     */
    private var jumpUrlBean: JumpUrlBean? = null

    override fun getScreenUrl(): String {
        return ""
    }

    private fun initView() {
        setBarTitle("圈子")
        if (supportFragmentManager.findFragmentById(R.id.lyContent) != null) return
        val circleHomeFragment = CircleHomeFragment()
        // The visibility hint is set before the fragment is added, so the fragment starts out
        // marked as visible to the user.
        circleHomeFragment.userVisibleHint=true;
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, where a plain commit would throw.
        supportFragmentManager.beginTransaction().add(R.id.lyContent, circleHomeFragment).commitAllowingStateLoss()
    }

    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`set$title`("圈子")
        appViewScreenBean.page_type = "圈子首页"
        appViewScreenBean.business_module = "圈子"
        jumpUrlBean?.let { OriginTracker.fillViewScreenOrigin(appViewScreenBean, it) }
        // fastjson serializes the bean to text, which is parsed again into the org.json JSONObject
        // that this override must return.
        val json = JSON.toJSONString(appViewScreenBean, true)
        return JSONObject(json)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_home)
        RxBus.getInstance().register(this)
        // The bean is read before initView, so it is already set by the time the fragment is
        // attached.
        jumpUrlBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        initView()
    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

}
