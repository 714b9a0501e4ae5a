/*
 * A service search screen that keeps past keywords as one comma-joined string under
 * "searchservicehistory", newest first. It shows up to ten of them as tappable tags. Submitting
 * from the keyboard trims the text, adds it to that history, hides the keyboard, routes to
 * "/app/service/searchcontent" and finishes; tapping a tag routes the same way. The delete button
 * asks for confirmation and then blanks the stored string. setContentView must run before any
 * findViewById, and the intent extras are read before the views are wired.
 */
package com.dramerex.services.controller.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.DeleteHistoryDialog
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.mine.adapter.ClearTextWatcher
import com.dramerex.mine.adapter.FocusClearListener
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.json.JSONObject

@Route(path = "/app/service/hotsearch")
class ServiceSearchHotActivity : BaseActivity() {
    private var originTag: String? = ""

    private var originBean: JumpUrlBean? = null


    /**
     * Builds the analytics page properties from fixed page fields, plus origin fields copied from
     * originBean when one was passed. The bean is serialised with fastjson and re-parsed into an
     * org.json JSONObject.
     */
    override fun getTrackProperties(): JSONObject {
        val data = AppViewScreenBean().apply {
            this.`set$title`("搜索页")
            this.page_type = "找服务_搜索页"
            this.item_type = "search"
            this.business_module = "搜索"
        }
        originBean?.let { bean ->
            OriginTracker.fillViewScreenOrigin(data, bean)
        }
        return JSONObject(JSON.toJSONString(data, true))
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_search_hot)
        // originTag is later forwarded as the "origin" extra on tag clicks, while the keyboard
        // search path always sends an empty origin; originBean is read only by getTrackProperties.
        originTag = intent.getStringExtra("origin")
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        initView()
        initData()
    }

    private fun initData() {
        // An empty string means no history, so the ly_search layout is shown instead of the tags;
        // clearSearchHistory writes exactly this value.
        val searchString = UserManager.getInstance().getString("searchservicehistory", "")
        if (TextUtils.isEmpty(searchString)) {
            findViewById<LinearLayout>(R.id.ly_search).visibility = View.VISIBLE
            return
        }
        // Splitting keeps empty pieces, so a stored "a,,b" yields a blank middle tag, which
        // onHotTagClick ignores.
        val strings: List<String> = searchString.split(",")
        if (strings.isEmpty()) {
            findViewById<LinearLayout>(R.id.ly_search).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ly_search).visibility = View.GONE
            showHotTags(strings)
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener { view -> handleBackClick(view) }
        findViewById<TextView>(R.id.tv_cancel_hot).setOnClickListener { view -> handleCancelClick(view) }
        findViewById<ImageView>(R.id.img_delete).setOnClickListener { view ->
            handleDeleteClick(view)
        }
        // Both listeners get the same pair of views: the search field and the edit_namedelete
        // view.
        findViewById<EditText>(R.id.editsearch).addTextChangedListener(
            ClearTextWatcher(
                findViewById(R.id.editsearch),
                findViewById(R.id.edit_namedelete)
            )
        )
        findViewById<EditText>(R.id.editsearch).onFocusChangeListener =
            FocusClearListener(
                findViewById(R.id.editsearch),
                findViewById(R.id.edit_namedelete)
            )
        findViewById<EditText>(R.id.editsearch).setOnEditorActionListener { view, actionId, event ->
            onSearchAction(view, actionId, event)
        }
    }

    private fun onSearchAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the keyboard's search key triggers a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            var keyword: String = findViewById<EditText>(R.id.editsearch).text.toString()
            // Hand-rolled trim that treats every char <= ' ' as blank: st walks forward to the
            // first non-blank char, then end walks back. For "  shoes " (length 8), st stops at 2
            // and end stops at 6, giving subSequence(2, 7) = "shoes". For all-blank input st
            // passes end, the result is empty and nothing happens.
            var st = 0
            var end: Int = keyword.length - 1
            var len = false
            while (st <= end) {
                val index: Int = if (!len) st else end
                val matched = keyword[index] <= ' '
                if (!len) {
                    if (!matched) {
                        len = true
                    } else {
                        st++
                    }
                } else {
                    if (!matched) {
                        break
                    }
                    end--
                }
            }
            keyword = keyword.subSequence(st, end + 1).toString()
            if (keyword.isNotEmpty()) {
                val searchString: String = UserManager.getInstance().getString("searchservicehistory", "")
                if (searchString.isEmpty()) {
                    UserManager.getInstance().putString("searchservicehistory", keyword)
                } else {
                    // A keyword already in the list is not written again, so it keeps its old
                    // position rather than moving to the front.
                    val arrayList: MutableList<String> = searchString.split(",").toMutableList()
                    if (!arrayList.contains(keyword)) {
                        UserManager.getInstance().putString("searchservicehistory", "$keyword,$searchString")
                    }
                }
                // The keyboard is hidden before navigating, while the window token is still valid.
                val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(
                    findViewById<EditText>(R.id.editsearch).windowToken, 0
                )

                ARouter.getInstance()
                    .build("/app/service/searchcontent")
                    .withString("searchcontent", keyword)
                    .withString("origin", "")
                    .navigation(this)

                // Finishing removes this screen, so Back from the results page does not return
                // here.
                finish()
            }
        }
        // Returning false leaves the editor action unconsumed, even when a search was started.
        return false
    }

    /**
     * The adapter keeps the activity so it can inflate tags against the tagfly_hot container.
     */
    class HotTagAdapter(private val list: List<String>, private val activity: ServiceSearchHotActivity) :
            TagAdapter<String>(list) {

        // At most 10 history tags are shown
        override fun getCount(): Int {
            if (list.size > 10) {
                return 10
            }
            return list.size
        }

        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            // The layout is inflated with tagfly_hot as its parent only for layout params and is
            // not attached. The layout's root must be a TextView, or the cast throws.
            val tv = LayoutInflater.from(activity).inflate(
                R.layout.tagsearechlayout, activity.findViewById(R.id.tagfly_hot), false
            ) as TextView
            tv.text = t
            return tv
        }
    }

    private fun showHotTags(tags: List<String>) {
        // The adapter and the click listener share the same tags list, so a clicked position
        // indexes straight into it. Because getCount caps the tags at 10, positions stay in the
        // range 0..9.
        findViewById<TagFlowLayout>(R.id.tagfly_hot).setAdapter(HotTagAdapter(tags, this))
        findViewById<TagFlowLayout>(R.id.tagfly_hot)
                .setOnTagClickListener { tagFlowLayout, position, view ->
                    onHotTagClick(tags, tagFlowLayout, position, view)
                }
    }

    private fun onHotTagClick(tags: List<String>, flowLayout: View, position: Int, parent: FlowLayout?): Boolean {
        // Returns true to mark the tag click as handled. A blank entry, such as one coming from
        // ",,", does nothing.
        val keyword: String = tags.get(position)
        if (!TextUtils.isEmpty(keyword)) {

            ARouter.getInstance()
                .build("/app/service/searchcontent")
                .withString("searchcontent",keyword)
                .withString("origin",originTag)
                .navigation(this)
            finish()
        }
        return true
    }


    @SensorsDataInstrumented
    private fun handleBackClick(view: View?) {
        // The screen is finished first, and the click is then reported to Sensors.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun handleCancelClick(view: View?) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun handleDeleteClick(view: View?) {
        // The listener is attached after show(); history is cleared only when the dialog's confirm
        // callback fires.
        val dialog = DeleteHistoryDialog(this)
        dialog.show()
        dialog.setKnowListener {
            clearSearchHistory(view)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun clearSearchHistory(view: View?) {
        // Only the stored string and ly_search visibility change here; the tag layout keeps its
        // current adapter until the screen is rebuilt.
        UserManager.getInstance().putString("searchservicehistory", "")
        findViewById<LinearLayout>(R.id.ly_search).visibility = View.VISIBLE
    }
}
