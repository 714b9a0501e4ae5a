/*
 * Shows a generic error screen whose title, description and image come from an AppErrorInfo passed
 * in the launching intent under "appErrorInfo". onCreate inflates the layout, reads the extra and
 * then calls initView to fill in the views. Without that extra, only the default title "出错啦" is
 * set.
 */
package com.dramerex.web

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.example.dramerex.R
import org.json.JSONObject

/**
 * 通用错误页面
 */
@Route(path = "/app/error")
class ErrorActivity : BaseBarActivity() {

    private var errorInfo: AppErrorInfo? = null
    private fun initView() {
        if (errorInfo != null) {
             // An empty or null title falls back to the default title.
             if (!TextUtils.isEmpty(errorInfo?.title)) {
                setBarTitle(errorInfo?.title)
            } else {
                setBarTitle("出错啦")
            }
            // The description view is written only for non-empty content; otherwise the layout's
            // own text stays.
            if (!TextUtils.isEmpty(errorInfo?.content)) {
                val textView: TextView = findViewById(R.id.tv_description)
                textView.text = errorInfo?.content
            }
             // A positive imgResource is used as a drawable resource id; zero or less keeps the
             // layout's image.
             if (errorInfo?.imgResource!! > 0) {
                val imgView: ImageView? = findViewById(R.id.img_content)
                 imgView?.setImageResource(errorInfo!!.imgResource)
             }
        } else {
            setBarTitle("出错啦")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView looks up its views.
        setContentView(R.layout.activity_error)
        errorInfo =  intent.getSerializableExtra("appErrorInfo") as AppErrorInfo?
        initView()
    }

    override fun getScreenUrl(): String {
        return "";
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }
}
