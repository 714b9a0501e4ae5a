/*
 * Runs a camera code scanner built on the HMS Scan Kit RemoteView, and also decodes codes from
 * gallery images. onCreate inflates the layout, places the RemoteView in the frame container,
 * wires the back, album and flashlight buttons and starts a looping scan-line animation. The other
 * lifecycle callbacks are passed on to the RemoteView. Both the live camera callback and
 * onActivityResult send the first non-empty decoded value to openScannedLink, which converts it,
 * routes to the link filter page and closes this screen. A gallery result that asks for storage
 * permission requests it, and the picker reopens once permission is granted.
 */
package com.dramerex.huawei

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.utils.ConverLinkUtils
import com.example.dramerex.R
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import java.io.IOException
import org.json.JSONObject

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/scancode")
public class ScanKitActivity : BaseActivity() {
    /**
     * Created in initScanView and null until then, which is why every lifecycle call on it uses a
     * safe call.
     */
    private var remoteView: RemoteView? = null
    /**
     * Built on the first startScanLineAnimation call and set back to null in onDestroy.
     */
    private var scanLineAnimation: Animation? = null

    companion object {}

    override fun getScreenUrl(): String {
        return ""
    }
    override fun getTrackProperties(): JSONObject? {
        return null
    }

    // 设置图片的mipmap
    private val flashlightIcons = intArrayOf(R.mipmap.icon_flashlight_on, R.mipmap.icon_flashlight_off)

    // 请求读存储权限
    private fun requestReadStoragePermission() {

        // 请求权限的接口
        requestPermission(object : BaseActivity.PermissionCallback {
            override fun onGranted() {

                // Only the grant path reopens the picker; a denial leaves the user on the live
                // camera with nothing else done.
                pickImageFromGallery()

            }

            override fun onDenied() {


            }
        }, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    // 开始动画
    private fun startScanLineAnimation() {

        // The line moves from its layout position down by dp400, a dimension taken from another
        // module's resources.
        val dp400 = resources.getDimension(com.pelvador.uilibs.R.dimen.dp400)
        if (scanLineAnimation == null) {
            scanLineAnimation = TranslateAnimation(0f, 0f, 0f, dp400)
        }
        scanLineAnimation?.interpolator = LinearInterpolator()
        scanLineAnimation?.duration = 2000
        scanLineAnimation?.fillAfter = false
        // With the 2000 ms linear duration the line jumps back to the
        // top every two seconds; fillAfter false means it is not held at the bottom between runs.
        scanLineAnimation?.repeatCount = Animation.INFINITE
        scanLineAnimation?.setAnimationListener(LineAnimationListener())

        val imgScanLine = findViewById<ImageView>(R.id.img_scan_line)
        imgScanLine?.startAnimation(scanLineAnimation)
    }

    private fun initScanView(savedInstanceState: Bundle?) {

        remoteView = RemoteView.Builder().setContext(this).setFormat(0).build()

        // The flashlight button keeps its layout visibility until the scanner reports that the
        // light can be shown, and nothing here hides it again.
        remoteView?.setOnLightVisibleCallback(RemoteView.OnLightVisibleCallBack { visible ->

            if (visible) {

                findViewById<ImageView>(R.id.flush_btn)?.visibility = View.VISIBLE
            }
        })

        // 监听结果
        remoteView?.setOnResultCallback { result ->
            if (!isFinishing && result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0].originalValue)) {
                // Only the first decoded code is used, and only when the array, its first entry
                // and that entry's original value are all non-empty.
                val resultData = result[0].originalValue
                openScannedLink(resultData)
            }
        }

        // 生命周期方法
        remoteView?.onCreate(savedInstanceState)

        // 相机绑定在界面上
        // 参数
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT)

        // setContentView must already have run, or this lookup returns null and the safe call
        // quietly skips adding the camera view.
        val frameLayout = findViewById<FrameLayout>(R.id.fralayout)

        // 把当前布局加载到界面上
        frameLayout?.addView(remoteView, params)

