/*
 * Runs the question search screen: it shows hot questions and saved search history, fetches
 * matching questions as the user types, and sends a confirmed keyword to the home search page.
 * Text changes feed requestSearchResults, which skips a repeat of the current query and fills
 * searchList for the live results panel, while initData fills questList for the hot list under the
 * history header. The history is one comma-joined string kept in UserManager under
 * "questSearchHistory", newest keyword first. performSearch writes that string and
 * initHistoryHeader reads it. filterBean carries origin tracking into every page this screen
 * opens, and a global layout listener pads the bottom of the screen by the keyboard height.
 */
package com.dramerex.questanswer.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.questanswer.response.QuestAnswerInfo
import com.dramerex.data.questanswer.response.QuestSearchKeyResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.DeleteHistoryDialog
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_personal.ui.ClearButtonFocusListener
import com.dramerex.questanswer.adapter.QuestSearchHotAdapter
import com.dramerex.questanswer.api.QuestAnswerApi
import com.example.dramerex.R
import org.json.JSONException
import org.json.JSONObject
import utils.KeywordUtil

@Route(path = "/questanswer/searchhot")
class QuestAnswerSearchActivity : BaseActivity() {

    /**
     * Visible frame height from the first layout callback, taken as the height with no keyboard; 0
     * means it has not been recorded yet.
     */
    private var windowHeight: Int = 0
    /**
     * Last measured keyboard height; it keeps its old value after the keyboard closes, because
     * only a differing height updates it.
     */
    private var keyboardHeight: Int = 0
    var tagLayout: TagFlowLayout? = null
    
    var searchAdapter: QuestSearchHotAdapter? = null

    private var jumpBean: JumpUrlBean? = null
    /**
     * Origin tags passed to every page this screen opens; filled in initJumpBean.
     */
    val filterBean = JumpUrlBean()

    // 历史数据
    private val historyList: ArrayList<String> = ArrayList()
    /**
     * Hot questions shown in the main list, refilled by initData.
     */
    val questList: ArrayList<QuestAnswerInfo> = ArrayList()
    /**
     * Live results for the current query, shown in recyclerviewsearch.
     */
    private val searchList: ArrayList<QuestAnswerInfo> = ArrayList()

