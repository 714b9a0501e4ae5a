/*
 * Builds the question-and-answer home screen. onCreate reads an optional origin bean from the
 * intent, wires the click handlers and the collapsing app bar, and then fetches the home data. The
 * response drives two parts: a tag banner at the top, and a tab pager with one list fragment per
 * tab key. Two tab strips mirror that pager, and the app bar state decides which one is visible.
 * Every navigation and child fragment gets a fresh origin bean from buildJumpUrl, and a failed
 * fetch shows the error view, whose retry runs the fetch again.
 */
package com.dramerex.questanswer.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.questanswer.response.QuestAnswerHomeResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.questanswer.api.QuestAnswerApi
import com.dramerex.questanswer.mine.QuestAnswerFragment
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import okhttp3.Call
import kotlinx.android.synthetic.main.activity_quest_answer_home.*
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/questanswer/home")
class QuestAnswerHomeActivity : BaseActivity() {

    /**
     * The incoming origin bean, which may be null. Every outgoing bean is filled from it, and it
     * is the origin reported in this screen's track properties.
     */
    private var jumpUrlBean: JumpUrlBean? = null

    /**
     * Parallel to fragments: index i holds the title that the pager adapter and setupTabLayout's
     * custom views use for page i.
     */
    private val titles = ArrayList<String>()

    private val fragments = ArrayList<Fragment>()

