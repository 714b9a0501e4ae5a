/*
 * Shows an orchard service page for the service code passed in the intent. onCreate reads the
 * extras, initView shows the loading view, wires the back and share buttons and fills originBean,
 * and initData then fetches the service details. The response fills the merchant header, brand
 * title and toolbar colour, and share visibility. It then builds one tab, each with its own
 * fragment, per provider. Click handlers open links through the "/app/arouter/filter" route and
 * report the click to Sensors Data.
 */
package com.dramerex.orchard.controller.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.orchard.response.OrchardServiceDetailsResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.orchard.api.OrchardRequestManager
import com.dramerex.orchard.ui.OrchardServiceFragment
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import com.dramerex.lib_coremodel.share.ShareDialog

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/app/orchard/service")
class OrchardServiceActivity : BaseActivity() {
    /**
     * Null until a response carries share data; the menu click does nothing while it is null.
     */
    private var shareBean: OrchardServiceDetailsResponse.ShareBean? = null
    /**
     * Created on the first menu click with share data and reused afterwards.
     */
    private var shareDialog: ShareDialog? = null

    private var jumpUrl: JumpUrlBean? = null

    /**
     * Taken from the "code" extra and used both for the details request and for every provider
     * fragment.
     */
    private var serviceCode: String? = ""
    private val fragments = ArrayList<Fragment>()
    /**
     * Kept parallel to fragments: the title at index i labels the fragment at index i.
     */
    private val tabTitles: ArrayList<String> = java.util.ArrayList<String>()
    /**
     * Filled in initView and passed to each provider fragment, so it must be complete before
     * setupTabs runs.
     */
    private val originBean = JumpUrlBean()

    private fun setupTabs(list: MutableList<OrchardServiceDetailsResponse.ProviderBean>) {
        // Both lists are cleared first, so repeated calls rebuild the tabs instead of appending.
        // Three providers, for example, give three titles and three fragments, and an empty list
        // gives a pager with no pages.
        tabTitles.clear()
        fragments.clear()
        for (provider in list) {
            tabTitles.add(provider.title)
            val fragment =
                OrchardServiceFragment.newInstance(serviceCode, provider, originBean)

            fragments.add(fragment)
        }
        val adapter =
            TabPagerAdapter(this, fragments, tabTitles, this.supportFragmentManager)
        // A fresh TabPagerAdapter is installed on every call, and the tab layout is then bound to
        // the same ViewPager.
        findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        if (tabTitles.isNotEmpty()) {
            findViewById<SlidingTabLayout>(R.id.tablayout).getTitleView(0).paint.isFakeBoldText = true
        }
    }

