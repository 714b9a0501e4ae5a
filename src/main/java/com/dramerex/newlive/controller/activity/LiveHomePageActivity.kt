/*
 * Hosts the live home screen by embedding a single LiveHomeFragment and routing data to it.
 * onCreate reads the origin bean from the intent before initView runs, because initView passes
 * that bean to the fragment and to the search route. getTrackProperties later copies the same bean
 * into the view-screen analytics properties. Activity results are forwarded to the fragment, so
 * activities it starts through this host still reach it.
 */
package com.dramerex.newlive.controller.activity

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.live.home.LiveHomeFragment
import com.example.dramerex.R
import kotlinx.android.synthetic.main.activity_live_home_page.*
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/app/livehome")
class LiveHomePageActivity : BaseActivity() {
    private var homeFragment: LiveHomeFragment? = null
    private var originBean: JumpUrlBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_home_page)
        // The nullable cast means a missing "OriginBean" extra leaves originBean null, and every
        // later use then skips the origin data.
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        homeFragment = LiveHomeFragment.newInstance(null, true)
        // Set before the fragment is added, so it reports itself as visible to the user from the
        // start.
        homeFragment?.userVisibleHint = true
        homeFragment?.updateOrigin(originBean)
        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, homeFragment!!)
            // commitAllowingStateLoss lets the add go through even if the activity state has
            // already been saved.
            commitAllowingStateLoss()
        }
        rl_actsearch.setOnClickListener {
            // The search screen receives the same origin bean plus the "zhibo" pager type.
            ARouter.getInstance().build("/app/hotsearch")
                    .withSerializable("OriginBean", originBean)
                    .withString("pagerType", "zhibo")
                    .navigation(this)
        }
        img_back.setOnClickListener { finish() }
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val propertie = AppViewScreenBean()
        propertie.`$title` = "直播"
        propertie.page_type = "直播首页"
        propertie.business_module = "直播"
        originBean?.let {
            OriginTracker.fillViewScreenOrigin(propertie, it)
        }
        // fastjson serializes the bean (pretty-printed by the true flag), and org.json reparses
        // it, so the returned keys follow the bean's property names.
        return JSONObject(JSON.toJSONString(propertie, true))
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded explicitly so that results of activities started on the fragment's behalf
        // reach it.
        homeFragment?.onActivityResult(requestCode, resultCode, data)
    }

}
