/*
 * Hosts two tabbed lists, replies and comments, reached through a routed path. onCreate reads the
 * incoming jump bean and fills its origin and utm fields using a fixed origin tag. initData then
 * fills the titles and fragments in matching order before setupViewPager builds the pager from
 * them, so that order of calls is required. initData also asks the server to clear the unread
 * reply count and posts a bus event when that succeeds. Each tab change sends a screen-view
 * tracking event.
 */
package com.dramerex.mine.controller.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ClearUnreadCountListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.mine.fragment.CommentListFragment
import com.dramerex.mine.fragment.ReplyListFragment
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONException
import org.json.JSONObject

/**
 * @Description 我的评论
 */
@Route(path = "/mine/recommend")
class MineCommentActivity : BaseActivity() {



    /**
     * Taken from the intent extras when present, otherwise left null. It is the origin source for
     * the tracking beans.
     */
    private var jumpBean: JumpUrlBean? = null

    /**
     * Index-aligned with fragments: index 0 is the reply list and index 1 is the comment list.
     */
    private val titles = ArrayList<String>()


    /**
     * The clear event is posted only from onResponse, so subscribers hear about it only after the
     * server call succeeds.
     */
    private fun registerReplyListener() {
        CoreApi.getInstance().clearUnReadCount("REPLY", object : HttpCallBack<String>() {
            override fun onResponse(response: String?, id: Int) {
                RxBus.getInstance().post(ClearUnreadCountListener.ClearUnreadCountEvent("REPLY"))
            }

        })

    }


    /**
     * The index comes from the "curPager" extra, defaulting to 0. It selects the starting tab.
     */
    private fun setupViewPager(index: Int) {
        setTitle("我的评论")
        val tabPagerAdapter = TabPagerAdapter(this, fragments, titles, supportFragmentManager)
        findViewById<ViewPager>(R.id.viewpager).adapter = tabPagerAdapter
        findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        findViewById<ViewPager>(R.id.viewpager).currentItem = index
        findViewById<SlidingTabLayout>(R.id.tablayout).getTitleView(index).getPaint().setFakeBoldText(true)
        findViewById<ImageView?>(R.id.img_back)?.setOnClickListener {
            onBackClick(it)
        }

        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Fires only on a page change, so the initially shown tab produces no event here.
            override fun onPageSelected(position: Int) {
                trackScreenView(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }


    @SensorsDataInstrumented
    private fun onBackClick(v: View?) {
        finish()
    }

    private fun trackScreenView(position: Int) {
        // Any failure while building or sending the event is caught and printed, so tracking never
        // interrupts paging.
        try {
            val bean = AppViewScreenBean()
            if (position == 0) {
                bean.`set$title`("我的评论")
            } else {
                bean.`set$title`("回复我的")
            }
            OriginTracker.fillViewScreenOrigin(bean, jumpBean)
            bean.setBusiness_module("用户中心")
            bean.setPage_type("互动通知页")
            // The bean is serialised with fastjson and parsed back into the org.json object that
            // trackViewScreen accepts.
            val properties = JSONObject(JSON.toJSONString(bean, true))
            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun initData() {
        // Must stay in the same order as the fragments added below.
        titles.add("回复我的")
        titles.add("我的评论")

        fragments.add(ReplyListFragment())
        fragments.add(CommentListFragment())
        registerReplyListener()

    }

    /**
     * Builds the screen properties with a fixed title. JSONException is declared because the
     * fastjson output is parsed into an org.json object.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.setBusiness_module("用户中心")
        bean.setPage_type("互动通知页")
        bean.`$title` = "我的评论"
        OriginTracker.fillViewScreenOrigin(bean, jumpBean)
        return JSONObject(JSON.toJSONString(bean, true))
    }

    private val fragments = ArrayList<Fragment>()

    /**
     * Fixed origin descriptor for this screen. Its spm is module and page joined by a dot, giving
     * "b24.p16".
     */
    val originJumpBean = JumpUrlBean()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_comment)
        if (intent.hasExtra(JumpRouter.filterBeanKey)) {
            jumpBean = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?

        }
        originJumpBean.setOrigin_module("b24")
        originJumpBean.setOrigin_page("p16")
        originJumpBean.setOrigin_spm(originJumpBean.getOrigin_module()+"."+originJumpBean.getOrigin_page())
        // Runs after jumpBean is read so that the bean, when present, receives origin and utm
        // values.
        OriginTracker.fillOriginAndUtm(jumpBean, originJumpBean)

        val curPager = getIntent().getIntExtra("curPager", 0)
        // initData must run before setupViewPager, which needs the filled titles and fragments.
        initData()
        setupViewPager(curPager)


    }

    override fun getScreenUrl(): String {
        return "";
    }
}