        initBackButton()
        initAlbumButton()
        initFlashButton()
        // 监听闪光灯显示
        remoteView?.setOnLightVisibleCallback(RemoteView.OnLightVisibleCallBack { lightVisible -> if (lightVisible) findViewById<ImageView>(R.id.flush_btn)?.visibility = View.VISIBLE })
    }


    private fun openScannedLink(resultData:String) {

        // The raw scanned text goes through ConverLinkUtils first, so the filter page receives the
        // converted link under the linkUrl extra.
        val converLink = ConverLinkUtils.converLink(resultData)

        Log.i("onScanQRCodeSuccess", "result-----$converLink")

        ARouter.getInstance().build(
            "/app/arouter/filter").withString("linkUrl",converLink).navigation(this)
        // Finishing here takes the scanner off the back stack once a code has been handed on.
        finish()
    }

    /**
     * 1、请求码
     * 2、释放码，标记扫码操作是否成功
     * 3、扫描的结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // 用户操作完成，结果码返回是-1，即RESULT_OK
        if (resultCode != Activity.RESULT_OK || null == data) {
            // A cancelled pick or a missing result intent is ignored.
            return
        }

        // 相册选图的请求码
        if (requestCode == 4371) {

            // 4371 matches the request code that pickImageFromGallery passes to
            // startActivityForResult.
            try {
                // A missing SCAN_RESULT_CODE reads as 0 and falls through to decoding; only 2
                // starts the permission request.
                val result = data.getIntExtra("SCAN_RESULT_CODE", 0)

                if (result == 2) { // 需要动态申请存储权限
                    requestReadStoragePermission()
                } else {

                    // 导入照片获取Bitmap
                    val mSelectBitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, data.data)

                    // 设置识别选项
                    val options = HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()

                    // 调用识别图片码方法
                    val hmsScans = ScanUtil.decodeWithBitmap(this, mSelectBitmap, options)

                    // Uses the same first-result rule as the live camera callback, so a picked
                    // image and a camera frame lead to the same navigation.
                    if (hmsScans != null && hmsScans.isNotEmpty() && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].originalValue)) {
                        val resultData = hmsScans[0].originalValue
                        openScannedLink(resultData)
                    }
                }
            } catch (e: IOException) {
                // An image that cannot be loaded is only logged, and the user stays on the scanner
                // with no message.
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initScanView looks up the container and buttons, and
        // before the animation looks up img_scan_line.
        setContentView(R.layout.activity_scan_kit)
        initScanView(savedInstanceState)
        startScanLineAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animation is cleared and the field set to null, so any later start builds a new
        // TranslateAnimation.
        remoteView?.onDestroy()
        findViewById<ImageView>(R.id.img_scan_line)?.clearAnimation()
        scanLineAnimation = null
    }

    override fun onPause() {
        super.onPause()
        // Each of these overrides passes the activity's lifecycle on to the RemoteView, which gets
        // it only through these calls.
        remoteView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    private fun initBackButton() {
        val btnReturn = findViewById<ImageView>(R.id.back_img)
        btnReturn?.setOnClickListener {v:View?->
            finish()

            // finish only schedules the close, so this tracking call still runs.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)

        }
    }

    private fun initFlashButton() {

        val lightButton = findViewById<ImageView>(R.id.flush_btn)

        lightButton?.setOnClickListener {view:View?->

            if (remoteView != null && remoteView!!.lightStatus) {

                // switchLight toggles the light, so the earlier lightStatus decides the icon: a
                // light that was on is turned off, and index 1, the off icon, is shown.
                remoteView?.switchLight() // 关闭手电筒

                findViewById<ImageView>(R.id.flush_btn)?.setImageResource(flashlightIcons[1])

            } else {

                remoteView?.switchLight() // 开启手电筒
                // Otherwise the light is turned on and index 0, the on icon, is shown.
                findViewById<ImageView>(R.id.flush_btn)?.setImageResource(flashlightIcons[0])

            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        }
    }

    // 注册相册的监听
    private fun initAlbumButton() {

        val imgBtn = findViewById<ImageView>(R.id.img_btn)

        imgBtn?.setOnClickListener {view: View? ->

            pickImageFromGallery()

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    // 开始从相册去选择去扫描图片获取结果
    private fun pickImageFromGallery() {
        // Picks from shared external images; the result comes back to onActivityResult under
        // request code 4371.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, 4371)
    }
}