    /**
     * Replaces each tab's default view with a custom title view and picks the background selector
     * by strip, marking the first tab as selected. It reads titles by tab index, so it must run
     * after bindTabs has filled titles and after the strip has been bound to the pager.
     */
    @SuppressLint("CutPasteId")
    private fun setupTabLayout(adapter: TabPagerAdapter, mTabLayout: TabLayout, isWhite: Boolean) {
        val count = adapter.count
        for (i in 0 until count) {
            val tab = mTabLayout.getTabAt(i)
            if (tab != null) {
                tab.setCustomView(R.layout.tablayout_quest_item_title)
                if (tab.customView != null) {
                    if (isWhite) {
                        tab.customView!!.findViewById<View>(R.id.tab_text)
                            .setBackgroundResource(R.drawable.selector_quest_tab_bg)
                    } else {
                        tab.customView!!.findViewById<View>(R.id.tab_text)
                            .setBackgroundResource(R.drawable.selector_quest_tab_c8_bg)
                    }
                    if (i == 0) {
                        tab.customView!!.findViewById<View>(R.id.tab_text).isSelected = true
                    }
                    tab.customView!!.findViewById<TextView>(R.id.tab_text).text = titles[i]
                }
            }
        }

        // Selection is kept on the custom text view rather than the tab, so the selector
        // background can follow it. Tapping a tab in either strip sets the current page of the
        // shared pager.
        mTabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    tab.customView!!.findViewById<View>(R.id.tab_text).isSelected = true
                }
                viewpager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    tab.customView!!.findViewById<View>(R.id.tab_text).isSelected = false
                }
            }
        })
    }

    /**
     * Opens the tag question list for the tapped banner, passing its id, its tag key and a fresh
     * origin bean. A null model does nothing.
     */
    private fun onBannerClick(banner: BGABanner?, view: View?, questBanner: QuestAnswerHomeResponse.QuestBanner?, position: Int) {
        questBanner?.let {
            ARouter.getInstance().build("/questanswer/tagquest").withSerializable(JumpRouter.filterBeanKey, buildJumpUrl(""))
                .withLong("tagId", it.id.toLong()).withString("tagKey", it.globalTagKey).navigation(this)
        }
    }

    /**
     * Items are inflated from item_questanswer_banner and filled by the adapter below, and taps go
     * through onBannerClick. With exactly one banner, auto play is turned off.
     */
    private fun bindBanner(banners: List<QuestAnswerHomeResponse.QuestBanner>) {

        bgabanner.setData(R.layout.item_questanswer_banner, banners, null)

        bgabanner.setAdapter(object : BGABanner.Adapter<View, QuestAnswerHomeResponse.QuestBanner> {
            @SuppressLint("SetTextI18n")
            override fun fillBannerItem(banner: BGABanner?, view: View?, model: QuestAnswerHomeResponse.QuestBanner?, position: Int) {
                view?.let {
                    model?.let {
                        val imgContent = view.findViewById<ImageView>(com.dramerex.module.channel.R.id.img_content)
                        val tvTitle = view.findViewById<TextView>(R.id.tv_banner_title)
                        val tvSummary = view.findViewById<TextView>(R.id.tv_banner_summary)
                        val tvReadCount = view.findViewById<TextView>(R.id.tv_readcount)
                        GlideManager.with(this@QuestAnswerHomeActivity).load(it.imgUrl).centerCrop().into(imgContent)
                        tvTitle.text = it.globalTagTitle
                        // Question and answer counts are shown as given. The view count goes
                        // through TimeUtils.formatCount before the suffix is added.
                        tvSummary.text = "共${it.questionNumber}个问题，${it.answerNumber}个回答"
                        tvReadCount.text = "${TimeUtils.formatCount(it.pv)}次浏览"
                    }
                }
            }
        })
        bgabanner.setDelegate(BGABanner.Delegate<View, QuestAnswerHomeResponse.QuestBanner> { banner, view, model, position ->
            onBannerClick(banner, view, model, position)
        })
        if (banners.size == 1) {
            bgabanner.setAutoPlayAble(false)
        }
    }

    /**
     * Clears and rebuilds titles and fragments, so fetching again does not append duplicates. Each
     * fragment gets its tab key and a fresh origin bean. Both strips are bound to the same pager
     * before they are restyled, because setupWithViewPager recreates the tabs from the adapter and
     * would drop custom views set earlier.
     */
    private fun bindTabs(tabs: List<QuestAnswerHomeResponse.QuestTab>) {
        titles.clear()
        fragments.clear()
        for (tab in tabs) {
            titles.add(tab.title)
            fragments.add(QuestAnswerFragment.newInstance(buildJumpUrl(""), tab.key, ""))
        }
        val adapter = TabPagerAdapter(this, fragments, titles, supportFragmentManager)
        viewpager.adapter = adapter
        tablayout.setupWithViewPager(viewpager)
        tablayoutexpand.setupWithViewPager(viewpager)
        setupTabLayout(adapter, tablayout, true)
        setupTabLayout(adapter, tablayoutexpand, false)
        // Each page change sends an event named after the selected tab's title. This relies on
        // titles matching the adapter's pages by position.
        viewpager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                var systemAdBean = SystemAdBean()
                systemAdBean.setBusiness_module("问答")
                systemAdBean.setPage_type("首页");
                systemAdBean.`$title` = "星河问答"
                systemAdBean.`$element_name` = "问答_" + titles[position]
                AnalyticsTracker.getInstance().trackAdClick(systemAdBean)

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Fetches the home data with an empty argument. A null or empty tag list hides the top banner
     * area, shows the plain background and makes the content area transparent; otherwise the
     * banner is bound. Tabs are bound only when the tab list is non-null. Any response that is not
     * an error dismisses the loading view, even a null one.
     */
    private fun initData(){
        QuestAnswerApi.instance.fetchHomeAnswers("",object: HttpCallBack<QuestAnswerHomeResponse>(){
            override fun onResponse(response: QuestAnswerHomeResponse?, id: Int) {
                response?.let {
                    it.tagList.let {
                        if (it.isNullOrEmpty()){
                            rl_top_bg?.visibility = View.GONE
                            view_bg?.visibility = View.VISIBLE
                            ly_content?.setBackgroundColor(ContextCompat.getColor(this@QuestAnswerHomeActivity, com.pelvador.uilibs.R.color.transparency))
                        }else{
                            rl_top_bg?.visibility = View.VISIBLE
                            view_bg?.visibility = View.GONE
                            bindBanner(it)
                        }
                    }
                    it.tabList?.let { tabList ->
                        bindTabs(tabList)
                    }
                }
                dismissLoadingView()
            }
            // The error view replaces the loading view, and the retry listener set in initView
            // calls initData again.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                showErrorView()
            }
        })
    }

    /**
     * Shows the loading view first. It stays until initData's callback either dismisses it or
     * replaces it with the error view.
     */
    private fun initView() {
        showLoadingView()

        img_back.setOnClickListener {
            finish()
        }

        // When the app bar is fully expanded, the header shows the expanded icons, a transparent
        // tab row and tablayout. When it is collapsed, the header switches to the alternate icons,
        // a filled tab row and tablayoutexpand, and passes true rather than false as the last
        // status bar argument. Any other state leaves the header unchanged.
        applayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.State?) {
                state?.let {
                    if (it == AppBarStateListener.State.EXPANDED) {
                        img_back.setImageResource(R.mipmap.ic_white_back)
                        img_title.setImageResource(R.mipmap.icon_questanswer_title)
                        rl_search.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c9_cor20)
                        rl_tablayout.setBackgroundColor(ContextCompat.getColor(this@QuestAnswerHomeActivity, com.pelvador.uilibs.R.color.transparency))
                        StatusBarUtils.setStatusBarStyle(this@QuestAnswerHomeActivity, 0,0.2f,false)
                        tablayout.visibility = View.VISIBLE
                        tablayoutexpand.visibility = View.GONE
                    }else if(state == AppBarStateListener.State.COLLAPSED){
                        img_title.setImageResource(R.mipmap.icon_quest_title_green)
                        img_back.setImageResource(R.mipmap.ic_audio_play_back)
                        rl_search.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c8_cor20)
                        rl_tablayout.setBackgroundColor(ContextCompat.getColor(this@QuestAnswerHomeActivity, com.pelvador.uilibs.R.color.c9color))
                        StatusBarUtils.setStatusBarStyle(this@QuestAnswerHomeActivity, 0,0.2f,true)
                        tablayoutexpand.visibility = View.VISIBLE
                        tablayout.visibility = View.GONE
                    }
                }
            }
        })

        // Asking needs a logged-in user. Otherwise the user goes to the login route with the
        // origin bean instead.
        ly_ask.setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/questanswer/userask")
                    .withSerializable(JumpRouter.filterBeanKey, buildJumpUrl("")).navigation(this)
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", buildJumpUrl("")).navigation(this)
            }
        }

        rl_search.setOnClickListener {
            ARouter.getInstance().build("/questanswer/searchhot")
                .withSerializable(JumpRouter.filterBeanKey, buildJumpUrl("")).navigation(this)
        }

        // Retrying from the error view reruns only the fetch, because the view wiring above is
        // already done.
        setOnRetryClickListener { initData() }
    }

    /**
     * Creates a new bean on every call and passes the incoming bean, possibly null, and the new
     * one to OriginTracker.fillOriginAndUtm. The module, page and spm set afterwards overwrite
     * whatever that call set. For example, isFix "3" gives origin_terms "3" and spm "b36.p1.m3",
     * while an empty isFix, as every caller here passes, leaves spm "b36.p1".
     */
    fun buildJumpUrl(isFix: String): JumpUrlBean {
        val jumpUrlBean = JumpUrlBean()
        OriginTracker.fillOriginAndUtm(this.jumpUrlBean, jumpUrlBean)
        jumpUrlBean.setOrigin_module("b36")
        jumpUrlBean.setOrigin_page("p1")
        jumpUrlBean.setOrigin_spm(
            jumpUrlBean.getOrigin_module().toString() + "." + jumpUrlBean.getOrigin_page()
        )
        if (!TextUtils.isEmpty(isFix)) {
            jumpUrlBean.setOrigin_terms(isFix)
            jumpUrlBean.setOrigin_spm(jumpUrlBean.getOrigin_spm().toString() + ".m" + isFix)
        }
        return jumpUrlBean
    }

    /**
     * The screen name is the activity's class name as localClassName returns it.
     */
    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * The origin comes from the incoming bean, which may be null. The bean goes through fastjson
     * into an org.json object, which can throw JSONException.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.setBusiness_module("问答")
        appViewScreenBean.setPage_type("首页");
        appViewScreenBean.`set$title`("星河问答")
        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrlBean)
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }

    /**
     * The origin bean must be read before initView and initData, since buildJumpUrl depends on it.
     * It is null when the extra is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quest_answer_home)
        jumpUrlBean =
            intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        initView()
        initData()
    }

}
