/*
 * Shows the result page after an account-deletion attempt. The boolean extra "logoutstatus" picks
 * the layout: true hides the scroll view, and false shows it and fills the contacts image. That
 * image comes from the cached system config JSON, or from an app-update request when the cache is
 * empty. Both sources end in loadContactsImage, which loads the URL as a bitmap and sizes img_code
 * to match it. One confirm button only closes the page, and the other first posts a
 * LogoutFailedEvent on RxBus.
 */
package com.dramerex.module_personal

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.json.JsonUtils
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse
import com.dramerex.lib_coremodel.events.LogoutFaildListener
import com.dramerex.lib_coremodel.update.request.UpdateRequestManager
import kotlinx.android.synthetic.main.activity_personal_logout_result.*
import org.json.JSONObject

@Route(path = "/personal/logoutresult")
class PersonalLogoutResultActivity:BaseBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_logout_result)
        // A missing extra defaults to false, which takes the branch that shows the scroll view and
        // loads the contacts image.
        val logoutstatus = intent.getBooleanExtra("logoutstatus", false)
        initView(logoutstatus)
    }

    private fun initData(){
        // Runs only when no cached config exists; a null response is ignored, so the image stays
        // unset.
        UpdateRequestManager.getInstance().requestAppUpdate(object : HttpCallBack<AppUpdateResponse>() {
            override fun onResponse(appUpdateResponse: AppUpdateResponse?, code: Int) {
                if (appUpdateResponse != null) {
                    loadContactsImage(appUpdateResponse)
                }
            }
        })
    }

    private fun initView(logoutstatus: Boolean) {
            setBarTitle("账号注销")
            tv_known.setOnClickListener { finish() }
            // Unlike tv_known, this button broadcasts a LogoutFailedEvent to RxBus subscribers
            // before closing, so listeners elsewhere can react to the failed deletion.
            tv_logout_known.setOnClickListener {
                RxBus.getInstance().post(LogoutFaildListener.LogoutFailedEvent())
                finish()
            }
            if (logoutstatus) {
                scrollview.visibility = View.GONE
            } else {
                scrollview.visibility = View.VISIBLE
                // The cached config is parsed as the same AppUpdateResponse type as the network
                // reply, so both paths share loadContactsImage.
                val system_config_info = UserManager.getInstance().getString("system_config_info", "")
                if (!TextUtils.isEmpty(system_config_info)) {
                    //有缓存的配置
                    loadContactsImage(JsonUtils.parseClass(system_config_info, AppUpdateResponse::class.java))
                } else {
                    //没有缓存的配置，请求接口
                    initData()
                }
            }
    }

    private fun loadContactsImage(appUpdateResponse: AppUpdateResponse?) {
        if (appUpdateResponse == null) {
            return
        }
        // A null or empty URL returns without touching img_code, so it keeps its layout default.
        val logoutContactsUrl = appUpdateResponse.logoutContactsUrl
        //设置联系人图片
        if (!TextUtils.isEmpty(logoutContactsUrl)) {
            GlideManager.with(this).asBitmap().load(logoutContactsUrl).dontAnimate().centerCrop()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Limit is screen width minus 50dp, keeping aspect ratio; e.g. screen
                        // 1080px with 50dp = 150px gives 930, so a 1200x600 bitmap becomes
                        // 930x465, while a narrower bitmap keeps its own size.
                        var imageWidth = resource.width
                        var imageHeight = resource.height

                        //图片宽度超出屏幕可用宽度时按比例缩小
                        if (imageWidth > ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(
                                getActivityContext(),
                                50f
                            )
                        ) {
                            // Height is computed before width is overwritten because it needs the
                            // original width, and it multiplies before dividing so integer
                            // division loses little.
                            imageHeight =
                                (ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(getActivityContext(), 50f)) * imageHeight / imageWidth
                            imageWidth = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(getActivityContext(), 50f)
                        }
                        // The computed size is written into the view's existing layout params
                        // before the bitmap is set.
                        val layoutParams = img_code.layoutParams
                        layoutParams.height = imageHeight
                        layoutParams.width = imageWidth
                        img_code.setImageBitmap(resource)
                    }
                })
        }
    }

    /**
     * Page-view tracking properties: the bean is serialized by fastjson, then reparsed into an
     * org.json JSONObject for the base class.
     */
    override fun getTrackProperties(): JSONObject {
        val viewScreenBean = AppViewScreenBean()
        viewScreenBean.`$title` = "账号注销"
        viewScreenBean.page_type = "其他"
        viewScreenBean.business_module = "用户中心"
        return JSONObject(JSON.toJSONString(viewScreenBean,true))
    }

    override fun getScreenUrl() = ""
}
