/*
 * Shows a subject detail screen: it reads a subject path from the launching intent, fetches the
 * subject detail, turns its columns into tab entries and typed content rows, then loads follow
 * state, like state and two comment lists for the footer. initView must run before initData,
 * because the network callbacks only refill the shared lists (tabColumns, contentItems, comments,
 * hotComments) that the adapters created in initView already hold, and then call
 * notifyDataSetChanged. filterBean carries origin fields that go with every follow, like, comment
 * and login request and into the tracked screen event. Follow and like taps toggle state through
 * the matching API call and redraw the buttons from focusInfo and giveLikeInfo.
 */
package com.dramerex.subject.controller.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.platform.response.FocusInfoResponse
import com.dramerex.data.subject.response.SubjectDetailData
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.CommentResponse
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse
import com.dramerex.lib_coremodel.customview.recycler.CenterSmoothScroller
import com.dramerex.lib_coremodel.dialog.PostCommentDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.share.model.ShareSerializable
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.platform.api.PlatformApi
import com.dramerex.subject.adapter.SubjectDetailAdapter
import com.dramerex.subject.adapter.SubjectObserverQuestionAdapter
import com.dramerex.subject.adapter.SubjectQuestionAdapter
import com.dramerex.subject.adapter.SubjectTitleAdapter
import com.dramerex.subject.adapter.itemtype2.SubjectItemType
import com.dramerex.subject.api.SubjectApi
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import app.dialog.FocusSuccessDialog
import com.dramerex.lib_coremodel.share.ShareDialog

import okhttp3.Call
import org.json.JSONObject

