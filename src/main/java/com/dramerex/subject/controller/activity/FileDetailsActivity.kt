/*
 * Shows one document's detail page and lets a logged-in user collect it, download it and open the
 * local copy. The file id and origin data come from the launching intent. onCreate registers for
 * RxBus events, reads the intent, wires the click handlers and requests the document details. When
 * the details arrive, fileBean is set and bindFileData renders the page and derives collectState,
 * which every action button reads. Actions run only after isFollowed is true, meaning the author
 * observer is followed; boss files also check bossUserinfo.cardStatus. Downloads go through
 * fetchDownloadUrl, then startFileDownload, then the download page, whose result triggers a
 * rebind.
 */
package com.dramerex.subject.controller.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.bossdialog.BossDialogType
import com.dramerex.bossdialog.DialogManager
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.module_personal.data.response.BossUserinfoResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.PermissionUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.AdvertScreenInfo
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.bean.data.response.OperationalCustomResponse
import com.dramerex.lib_coremodel.dialog.ConfirmDialog
import com.dramerex.lib_coremodel.events.BossRightStateChangeListener
import com.dramerex.lib_coremodel.events.FocusObserverSuccessListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.DocumentDbHelper
import com.dramerex.lib_coremodel.util.MediaFileUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_personal.data.response.DataBaseResponse
import com.dramerex.module_personal.dialog.VoteRecommendDialog
import com.dramerex.module_personal.repository.UserInfoRepository2
import com.dramerex.module_personal.view.fragment.SheetRecordFragment
import com.dramerex.subject.api.SubjectApi
import com.example.dramerex.R
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import java.io.File

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * Automatic screen-view tracking is switched off here. trackViewScreen records the view by hand
 * once fileBean is loaded, so the properties from getTrackProperties can include the file.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/filedetail")
class FileDetailsActivity : BaseActivity(), LoginStateChangeListener, BossRightStateChangeListener {

    /**
     * Filled by refreshBossInfo and never cleared by a null response. While it is still null, the
     * state-2 click path treats a boss file like a normal one.
     */
    var bossUserinfo: BossUserinfoResponse? = null
    /**
     * Comes from the "originData" extra. It is the preferred source when copying origin fields
     * into curJumpUrlBean.
     */
    private var originJumpUrl: JumpUrlBean? = null
    /**
     * Created in bindFileData only for boss files. Calls go through ?., so for other files the
     * membership dialogs are simply skipped.
     */
    var memberDialog: DialogManager? = null
        private set
    private var jumpUrlData: JumpUrlBean? = null

    /**
     * Read from the "fileId" extra, defaulting to 0. Used for every API call, the spm string and
     * the ad path.
     */
    private var fileId: Int = 0
    /**
     * Together with channelId, only passed on to getOperationalInfo for the banner.
     */
    private var operationalId = 0
    private var channelId = 0

    /**
     * Stays null until getFileDetails answers with a non-null bean; most handlers check it before
     * acting.
     */
    private var fileBean: DataBaseResponse.DataBean? = null
    /**
     * Values actually set by bindFileData: 0 = not collected but a local copy exists; 1 = not
     * collected, no copy; 2 = collected, no copy; 3 = collected with a local copy. The
     * tv_onlycollection handler reacts only to 1–3, and in state 0 that button is hidden.
     */
    private var collectState = 0 // 1:收藏 2: 收藏并下载，3：收藏并查看
    /**
     * Origin context built in initIntentData. It is handed to the login, download, subscribe,
     * document-URL and operational pages.
     */
    private var curJumpUrlBean : JumpUrlBean = JumpUrlBean()
    /**
     * When non-empty, it becomes mpName in the origin data sent by collectFile.
     */
    private var operationalKey: String? = ""
    /**
     * Gates every download, open and collect action. It becomes true when the author key is empty,
     * when the server reports a follow, or after followObserver succeeds.
     */
    private var isFollowed = false
    /**
     * Built by showAdvertDialog but only shown after a plain collect. While it is non-null, the
     * "收藏成功" toast is suppressed.
     */
    private var advertDialog: VoteRecommendDialog? = null

    /**
     * Read-only access to the advert dialog for code outside this class.
     */
    val advertDialogHolder : VoteRecommendDialog?
        get() = advertDialog