    /**
     * Last keyword sent to searchByKeyword; requestSearchResults skips any keyword equal to it,
     * and an empty value means nothing has been requested.
     */
    var query: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quest_answer_search)
        // initJumpBean runs first so filterBean is filled before initView hands it to the
        // adapters.
        initJumpBean()
        initView()
        initListener()
        initData()
    }


    /**
     * 页面来源
     */
    private fun initJumpBean() {
        // Null when the opening intent has no bean under filterBeanKey.
        jumpBean = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        filterBean.setOrigin_module("b16")
        filterBean.setOrigin_page("p5")
        // The spm joins module and page with a dot, so the two values set above give "b16.p5".
        filterBean.setOrigin_spm(filterBean.getOrigin_module() + "." + filterBean.getOrigin_page())
        OriginTracker.fillOriginAndUtm(jumpBean, filterBean)
    }

    private fun initListener() {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        this@QuestAnswerSearchActivity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val height = rect.height()

        if (windowHeight == 0) {
            //一开始回调会执行，此时windowHeight为0，记录一下初始软键盘没有弹起时，界面的高度
            windowHeight = height
        } else if (windowHeight != height) {
            //当windowHeight和当前这个回调获取到的height不同的时候，既是软键盘弹起的时候
            //由于getWindowVisibleDisplayFrame获取到了系统选择区域，因此windowHeight-height就是键盘的高度
            keyboardHeight = windowHeight - height
        }
        //如果层高相等，说明没有软键盘的存在，需要取消我们用于撑起软键盘的布局的显示
        if (windowHeight == height) {
            findViewById<View>(R.id.view_boom).visibility = View.GONE
        } else {
            findViewById<View>(R.id.view_boom).visibility = View.VISIBLE
            // Example: windowHeight 2000 and a current height of 1200 give keyboardHeight 800, so
            // the spacer becomes 800 tall. A frame taller than the first one gives a negative
            // difference, and the spacer is then set to 0.
            val layoutParams = findViewById<View>(R.id.view_boom).layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            if (keyboardHeight > 0) {
                layoutParams.height = keyboardHeight
            } else {
                layoutParams.height = 0
            }
        }
    }


    private fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            // While live results are showing, back closes that panel and the keyboard instead of
            // leaving the screen.
            if (findViewById<LinearLayout>(R.id.ly_timelycontent).isShown) {
                // 隐藏 软键盘
                hideSearchPanel()
            } else {
                this@QuestAnswerSearchActivity.finish()
            }
        }
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            performSearch()
        }

        findViewById<EditText>(R.id.editsearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Log.e("questsearch", "=====beforeTextChanged")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.e("questsearch", "=====onTextChanged")
            }

            override fun afterTextChanged(editable: Editable?) {
                // The text is read from the field and trimmed of characters up to a space, so
                // input made only of spaces counts as empty.
                val input = findViewById<EditText>(R.id.editsearch).text.toString().trim { it <= ' ' }
                if (input.isNotEmpty()) {
                    requestSearchResults(input)
                } else {
                    findViewById<ImageView>(R.id.edit_namedelete).visibility = View.GONE
                    val listLayout = findViewById<LinearLayout>(R.id.ly_timelycontent)
                    if (listLayout != null) {
                        listLayout.visibility = View.GONE
                    }
                    // Resetting query lets the same keyword, typed again later, be requested
                    // instead of being skipped as a repeat.
                    query = ""
                }
            }
        })
        findViewById<EditText>(R.id.editsearch).onFocusChangeListener = ClearButtonFocusListener(findViewById(R.id.editsearch), findViewById(R.id.edit_namedelete))
        findViewById<ImageView>(R.id.edit_namedelete).setOnClickListener {
            // setText("") also fires afterTextChanged, which hides the delete icon and the results
            // panel.
            findViewById<EditText>(R.id.editsearch).setText("")
            query = ""
        }

        findViewById<EditText>(R.id.editsearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
            }
            // Returning false leaves the editor action unconsumed, so default handling still runs
            // after the search.
            false
        }

        findViewById<EditText>(R.id.editsearch).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Touching the box reopens the results panel for a query that is not empty.
                if (query.isNotEmpty()) {
                    val listLayout = findViewById<LinearLayout>(R.id.ly_timelycontent)
                    if (listLayout != null) {
                        listLayout.visibility = View.VISIBLE
                    }
                }
                requestSearchResults(query)
                return false
            }
        })

        findViewById<RecyclerView>(R.id.recyclerview).setLayoutManager(LinearLayoutManager(this))
        // Hot questions sit below the history header inside HeaderFooterAdapter; live results use
        // their own adapter in a second RecyclerView.
        val headerFooterAdapter = HeaderFooterAdapter(QuestSearchHotAdapter(this, questList, filterBean, false))
        val headView = layoutInflater.inflate(R.layout.headview_questanswer_search_history, null)
        initHistoryHeader(headView)
        headerFooterAdapter.addHeaderView(headView)
        findViewById<RecyclerView>(R.id.recyclerview).setAdapter(headerFooterAdapter)
        findViewById<RecyclerView>(R.id.recyclerviewsearch).setLayoutManager(LinearLayoutManager(this))
        searchAdapter = QuestSearchHotAdapter(this, searchList, filterBean, true)
        findViewById<RecyclerView>(R.id.recyclerviewsearch).setAdapter(searchAdapter)

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        // A null response leaves the old hot list on screen; otherwise the list is replaced in
        // place and the adapter is notified.
        QuestAnswerApi.instance.fetchHotSearch(object : HttpCallBack<MutableList<QuestAnswerInfo>>() {
            override fun onResponse(response: MutableList<QuestAnswerInfo>?, statusCode: Int) {
                if (response != null) {
                    questList.clear()
                    questList.addAll(response)
                    findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun initHistoryHeader(headView: View) {

        val layout_history = headView.findViewById<LinearLayout>(R.id.layout_history)
        headView.findViewById<ImageView>(R.id.img_delete).setOnClickListener { v ->
            val deleteDialog = DeleteHistoryDialog(this)
            deleteDialog.show()
            deleteDialog.setKnowListener {
                // Clears the stored history and hides the section; the tags already built stay
                // inside the hidden layout.
                UserManager.getInstance().putString("questSearchHistory", "")
                layout_history.visibility = View.GONE
            }
        }
        tagLayout = headView.findViewById<TagFlowLayout>(R.id.tagLayout)
        val img_more = headView.findViewById<ImageView>(R.id.img_more)
        val historyStr = UserManager.getInstance().getString("questSearchHistory", "")
        if (TextUtils.isEmpty(historyStr)) {
            layout_history.visibility = View.GONE
        } else {
            layout_history.visibility = View.VISIBLE
            val array = historyStr.split(",")
            if (array.isNotEmpty()) {
                val sBuilder = StringBuilder()
                var index = 0
                // 计算 几个
                for (i in array.indices) {
                    sBuilder.append(array[i])
                    // Counts how many entries fit before the joined text passes 13 characters.
                    // Example: "shoes","amazon","logistics" reach 5, then 11, then 20, so index is
                    // 2 and only the first two are shown.
                    if (sBuilder.toString().length > 13) {
                        index = i
                        break
                    }
                }
                // index is still 0 when every entry fits, or when the very first entry alone
                // passes 13 characters. Example: six one-letter entries join to 6 characters, so
                // index becomes 4 and a more button appears.
                if (index == 0 && array.size > 4) {
                    // 未按长度截断时，超过4个则先显示前4个
                    index = 4
                }
                // historyList gets only the shortened set, not every saved keyword.
                historyList.clear()
                val listString = ArrayList<String>()
                if (index > 0) {
                    img_more.visibility = View.VISIBLE
                    // 显示
                    for (i in 0 until index) {
                        listString.add(array[i])
                        historyList.add(array[i])
                    }
                } else {
                    img_more.visibility = View.GONE
                    listString.addAll(array)
                }

                showHistoryTags(listString)

                // More replaces the shown tags with the full array and hides itself; the tag
                // adapter still shows at most 14.
                img_more.setOnClickListener { v ->
                    listString.clear()
                    listString.addAll(array)
                    showHistoryTags(listString)
                    img_more.visibility = View.GONE
                }
            } else {
                layout_history.visibility = View.GONE
            }
        }

    }

    /**
     * 执行搜索
     */
    private fun performSearch() {
        // An empty keyword shows a toast and stops, so nothing is saved and no navigation happens.
        val keyword = findViewById<EditText>(R.id.editsearch).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入搜索内容")
            return
        }
        // 打开 搜索结果界面
        val historyStr = UserManager.getInstance().getString("questSearchHistory", "")
        if (historyStr.isEmpty()) {
            UserManager.getInstance().putString("questSearchHistory", keyword)
        } else {
            val array = historyStr.split(",")
            val historyList: ArrayList<String> = ArrayList(array.toList())
            // 如果已经有了，则不用存储
            if (!historyList.contains(keyword)) {
                UserManager.getInstance().putString("questSearchHistory", "$keyword,$historyStr")
            }
        }
        val aPath: Postcard = ARouter.getInstance().build("/app/homesearch")
        aPath.withString("searchcontent", keyword).withString("pagerType", "question").withSerializable(JumpRouter.filterBeanKey, filterBean).navigation(this)
        // The screen closes after handing off, so back from the results page does not return here.
        finish()
    }

    private fun showHistoryTags(clickList: ArrayList<String>) {
        // A new adapter is built on every call, so the layout redraws from the given list.
        tagLayout?.adapter = SearchHistoryTagAdapter(clickList, this)
        tagLayout?.setOnTagClickListener { view, position, parent ->
            val aPath: Postcard = ARouter.getInstance().build("/app/homesearch")
            aPath.withString("searchcontent", clickList[position]).withString("pagerType", "question").withSerializable("filterBean", filterBean).navigation(this)
            this@QuestAnswerSearchActivity.finish()
            true
        }
    }

    /**
     * 请求 检索结果
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun requestSearchResults(b: String) {
        // The query is recorded before the response arrives, so a second call with the same text
        // returns at once even while the first is still loading.
        if (b == query) {
            return
        }
        query = b
        QuestAnswerApi.instance.searchByKeyword(b, object : HttpCallBack<QuestSearchKeyResponse>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(response: QuestSearchKeyResponse?, statusCode: Int) {
                if (response == null || b != query) {
                    return
                }
                val data = response.data
                val tags = response.tags
                // Only the first tag is used. It shows a link to all questions under that tag,
                // with the tag title highlighted, and hides the link when there are no tags.
                if (tags.isNullOrEmpty()) {
                    findViewById<RelativeLayout>(R.id.rl_search_classify)?.visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_search_classify)?.visibility = View.VISIBLE
                    val tag = tags[0]
                    val keyBuilder = KeywordUtil.searchKeyworld("查看 “${tag.getGlobalTagTitle()}” 分类下的全部问题", tag.getGlobalTagTitle(), R.color.green)
                    findViewById<TextView>(R.id.tv_search_classify)?.text = keyBuilder
                    findViewById<RelativeLayout>(R.id.rl_search_classify)?.setOnClickListener {
                        ARouter.getInstance().build("/questanswer/tagquest").withString("tagKey", tag.getGlobalTagKey()).withSerializable(JumpRouter.filterBeanKey, filterBean).navigation(this@QuestAnswerSearchActivity)
                    }
                }
                // Missing or empty data returns before the list is cleared, so the previous
                // results and panel state stay on screen.
                if (data == null || data.isEmpty()) {
                    return
                }
                searchList.clear()
                findViewById<ImageView>(R.id.edit_namedelete).visibility = View.VISIBLE
                val listLayout = findViewById<LinearLayout>(R.id.ly_timelycontent)
                if (listLayout != null) {
                    listLayout.visibility = View.VISIBLE
                }
                searchList.addAll(data)
                // The keyword is set before the notify call, so rows are rebound with the new
                // keyword.
                searchAdapter?.keyword = b
                searchAdapter?.notifyDataSetChanged()
            }

        })
    }

    // 隐藏 软键盘
    private fun hideSearchPanel() {
        findViewById<LinearLayout>(R.id.ly_timelycontent).visibility = View.GONE
        // Hiding the keyboard is skipped when the input method service is not available.
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.editsearch).windowToken, 0)
        }
    }

    override fun getScreenUrl(): String {
        return localClassName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.setBusiness_module("搜索")
        appViewScreenBean.setPage_type("搜索中间页")
        appViewScreenBean.`set$title`("搜索页")
        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpBean)
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }

}