/**
 * 专题详情页
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/subject/specialdetail")
class SubjectDetailActivity : BaseActivity() {

    /**
     * Layout manager of the content list, set in initView; the scroll listener and
     * smoothScrollToPosition both do nothing while it is null.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Last loaded subject detail; null until initData's callback runs, so like, share and comment
     * posting are skipped until then.
     */
    private var subjectDetail: SubjectDetailResponse? = null
    private var shareDialog: ShareDialog? = null
    /**
     * Like state from getGiveLike, updated in place by giveLike and cancelLike; onLikeClick picks
     * which of the two to call from its isLike flag.
     */
    private var giveLikeInfo: GiveLikeResponse? = null
    /**
     * First entry returned by selectFocusInfo; its follow flag, key, id and fan count are read and
     * rewritten by follow, cancelFollow and refreshFocusButton.
     */
    private var focusInfo: FocusInfoResponse? = null
    /**
     * Footer views found in bindFootView; while they are null the safe calls turn comment updates
     * into no-ops.
     */
    private var evaluationLayout: LinearLayout? = null
    private var commentRecycler: RecyclerView? = null
    private var hotCommentRecycler: RecyclerView? = null


    private var originBean: JumpUrlBean? = null
    /**
     * Path from the "subjcetPath" extra; it keys the detail and follow lookups and is appended to
     * share and tracking URLs. A missing extra makes it null, and initData then returns without
     * loading.
     */
    private var subjectPath: String? = ""

    /**
     * Backing lists owned by this activity and shared by reference with the adapters; they are
     * cleared and refilled in place, never replaced, so the adapters keep seeing the same
     * instances.
     */
    private var tabColumns: ArrayList<SubjectDetailResponse.ColumnsBean> = ArrayList()
    private var contentItems: ArrayList<SubjectDetailData> = ArrayList()
    private var hotComments: ArrayList<SubjectCommentResponse.DataBean> = ArrayList()
    private var comments: ArrayList<SubjectCommentResponse.DataBean> = ArrayList()
    /**
     * Page numbers sent with the two comment requests; nothing here changes them, so both requests
     * always ask for page 1.
     */
    private var commentPage = 1
    private var replyPage = 1
    /**
     * Origin and UTM fields sent with follow, like, comment and login requests; filled in
     * readIntentExtras and given the numeric subject id in trackScreen.
     */
    private var filterBean = JumpUrlBean()



    /**
     * Unfollows using focusInfo's key and returns early when there is none. On success the fan
     * count string is parsed and decremented, e.g. "12" becomes "11", and the button is redrawn;
     * an empty count is left as it is.
     */
    private fun cancelFollow() {
        val key = focusInfo?.key?:return
        PlatformApi.getInstance()
            .deleteMostFocus("subject", key, filterBean,
                object : HttpCallBack<Boolean?>() {
                    override fun onResponse(response: Boolean?, errorCode: Int) {
                        if (response != true || focusInfo == null) return
                        ToastUtils.showToast("取消成功")
                        focusInfo?.setIsFollow(false)

                        val currentFansNumber = focusInfo?.getFansCount()
                        if (!TextUtils.isEmpty(currentFansNumber)) {
                            val number = currentFansNumber?.toInt()
                            if (number != null) {
                                focusInfo?.setFansCount((number - 1).toString() + "")
                            }
                        }
                        refreshFocusButton()
                    }
                })
    }


    /**
     * Cancels the like for the loaded subject; the response string is taken as the new like count,
     * so the server's count replaces the local one instead of being decremented.
     */
    private fun cancelLike() {
        val id = subjectDetail?.id?:return
        SubjectApi.getInstance().cancelLike("subject", id.toString()+"",filterBean,object : HttpCallBack<String?>(){
            override fun onResponse(response: String?, errorCode: Int) {
                // A null count or unloaded like info leaves the view untouched.
                if (response == null || giveLikeInfo == null) return
                ToastUtils.showToast("取消成功")
                giveLikeInfo?.setLike(false)
                giveLikeInfo?.setLikeCount(response)
                updateLikeView(giveLikeInfo)
            }

        })
    }


    /**
     * Subscribes to the subject via focusInfo's key. On success the response string is stored as
     * the follow id, the fan count goes up by one (e.g. "12" to "13"), the button is redrawn and a
     * success dialog is shown.
     */
    private fun follow() {
        if (focusInfo == null) return
        PlatformApi.getInstance()
            .subscribePlatform(focusInfo?.getKey(), "subject", filterBean,
                object : HttpCallBack<String?>() {
                    override fun onResponse(response: String?, errorCode: Int) {
                        // A null response means no id to store, so nothing changes and no dialog
                        // appears.
                        if (response == null || focusInfo == null) return
                        focusInfo?.setIsFollow(true)
                        focusInfo?.setId(response)

                        val currentFansNumber = focusInfo?.getFansCount()
                        if (!TextUtils.isEmpty(currentFansNumber)) {
                            val number = currentFansNumber?.toInt()
                            if (number != null) {
                                focusInfo?.setFansCount((number + 1).toString() + "")
                            }
                        }
                        refreshFocusButton()
                        FocusSuccessDialog(this@SubjectDetailActivity).show();

                    }
                })
    }


    /**
     * Reads the subject path and origin bean from the intent and builds filterBean: origin and UTM
     * are copied from the origin bean first, then fixed module, page and item codes are set, and
     * origin_id and origin_spm are built from the path. It must run before initData, which needs
     * subjectPath and passes filterBean on.
     */
    private fun readIntentExtras() {
        subjectPath = intent.getStringExtra("subjcetPath")
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?

        OriginTracker.fillOriginAndUtm(originBean,filterBean)
        filterBean.origin_module = "b14"
        filterBean.origin_page = "p2"
        filterBean.origin_item = "t15"
        filterBean.origin_id = subjectPath
        // The fixed prefix plus the path, e.g. path "abc" gives "b14.p2.t15.iabc"; trackScreen
        // later replaces it with one built from the numeric id.
        filterBean.origin_spm = "b14.p2.t15.i" + subjectPath
    }


    /**
     * Likes the subject, sending its id, path and title; as in cancelLike, the response string
     * becomes the new like count.
     */
    private fun giveLike() {
        val id = subjectDetail?.id?:return
        val title = subjectDetail?.title

        SubjectApi.getInstance().giveSubjectLike("subject", id.toString()+"",subjectPath,title,filterBean,object : HttpCallBack<String?>(){
            override fun onResponse(response: String?, errorCode: Int) {
                if (response == null || giveLikeInfo == null) return
                ToastUtils.showToast("点赞成功")
                giveLikeInfo?.setLike(true)
                giveLikeInfo?.setLikeCount(response)
                updateLikeView(giveLikeInfo)
            }

        })
    }


    /**
     * Fires two independent requests for the subject's comments. The getHotComments result
     * replaces the contents of comments (shown in commentRecycler) and decides whether
     * evaluationLayout is visible; the getNewComments result replaces hotComments (shown in
     * hotCommentRecycler). They may finish in either order, since each callback touches only its
     * own list.
     */
    private fun loadComments(id:Int) {

        SubjectApi.getInstance().getHotComments("SUBJECT",id.toString(),commentPage,object : HttpCallBack<SubjectCommentResponse>(){
            override fun onResponse(response: SubjectCommentResponse?, errorCode: Int) {
                if (response != null){
                    val subjectCommentResponse:SubjectCommentResponse = response
                    val list = subjectCommentResponse.data
                    comments?.clear()
                    comments?.addAll(list)
                    commentRecycler?.adapter?.notifyDataSetChanged()

                    // An empty result hides the whole evaluation block instead of showing an empty
                    // list.
                    if (comments?.size == 0){
                        evaluationLayout?.visibility = View.GONE
                    }else{
                        evaluationLayout?.visibility = View.VISIBLE
                    }

                }
            }

        })

        SubjectApi.getInstance().getNewComments("SUBJECT",id.toString(),replyPage,object : HttpCallBack<SubjectCommentResponse>(){
            override fun onResponse(response: SubjectCommentResponse?, errorCode: Int) {
                if (response != null){
                    val subjectCommentResponse:SubjectCommentResponse = response
                    val list = subjectCommentResponse.data
                    hotComments?.clear()
                    hotComments?.addAll(list)
                    hotCommentRecycler?.adapter?.notifyDataSetChanged()
                }
            }

        })


    }


    /**
     * 加载点赞和关注
     */
    private fun loadFocusAndLike(id: Int) {
        // Follow state is looked up by path and like state by numeric id; without a path neither
        // request is made. Only the first follow entry is used, and an empty list leaves focusInfo
        // null, which keeps the follow button inert.
        if (subjectPath == null) return
        PlatformApi.getInstance().selectFocusInfo(subjectPath,"subject",object : HttpCallBack<List<FocusInfoResponse>?>(){
            override fun onResponse(response: List<FocusInfoResponse>?, errorCode: Int) {
                if (response == null || response.isEmpty()) return
                focusInfo = response[0]
                refreshFocusButton()
            }

        })
        CoreApi.getInstance().getGiveLike("subject", id.toString()+"",object : HttpCallBack<GiveLikeResponse>(){
            override fun onResponse(response: GiveLikeResponse?, errorCode: Int) {
                if (response == null) return
                giveLikeInfo = response
                updateLikeView(response)
            }
        })

    }

    /**
     * Redraws the follow button from focusInfo: followed gives the filled background and "已关注"
     * plus the count, otherwise the outlined background and "关注" plus the count.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshFocusButton() {
        if(focusInfo == null) return
        val fansCount = focusInfo?.getFansCount()
        // Comparing with Boolean.TRUE treats a null follow flag as not followed.
        if (java.lang.Boolean.TRUE == focusInfo?.isIsFollow) {
            findViewById<RelativeLayout>(R.id.rl_focus).setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg)
            findViewById<TextView>(R.id.tv_focuscount).text = "已关注$fansCount"
        } else {
            findViewById<RelativeLayout>(R.id.rl_focus).setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c9_transparent_cor15)
            findViewById<TextView>(R.id.tv_focuscount).text = "关注$fansCount"
        }

    }


    /**
     * Wires the inflated footer: finds the comment views, gives each list its own layout manager
     * and an adapter over the shared comment lists, and makes the post button open the comment
     * dialog with an empty parent id. initView calls it before initData, so these fields are set
     * before any comment callback arrives.
     */
    private fun bindFootView(view: View?) {
        if (view == null) return
        this.evaluationLayout =view.findViewById(R.id.ly_observerevaluation)
        this.commentRecycler = view.findViewById(R.id.commentRecycler)
        this.hotCommentRecycler = view.findViewById(R.id.recy_evaluation)
        val tvPostComment = view.findViewById<TextView>(R.id.tv_postcomment)
        commentRecycler?.layoutManager = LinearLayoutManager(this)
        hotCommentRecycler?.layoutManager = LinearLayoutManager(this)
        hotCommentRecycler?.adapter = SubjectQuestionAdapter(
            this, hotComments,filterBean
        ) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        commentRecycler?.adapter =
            SubjectObserverQuestionAdapter(
                this, comments,filterBean
            ) as RecyclerView.Adapter<RecyclerView.ViewHolder>

        tvPostComment.setOnClickListener {
            showCommentDialog("", "")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    /**
     * Shows "点赞" plus the count, or only "点赞" when the count is empty or "0", e.g. "5" gives
     * "点赞5"; the background switches to the filled style when liked.
     */
    @SuppressLint("SetTextI18n")
    private fun updateLikeView(response: GiveLikeResponse?) {
        if (response == null) return
        val likeCount = response.getLikeCount()
        if (!TextUtils.isEmpty(likeCount) && likeCount != "0") {
            findViewById<TextView>(R.id.tv_lovecount).text = "点赞$likeCount"
        } else {
            findViewById<TextView>(R.id.tv_lovecount).text = "点赞"
        }
        if (response.isLike) {
            findViewById<RelativeLayout>(R.id.rl_love).setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg)
        } else {
            findViewById<RelativeLayout>(R.id.rl_love).setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c9_transparent_cor15)
        }
    }

    /**
     * Sends the screen-view event for the loaded subject. It first rewrites origin_id and
     * origin_spm in filterBean with the numeric id, so later requests carry the id rather than the
     * path. The bean is serialized with fastjson and parsed into a JSONObject before it goes to
     * trackViewScreen.
     */
    private fun trackScreen(response: SubjectDetailResponse) {
        filterBean.origin_id = response.getId().toString()
        filterBean.origin_spm = "b14.p2.t15.i" + response.getId()

        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`$title` = "专题详情页"
        appViewScreenBean.page_type = "详情页"
        if (originBean != null) {
            // Origin fields are copied only when the activity was opened with an origin bean.
            OriginTracker.fillViewScreenOrigin(appViewScreenBean, originBean!!)
        }

        appViewScreenBean.`$url` = "dramerexApp://newsubject/details/$subjectPath"
        appViewScreenBean.item_img = response.coverUrl
        appViewScreenBean.item_type = "subject"
        appViewScreenBean.item_title = response.title
        appViewScreenBean.item_id = response.getId().toString()
        // Both tag arrays are sized to the tag list and filled index by index; with no tags the
        // item_tag fields stay unset.
        if (response.tags != null && response.tags.size > 0) {
            val tagKey = arrayOfNulls<String>(response.tags.size)
            val tagName = arrayOfNulls<String>(response.tags.size)
            for (index in response.tags.indices) {
                val tag = response.tags[index]
                tagKey[index] = tag.tagTitle
                tagName[index] = tag.tagKey
            }
            appViewScreenBean.item_tag = tagKey
            appViewScreenBean.item_tag_key = tagName
        }
        appViewScreenBean.business_module = "专题"
        appViewScreenBean.`$screen_name` = "com.dramerex.subject.controller.activity.SubjectDetailActivity"
        val json = JSON.toJSONString(appViewScreenBean, true)
        val properties = JSONObject(json)
        SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)

    }


    /**
     * Returns to the top: expands the app bar and jumps the content list to its first row.
     */
    private fun onTitleClick(view: View?) {
        findViewById<AppBarLayout>(R.id.applayout).setExpanded(true)
        findViewById<RecyclerView>(R.id.recyclerview_content).scrollToPosition(0)
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private fun onBackClick(view: View?) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Configures the share dialog for the loaded subject; the dialog is created once and reused,
     * while its data, share info and events are set again on each tap. Before the detail loads
     * only the click is tracked.
     */
    private fun onShareClick(view: View?) {
        if (subjectDetail != null) {
            if (shareDialog == null) {
                shareDialog = ShareDialog(
                    this, com.pelvador.uilibs.R.layout.sharelayout,
                    true
                )
            }
            if (shareDialog != null) {
                shareDialog?.setShareSerializable(
                    ShareSerializable(
                        subjectDetail?.title,
                        "dramerexApp://newsubject/details/$subjectPath", ""
                    )
                )
            }
            shareDialog?.setShareData(
                subjectDetail?.getId().toString() + "",
                this, subjectDetail?.getShareTitle(),
                subjectDetail?.getShareDescription(), subjectDetail?.getShareUrl(),
                subjectDetail?.getShareImage()
            )

            val shareEventsBean = ShareEventsBean()
            shareEventsBean.item_id = subjectDetail?.getId().toString() + ""
            shareEventsBean.item_title = subjectDetail?.getTitle()
            shareEventsBean.item_type = "subject"
            shareEventsBean.business_module = "专题"
            // Origin and UTM are copied only when present and non-empty, leaving the event's own
            // values otherwise.
            if (originBean != null) {
                val originStr = originBean!!.origin
                if (!TextUtils.isEmpty(originStr)) {
                    shareEventsBean.origin = originStr
                }
                val utmStr = originBean!!.utm
                if (!TextUtils.isEmpty(utmStr)) {
                    shareEventsBean.utm = utmStr
                }
            }

            shareDialog?.setShareEvents(shareEventsBean)
            shareDialog?.show()
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Logged-in users toggle follow from focusInfo's flag; with no follow info or a null flag the
     * tap does nothing. Logged-out users go to the login route with filterBean under the
     * "fliterBean" key.
     */
    private fun onFocusClick(view: View?) {
        if (UserManager.getInstance().isLogin) {
            if (focusInfo != null) {
                val isFollow = focusInfo?.isIsFollow
                if (isFollow != null) {
                    if (isFollow) {
                        cancelFollow()
                    } else {
                        follow()
                    }
                }
            }
        } else {
            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", filterBean)
                .navigation(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Same pattern as onFocusClick: a logged-in tap toggles the like from giveLikeInfo, does
     * nothing before like info loads, and a logged-out tap opens login.
     */
    private fun onLikeClick(view: View?) {
        if (UserManager.getInstance().isLogin) {
            val likeInfo = giveLikeInfo
            if (likeInfo != null) {
                if (likeInfo.isLike) {
                    cancelLike()
                } else {
                    giveLike()
                }
            }
        } else {
            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", filterBean)
                .navigation(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Loads the subject detail by path and fills the screen. The callback returns early once the
     * activity is destroyed, so views are not touched after that.
     */
    private fun initData() {
        if (subjectPath == null) return
        SubjectApi.getInstance().getSubjectDetail(subjectPath, object : HttpCallBack<SubjectDetailResponse>(){
            override fun onResponse(response: SubjectDetailResponse?, errorCode: Int) {
                if (response == null) return
                if (isDestroyed) return
                subjectDetail = response
                trackScreen(response)
                val templateType = response.getTemplateType()
                // A template type containing "essence" sends the user to the essence route and
                // finishes this activity with no transition animation; any other type just
                // dismisses the loading view.
                if (!TextUtils.isEmpty(templateType) && templateType!!.contains("essence")) {
                    ARouter.getInstance().build("/subject/essencespecial").withSerializable(
                        "filterbean", filterBean)
                        .withString("key", subjectPath)
                        .navigation(this@SubjectDetailActivity)
                    finish()
                    overridePendingTransition(0, 0)
                } else {
                    dismissLoading()
                }

                findViewById<TextView>(R.id.tv_title).text = response.getTitle()
                findViewById<TextView>(R.id.tvmoduletitle).text = response.getTitle()
                findViewById<TextView>(R.id.tv_description).text = response.getDescription()

                val columns = response.getColumns()
                if (columns != null) {
                    // Both lists are cleared before refilling, so a reload from onNewIntent
                    // replaces rather than appends.
                    tabColumns.clear()
                    contentItems.clear()
                    tabColumns.addAll(columns)
                    // Each column yields at most one content row, checked in order: recommends
                    // with ads gives ITEM_RECOMEADS, recommends with articles ITEM_RECOMEMESSAGE,
                    // type "post" or "postTag" ITEM_POST, ads alone ITEM_ONLYADS, articles alone
                    // ITEM_ONLYMESSAGE. A column with recommends but neither ads nor articles adds
                    // no row; one with recommends, no ads and articles yields ITEM_RECOMEMESSAGE
                    // even if its type is "post".
                    for (column in columns) {
                        val columnRecommends = column.getColumnRecommends()
                        val ads = column.ads
                        val columnsBeanArticles = column.articles
                        val columnsBeanType = column.type
                        if (columnRecommends != null && columnRecommends.size > 0) {
                            if (ads != null && ads.size > 0) {
                                contentItems.add(SubjectDetailData(SubjectItemType.ITEM_RECOMEADS, column))
                            } else if (columnsBeanArticles != null) {
                                contentItems.add(SubjectDetailData(SubjectItemType.ITEM_RECOMEMESSAGE, column))
                            }
                        } else if (columnsBeanType != null && (columnsBeanType == "post" || columnsBeanType == "postTag")) {
                            contentItems.add(SubjectDetailData(SubjectItemType.ITEM_POST, column))
                        } else if (ads != null && ads.size > 0) {
                            contentItems.add(SubjectDetailData(SubjectItemType.ITEM_ONLYADS, column))
                        } else if (columnsBeanArticles != null) {
                            contentItems.add(SubjectDetailData(SubjectItemType.ITEM_ONLYMESSAGE, column))
                        }
                    }


                    val relatedSubjectsDTOList = response.getRelatedSubjects()

                    if (relatedSubjectsDTOList != null) {
                        // Related subjects go last, as one row after all column rows.
                        contentItems.add(SubjectDetailData(SubjectItemType.ITEM_SUBJECT, relatedSubjectsDTOList))
                    }

                    findViewById<RecyclerView>(R.id.recyclerview_tab).adapter?.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.recyclerview_content).adapter?.notifyDataSetChanged()


                    // The tab bar is hidden when there are no columns, the same as when getColumns
                    // returns null.
                    if (tabColumns.size == 0) {
                        findViewById<RecyclerView>(R.id.recyclerview_tab).visibility = View.GONE
                    } else {
                        findViewById<RecyclerView>(R.id.recyclerview_tab).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<RecyclerView>(R.id.recyclerview_tab).visibility = View.GONE
                }
                // Follow, like and comment data are requested only after the detail arrives,
                // because they need its numeric id.
                loadFocusAndLike(response.getId())
                loadComments(response.getId())

            }
        })

    }


    /**
     * Builds both lists before any data exists: a horizontal tab list over tabColumns whose item
     * clicks go to SubjectItemClickListener, and a vertical content list over contentItems wrapped
     * in a footer adapter that carries the comment section. It also shows the loading view and
     * hooks up the header buttons.
     */
    private fun initView() {
        showLoading()
        findViewById<ImageView>(R.id.img_back).setOnClickListener { onBackClick(it) }


        val tabLayoutManager = LinearLayoutManager(this)
        tabLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.recyclerview_tab).layoutManager = tabLayoutManager
        findViewById<RecyclerView>(R.id.recyclerview_tab).setNestedScrollingEnabled(false)
        val adapter = SubjectTitleAdapter(this, tabColumns)
        findViewById<RecyclerView>(R.id.recyclerview_tab).adapter = adapter
        adapter.setOnItemClickListener(
            SubjectItemClickListener(adapter, this)
        )


        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview_content).layoutManager = linearLayoutManager
        val subjectAdapter = SubjectDetailAdapter(this, contentItems)
        val footerAdapter = HeaderFooterAdapter(subjectAdapter)
        // The footer is inflated without a parent and bound before it is attached, so the comment
        // fields exist when initData's callbacks run.
        val footView =  LayoutInflater.from(this).inflate(R.layout.footview_subjectdetail, null)
        bindFootView(footView)
        footerAdapter.addFooterView(footView)
        findViewById<RecyclerView>(R.id.recyclerview_content).adapter = footerAdapter

        findViewById<RecyclerView>(R.id.recyclerview_content).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (linearLayoutManager != null) {
                    // The first visible content row index is used directly as the tab index, and
                    // only when it is below the tab count, e.g. row 2 with 5 tabs selects tab 2,
                    // while row 7 leaves the selection unchanged.
                    val currentPosition = linearLayoutManager?.findFirstVisibleItemPosition()
                    // 内容滚动时同步选中对应的标签
                    findViewById<RecyclerView>(R.id.recyclerview_tab)
                        .post {
                            if (currentPosition != null && currentPosition < tabColumns.size) {
                                findViewById<RecyclerView>(R.id.recyclerview_tab).scrollToPosition(currentPosition)
                                adapter.setSelectedPosition(currentPosition)
                            }
                        }
                }
            }
        })


        findViewById<ImageView>(R.id.img_share).setOnClickListener { onShareClick(it) }

        findViewById<RelativeLayout>(R.id.rl_focus).setOnClickListener { onFocusClick(it) }
        findViewById<RelativeLayout>(R.id.rl_love).setOnClickListener { onLikeClick(it) }
        findViewById<TextView>(R.id.tvmoduletitle).setOnClickListener { onTitleClick(it) }
    }

    /**
     * Order matters: the extras give subjectPath and filterBean, initView creates the adapters
     * over the shared lists, and initData then fills those lists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_subjectdetail)
        readIntentExtras()
        initView()
        initData()
    }

    /**
     * Reloads a new subject in this same instance; only subjectPath and originBean are read again,
     * filterBean keeps its earlier values until trackScreen rewrites its id fields, and initData
     * clears and refills the shared lists.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            showLoading()
            subjectPath = intent.getStringExtra("subjcetPath")
            originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
            initData()
        }
    }


    /**
     * Redraws the whole content list, footer included, through the wrapping footer adapter.
     */
    fun refreshList() {
         findViewById<RecyclerView>(R.id.recyclerview_content).adapter?.notifyDataSetChanged()
    }

    /**
     * Smoothly scrolls a content row into view with CenterSmoothScroller. Indexes outside 0 until
     * contentItems.size are ignored, e.g. with 4 rows both 4 and -1 do nothing, so the footer row
     * cannot be targeted this way.
     */
    fun smoothScrollToPosition(index: Int) {
        if (linearLayoutManager != null) {
            if (index > -1 && index < contentItems.size) {
                val smoothScroller = CenterSmoothScroller(this)
                smoothScroller.targetPosition = index
                linearLayoutManager?.startSmoothScroll(smoothScroller)
            }
        }
    }

    /**
     * Opens the comment dialog for a logged-in user, or the login route otherwise; topCommentId is
     * sent as the parent id and is empty from the footer button. Empty input only shows a toast;
     * otherwise the comment is posted, and when onResponse runs, whatever it carries, loading is
     * dismissed and both comment lists are reloaded; a failed post dismisses it and says so.
     */
    fun showCommentDialog(
        topCommentId: String?,
        hintStr: String
    ) {
        if (UserManager.getInstance().isLogin) {

            val postCommentDialog = PostCommentDialog(this, hintStr)
            postCommentDialog.setOnSendClickListener {
                val content = postCommentDialog.getInputText()
                if (content == null || content.isEmpty()) {
                    ToastUtils.showToast("请输入内容")
                } else {
                    showLoadingDialog()
                    if (subjectDetail != null) {
                        val requestBean = PostCommentRequest()
                        requestBean.setRelationId(subjectDetail!!.getId())
                        requestBean.setParentId(topCommentId)
                        requestBean.setContent(content)
                        requestBean.setType("subject")

                        SubjectApi.getInstance().postComment(requestBean, object : HttpCallBack<CommentResponse>(){
                            override fun onResponse(response: CommentResponse?, errorCode: Int) {
                                dismissLoading()
                                subjectDetail?.let { loadComments(it.getId()) }
                            }

                            override fun onError(call: Call?, e: Exception?, errorCode: Int) {
                                super.onError(call, e, errorCode)
                                dismissLoading()
                                ToastUtils.showToast("评论失败")
                            }
                        })
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            postCommentDialog.show()
        } else {
            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", filterBean)
                .navigation(this)
        }

    }

    /**
     * Returns the live filterBean itself, so callers see later changes made by trackScreen.
     */
    fun getJumpUrlBean(): JumpUrlBean {
        return filterBean
    }


    /**
     * Fixed screen name, the same string trackScreen puts into its event.
     */
    override fun getScreenUrl(): String {
        return "com.dramerex.subject.controller.activity.SubjectDetailActivity"
    }

    /**
     * No extra properties; the screen event is sent by trackScreen, and the class annotation
     * excludes this activity from automatic view-screen tracking.
     */
    override fun getTrackProperties(): JSONObject? {
        return null
    }
}