    /**
     * Builds the analytics properties. File fields are added only once fileBean is loaded, then
     * origin fields, then the fixed page fields. The bean is serialised with fastjson (pretty
     * format) and parsed back into an org.json JSONObject.
     */
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        if (fileBean != null){
            appViewScreenBean.item_id = fileBean!!.id.toString()
            appViewScreenBean.item_title = fileBean!!.name
            appViewScreenBean.item_create_time =
                fileBean!!.createTime.toLong()
            // The backticks are needed because the property name starts with $.
            appViewScreenBean.`$url` = "dramerexApp://document/details/${fileBean!!.id}"
            val authorName = fileBean!!.authorName
            appViewScreenBean.item_img = MediaFileUtils.getTypeImage(fileBean!!.type)
            if (authorName != null) {
                appViewScreenBean.item_observer = arrayOf(authorName)
            }

            val observerKey = fileBean!!.authorKey
            if (observerKey != null) {
                appViewScreenBean.item_observer_key = arrayOf(observerKey)
            }
            val tags = fileBean!!.tags
            // The two arrays are filled in parallel. For example, tags [(title "A", key "k1"),
            // (title "B", key "k2")] give item_tag ["A","B"] and item_tag_key ["k1","k2"].
            if (tags != null && tags.isNotEmpty()) {
                val itemTag: Array<String?> = arrayOfNulls(tags.size)
                val itemTagKey: Array<String?> = arrayOfNulls(tags.size)
                for ((index, item) in tags.withIndex()) {
                    itemTag[index] = item.title
                    itemTagKey[index] = item.key
                }
                appViewScreenBean.item_tag = itemTag
                appViewScreenBean.item_tag_key = itemTagKey
            }
        }

        if (originJumpUrl != null) {
            OriginTracker.fillOrigin(
                appViewScreenBean,
                originJumpUrl!!
            )
        }

        // Runs after the originJumpUrl fill, so when both beans are present, jumpUrlData's origin
        // is applied last.
        if (jumpUrlData != null){
            OriginTracker.fillOrigin(
                appViewScreenBean,
                jumpUrlData!!
            )
        }

