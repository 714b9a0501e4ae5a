/*
 * Hosts the service index page as a routed screen. onCreate reads the origin bean and tag keys
 * from the launch intent, then adds a ServiceIndexFragment built from them. The same origin bean
 * feeds the page-view analytics properties, so it has to be read before loadFragment runs.
 */
package com.dramerex.services.controller.activity

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.service.index.ServiceIndexFragment
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import org.json.JSONObject

@Route(path = "/app/service/home")
@SensorsDataIgnoreTrackAppViewScreen
class ServiceHomeActivity : BaseActivity() {
    private var originBean: JumpUrlBean? = null
    /**
     * Both ids stay -1 unless the intent carries both as numeric strings.
     */
    private var firstId = -1
    private var secondId = -1
    private fun loadFragment(tagKey: String?, subTagKey: String?) {
        val fragment = ServiceIndexFragment.newInstance(originBean, tagKey, subTagKey)
        fragment.setBackVisible(true)
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.fragment, fragment)
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, though the addition may then be missing after a restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.`$title` = "服务聚合页"
        bean.page_type = "首页"
        bean.business_module = "找服务"
        //来源信息处理
        originBean?.let {
            OriginTracker.fillViewScreenOrigin(bean, it)
        }
        // fastjson serializes the bean to text, and org.json parses that text back into a
        // JSONObject. Origin fields are filled only when an origin bean exists.
        return JSONObject(JSON.toJSONString(bean, true))
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_home)

        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?

        val tagKey = intent.getStringExtra("tagKey")
        val subTagKey = intent.getStringExtra("subTagKey")
        val firstId = intent.getStringExtra("firstId")
        val secondId = intent.getStringExtra("secendId")
        // Example: firstId "12" with secendId "abc" fails isNumeric, so neither field is set. The
        // !! calls hold because isEmpty has already returned false for both.
        if (!TextUtils.isEmpty(firstId) && !TextUtils.isEmpty(secondId) &&
            JumpUrlParser.isNumeric(firstId!!) && JumpUrlParser.isNumeric(secondId!!)
        ) {
            this.firstId = firstId.toInt()
            this.secondId = secondId.toInt()
        }
        if (savedInstanceState == null) {
            loadFragment(tagKey, subTagKey)
        } else {
            // The restored index page keeps its arguments but not its back icon's visibility.
            (supportFragmentManager.findFragmentById(R.id.fragment) as? ServiceIndexFragment)?.setBackVisible(true)
        }
    }
}
