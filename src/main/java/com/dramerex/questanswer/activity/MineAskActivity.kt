/*
 * Shows the user's own questions in a two-tab pager: a native question list fragment and a page
 * fragment built from a navigation response. Titles and fragments are filled in the same order, so
 * the adapter pairs each title with the fragment at the same index. onCreate must inflate the
 * layout before initView touches the synthetic views. The overrides at the end supply the screen
 * name and track properties for analytics.
 */
package com.dramerex.questanswer.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.activity.index.MessageNavFragment
import com.dramerex.questanswer.mine.MineQuestAnswerFragment
import com.example.dramerex.R
import kotlinx.android.synthetic.main.activity_mine_ask.*
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/questanswer/mineask")
class MineAskActivity : BaseActivity() {

    private val titles = ArrayList<String>()

    private val fragments = ArrayList<androidx.fragment.app.Fragment>()

    /**
     * Both lists must be complete before the adapter is built, and the adapter must be set on the
     * pager before the tab strip is bound to it.
     */
    private fun initView(){
        imageback.setOnClickListener { finish() }

        titles.add("星河问答")
        titles.add("学堂答疑")

        fragments.add(MineQuestAnswerFragment.newInstance())
        // The second tab loads a web page: the type is "page" and the content is the base web URL
        // plus a relative path.
        var messageNavResponse = MessageNavResponse()
        messageNavResponse!!.setType("page")
        messageNavResponse!!.setContent(UrlConfig.WEB_BASE_URL + "yuke/myquestion")
        fragments.add(MessageNavFragment.newInstance(messageNavResponse, ""))
        val adapter = TabPagerAdapter(this, fragments, titles, supportFragmentManager)
        viewpager.adapter = adapter
        tablayout.setViewPager(viewpager)
        tablayout.getTitleView(0).paint.isFakeBoldText = true

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_ask)
        initView()
    }

    override fun getScreenUrl(): String {
       return localClassName
    }

    /**
     * The bean is serialized with fastjson and parsed back into an org.json object, which can
     * throw JSONException.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        var screenBean = AppViewScreenBean()
        screenBean.setBusiness_module("用户中心")
        screenBean.setPage_type("列表页");
        screenBean.`set$title`("我的提问");
        return  JSONObject(JSON.toJSONString(screenBean, true))
    }

}