        // These are assigned after fillOrigin, so these fixed page values are what get sent.
        appViewScreenBean.`$title` = "文档详情"
        appViewScreenBean.page_type = "详情页"
        appViewScreenBean.business_module = "资料单"
        appViewScreenBean.item_type = "document"
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }

    override fun getScreenUrl(): String {
        return FileDetailsActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_details)
        RxBus.getInstance().register(this)
        initIntentData()
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // The storage permission can change while the page is in the background, for example in
        // system settings, so the permission banner is rechecked on every resume.
        updateDownloadVisibility()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        RxBus.getInstance().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The download page is opened with this request code. On return the page is rebound so a
        // newly downloaded file switches the button to the "open" state. resultCode is ignored.
        if (requestCode == FILE_DOWNLOAD_REQUEST_CODE) {
            if (fileBean != null) {
                bindFileData(fileBean!!)
            }
        }
    }

    private fun initIntentData() {
        originJumpUrl = intent.getSerializableExtra("originData") as JumpUrlBean?
        jumpUrlData = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        fileId = intent.getIntExtra("fileId", 0)
        operationalId = intent.getIntExtra("operationalId", 0)
        channelId = intent.getIntExtra("channelId", 0)
        operationalKey = intent.getStringExtra("operationalKey")

        // Origin fields are copied from originJumpUrl when present; otherwise from jumpUrlData,
        // which may itself be null.
        originJumpUrl?.let {
            OriginTracker.copyOrigin(
                it,
                curJumpUrlBean
            )
        } ?: run {
            OriginTracker.copyOrigin(
                jumpUrlData,
                curJumpUrlBean
            )
        }

        // This page's own identifiers then overwrite the copied ones. For fileId 42, origin_spm
        // becomes "b12.p2.t11.i42".
        curJumpUrlBean.origin_module = B12
        curJumpUrlBean.origin_page = P2
        curJumpUrlBean.origin_item = T11
        curJumpUrlBean.origin_id = fileId.toString()
        curJumpUrlBean.origin_spm = "b12.p2.t11.i$fileId"
    }

    private fun initView() {
        // The loader is dismissed by the details response or by the advert response, whichever
        // arrives.
        super.showLoading()
        // Main button; its action depends on collectState. A logged-out user is sent to the login
        // page with curJumpUrlBean under "fliterBean".
        findViewById<TextView>(R.id.tv_onlycollection).setOnClickListener { v ->
            if (UserManager.getInstance().isLogin()){
                when(collectState){
                    // Collect. If the author is not followed, the follow dialog uses type 3, so a
                    // successful follow runs collectFile(true), which collects and then downloads.
                    1 -> {
                        if (!isFollowed){
                            showFollowDialog(3,"关注观察员，立即免费下载资料~","关注并下载")
                        }else{
                            // Collects only. The success callback then shows the advert dialog
                            // instead of downloading.
                            collectFile(false)
                        }
                    }
                    // Download. Nothing happens until fileBean is loaded.
                    2 -> {
                        if (fileBean != null){
                            // For boss files with membership info: cardStatus 1 proceeds like a
                            // normal file, 4 shows the not-member dialog, and 2 or 3 show the
                            // not-formal-member dialog. Any other status does nothing.
                            if (fileBean!!.isBoss && bossUserinfo != null){
                                if (bossUserinfo!!.cardStatus == 1){
                                    if (isFollowed){
                                        fetchDownloadUrl()
                                    }else{
                                        showFollowDialog(1,"关注观察员，立即免费下载资料~","关注并下载")
                                    }
                                }else if (bossUserinfo!!.cardStatus == 4){
                                    // Analytics bean for the membership dialog. It copies module
                                    // and page from curJumpUrlBean but sets its own terms and
                                    // title.
                                    val bean = JumpUrlBean()
                                    bean.origin_module = curJumpUrlBean.origin_module
                                    bean.origin_page = curJumpUrlBean.origin_page
                                    bean.origin_id = fileId.toString()
                                    bean.origin_terms = "下载失败"
                                    bean.business_module = "资料单"
                                    bean.page_type = "详情页"
                                    bean.title = "非会员下载失败提醒弹窗"
                                    bean.item_type = "document"
                                    bean.itemId = fileId

                                    memberDialog?.addDialog(
                                        this,
                                        BossDialogType.DOWNLOAD_NOT_MEMBER,
                                        bean, fileBean!!.name
                                    )

                                    memberDialog?.showCurrent()
                                }else if (bossUserinfo!!.cardStatus == 2 || bossUserinfo!!.cardStatus == 3){
                                    val bean = JumpUrlBean()
                                    bean.origin_module = curJumpUrlBean.origin_module
                                    bean.origin_page = curJumpUrlBean.origin_page
                                    bean.origin_id = fileId.toString()
                                    bean.origin_terms = "下载失败"
                                    bean.business_module = "资料单"
                                    bean.page_type = "详情页"
                                    bean.title = "非正式会员下载失败提醒弹窗"
                                    bean.item_type = "document"
                                    bean.itemId = fileId

                                    memberDialog?.addDialog(
                                        this,
                                        BossDialogType.DOWNLOAD_NOT_FORMAL_MEMBER,
                                        bean, fileBean!!.name
                                    )

                                    memberDialog?.showCurrent()
                                }
                            }else{
                                if (isFollowed){
                                    fetchDownloadUrl()
                                }else{
                                    showFollowDialog(1,"关注观察员，立即免费下载资料~","关注并下载")
                                }
                            }
                        }

                    }
                    // Open the downloaded copy. The follow dialog type 2 means a successful follow
                    // opens the file directly.
                    3 -> {
                        if (isFollowed){
                            openLocalFile()
                        }else{
                            showFollowDialog(2,"关注观察员，立即免费查看资料~","关注并打开")
                        }
                    }
                }
            }else{
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean",curJumpUrlBean)
                    .navigation(this)
            }
        }

        // Secondary "look" button; it behaves exactly like state 3 of the main button.
        findViewById<TextView>(R.id.tv_look).setOnClickListener { v ->
            if (UserManager.getInstance().isLogin()){
                if (isFollowed){
                    openLocalFile()
                }else{
                    showFollowDialog(2,"关注观察员，立即免费查看资料~","关注并打开")
                }
            }else{
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean",curJumpUrlBean)
                    .navigation(this)
            }
        }

        // Collect button shown in the not-collected layouts. The follow-then-collect path ends in
        // collectFile(true), which also starts the download.
        findViewById<TextView>(R.id.tv_childcollection).setOnClickListener { v ->
            if (UserManager.getInstance().isLogin()){
                if (!isFollowed){
                    showFollowDialog(3,"关注观察员，立即免费下载资料~","关注并下载")
                }else{
                    collectFile(false)
                }
            }else{
                buildOriginData("收藏文档")
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean",curJumpUrlBean)
                    .navigation(this)
            }
        }

        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        // Only asks for storage permission. The banner's visibility is handled by
        // updateDownloadVisibility on resume.
        findViewById<RelativeLayout>(R.id.rl_download).setOnClickListener {
            PermissionUtils.requestPermission(this)
        }
    }

    /**
     * A null details response is ignored, so the page keeps loading. fileBean is assigned before
     * binding and tracking because both read it. The banner request runs alongside the details
     * request and does not wait for it.
     */
    private fun initData(){
        SubjectApi.getInstance().getFileDetails(fileId,object : HttpCallBack<DataBaseResponse.DataBean?>(){
            override fun onResponse(dataBean: DataBaseResponse.DataBean?, i: Int) {
                if (null != dataBean) {
                    fileBean = dataBean
                    dismissLoading()
                    bindFileData(dataBean)
                    trackViewScreen()
                    checkFollowState(dataBean)
                }
            }
        })

        loadOperationalBanner()
    }

    /**
     * Called only after fileBean is set, so the tracked view carries the file fields.
     */
    private fun trackViewScreen() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    @SuppressLint("SetTextI18n")
    private fun bindFileData(file: DataBaseResponse.DataBean){
        findViewById<TextView>(R.id.tv_filetitle).text = file.name
        findViewById<TextView>(R.id.tv_filedes).text = "文件大小:${file.fileSize}"
        val fileType = file.fileType
        // The icon is set only for a non-empty fileType; boss files get a different drawable set.
        if (!TextUtils.isEmpty(fileType)) {
            if (file.isBoss){
                findViewById<ImageView>(R.id.img_content).setImageDrawable(
                    MediaFileUtils.getBossFileDrawable(this@FileDetailsActivity, fileType!!)
                )
            }else{
                findViewById<ImageView>(R.id.img_content).setImageDrawable(
                    MediaFileUtils.getFileDrawable(this@FileDetailsActivity, fileType!!)
                )
            }
        }

        /**
         * 判断此文档是否下载完毕
         */
        val localFilePath =
            getExternalMediaDirs()[0].absolutePath + "/" + file.name + "." + fileType
        // Path formula: first external media dir + "/" + name + "." + fileType. For example, name
        // "report" and type "pdf" give ".../report.pdf". startFileDownload writes to the same
        // path, so existence here means a finished or in-progress download there.
        val newFile = File(localFilePath)

        // Collected: the main button stays visible and becomes either "open with another app"
        // (state 3) or "download and view" (state 2).
        if (file.isCollect) {
            findViewById<TextView>(R.id.tv_onlycollection).visibility = View.VISIBLE
            if (newFile.exists()) {
                findViewById<LinearLayout>(R.id.ly_bt).visibility = View.GONE
                findViewById<TextView>(R.id.tv_onlycollection).text = "其他应用打开"
                findViewById<TextView>(R.id.tv_bt_des).text = "已下载完成，请点击 [ 其他应用打开 ] 进行操作"
                collectState = 3
            }else{
                findViewById<LinearLayout>(R.id.ly_bt).visibility = View.GONE
                findViewById<TextView>(R.id.tv_onlycollection).text = "下载查看"
                findViewById<TextView>(R.id.tv_bt_des).text = "已收藏，下载完成后即可查看"
                collectState = 2
            }

            // Boss files use the gradient background and c52color text; others use the rounded c1
            // background and c9color.
            if (file.isBoss){
                findViewById<TextView>(R.id.tv_onlycollection)
                    .setBackgroundResource(R.drawable.boss_file_lineargradient)
                findViewById<TextView>(R.id.tv_onlycollection)
                    .setTextColor(
                        ContextCompat.getColor(
                            this@FileDetailsActivity,
                            R.color.c52color
                        )
                    )
            }else{
                findViewById<TextView>(R.id.tv_onlycollection)
                    .setBackgroundResource(R.drawable.c1_conner20_bg)
                findViewById<TextView>(R.id.tv_onlycollection)
                    .setTextColor(
                        ContextCompat.getColor(
                            this@FileDetailsActivity,
                            R.color.c9color
                        )
                    )
            }
        } else {
            // Not collected: with a local copy, only the ly_bt row is shown (state 0); without
            // one, the main button offers "collect now" (state 1).
            findViewById<TextView>(R.id.tv_childcollection).text = "收藏到我的资料库"
            if (newFile.exists()) {
                findViewById<LinearLayout>(R.id.ly_bt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_bt_des).text = "已下载完成，收藏进我的资料库更方便查看"
                findViewById<TextView>(R.id.tv_onlycollection).visibility = View.GONE
                collectState = 0
            }else{
                findViewById<LinearLayout>(R.id.ly_bt).visibility = View.GONE
                findViewById<TextView>(R.id.tv_onlycollection).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_onlycollection).text = "立即收藏"
                findViewById<TextView>(R.id.tv_bt_des).text = "可在“我的-收藏”查看"
                collectState = 1
            }
        }

        // Every bind of a boss file re-fetches membership info and replaces memberDialog with a
        // fresh DialogManager.
        if (file.isBoss){
            refreshBossInfo()
            memberDialog = DialogManager()
        }

        // The directory sheet and the advert are reloaded on every bind, so advertDialog is
        // rebuilt each time.
        loadDirectorySheet(file)
        loadAdvertisement(file)
    }

    /**
     * Does nothing when logged out. An empty author key means there is nobody to follow, so it
     * counts as followed. Otherwise the first element of the async response decides, and a null or
     * empty list leaves isFollowed as it was.
     */
    private fun checkFollowState(file: DataBaseResponse.DataBean){
        if (!UserManager.getInstance().isLogin()){
            return
        }

        if (TextUtils.isEmpty(file.authorKey)){
            isFollowed = true
        }else{
            CoreApi.getInstance()
                .isFocusObserver(file.authorKey, "observer",object : HttpCallBack<List<IsFocusObserverResponse>?>(){
                    override fun onResponse(bean: List<IsFocusObserverResponse>?, i: Int) {
                        if (bean != null && bean.isNotEmpty()) {
                            val focusObserverBean = bean[0]
                            isFollowed = focusObserverBean.isIsFollow
                        }

                    }
                })
        }
    }

    /**
     * Sends the collect request with origin data; utm and mpName are added only when non-empty.
     * Any response, including a null body, marks the file collected locally and rebinds.
     * openDownload then chooses between fetching the download URL and showing the advert dialog.
     * The dialog is skipped once the activity is destroyed.
     */
    private fun collectFile(openDownload: Boolean){
        val originData = OriginData().apply {
            origin_module = "document"
            origin_spm = curJumpUrlBean.origin_spm
            origin = curJumpUrlBean.origin
            val utm = curJumpUrlBean.utm
            if (!TextUtils.isEmpty(utm)){
                this.utm = utm
            }
            if (!TextUtils.isEmpty(operationalKey)){
                mpName = operationalKey
            }
        }

        CoreApi.getInstance().collect(fileId,"document",originData,object : HttpCallBack<String?>(){
            override fun onResponse(data: String?, i: Int) {
                if (fileBean != null){
                    if (openDownload){
                        fileBean?.isCollect = true
                        fileBean?.let { bindFileData(it) }
                        fetchDownloadUrl()
                    }else{
                        fileBean?.isCollect = true
                        fileBean?.let { bindFileData(it) }
                        if (!isDestroyed) {
                            advertDialog?.show()
                        }
                    }

                    if (advertDialog == null){
                        ToastUtils.show("收藏成功")
                    }
                }
            }
        })
    }

    /**
     * The URL returned by the repository is stored on fileBean before onDownloadUrlReady runs,
     * because startFileDownload reads it from there. A null or empty URL stops the flow silently.
     */
    private fun fetchDownloadUrl(){
        UserInfoRepository2.getInstance()
            .getDocumentUrl(fileId,curJumpUrlBean,object : HttpCallBack<String?>(){
                override fun onResponse(data: String?, i: Int) {
                    if (!TextUtils.isEmpty(data) && fileBean != null){
                        fileBean!!.downloadUrl = data
                        onDownloadUrlReady()
                    }
                }
            })
    }

    private fun onDownloadUrlReady() {
        openDownloadPage()
    }

    /**
     * Returns at once when fileBean is null. The document is inserted into the local database
     * right after the download starts, not when it finishes.
     */
    private fun startFileDownload() {
        val file = fileBean ?: return
        val fileType = file.fileType
        val downLoadUrl = file.downloadUrl
        val localFilePath =
            getExternalMediaDirs()[0].absolutePath + "/" + file.name + "." + fileType

        val downloadListener: FileDownloadListener = createDownloadListener(file)
        FileDownloader.getImpl().create(downLoadUrl)
            .setPath(localFilePath)
            .setListener(downloadListener)
            .start()
        DocumentDbHelper.insertDocument(
            file.id,
            file.author,
            file.name,
            file.fileType,
            file.createTime
        )
    }

    /**
     * The download is started before navigating, and the request code brings control back to
     * onActivityResult, which rebinds the page.
     */
    private fun openDownloadPage(){
        startFileDownload()
        ARouter.getInstance().build("/personal/download")
            .withSerializable("jumpurldata", curJumpUrlBean)
            .navigation(this, FILE_DOWNLOAD_REQUEST_CODE)
    }

    private fun createDownloadListener(bean: DataBaseResponse.DataBean): FileDownloadListener {
        return DownloadProgressListener(bean)
    }

    /**
     * Events arriving before the details load are ignored. Afterwards, the follow state and
     * membership are refreshed for the newly logged-in user.
     */
    @Subscribe
    override fun onLoginStateChange(state: LoginStateChangeListener.LoginState?) {
        if (fileBean != null){
            checkFollowState(fileBean!!)
            refreshBossInfo()
        }
    }

    /**
     * Only a SUCCESS state triggers a membership refresh, and not while the activity is finishing.
     */
    @Subscribe
    override fun onStateChange(bossRightState: BossRightStateChangeListener.BossRightState) {
        if (bossRightState == BossRightStateChangeListener.BossRightState.SUCCESS){
            if (!isFinishing){
                refreshBossInfo()
            }
        }
    }

    /**
     * Follows the author observer. type chooses the next step on success: 1 fetches the download
     * URL, 2 opens the local file, 3 collects and downloads. The success event is posted on every
     * response, even when the body is empty; an empty body only shows a failure toast and leaves
     * isFollowed unchanged.
     */
    private fun followObserver(type: Int){
        CoreApi.getInstance()
            .subscribeAll(
                fileBean?.authorKey, "observer",
                curJumpUrlBean,object
            : HttpCallBack<String?>(){
            override fun onResponse(data: String?, i: Int) {
                RxBus.getInstance()
                    .post(FocusObserverSuccessListener.FocusObserverSuccessEvent(fileBean?.authorKey))

                dismissLoading()

                if (data == null || data.isEmpty()) {
                    ToastUtils.show("操作失败")
                } else {
                    ToastUtils.show("关注成功")
                    isFollowed = true
                    if (type == 1){
                        fetchDownloadUrl()
                    }else if (type == 2){
                        openLocalFile()
                    }else if (type == 3){
                        collectFile(true)
                    }
                }
            }
        })
    }

    /**
     * Fills the operational banner from brandImg, operationChannelDesc and icon. It stops when the
     * response is null or the activity is destroyed.
     */
    private fun loadOperationalBanner() {
        CoreApi.getInstance().getOperationalInfo(
            "document",
            fileId,
            operationalId,
            channelId,
            object : HttpCallBack<OperationalCustomResponse?>() {
                override fun onResponse(
                    bean: OperationalCustomResponse?,
                    i: Int
                ) {
                    if (bean == null || isDestroyed) return
                    // The brand image is loaded and made clickable only when brandImg is
                    // non-empty. The click opens the operational home page with bean.miniKey.
                    if (!TextUtils.isEmpty(bean.brandImg) && findViewById<ImageView>(R.id.img_operation) != null) {
                        GlideManager.with(this@FileDetailsActivity)
                            .load(bean.brandImg)
                            .fitCenter()
                            .into(findViewById<ImageView>(R.id.img_operation))
                        findViewById<ImageView>(R.id.img_operation).setOnClickListener {
                            ARouter.getInstance().build("/operational/home")
                                .withString(
                                    "operationalKey",
                                    bean.miniKey
                                )
                                .withSerializable(
                                    "filterbean",
                                    curJumpUrlBean
                                )
                                .navigation(this@FileDetailsActivity)
                        }
                    }
                    // A description shows the tag icon only when an icon URL exists. Without a
                    // description, the tag is made invisible and the text cleared.
                    if (!TextUtils.isEmpty(bean.operationChannelDesc)) {
                        findViewById<TextView>(R.id.tv_operation_des).text =
                            bean.operationChannelDesc
                        if (!TextUtils.isEmpty(bean.icon)
                        ) {
                            if (findViewById<ImageView>(R.id.img_operation_tag) != null) {
                                findViewById<ImageView>(R.id.img_operation_tag).visibility = View.VISIBLE
                            }
                            GlideManager.with(this@FileDetailsActivity)
                                .load(bean.icon)
                                .centerCrop()
                                .into(findViewById<ImageView>(R.id.img_operation_tag))
                        } else {
                            if (findViewById<ImageView>(R.id.img_operation_tag) != null) {
                                findViewById<ImageView>(R.id.img_operation_tag).visibility = View.GONE
                            }
                        }
                    } else {
                        if (findViewById<ImageView>(R.id.img_operation_tag) != null) {
                            findViewById<ImageView>(R.id.img_operation_tag).visibility = View.INVISIBLE
                        }
                        if (findViewById<TextView>(R.id.tv_operation_des) != null) {
                            findViewById<TextView>(R.id.tv_operation_des).text = ""
                        }
                    }
                    // The parent is only ever switched to visible, when either a brand image or a
                    // description exists; otherwise it keeps its layout default.
                    if (!TextUtils.isEmpty(bean.brandImg) ||
                        !TextUtils.isEmpty(bean.operationChannelDesc)
                    ) {
                        if (findViewById<RelativeLayout>(R.id.rl_operational_parent) != null) findViewById<RelativeLayout>(
                            R.id.rl_operational_parent
                        ).visibility = View.VISIBLE
                    }
                }
            }
        )
    }

    /**
     * Requests membership info only when logged in; a null response keeps the previous
     * bossUserinfo.
     */
    private fun refreshBossInfo(){
        if (UserManager.getInstance().isLogin()) {
            BossMemberApi.getLazyInstance()
                .getUserInfo(object : HttpCallBack<BossUserinfoResponse?>(){
                    override fun onResponse(data: BossUserinfoResponse?, i: Int) {
                        if (data != null) {
                            bossUserinfo = data
                        }
                    }
                })
        }
    }

    /**
     * Joins the tag keys with commas, for example keys "a", "b", "c" give "a,b,c". It also
     * collects the keys into a list and gathers the non-empty category keys for filtering.
     */
    private fun loadAdvertisement(file: DataBaseResponse.DataBean) {
        val tags = file.tags
        var tag = StringBuilder()
        val tagList: MutableList<String> = ArrayList()
        val categoryTagList: MutableList<String> = ArrayList()
        if (tags != null) {
            for (i in tags.indices) {
                val item = tags[i]
                tag.append(item.key)
                tagList.add(item.key)
                if (!TextUtils.isEmpty(item.categoryKey)) {
                    categoryTagList.add(item.categoryKey)
                }
                if (i != tags.size - 1) tag.append(",")
            }
        }
        val advertRequest = AdvertRequest()
        advertRequest.key = "document_detail"
        advertRequest.tag = tag.toString()
        advertRequest.path = ("/docoment/" + file.id)
        val advertScreenInfo = AdvertScreenInfo()
        advertScreenInfo.path = advertRequest.path
        advertScreenInfo.tags = tagList
        advertScreenInfo.setCategory(categoryTagList)
        advertScreenInfo.type = file.observerType

        CoreApi.getInstance()
            .getAdvertIfValid(advertRequest,object : HttpCallBack<AdvertisSystemResponse?>(){
                override fun onResponse(data: AdvertisSystemResponse?, i: Int) {
                    // The advert response also dismisses the loader. The filterPath from the
                    // server is copied into the screen info before selection.
                    if (data == null) return
                    dismissLoading()
                    val dataList = data.data ?: return
                    advertScreenInfo.filterPath = data.filterPath

                    val systemAdRequest = SystemAdRequest(
                        "collection",
                        tag.toString(),
                        1065.0,
                        150.0,
                        dataList
                    )

                    val advertVoteBean: AdvertVoteProductBean =
                        AdvertSelector.selectVoteProduct(systemAdRequest, advertScreenInfo)
                    // Nothing is built when the selector returns no ads. Vote-lead ads for a
                    // logged-in user go through loadVoteAdvert; every other case builds the dialog
                    // directly.
                    if (advertVoteBean.adList.size > 0) {
                        if ("VOTE_LEADS" == advertVoteBean.type) {
                            if (UserManager.getInstance().isLogin()) {
                                loadVoteAdvert(advertVoteBean)
                            } else {
                                showAdvertDialog(advertVoteBean)
                            }
                        } else {
                            showAdvertDialog(advertVoteBean)
                        }
                    }
                }
            })
    }

    /**
     * Requests the sign-up record with an empty argument. The product, this activity and an empty
     * ObjectRef holder are handed to AdvertVoteCallback.
     */
    private fun loadVoteAdvert(advertVoteProductBean: AdvertVoteProductBean) {
        val recordRef = java.util.concurrent.atomic.AtomicReference<Boolean?>()
        CoreApi.getInstance().getSignUpRecord("", AdvertVoteCallback(
            advertVoteProductBean, this, recordRef
        ))
    }

    /**
     * Uses a local JumpUrlBean that shadows the field, so curJumpUrlBean itself is untouched. For
     * fileId 42, the spm is "b12.p2.i42.m资料收藏弹窗". The dialog is only built here; collectFile shows
     * it.
     */
    fun showAdvertDialog(productBean: AdvertVoteProductBean?) {
        val curJumpUrlBean = JumpUrlBean()
        curJumpUrlBean.origin = "success_popup"
        curJumpUrlBean.origin_module = B12
        curJumpUrlBean.origin_page = P2
        curJumpUrlBean.origin_id = fileId.toString()
        curJumpUrlBean.origin_terms = "资料收藏弹窗"
        curJumpUrlBean.origin_spm = "b12.p2.i$fileId.m${curJumpUrlBean.origin_terms}"
        val view: View = layoutInflater.inflate(R.layout.dialog_sheet_collection_content, null)
        val path = "/docoment/$fileId"
        advertDialog = VoteRecommendDialog(this, curJumpUrlBean, productBean, path, view)
    }

    /**
     * origin_id is filled only once fileBean is loaded.
     */
    private fun buildOriginData(terms: String): OriginData {
        return OriginData().apply {
            if (fileBean != null)
                origin_id = fileBean!!.id.toString()
            origin_module = "document"
            origin_page = "detail"
            origin_terms = terms
        }
    }

    /**
     * Uses the lowercased file type for the path and the opener. It does nothing when the type is
     * empty or the local file does not exist.
     */
    private fun openLocalFile(){
        if (fileBean != null){
            val fileType = fileBean!!.fileType.lowercase()
            if (TextUtils.isEmpty(fileType)) {
                return
            }
            val localFilePath =
                getExternalMediaDirs()[0]
                    .absolutePath + "/" + fileBean!!.name + "." + fileType
            if (File(localFilePath).exists()) {
                MediaFileUtils.openFile(this, fileType, localFilePath)
            }
        }
    }

    /**
     * type is passed unchanged to followObserver when the user confirms.
     */
    private fun showFollowDialog(type: Int,content: String, rightString: String){
        val dialog = ConfirmDialog(this,content,rightString)
        dialog.setOkListener(View.OnClickListener {
            followObserver(type)
        })
        dialog.show()
    }

    companion object {
        /**
         * Request code used to start the download page and to recognise its result in
         * onActivityResult.
         */
        const val FILE_DOWNLOAD_REQUEST_CODE = 1000

        /**
         * B12, P2 and T11 are the module, page and item segments of the origin spm strings.
         */
        const val B12 = "b12"

        const val P2 = "p2"

        const val T11 = "t11"
    }

    /**
     * Works on a clone, so setting origin to "ziliao_ckzl" does not change curJumpUrlBean. The
     * sheet fragment receives the directories when there are any; otherwise it is removed from the
     * layout.
     */
    private fun loadDirectorySheet(file: DataBaseResponse.DataBean) {
        val resourceSheetJumpUrl = curJumpUrlBean.clone()
        resourceSheetJumpUrl.origin = "ziliao_ckzl"
        val sheetFragment = supportFragmentManager.findFragmentById(R.id.sheetFragment)
        if (sheetFragment != null && isActivityAlive()) {
            if (file.directories != null && file.directories.size > 0) {
                if (sheetFragment is SheetRecordFragment) {
                    sheetFragment.setDirectories(file.directories, resourceSheetJumpUrl)
                }
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .remove(sheetFragment)
                    .commit()
            }
        }
    }

    private fun updateDownloadVisibility() {
        val sdkVersion = Build.VERSION.SDK_INT
        // Only API 23 to 29 are checked. There the banner is hidden once storage permission is
        // granted; outside that range its visibility is left as it is.
        if (sdkVersion in Build.VERSION_CODES.M..Build.VERSION_CODES.Q) {
            if (PermissionUtils.hasPermissions(
                    this@FileDetailsActivity,
                    *PermissionUtils.Permission.EXTERNAL_STORAGE.toPermissions()
                )
            ) {
                findViewById<RelativeLayout>(R.id.rl_download).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.rl_download).visibility = View.VISIBLE
            }
        }
    }
}
