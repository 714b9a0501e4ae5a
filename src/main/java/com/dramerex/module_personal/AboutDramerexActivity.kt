/*
 * Shows the app version and four actions on the about screen: three rows open web pages through
 * the "/app/activity" route, each passing a different UrlConfig address as "activityurl", and the
 * update row asks UpdateRequestManager for version info. onCreate must set the layout before
 * initView, because initView looks up every view by id. The update check answers through
 * UpdateCheckCallback, which either opens the update dialog or shows a toast.
 */
package com.dramerex.module_personal

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.AppUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.update.request.UpdateRequestManager
import com.dramerex.lib_coremodel.update.controller.UpdateActivity
import org.json.JSONObject

/**
 * 关于我们
 */
@Route(path = "/personal/aboutcifnews")
class AboutDramerexActivity : BaseBarActivity() {



    @SuppressLint("SetTextI18n")
    private fun initView() {
        // The version label is AppUtils.getVersionName prefixed with "V".
        findViewById<TextView>(R.id.tv_verson).text =
            "V" + AppUtils.getVersionName(this@AboutDramerexActivity)


        findViewById<RelativeLayout>(R.id.rl_about).setOnClickListener {
            ARouter.getInstance().build("/app/activity")
                .withString("activityurl", UrlConfig.feedbackSupportUrl)
                .navigation(this)
        }

        // 投诉建议
        findViewById<RelativeLayout>(R.id.rl_complain).setOnClickListener {
            ARouter.getInstance().build("/app/activity")
                .withString("activityurl", UrlConfig.formUrl)
                .navigation(this)
        }

        // 立即更新
        findViewById<RelativeLayout>(R.id.rl_update).setOnClickListener {
            checkAppUpdate()
        }

        // 备案信息
        findViewById<TextView>(R.id.tv_recordno).setOnClickListener {
            ARouter.getInstance().build("/app/activity")
                .withString("activityurl", UrlConfig.icpRecordUrl)
                .navigation(this)
        }
        
    }

    private fun checkAppUpdate() {
        UpdateRequestManager.getInstance().checkUpdate(UpdateCheckCallback())
    }

    /**
     * Handles the update check result. Nothing is shown when the response or its version config is
     * null. Only an upgrade mode of "force" or "prompt" opens UpdateActivity's dialog with the
     * whole response. Any other mode, including an empty one, shows the "already the latest
     * version" toast.
     */
    class UpdateCheckCallback : HttpCallBack<AppUpdateResponse?>() {
        override fun onResponse(response: AppUpdateResponse?, id: Int) {
            response?.let {
                val versionConfig = it.getVersionConfig()
                if (versionConfig!=null){
                    if (!TextUtils.isEmpty(versionConfig.getUpgradeMode())&&(versionConfig.upgradeMode == "force" || versionConfig.upgradeMode == "prompt")) {
                        UpdateActivity.showUpdateDialog(response)
                    }else{
                        ToastUtils.showMessage("已是最新版本")
                    }
                }
            }



        }

    }

    /**
     * Reports the activity's localClassName as the screen id. getTrackProperties returns null, so
     * no extra tracking properties are given.
     */
    override fun getScreenUrl(): String {
        return localClassName
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_dramerex)
        initView()
    }
}