    private fun initData() {
        OrchardRequestManager.getInstance()
            .fetchServiceDetails(serviceCode, object : HttpCallBack<OrchardServiceDetailsResponse?>() {
                override fun onResponse(data: OrchardServiceDetailsResponse?, position: Int) {
                    // A null response leaves the loading view on screen and the page unfilled.
                    data?.let {
                        this@OrchardServiceActivity.dismissLoadingView()
                        val brand: OrchardServiceDetailsResponse.Brand? = it.brand
                        val merchant: OrchardServiceDetailsResponse.Merchant? = it.merchant
                        it.data
                        val share = it.share
                        val providerList: MutableList<OrchardServiceDetailsResponse.ProviderBean>? =
                            it.providerList
                        // The share menu is shown only when the response includes share data.
                        if (share != null) {
                            this@OrchardServiceActivity.shareBean = share
                            this@OrchardServiceActivity.findViewById<ImageView>(R.id.img_menu).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.img_menu).visibility =
                                View.GONE
                        }
                        val img = merchant?.img
                        val titleMerchant = merchant?.title
                        if (merchant != null) {
                            findViewById<TextView>(R.id.tv_module_title).text = titleMerchant
                            val description: String? = merchant.description
                            findViewById<TextView>(R.id.tv_description).text = description
                            // Glide is not started for a destroyed activity, since a response can
                            // arrive after the user has left the page.
                            if (!this@OrchardServiceActivity.isDestroyed) {
                                if (findViewById<ImageView?>(R.id.img_head) != null) {
                                    GlideManager.with(this@OrchardServiceActivity)
                                        .load(img)
                                        .circleCrop()
                                        .fitCenter()
                                        .into(findViewById<ImageView>(R.id.img_head))
                                }
                            }
                            // The avatar and the title open the same merchant URL, captured from
                            // this response.
                            findViewById<ImageView>(R.id.img_head).setOnClickListener {
                                ARouter.getInstance()
                                    .build("/app/arouter/filter")
                                    .withString("linkUrl", merchant.url).navigation(this@OrchardServiceActivity)
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                            findViewById<TextView>(R.id.tv_module_title)?.setOnClickListener {
                                ARouter.getInstance()
                                    .build("/app/arouter/filter")
                                    .withString("linkUrl", merchant.url).navigation(this@OrchardServiceActivity)
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                            val button = merchant.button
                            // The call button is shown and routed to its own URL only when the
                            // merchant supplies a button.
                            if (button == null) {
                                findViewById<TextView>(R.id.tv_call).visibility =
                                    View.GONE
                            } else {
                                findViewById<TextView>(R.id.tv_call).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.tv_call).setOnClickListener {
                                    ARouter.getInstance().build("/app/arouter/filter")
                                        .withString(
                                            "linkUrl",
                                            button.url
                                        ).navigation(this@OrchardServiceActivity)
                                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                                }
                            }
                        }
                        if (brand != null) {
                            findViewById<TextView>(R.id.tv_title).text = brand.title
                            val color = brand.color
                            // A brand colour is applied only when non-empty and starting with "#",
                            // so a value like "#FF6600" is parsed and other forms are left unused.
                            if (!TextUtils.isEmpty(color) && color!!.startsWith("#")) {
                                findViewById<LinearLayout>(R.id.ly_toolbar)
                                    .setBackgroundColor(Color.parseColor(color))
                            }
                        }
                        // Without a provider list no tabs are built and the pager keeps no
                        // adapter.
                        if (providerList != null) {
                            setupTabs(providerList)
                        }
                    }
                }
            })
    }

    private fun initView() {
        // The loading view stays until the details response is non-null.
        showLoadingView()
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ImageView>(R.id.img_menu).setOnClickListener {
            if (shareBean != null) {
                if (shareDialog == null) {
                    shareDialog = ShareDialog(
                        this,
                        com.pelvador.uilibs.R.layout.sharelayout, false
                    )
                }
                if (shareDialog != null) {
                    // Opens the dialog with the title, description, URL and image from the latest
                    // share data.
                    shareDialog!!.showShare(
                        "",
                        this,
                        shareBean?.title, shareBean?.description,
                        shareBean?.url, shareBean?.img
                    )
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // jumpUrl is already set in onCreate at this point, so its origin and UTM fields are
        // copied first. The fixed module, page and spm values then replace them.
        OriginTracker.fillOriginAndUtm(jumpUrl, originBean)
        originBean.origin_module = "b11"
        originBean.origin_page = "p3"
        originBean.origin_spm = "b11.p3"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.`set$title`("果园服务页")
        bean.page_type = "列表页"
        bean.business_module = "果园"
        jumpUrl?.let {
            OriginTracker.fillViewScreenOrigin(bean, it)
        }
        return JSONObject(JSON.toJSONString(bean, true));
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orchard_service)
        StatusBarUtils.setStatusBarColor(this, 0, 0.2f, false)
        serviceCode = intent.getStringExtra("code")
        // Read before initView runs, because initView copies this bean's origin data into
        // originBean.
        jumpUrl = getIntent().getSerializableExtra("OriginBean") as JumpUrlBean?
        initView()
        initData()
    }

    override fun getScreenUrl(): String {
        return ""
    }
}
