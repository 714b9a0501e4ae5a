/*
 * Hosts the platform home screen by adding a single PlatformHomeFragment to this activity's
 * layout, and supplies the properties used for page-view tracking. onCreate must read the
 * serialized OriginBean extra before tracking runs, because getTrackProperties merges that origin
 * into the view-screen bean. The fragment is added with its screenTrackable flag cleared.
 */
package com.dramerex.platform.controller.activity

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.platform.home.PlatformHomeFragment
import com.example.dramerex.R
import org.json.JSONObject

@Route(path = "/app/platformhome")
class PlatformHomeActivity : BaseActivity() {

    private var originBean: JumpUrlBean? = null

    override fun getTrackProperties(): JSONObject {
        val dataBean = AppViewScreenBean().also {
            it.`$title` = "跨境平台页"
            it.page_type = "平台找服务页"
            it.business_module = "找服务"
        }

        // Origin fields are added only when the intent carried an OriginBean; otherwise the result
        // holds just the fixed title, page type and module.
        originBean?.let {
            OriginTracker.fillViewScreenOrigin(dataBean, it)
        }

        // The bean is serialized with fastjson and then parsed back into an org.json JSONObject,
        // which is the type this override returns.
        return JSONObject(
            JSON.toJSONString(dataBean, true)
        )
    }

    override fun getScreenUrl(): String {
        return ""
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_home)
        // The cast is to a nullable type, so a missing extra leaves originBean null instead of
        // throwing.
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        initView()
    }


    private fun initView() {
        val restoredFragment =
            supportFragmentManager.findFragmentById(R.id.fl_content) as? PlatformHomeFragment
        if (restoredFragment != null) {
            restoredFragment.screenTrackable = false
            return
        }
        val planSubjectHomeFragment = PlatformHomeFragment()
        planSubjectHomeFragment.screenTrackable = false
        val fragmentTransaction: FragmentTransaction =
            supportFragmentManager.beginTransaction()
        fragmentTransaction.add(
            R.id.fl_content,
            planSubjectHomeFragment
        )
        // Unlike a plain commit, commitAllowingStateLoss does not throw if the activity state has
        // already been saved.
        fragmentTransaction.commitAllowingStateLoss()
    }

}
