/*
 * Drives the search landing screen: onCreate reads the launch extras into the shared jumpbean,
 * initView wires the listeners, and initData renders the saved history and starts two independent
 * requests, one for hot keywords and observers and one for the ranking list. Every way of
 * searching (typed text, history tag, hot tag or hint word) ends in an ARouter navigation to
 * /app/homesearch carrying the same origin, pagerType, pageKey, hotResponse and jumpbean extras.
 * Linked items go to /app/arouter/filter instead. Search history is one comma-joined string under
 * the key searchhistory, and new terms are added to its front.
 */
package com.dramerex.search.controller.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.data.search.response.SearchWindHotResponse
import com.dramerex.data.search.response.SearchWordResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.DeleteHistoryDialog
import com.dramerex.lib_coremodel.util.KeyboardLayoutHelper
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.mine.adapter.ClearTextWatcher
import com.dramerex.module_personal.ui.ClearButtonFocusListener
import com.dramerex.observers.controller.activity.ObserverListActivity
import com.dramerex.search.adapter.SearchObserverAdapter
import com.dramerex.search.adapter.SearchWindHotAdapter
import com.dramerex.search.service.SearchService
import com.example.dramerex.R

import okhttp3.Call

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * Function：搜索首页
 */
@Route(path = "/app/hotsearch")
class SearchHotActivity : BaseActivity() {
    /**
     * Last hot-keyword response. It stays null until the hot request succeeds and is passed as the
     * hotsearch extra on every search navigation.
     */
    private var hotResponse: SearchHotResponse? = null
    /**
     * Taken from the hot response's pageKey. It is an empty string until then, so searches made
     * before the response arrives send an empty pageKey.
     */
    private var pageKey: String? = ""
    /**
     * Read from the launch intent and forwarded to the results page. It is also set as jumpbean's
     * search key when a hot tag that has a url is tapped.
     */
    private var pagerType: String? = ""

    /**
     * KeyboardLayoutHelper对象
     */
    private var contentHelper: KeyboardLayoutHelper? = null

    /**
     * 链接跳转的数据
     */
    private var jumpbean = JumpUrlBean()

    private var lastQuery: String? = ""
    /**
     * Origin string from the intent. It is forwarded to the results page and, when non-empty,
     * reported in the screen tracking properties.
     */
    private var origin: String? = ""
    /**
     * Source bean from the intent. Its origin and utm data are merged into jumpbean in
     * readIntentExtras and into the tracking properties in getTrackProperties.
     */
    private var originBean: JumpUrlBean? = null
    /**
     * Hint word from the intent. It is shown as the search box hint and used by submitSearch when
     * the box is empty; when it is null, an empty submit does nothing.
     */
    private var grayWordBean: SearchWordResponse? = null

    /**
     * Holds the first maxCount history entries when the history row is truncated, and stays empty
     * when every entry fits.
     */
    private val historyList: ArrayList<String> = ArrayList()
    /**
     * Holds the visible hot keywords only when the hot row is truncated; when all keywords fit it
     * stays empty, so getHotList then returns an empty list.
     */
    private val hotList: ArrayList<SearchHotResponse.KeywordsBean> = ArrayList()

    /**
     * 获取热词列表
     */
    fun getHotList(): ArrayList<SearchHotResponse.KeywordsBean> {
        // Returns the field itself, so callers see later clears and refills made by
        // renderHotSearch.
        return hotList
    }

    /**
     * 渲染搜索历史标签
     */
    private fun renderHistory(list: List<String>) {
        // Builds a new adapter on every call, so re-rendering after expansion replaces the
        // previous tags; the click handler indexes the same list by tapped position.
        findViewById<TagFlowLayout>(R.id.tagfly_history).adapter = HotWordTagAdapter(list, this)
        // A history tap navigates directly without writing to the stored history, so the saved
        // order of terms does not change.
        findViewById<TagFlowLayout>(R.id.tagfly_history).setOnTagClickListener { view, position, parent ->
            // 跳转到搜索结果页
            ARouter.getInstance().build("/app/homesearch")
                .withString("searchcontent", list[position])
                .withString("origin", origin)
                .withString("pagerType", pagerType)
                .withString("pageKey", pageKey)
                .withSerializable("hotsearch", hotResponse)
                .withSerializable("filterBean", jumpbean)
                .navigation(this)
            true
        }
    }

