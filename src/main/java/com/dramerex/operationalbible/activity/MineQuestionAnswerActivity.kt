/*
 * Shows the user's own questions and answers as two pages of a ViewPager, with two text tabs above
 * it that act as the page switcher. onCreate reads the config bean from the intent before initView
 * runs, because initView takes the theme color and the selected-tab background from it. Clicking a
 * tab moves the pager, and the pager's page listener restyles both tabs, so the pager is the
 * single place that holds which tab is selected. Views are fetched through getViewById, which
 * fills viewCache as they are found.
 */
package com.dramerex.operationalbible.activity

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.util.ViewUtils
import com.dramerex.module_operationalbible.R
import com.dramerex.operationalbible.fragment2.CommentFragment
import com.dramerex.operationalbible.fragment2.ReplyFragment
import org.json.JSONObject

@Route(path = "/operational/minequestanswer")
class MineQuestionAnswerActivity() : BaseBarActivity() {
    /**
     * Filled lazily by getViewById; an id whose view is not found is never stored, so that lookup
     * is retried on every call.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    private var filterBean: JumpUrlBean? = null
    /**
     * Read from the "configBean" extra in onCreate; null when the extra is absent, which leaves
     * the default color and drawable in use.
     */
    var configBean: OperationalConfigResponse? = null
        private set
    private val tabTitles: Array<String> = arrayOf("我的提问", "我的回答")
    /**
     * Order matters: index 0 is the questions page and index 1 the answers page, matching the
     * click listeners and onPageSelected.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val jumpBean: JumpUrlBean = JumpUrlBean()

    private fun initView() {
        setBarTitle("我的问答")

        // The config color replaces this only if it is non-empty and begins with "#"; any other
        // value keeps this default.
        var color = "#ff6600"
        var selectedBackground: Drawable? = null
        if (configBean != null) {
            if (!TextUtils.isEmpty(configBean!!.color) && configBean!!.color.startsWith("#")) {
                color = configBean!!.color
                // The "1A" prefix goes in front of the hex digits, e.g. "#3366cc" gives
                // "#1A3366cc", the same hue with an added alpha byte in #AARRGGBB form.
                selectedBackground = ViewUtils.createRoundDrawable("#1A${configBean!!.color.replace("#", "")}", color, 90)
                (this.getViewById(R.id.tv_myquestion) as TextView).setTextColor(Color.parseColor(configBean!!.color))
            }
        }
        // Reached when there is no config or its color failed the "#" check.
        if (selectedBackground == null) {
            selectedBackground = ContextCompat.getDrawable(this, R.drawable.shape_c1_trans90_cor20)
        }
        // The questions tab starts out selected, matching the pager's initial page 0.
        getViewById(R.id.tv_myquestion)!!.background = selectedBackground

        getViewById(R.id.tv_myquestion)!!.setOnClickListener {
            (getViewById(R.id.viewpager) as ViewPager).currentItem = 0
        }
        getViewById(R.id.tv_myanswer)!!.setOnClickListener {
            (getViewById(R.id.viewpager) as ViewPager).currentItem = 1
        }

        // Both pages get the same jumpBean, the resolved color and the possibly null config.
        fragments.add(CommentFragment.newInstance(jumpBean, color, configBean))
        fragments.add(ReplyFragment.newInstance(jumpBean, color, configBean))
        (getViewById(R.id.viewpager) as ViewPager).adapter = TabPagerAdapter(this, fragments, tabTitles.toList(), supportFragmentManager)
        (getViewById(R.id.viewpager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // The one selectedBackground instance is moved to whichever tab is now current, and
            // the other tab is reset to the plain style. Position 0 styles the questions tab;
            // every other position styles the answers tab.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    (getViewById(R.id.tv_myquestion) as TextView).setTextColor(Color.parseColor(color))
                    getViewById(R.id.tv_myquestion)!!.background = selectedBackground

                    (getViewById(R.id.tv_myanswer) as TextView).setTextColor(ContextCompat.getColor(this@MineQuestionAnswerActivity, R.color.c5color))
                    getViewById(R.id.tv_myanswer)!!.setBackgroundResource(R.drawable.shape_c7_white_cor20)
                } else {
                    (getViewById(R.id.tv_myanswer) as TextView).setTextColor(Color.parseColor(color))
                    getViewById(R.id.tv_myanswer)!!.background = selectedBackground

                    (getViewById(R.id.tv_myquestion) as TextView).setTextColor(ContextCompat.getColor(this@MineQuestionAnswerActivity, R.color.c5color))
                    getViewById(R.id.tv_myquestion)!!.setBackgroundResource(R.drawable.shape_c7_white_cor20)
                }
            }
        })
    }

    override fun getScreenUrl(): String {
        return this.localClassName
    }

    /**
     * Builds an AppViewScreenBean, serializes it with fastjson and parses the result back into an
     * org.json JSONObject.
     */
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.business_module = "运营宝典"
        bean.page_type = "列表页"
        bean.`$title` = "我的问答"
        return JSONObject(JSON.toJSONString(bean, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_question_answer)
        // The filter bean is read here but not used by anything else in this class.
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        configBean = intent.getSerializableExtra("configBean") as OperationalConfigResponse?
        initView()
    }

    // Caches view lookups by id
    fun getViewById(id: Int): View? {
        // containsKey is checked rather than the stored value, and only non-null views are stored.
        if (!this.viewCache.containsKey(id)) {
            val view = this.findViewById<View>(id) ?: return null
            this.viewCache[id] = view
        }
        return this.viewCache[id]
    }
}
