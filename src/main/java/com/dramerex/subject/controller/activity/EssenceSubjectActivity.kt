/*
 * Shows a subject detail screen: a RecyclerView whose header carries the title, description,
 * follow and like buttons, then the subject's columns and a footer. onCreate reads the subject key
 * and source bean from the Intent and builds the list and header. It then starts two independent
 * requests. The detail request fills the header and column list and then requests the like state
 * with the returned id, while the follow-state request runs on its own. The cached follow and like
 * responses are the shared state that the click handlers read to choose between the set and cancel
 * calls, and that each callback edits before redrawing the header text and background.
 */
package com.dramerex.subject.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.data.platform.response.FocusInfoResponse
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.share.model.ShareSerializable
import com.dramerex.platform.api.PlatformApi
import com.dramerex.subject.adapter.SubjectColumnAdapter
import com.dramerex.subject.api.SubjectApi
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.pelvador.uilibs.R

import com.dramerex.lib_coremodel.share.ShareDialog

import java.util.ArrayList

import org.json.JSONObject

/**
 * ====================================================
 * 描    述：专题详情
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/subject/essencespecial")
class EssenceSubjectActivity : BaseBarActivity() {


    /**
     * Header widgets found in initHeadView; they stay null until initView has run, which is why
     * every write to them uses a safe call.
     */
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var followView: TextView? = null
    private var likeView:  TextView? = null
    /**
     * First record from loadFollowState; while it is null, follow clicks do nothing and neither
     * follow nor cancelFollow sends a request.
     */
    private var focusInfo: FocusInfoResponse?=null
    /**
     * Like state, loaded only after the subject detail arrives; while it is null, like clicks are
     * ignored.
     */
    private var likeInfo:GiveLikeResponse?=null

    private var followLayout:RelativeLayout? = null
    private var likeLayout:RelativeLayout? = null

    private var shareDialog: ShareDialog? = null

    /**
     * Last detail response; it supplies the id for the like calls and every field of the share
     * dialog, so sharing does nothing until it is loaded.
     */
    private var subjectDetail: SubjectDetailResponse?=null
    // 跳转来源参数，分享上报及关注、点赞接口中携带 origin、utm
    private var jumpUrl: JumpUrlBean? = null
    /**
     * Maps view ids to views found by findCachedView; only successful lookups are stored.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * The list handed to SubjectColumnAdapter in initView; initData refills this same object
     * instead of assigning a new list, then notifies the adapter.
     */
    private var columns:ArrayList<SubjectDetailResponse.ColumnsBean> = arrayListOf()
    /**
     * Starts empty, then is replaced by the "key" extra, which is null when the extra is absent;
     * it identifies the subject in the detail, follow, like and share calls.
     */
    private var subjectKey:String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.example.dramerex.R.layout.activity_essence_subject)
        subjectKey = intent.getStringExtra("key")
        // A missing extra yields null, and every call that takes jumpUrl receives it as it is.
        jumpUrl = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        initView()
        // initView must run first, because the detail and follow callbacks write into header views
        // and notify the adapter, both of which are created there.
        initData()
        loadFollowState()
    }

    /**
     * 初始化数据 */
    private fun initData() {

        SubjectApi.getInstance().getSubjectDetail(subjectKey,object :HttpCallBack<SubjectDetailResponse>(){
            override fun onResponse(response: SubjectDetailResponse?, code: Int) {
                // A null response leaves the screen as it was built.
                response?.run {
                    showContent()
                    subjectDetail = this
                    // Inside response.run, columns is the response's own list, so the title,
                    // description and rows are refreshed only when the server sends columns;
                    // inside this block, title and description still resolve to the response.
                    columns?.run {
                        setBarTitle(title)
                        titleView?.text = title
                        descriptionView?.text = description
                        // Clearing before adding keeps a repeated load from duplicating rows.
                        this@EssenceSubjectActivity.columns.clear()
                        this@EssenceSubjectActivity.columns.addAll(this)
                        (findCachedView(com.example.dramerex.R.id.recyclerView) as RecyclerView).run {
                            adapter?.run {
                                notifyDataSetChanged()
                            }
                        }
                    }
                    subjectDetail?.run {
                        // The like state is requested only here, once the subject id is known, so
                        // like clicks stay inert until both requests have returned.
                        loadLikeState(id)
                    }
                }
            }
        })

    }

    /**
     * 初始化头部 */
    private fun initHeadView(headerView: View?) {
        // A null header leaves all header fields null.
        headerView?.run {
            titleView = findViewById(com.dramerex.lib_common.R.id.tv_title)
            descriptionView = findViewById(R.id.tv_description)
            followView = findViewById(R.id.mTv_following)
            likeView = findViewById(R.id.mTv_like)
            followLayout = findViewById(R.id.mRl_focus)
            likeLayout = findViewById(R.id.mRl_like)
            // Both handlers check login and the loaded state before calling any API.
            followLayout?.setOnClickListener(this@EssenceSubjectActivity::onFollowClick)
            likeLayout?.setOnClickListener(this@EssenceSubjectActivity::onLikeClick)
        }
    }

    /**
     * 初始化View*/
    private fun initView() {
        initTitleBar()
        val linearLayoutManager = LinearLayoutManager(this@EssenceSubjectActivity)
        (findCachedView(com.example.dramerex.R.id.recyclerView) as RecyclerView).run {
            layoutManager = linearLayoutManager
        }
        setRightIcon(R.mipmap.ic_share,this@EssenceSubjectActivity::onShareClick)
        // columns is still empty at this point; the adapter receives it together with jumpUrl.
        val subjectColumnAdapter = SubjectColumnAdapter(this@EssenceSubjectActivity, columns,jumpUrl)
        // Wrapping puts the inflated header above the column rows and the footer after them.
        val headerFooterAdapter = HeaderFooterAdapter(subjectColumnAdapter)
        val headView = LayoutInflater.from(this).inflate(com.example.dramerex.R.layout.head_subject_subjectdetail,null)
        initHeadView(headView)
        headerFooterAdapter.setHeaderView(headView)
        headerFooterAdapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.footview_observershome,null))
        (findCachedView(com.example.dramerex.R.id.recyclerView) as RecyclerView).run {
            adapter = headerFooterAdapter
        }
    }
    /**
     * 取消关注 */
    private fun cancelFollow() {
        focusInfo?.let {
            // Nothing is sent without a cached focus record that has a key.
            if(it.key!=null){
                PlatformApi.getInstance().deleteMostFocus("subject",it.key,jumpUrl,object : HttpCallBack<Boolean>(){
                    @SuppressLint("SetTextI18n")
                    override fun onResponse(response: Boolean?, code: Int) {

                        // The cached state changes only when the server confirms with true and
                        // focusInfo still exists.
                        if(response==true && focusInfo!=null){
                            ToastUtils.showToast("取消成功")

                            focusInfo?.setIsFollow(false)
                            val fansCount = focusInfo?.fansCount
                            followLayout?.setBackgroundResource(R.drawable.shape_c9_transparent_cor15)
                            // Example: fansCount "5" becomes "4" and the label reads 关注4; an empty
                            // count is reset to "0" and the label shows 关注 alone.
                            if (!TextUtils.isEmpty(fansCount)){
                                fansCount?.toInt()?.run {
                                    val fansCount2 = this - 1
                                    focusInfo?.fansCount = fansCount2.toString()
                                    followView?.setText("关注" + fansCount2)
                                }

                            }else{
                                focusInfo?.fansCount = "0"
                                followView?.setText("关注")
                            }
                        }
                    }
                })
            }
        }




    }

    /**
     * 取消点赞 */
    private fun cancelLike() {
        subjectDetail?.let {
            // The subject id is sent as text along with jumpUrl; the returned string is taken as
            // the new like count.
            subjectDetail -> subjectDetail.id.let { id ->SubjectApi.getInstance().giveLike("subject",id.toString(),jumpUrl,object :HttpCallBack<String>(){
                override fun onResponse(response: String?, code: Int) {

                    // Only a non-null result while likeInfo is loaded changes the cached state and
                    // redraws the button.
                    if(response!=null&&likeInfo!=null){
                        ToastUtils.showToast("取消成功")
                        likeInfo?.setLike(false)
                        likeInfo?.setLikeCount(response)
                        updateLikeView(likeInfo)
                    }

                }
            }) }
        }
    }

    /**
     * 关注 */
    private fun follow() {

        if(focusInfo!=null){
            val originData = OriginData().apply {
                origin_module = "subject"
                origin_page = "detail"
                origin_id = focusInfo?.key
            }
            // The request uses the focus key; the returned string is stored as focusInfo.id.
            PlatformApi.getInstance().subscribePlatform(focusInfo?.key,"subject",jumpUrl,object :HttpCallBack<String>(){
                @SuppressLint("SetTextI18n")
                override fun onResponse(response: String?, code: Int) {
                    if(response!=null&&focusInfo!=null){
                        focusInfo?.setIsFollow(true)

                        focusInfo?.id = response
                        ToastUtils.showToast("关注成功")
                        followLayout?.setBackgroundResource(R.drawable.c1_conner20_bg)
                        val fansCount = focusInfo?.fansCount
                        // Example: fansCount "5" becomes "6" and the label reads 已关注6; an empty
                        // count is treated as zero, so it becomes "1".
                        if (!TextUtils.isEmpty(fansCount)){
                            fansCount?.toInt()?.run {
                                val fansCount2 = this + 1
                                focusInfo?.fansCount = fansCount2.toString()
                                followView?.setText("已关注" + fansCount2)
                            }

                        }else{
                            focusInfo?.fansCount ="1"
                            followView?.setText("已关注1")
                        }
                    }
                }
            })
        }

    }

    /**
     * 加载点赞状态 */
    private  fun loadLikeState(id: Int) {

        // Requested with the subject id as a string; a null response keeps any previous likeInfo.
        CoreApi.getInstance().getGiveLike("subject",id.toString(),object :HttpCallBack<GiveLikeResponse>(){
            override fun onResponse(response: GiveLikeResponse?, code: Int) {
                response?.run {
                    this@EssenceSubjectActivity.likeInfo = this
                    updateLikeView(this@EssenceSubjectActivity.likeInfo)
                }
            }


        })
    }

    /**
     * 点赞 */
    private fun like() {
        // Without a loaded detail id nothing is sent; the subject key and title go with the
        // request.
        subjectDetail?.id?.let {
            id ->
                        SubjectApi.getInstance().giveSubjectLike("subject",id.toString(),subjectKey,subjectDetail?.title,jumpUrl,object :HttpCallBack<String>(){
                            override fun onResponse(response: String?, code: Int) {

                                if(response!=null&&likeInfo!=null){
                                    ToastUtils.showToast("点赞成功")
                                    likeInfo?.setLike(true)
                                    likeInfo?.setLikeCount(response)
                                    updateLikeView(likeInfo)
                                }

                            }


                        })
        }
    }
    /**
     * 加载关注状态
     */
    private fun loadFollowState() {

        // Queries by subjectKey; only the first element of the list is used, and a null first
        // element stops processing.
        PlatformApi.getInstance().selectFocusInfo(subjectKey,"subject",object :HttpCallBack<List<FocusInfoResponse?>>(){
            @SuppressLint("SetTextI18n")
            override fun onResponse(response: List<FocusInfoResponse?>?, code: Int) {

                response?.run {
                    if(!isNullOrEmpty()){
                        focusInfo = response[0]
                        if(focusInfo==null)return
                        val fansCount = focusInfo?.fansCount
                        val isFollow = focusInfo!!.isIsFollow
                        if(isFollow){
                            followLayout?.setBackgroundResource(R.drawable.c1_conner20_bg)
                            // While followed, an empty count still shows 已关注1; when not followed,
                            // a null count shows 关注 with nothing appended.
                            if(TextUtils.isEmpty(fansCount)){
                                followView?.text = "已关注1"
                            }else{
                                followView?.text = "已关注" + fansCount
                            }

                        }else{
                            followView?.text = "关注" + (fansCount ?: "")
                            followLayout?.setBackgroundResource(R.drawable.shape_c9_transparent_cor15)
                        }
                    }
                }
            }



        })

    }

    /**
     * 设置点赞的状态  data 含需要展示的点赞数量 */
    @SuppressLint("SetTextI18n")
    private fun updateLikeView(data:GiveLikeResponse?) {
        if(data==null){
            return
        }
        val likeCount = data.getLikeCount()

        // Example: a count of "0" or an empty count shows 点赞, and "12" shows 点赞12; the background
        // then follows isLike, where null counts as not liked.
        if(TextUtils.isEmpty(likeCount)||likeCount=="0"){
            likeView?.setText("点赞")
        }else{
            likeView?.setText("点赞$likeCount")
        }
        if(data.isLike==true){
            likeLayout?.setBackgroundResource(R.drawable.c1_conner20_bg)
        }else{
            likeLayout?.setBackgroundResource(R.drawable.shape_c9_transparent_cor15)
        }
    }

    private fun showShareDialog() {
        subjectDetail?.run {
            // The dialog is created once and reused; its content and events are reset on every
            // open, so they always follow the latest detail.
            if(shareDialog==null){
                shareDialog = ShareDialog(this@EssenceSubjectActivity, R.layout.sharelayout, true)
            }
            // The share content uses the subject title and a link built from subjectKey.
            shareDialog?.setShareSerializable( ShareSerializable(title, "exampleApp://newsubject/details/$subjectKey", ""))
            shareDialog?.setShareData(id.toString(),this@EssenceSubjectActivity,this.shareTitle,this.shareDescription,shareUrl,this.shareImage)
            val shareEventsBean = ShareEventsBean().apply {
                item_id = id.toString()
                item_title = title
                item_type = "subject"
                business_module = "专题"
                // origin and utm are copied only when non-empty; otherwise the bean keeps its own
                // values.
                jumpUrl?.let {
                    val org: String = it.getOrigin()
                    if (!TextUtils.isEmpty(org)) {
                        origin = org
                    }
                    val utm: String = it.getUtm()
                    if (!TextUtils.isEmpty(utm)) {
                        this.utm = utm
                    }
                }
            }
            shareDialog?.setShareEvents(shareEventsBean)
            shareDialog?.show()

        }


    }

    private fun onShareClick(view: View) {
        showShareDialog()
    }

    private fun onLikeClick(view: View) {
        // Logged-in users toggle by likeInfo.isLike, where only true leads to cancelLike;
        // otherwise the chain is given the "/user/login" path and jumpUrl under the fliterBean
        // key.
        if(UserManager.getInstance().isLogin()){
            likeInfo?.run {
                if(isLike==true)
                {
                    cancelLike()
                }else{
                    like()
                }
            }

        }else{
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").withSerializable("fliterBean",jumpUrl).navigation(this)
        }
    }

    private fun onFollowClick(view: View) {
        if(UserManager.getInstance().isLogin()){
            focusInfo?.run {
                // The cached follow flag decides which call runs; a null focusInfo makes the click
                // do nothing.
                if(isIsFollow())
                {
                    cancelFollow()
                }else{
                    follow()
                }
            }

        }else{
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").withSerializable("fliterBean",jumpUrl).navigation(this)
        }

    }
    override fun getScreenUrl(): String? {
        return ""
    }

    /**
     * No extra tracking properties are supplied for this screen.
     */
    override fun getTrackProperties(): JSONObject? {
        return null
    }

    /**
     * ====================================================
     * 描    述：按 id 缓存 View，避免重复 findViewById
     */
    fun findCachedView(viewId: Int): View? {
        // getOrPut stores a view only when one is found; when findViewById returns null, the
        // non-local return exits with null before anything is stored, so the next call searches
        // again.
        return viewCache.getOrPut(viewId) {
            // 调用当前 Activity 中已存在的 findViewById 方法，寻找对应的 View
            findViewById(viewId) ?: return null
        }
    }
}