    private fun renderHotTags(list: ArrayList<SearchHotResponse.KeywordsBean>) {
        // The click handler reads list[position], so the list passed in must be the same one the
        // adapter shows.
        findViewById<TagFlowLayout>(R.id.tagfly_hot).adapter = HotKeywordTagAdapter(list, this)
        findViewById<TagFlowLayout>(R.id.tagfly_hot).setOnTagClickListener { view, position, parent ->
            // 没有链接时按热词搜索，否则打开链接
            if (list[position].url.isNullOrEmpty()) {
                // Without a url, a blank title makes the tap do nothing; otherwise the title is
                // saved to history and searched like typed text.
                if (!TextUtils.isEmpty(list[position].title)) {
                    saveAndSearch(list[position].title!!)
                }
            } else {
                // This changes the shared jumpbean, so the search key stays on it for every later
                // navigation that passes jumpbean, including observer and ranking taps.
                if (!TextUtils.isEmpty(pagerType)) {
                    jumpbean.setSearchKey(pagerType)
                }
                ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpbean)
                    .withString("linkUrl", list[position].url)
                    .navigation(this)
            }
            true
        }
    }

    /**
     * Called from the hot more icon. It refills, in place, the same list object that
     * renderHotSearch built, using every keyword in the full response that has a title, then hides
     * the icon and re-renders; hotList is not touched, so it keeps the collapsed subset.
     */
    private fun expandHotTags(contentList: ArrayList<SearchHotResponse.KeywordsBean>, list: List<SearchHotResponse.KeywordsBean>, activity: SearchHotActivity, view: View) {
        contentList.clear()
        for (s in list) {
            if (!TextUtils.isEmpty(s.title)) {
                contentList.add(s)
            }
        }
        findViewById<ImageView>(R.id.img_more_hot).visibility = View.GONE
        renderHotTags(contentList)
    }

    /**
     * Replaces the collapsed history with every entry split from the stored string, re-renders,
     * then hides the more icon.
     */
    private fun expandHistory(targetList: ArrayList<String>, split: List<String>, activity: SearchHotActivity, view: View) {
        targetList.clear()
        targetList.addAll(split)
        renderHistory(targetList)
        findViewById<ImageView>(R.id.img_more_history).visibility = View.GONE
    }

    /**
     * Focuses the search box first so the keyboard opens for it; toggleSoftInput shows the
     * keyboard when hidden and hides it when already shown.
     */
    private fun showKeyboard(activity: SearchHotActivity) {
        val searchBox = findViewById<EditText>(R.id.editsearch)
        searchBox.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Creates a new adapter over the list on each call and hands it jumpbean, so ranking items
     * navigate with the same origin data.
     */
    private fun showWindList(list: List<SearchWindHotResponse.WindInfo>) {
        val adapter = SearchWindHotAdapter(this, list, jumpbean)
        findViewById<RecyclerView>(R.id.recyclerviewwind).adapter = adapter
    }

    /**
     * Does nothing if the input method service is unavailable; the search box's window token
     * identifies the window whose keyboard is closed.
     */
    private fun hideKeyboard(activity: SearchHotActivity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(findViewById<EditText>(R.id.editsearch).windowToken, 0)
    }

    /**
     * Returns false so the touch is not consumed and the ranking area still handles it normally.
     */
    private fun hideKeyboardOnTouch(activity: SearchHotActivity, view: View, event: MotionEvent): Boolean {
        hideKeyboard(activity)
        return false
    }

    /**
     * Writes an empty string rather than removing the key, which initData, saveAndSearch and
     * submitSearch all treat as no history; only the section is hidden, and the rendered tags stay
     * as they are.
     */
    private fun clearHistory(activity: SearchHotActivity, view: View) {
        UserManager.getInstance().putString("searchhistory", "")
        findViewById<LinearLayout>(R.id.ly_history).visibility = View.GONE
    }

    /**
     * Must run before initView, which reads grayWordBean for the hint, and before any navigation
     * that sends jumpbean. The fixed module, page and spm codes are set after fillOriginAndUtm, so
     * they replace any value it may have put in those fields.
     */
    private fun readIntentExtras() {
        origin = intent.getStringExtra("origin")
        pagerType = intent.getStringExtra("pagerType")
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        grayWordBean = intent.getSerializableExtra("grayWordBean") as SearchWordResponse?
        Log.e("Searchhot", "-----$pagerType")
        OriginTracker.fillOriginAndUtm(originBean, jumpbean)
        jumpbean.setOrigin_module("b16")
        jumpbean.setOrigin_page("p1")
        jumpbean.setOrigin_spm("b16.p1")
    }

    /**
     * Cancel submits the current text exactly like the keyboard search key; it does not close the
     * page.
     */
    private fun onCancelClick(activity: SearchHotActivity, view: View) {
        // 取消按钮逻辑（点击取消按钮，直接进入搜索结果页进行搜索）
        activity.submitSearch()
    }

    /**
     * Only IME_ACTION_SEARCH starts a search, and other action ids fall through; both paths return
     * false.
     */
    private fun onEditorAction(activity: SearchHotActivity, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // 输入框软键盘回车按钮点击效果
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 点击回车，进入搜索结果列表页
            activity.submitSearch()
            return false
        }
        return false
    }

    /**
     * Starts the observer list by class and passes jumpbean under OriginBean so the next screen
     * receives the origin data.
     */
    private fun openObserverList(activity: SearchHotActivity, view: View) {
        // 跳转到观察员列表页
        val it = Intent(activity, ObserverListActivity::class.java)
        it.putExtra("OriginBean", activity.jumpbean)
        activity.startActivity(it)
    }

    private fun clearSearchText(activity: SearchHotActivity, view: View) {
        // 清空EditText里面的内容
        activity.findViewById<EditText>(R.id.editsearch).setText("")
    }

    /**
     * History is cleared only from the dialog's confirm listener, which is attached after show;
     * closing the dialog any other way keeps the history.
     */
    private fun showClearHistoryDialog(activity: SearchHotActivity, view: View) {
        // 删除搜索历史
        val dialog = DeleteHistoryDialog(activity)
        dialog.show()
        dialog.setKnowListener { clickedView -> activity.clearHistory(activity, clickedView) }
    }

    /**
     * While the recy_search list is on screen, the back icon only hides it, so leaving the page
     * then takes a second tap.
     */
    private fun onBackClick(activity: SearchHotActivity, view: View) {
        // 搜索列表显示时先关闭列表，否则关闭页面
        if (activity.findViewById<RecyclerView>(R.id.recy_search).isShown) {
            activity.findViewById<RecyclerView>(R.id.recy_search).visibility = View.GONE
        } else {
            activity.finish()
        }
    }

    /**
     * Posting to the ScrollView queues the hide until after the current touch has been dispatched;
     * returning false leaves scrolling unaffected.
     */
    private fun onScrollTouch(activity: SearchHotActivity, view: View, event: MotionEvent): Boolean {
        // ScrollView滑动时隐藏输入法
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> activity.findViewById<ScrollView>(R.id.scrollView).post {
                activity.hideKeyboard(activity)
            }
        }
        return false
    }

    /**
     * Shows the loading dialog again after onCreate did, fills history synchronously, then starts
     * both requests; their callbacks can arrive in either order, and each one updates only its own
     * sections.
     */
    private fun initData() {
        baseShowDialog()

        // 渲染搜索历史
        val cachehistory = UserManager.getInstance().getString("searchhistory", "")
        // History is stored newest first as one comma-joined string, as written by saveAndSearch
        // and submitSearch.
        if (TextUtils.isEmpty(cachehistory)) {
            // 无搜索历史时，搜索历史布局隐藏
            findViewById<LinearLayout>(R.id.ly_history).visibility = View.GONE
        } else {
            // 获取到缓存的搜索历史
            val array = cachehistory.split(",")
            if (array.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.ly_history).visibility = View.VISIBLE
                // 渲染搜索历史（拼接超过13个字符时只展示前面几条）
                var maxCount = 0
                // canshow counts the entries appended before the joined length went past 13
                // characters; commas are not counted.
                var canshow = 0
                val contentstr = StringBuilder()
                for (canshowstr in array) {
                    contentstr.append(canshowstr)
                    // Example: shoes,phone case,bags gives shoes (5) and then shoesphone case (15
                    // > 13), so maxCount = 1 and only shoes is shown, with the more icon.
                    if (contentstr.toString().length > 13) {
                        maxCount = canshow
                        break
                    }
                    canshow++
                }
                // If everything fits within 13 characters, or the first entry alone passes it and
                // canshow is still 0, the list is capped at four entries instead: a,b,c,d,e gives
                // 4, while a,b,c gives 0 and shows all three.
                if (maxCount == 0 && array.size > 4) {
                    maxCount = 4
                }
                historyList.clear()
                val contentList = ArrayList<String>()
                // A positive maxCount means the row is truncated, so the more icon is shown and
                // only the first maxCount entries are rendered.
                if (maxCount > 0) {
                    findViewById<ImageView>(R.id.img_more_history).visibility = View.VISIBLE
                    for (i in 0 until maxCount) {
                        contentList.add(array[i])
                        historyList.add(array[i])
                    }
                } else {
                    findViewById<ImageView>(R.id.img_more_history).visibility = View.GONE
                    contentList.addAll(array)
                }
                renderHistory(contentList)

                // The listener keeps contentList and the full split array; expanding refills
                // contentList in place with every entry.
                findViewById<ImageView>(R.id.img_more_history).setOnClickListener { view ->
                    // 展开历史搜索
                    expandHistory(contentList, array, this, view)
                }
            } else {
                // 无搜索历史时，搜索历史布局隐藏
                findViewById<LinearLayout>(R.id.ly_history).visibility = View.GONE
            }
        }

        // 请求热搜词
        SearchService.getInstance().searchHot(object : HttpCallBack<SearchHotResponse?>() {
            // The dialog is dismissed before the null check, so a null body still removes it,
            // while the hot and observer sections stay as laid out.
            public override fun onResponse(response: SearchHotResponse?, totalCount: Int) {
                baseDismissDialog()
                // 热搜词列表处理
                if (response != null) {
                    hotResponse = response
                    pageKey = response.pageKey
                    renderHotSearch(response)
                }
            }

            // On failure both the hot words and observer sections are hidden, because both come
            // from this one response.
            public override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                baseDismissDialog()
                val lyHot = findViewById<LinearLayout>(R.id.ly_hot)
                lyHot?.visibility = View.GONE

                val lyObserver = findViewById<LinearLayout>(R.id.ly_observer)
                lyObserver?.visibility = View.GONE
            }
        })

        // 请求风云榜数据
        SearchService.getInstance().searchWindHot(object : HttpCallBack<SearchWindHotResponse?>() {
            // Runs independently of the hot request; the loading dialog is dismissed at the end of
            // every response, null or not.
            public override fun onResponse(response: SearchWindHotResponse?, totalCount: Int) {
                if (response == null) {
                    val lyWind = findViewById<LinearLayout>(R.id.ly_wind)
                    lyWind?.visibility = View.GONE
                } else {
                    val windInfos: List<SearchWindHotResponse.WindInfo>? = response.data
                    val tvMorewind = findViewById<TextView>(R.id.tv_morewind)
                    tvMorewind?.text = response.buttonTitle

                    // openWindDetail is a member of this callback object, so it is reached through
                    // the lambda rather than from the activity.
                    tvMorewind?.setOnClickListener { v ->
                        openWindDetail(response,this@SearchHotActivity,v)
                    }

                    // The image load is skipped once the activity is destroyed, so a late response
                    // does not start a load for a finished screen.
                    if (!TextUtils.isEmpty(response.imgUrl) && !isDestroyed) {
                        GlideManager.with(this@SearchHotActivity)
                                .load(response.imgUrl)
                                .fitCenter()
                                .into(findViewById<ImageView>(R.id.img_wind_title))
                    }
                    // A response with a null or empty data list hides the section, even though the
                    // title image and button text may already have been set.
                    if (windInfos == null || windInfos.isEmpty()) {
                        val lyWind = findViewById<LinearLayout>(R.id.ly_wind)
                        lyWind?.visibility = View.GONE
                    } else {
                        val lyWind = findViewById<LinearLayout>(R.id.ly_wind)
                        lyWind?.visibility = View.VISIBLE
                        showWindList(windInfos)
                    }
                }
                baseDismissDialog()
            }

            // Only the ranking section is hidden here; this override does not itself dismiss the
            // loading dialog.
            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)

                // 请求异常，风云榜不显示
                findViewById<LinearLayout>(R.id.ly_wind).visibility = View.GONE
            }

            // Uses a new JumpUrlBean with fixed origin values instead of jumpbean, so incoming
            // origin and utm data do not reach the ranking link; the activity parameter only
            // serves as the navigation context.
            private fun openWindDetail(response: SearchWindHotResponse,activity: SearchHotActivity, v: View?) {
                // 打开风云榜链接
                val beans=JumpUrlBean()
                beans.setOrigin("search_phb_init")
                beans.setOrigin_spm("b16.p1")
                beans.setOrigin_module("b16")
                beans.setOrigin_page("p1")
                ARouter.getInstance()
                        .build("/app/arouter/filter")
                        .withString("linkUrl", response.linkUrl)
                        .withSerializable("filterbean", beans)
                        .navigation(activity)
            }

        })
    }

    /**
     * Builds the ask bean from copyJumpUrl(jumpbean) and tags it with the button text as origin
     * terms; the spm is built from the updated bean, so setOrigin_terms must come before
     * buildSpmWithResource.
     */
    private fun openAskQuestion(activity: SearchHotActivity, view: View?) {
        // 跳转到提问页面
        val queContent = "去提问"
        val askBean = OriginTracker.copyJumpUrl(activity.jumpbean)
        askBean.setOrigin_terms(queContent)
        askBean.setOrigin_spm(OriginTracker.buildSpmWithResource(askBean))
        ARouter.getInstance().build("/questanswer/home")
                .withSerializable(JumpRouter.filterBeanKey, askBean)
                .navigation(activity)
    }

    /**
     * Saves a tapped hot word, then opens the results. Example: with b,a stored, s = c gives
     * c,b,a, while s = a leaves b,a unchanged, so a repeated term keeps its old position.
     */
    private fun saveAndSearch(s: String) {
        val beforestr = UserManager.getInstance().getString("searchhistory", "")
        if (beforestr.isEmpty()) {
            UserManager.getInstance().putString("searchhistory", s)
        } else {
            val before = beforestr.split(",")
            if (!before.contains(s)) {
                UserManager.getInstance().putString("searchhistory", "$s,$beforestr")
            }
        }

        ARouter.getInstance().build("/app/homesearch")
            .withString("searchcontent", s)
            .withString("origin", origin)
            .withString("pagerType", pagerType)
            .withString("pageKey", pageKey)
            .withSerializable("hotsearch", hotResponse)
            .withSerializable("filterBean", jumpbean)
            .navigation(this)
    }

    /**
     * Follows saveAndSearch for typed text, but also closes the keyboard before navigating and
     * falls back to the hint word when the trimmed text is empty.
     */
    private fun submitSearch() {
        var content: String = findViewById<EditText>(R.id.editsearch).getText().toString()
        // Trims every leading and trailing character up to the space code, so input made only of
        // whitespace or control characters counts as empty.
        content = content.trim { it <= ' ' }
        if (!content.isEmpty()) {
            val beforestr = UserManager.getInstance().getString("searchhistory", "")
            if (beforestr.isEmpty()) {
                UserManager.getInstance().putString("searchhistory", content)
            } else {
                val before = beforestr.split(",")
                if (!before.contains(content)) {
                    UserManager.getInstance().putString("searchhistory", "$content,$beforestr")
                }
            }

            // 软键盘收起
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.editsearch).windowToken, 0)

            ARouter.getInstance().build("/app/homesearch")
                .withString("searchcontent", content)
                .withString("origin", origin)
                .withString("pagerType", pagerType)
                .withString("pageKey", pageKey)
                .withSerializable("hotsearch", hotResponse)
                .withSerializable("filterBean", jumpbean)
                .navigation(this)
        } else {
            // 输入为空时使用搜索框的提示词
            if (grayWordBean != null) {
                // A hint word with a url opens that link through the filter route; otherwise its
                // title is searched. The hint word is never written to history.
                if (!TextUtils.isEmpty(grayWordBean?.url)) {
                    //跳转到详情对应页面
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", grayWordBean?.url)
                            .withSerializable("filterbean", jumpbean)
                            .navigation(this)
                } else {
                    // 跳转到搜索结果页
                    ARouter.getInstance().build("/app/homesearch")
                            .withString("searchcontent", grayWordBean?.title)
                            .withString("origin", origin)
                            .withString("pagerType", pagerType)
                            .withString("pageKey", pageKey)
                            .withSerializable("hotsearch", hotResponse)
                            .withSerializable("filterBean", jumpbean)
                            .navigation(this)
                }
            }
        }
    }

    /**
     * Only wires views and listeners; it reads grayWordBean, so readIntentExtras must have run
     * first. KeyboardLayoutHelper is attached last, with the content area and the ask button.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        findViewById<ScrollView>(R.id.scrollView).setOnTouchListener { view, event -> onScrollTouch(this, view, event) }

        findViewById<ImageView>(R.id.img_back).setOnClickListener { view -> onBackClick(this, view) }

        findViewById<TextView>(R.id.tv_cancel_hot).setOnClickListener { view -> onCancelClick(this, view) }

        if (grayWordBean != null) {
            findViewById<EditText>(R.id.editsearch).hint = grayWordBean?.title
        }
        // 初始化EditText内容监听（控制x的显示隐藏）
        findViewById<EditText>(R.id.editsearch).addTextChangedListener(ClearTextWatcher(findViewById<EditText>(R.id.editsearch), findViewById<ImageView>(R.id.edit_namedelete)))
        // 切换焦点时输入框内容为空的时候不显示x，为有内容的时候才显示x
        findViewById<EditText>(R.id.editsearch).onFocusChangeListener = ClearButtonFocusListener(findViewById<EditText>(R.id.editsearch), findViewById<ImageView>(R.id.edit_namedelete))
        findViewById<EditText>(R.id.editsearch).setOnEditorActionListener { view, actionId, event -> onEditorAction(this, view, actionId, event) }

        findViewById<TextView>(R.id.tv_moreobserver).setOnClickListener { view -> openObserverList(this, view) }

        // 删除搜索框内容
        findViewById<ImageView>(R.id.edit_namedelete).setOnClickListener { view -> clearSearchText(this, view) }

        // 删除历史搜索
        findViewById<ImageView>(R.id.img_delete).setOnClickListener { view -> showClearHistoryDialog(this, view) }

        // Vertical list for the ranking items; its adapter is set later by showWindList.
        findViewById<RecyclerView>(R.id.recyclerviewwind).layoutManager = LinearLayoutManager(this)

        // 风云榜列表滑动的时候隐藏输入法
        findViewById<LinearLayout>(R.id.ly_wind).setOnTouchListener { view, event -> hideKeyboardOnTouch(this, view, event) }

        findViewById<LinearLayout>(R.id.ly_goask).setOnClickListener { view -> openAskQuestion(this, view) }

        contentHelper = KeyboardLayoutHelper(this)
        contentHelper?.attach(findViewById<RelativeLayout>(R.id.rl_content),
                findViewById<LinearLayout>(R.id.ly_goask))
    }

    /**
     * Renders hot keywords with the same 13-character rule as history, but without the four-item
     * cap and leaving out untitled keywords. Example: titles ab, cdefgh and ijklmnop give joined
     * lengths 2, 8 and 16, so two keywords are shown with the more icon.
     */
    private fun renderHotSearch(response: SearchHotResponse) {
        val contentList = ArrayList<SearchHotResponse.KeywordsBean>()
        hotList.clear()
        val arry = response.keywords
        if (arry != null) {
            var couldShowCount = 0
            var canshow = 0
            val contentstr = StringBuilder()
            for (tmpinfo in arry) {
                contentstr.append(tmpinfo.title)
                // 字符数
                if (contentstr.toString().length > 13) {
                    // If the first title alone passes 13 characters, couldShowCount stays 0 and
                    // every titled keyword is shown, with hotList left empty.
                    couldShowCount = canshow
                    break
                }
                canshow++
            }

            if (couldShowCount > 0) {
                // 控制展开图标显示
                findViewById<ImageView>(R.id.img_more_hot).visibility = View.VISIBLE
                for (i in 0 until couldShowCount) {
                    if (!TextUtils.isEmpty(arry[i].title)) {
                        contentList.add(arry[i])
                        hotList.add(arry[i])
                    }
                }
                findViewById<ImageView>(R.id.img_more_hot).setOnClickListener { view ->
                    // 点击展开全部
                    expandHotTags(contentList, arry, this, view)
                }
            } else {
                // 控制展开图标不显示
                findViewById<ImageView>(R.id.img_more_hot).visibility = View.GONE
                for (tmpinfo in arry) {
                    if (!TextUtils.isEmpty(tmpinfo.title)) {
                        contentList.add(tmpinfo)
                    }
                }
            }
        }
        renderHotTags(contentList)

        // 根据数据控制观察员对应的布局显示
        if (response.observers != null) {
            // Observers appear in a four-column grid only when the list is non-empty; a null or
            // empty list hides the section.
            if (response.observers!!.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.ly_observer).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recy_observer).layoutManager = GridLayoutManager(this@SearchHotActivity, 4)
                val adapter = SearchObserverAdapter(this@SearchHotActivity, response.observers!!, jumpbean)
                findViewById<RecyclerView>(R.id.recy_observer).adapter = adapter
            } else {
                findViewById<LinearLayout>(R.id.ly_observer).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.ly_observer).visibility = View.GONE
        }
        // 强制让输入框获取焦点
        findViewById<EditText>(R.id.editsearch).postDelayed({
            // The keyboard is requested 500 ms after the hot response has rendered, so a failed or
            // null hot response leaves it closed.
            showKeyboard(this)
        }, 500)
    }

    /**
     * A fixed screen name for tracking; it is not taken from the class at runtime, so renaming the
     * class does not change it.
     */
    override fun getScreenUrl(): String {
        return "com.dramerex.search.controller.activity.SearchHotActivity"
    }

    /**
     * 动态数据属性获取
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // Fixed title, page type and module are set; the intent origin is added when non-empty,
        // and originBean's fields are applied when present. The bean is then serialized with
        // fastjson and parsed into a JSONObject, which can throw the declared JSONException.
        val viewScreenBean = AppViewScreenBean()
        viewScreenBean.`set$title`("搜索页")
        viewScreenBean.setPage_type("搜索页")
        if (!TextUtils.isEmpty(origin)) {
            viewScreenBean.setOrigin(origin)
        }
        if (null != originBean) {
            OriginTracker.fillViewScreenOrigin(viewScreenBean, originBean)
        }
        viewScreenBean.setBusiness_module("搜索")
        return JSONObject(JSON.toJSONString(viewScreenBean, true))
    }

    /**
     * The order matters: the layout comes before any findViewById, the extras before initView
     * reads the hint, and initView before initData so listeners exist when data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_hot)
        readIntentExtras()          // 从Intent提取参数
        ARouter.getInstance().inject(this)  // 依赖注入
        baseShowDialog()            // 显示Loading
        initView()                  // 初始化视图
        initData()                  // 加载数据
    }

}
