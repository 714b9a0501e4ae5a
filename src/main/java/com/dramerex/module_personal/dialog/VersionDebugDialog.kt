/*
 * Offers to switch the app between test and production environments and then restart. initView
 * reads the current environment once and uses it for both the prompt text and the flag to store.
 * On confirm it clears the user, starts cache cleanup on a background thread, and saves the
 * flipped flag. After 800ms it hands an exit result to the hosting activity and finishes it.
 */
package com.dramerex.module_personal.dialog

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.dramerex.lib_common.utils.FileUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.module_personal.R
import io.dcloud.feature.sdk.DCUniMPSDK
import java.io.File

class VersionDebugDialog(private val activity: Activity) : BaseDialog(activity) {

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)

    }

    override fun getLayoutId(): Int = R.layout.personal_dialog_version

    override fun initView() {
        // Read once when the view is set up, so the prompt and the stored value both reflect the
        // environment at that moment.
        val state = UserManager.getInstance().isTestEnvironment()

        val titleEffect: TextView = findViewById(R.id.tv_effect_not_title)

        val strCurrentEnvironment =
            if (state) "当前为测试环境，是否切换为线上环境并重新启动APP?" else "当前为线上环境，是否切换为测试环境并重新启动APP?"
        titleEffect.setText(strCurrentEnvironment)

        val tvConversionEnvironment: TextView = findViewById(R.id.tv_transform)
        tvConversionEnvironment.setOnClickListener {
            //切换环境
            UserManager.getInstance().clearUser()
            // Stored as the string "true" or "false", always the opposite of the current state.
            val debugValue = if (state) "false" else "true"

            // 在后台线程中清除缓存
            Thread { clearCache() }.start()

            // 保存环境设置
            UserManager.getInstance().saveString("version_debug_transform", debugValue)

            // 延迟退出应用
            titleEffect.postDelayed({ exitAppWithResult() }, 800)

        }


        val tvCancle: TextView = findViewById(R.id.tv_cancle)
        tvCancle.setOnClickListener {
            dismiss()

        }
    }

    private fun clearCache() {
        try {
            // Deletes the mini-program base directory when the SDK returns a non-empty path. It
            // then deletes the uniApp folder under the external cache directory if that folder
            // exists. Any exception ends cleanup silently.
            val baseRootPath = DCUniMPSDK.getInstance().getAppBasePath(activity)
            if (!TextUtils.isEmpty(baseRootPath)) {
                val rootFile = File(baseRootPath)
                FileUtils.deleteFile(rootFile)
            }
            val wgtPath = activity.externalCacheDir?.path + "/uniApp/"
            val file = File(wgtPath)
            if (file.exists()) {
                FileUtils.deleteFile(file)
            }
        } catch (e: Exception) {
        }
    }

    private fun exitAppWithResult() {
        val intent = Intent()
        intent.putExtra("exitApp", true)
        // The caller receives result code 20201 with exitApp set to true before this activity
        // finishes.
        activity.setResult(20201, intent)
        activity.finish()
    }
}
