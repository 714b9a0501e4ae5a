/*
 * Runs a one-to-one chat screen: it loads the conversation with one user, shows it in a list with
 * a load-more header, and sends text and picked images to that user. onCreate reads the intent,
 * builds the tracking bean, wires the views and loads page 1. Scrolling to the top loads older
 * pages, and startPolling re-requests page 1 every five seconds to add newer messages.
 * loadConversation handles every response, and the loadMode value set before each call decides how
 * it merges the result into dataList, the list the adapter reads directly. Picked images go
 * through a chain: onPhotosSelected, uploadImageAt, postImageOSS, sendMessage, one image at a time
 * by index. A global layout listener pads the layout for the soft keyboard, and onDestroy removes
 * it.
 */
package com.dramerex.chat.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dramerex.DramerexApplication
import com.dramerex.arouter.JumpRouter
import com.dramerex.chat.adapter.ChatConversationAdapter
import com.dramerex.chat.api.ChatApi
import com.dramerex.data.chat.request.ChatMessageRequest
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.PermissionUtils
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.UserInformationResponse
import com.dramerex.lib_coremodel.bean.data.response.LabelsBean
import com.dramerex.lib_coremodel.bean.data.response.PointImageBean
import com.dramerex.lib_coremodel.bean.data.response.PostFileAuthResponse
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse
import com.dramerex.lib_coremodel.dialog.PhotoAccreditDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.imageloader.GlideImageLoader
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher
import com.dramerex.utils.BitmapUtils
import com.example.dramerex.R
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import okhttp3.Call

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import org.json.JSONObject

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/chat/conversation")
class ChatActivity : BaseBarActivity() {

    /**
     * Read from the "toUserId" intent extra. It is sent as toUserGid on every message and also
     * becomes the tracking origin_id.
     */
    var toUserId: String? = null
    /**
     * Null when the intent carries no bean under JumpRouter.filterBeanKey; the tracking code only
     * reads it when it is present.
     */
    private var jumpBean: JumpUrlBean? = null
    /**
     * The header's load-more row. It is shown only after a history page comes back with exactly 10
     * messages.
     */
    var headLayout: RelativeLayout? = null
    /**
     * True only after a full history page of 10. The scroll listener clears it before it asks for
     * the next page, so repeated idle events at the top cannot start a second request.
     */
    var hasMoreHistory = false
    /**
     * Set to 0 for the first load, 1 for older history and 2 for a polling refresh. The response
     * callback reads it when the reply arrives, so it must be set before loadConversation is
     * called.
     */
    var loadMode = 0
    private var pendingImageCount = 0

    /** 键盘监听相关变量 */
    private var screenHeight = 0
    /**
     * The visible frame height lost to the keyboard, measured against screenHeight.
     */
    private var keyboardHeight = 0
    /**
     * Stays true while the keyboard is open, so padding and scrolling are applied once per opening
     * and not on every layout pass.
     */
    private var keyboardShown = false
    /**
     * Kept in a field so onDestroy can remove the same listener instance.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Messages in oldest-first order. History pages are inserted at the front and polled messages
     * are added at the end.
     */
    val dataList = arrayListOf<ChatConversationResponse.ChatMessageBean>()
    /**
     * Tracking data shared with the adapter, the complaint route, the mark-read call and every
     * sent message (its origin_spm).
     */
    val filterBean = JumpUrlBean()
    var userHead:String? = ""
    var userName:String? = ""
    var disposable: Disposable? = null
    var pageTitle: String? = ""
    /**
     * History page counter, where 1 is the newest page. Polling always asks for page 1 and leaves
     * this value unchanged.
     */
    var pageIndex = 1
    private val photoRequestCode = 1001
    /**
     * Image URLs taken from IMG messages as pages load. Polled images are added at the end and
     * history images at the front.
     */
    val imageUrls = ArrayList<String>()
    /**
     * Holds "observer", "adviser" or empty, as worked out from the other user's labels. It is
     * reported as the tracking item_type.
     */
    var userIdentity: String? = ""

    /**
     * The intent data is read before the views are built and the first page is requested, because
     * both depend on toUserId and filterBean. loadMode is still 0 here, so this is treated as the
     * first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        initIntentData()
        initView()
        loadConversation(pageIndex)
    }

    // <editor-fold desc="初始化">

    private fun initIntentData() {
        toUserId = intent.getStringExtra("toUserId")
        // A nullable cast, so a missing extra gives null instead of an exception.
        jumpBean = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(jumpBean, filterBean)
        // These three assignments run after the origin copy, so whatever fillOriginAndUtm filled
        // in, these fields end up holding this screen's values.
        filterBean.origin_module = "b18"
        filterBean.origin_page = "p2"
        filterBean.origin_id = toUserId
    }

    /**
     * The touch listener always returns false and never calls performClick, which is why this lint
     * warning is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // The complaint button opens the filter route with the form URL and passes filterBean
        // along, so the form gets this chat's tracking origin.
        setRightButton("投诉") {
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", UrlConfig.formUrl)
                .withSerializable("filterbean", filterBean).navigation(this)
        }

        // 列表 + 下拉加载更多 Header
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.swipe_target)?.layoutManager = layoutManager
        // The message adapter is wrapped so a header can sit at position 0. With that one header
        // in front, the last message is at adapter position dataList.size, which is the index
        // every scroll call in this screen uses.
        val headerFooterAdapter =
            HeaderFooterAdapter(ChatConversationAdapter(this, dataList, filterBean))
        // Inflated with no parent; the wrapper adapter supplies the container when the header is
        // shown.
        val headView = layoutInflater.inflate(com.pelvador.uilibs.R.layout.header_chat_loadmore, null)
        headLayout = headView.findViewById<RelativeLayout>(com.pelvador.uilibs.R.id.rl_headview)
        headerFooterAdapter.addHeaderView(headView)
        findViewById<RecyclerView>(R.id.swipe_target)?.adapter = headerFooterAdapter

        // 添加顾问
        findViewById<TextView>(R.id.tv_add)?.setOnClickListener {
            WxMiniProgramLauncher.launchAdviserDetail(toUserId, filterBean)
        }

        // Both branches open the same album with photoRequestCode, so the picked photos always
        // come back through onActivityResult. Without the storage permission, a dialog is shown
        // first and the album opens only from its OK button.
        findViewById<ImageView>(R.id.img_photo)?.setOnClickListener {
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                EasyPhotos.createAlbum(this, false, false, GlideImageLoader.getInstance())
                    .setFileProviderAuthority("com.example.dramerex.FileProvider").setCount(9)
                    .setGif(false).setVideo(false).start(photoRequestCode)
            } else {
                val v = PhotoAccreditDialog(this)
                v.setOkListener {
                    EasyPhotos.createAlbum(this, false, false, GlideImageLoader.getInstance())
                        .setFileProviderAuthority("com.example.dramerex.FileProvider").setCount(9)
                        .setGif(false).setVideo(false).start(photoRequestCode)
                }
                v.show()
            }
        }

        // 发送消息
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            // Only non-empty text is sent. A text message uses index 0 and no image list, so it is
            // never part of the image upload chain.
            val content = findViewById<EditText>(R.id.edit_content)?.text.toString()
            if (!TextUtils.isEmpty(content)) {
                val chatMessageRequest = ChatMessageRequest()
                chatMessageRequest.toUserGid = toUserId
                val messageInfo = ChatConversationResponse.MessageInfo()
                messageInfo.content = content
                chatMessageRequest.content = messageInfo
                chatMessageRequest.contentType = "TEXT"
                sendMessage(chatMessageRequest, 0, null)
            }
        }

        // 输入框状态改变
        findViewById<EditText>(R.id.edit_content)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit scrolls to the last message, so the newest message stays in view while
            // the user types.
            override fun afterTextChanged(s: Editable?) {
                if (dataList.size > 0) {
                    findViewById<RecyclerView>(R.id.swipe_target)?.scrollToPosition(dataList.size)
                }
            }
        })

        // 滚动监听
        findViewById<RecyclerView>(R.id.swipe_target).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Checked only once scrolling has stopped. Position 0 is the load-more header, so
            // seeing it at the top while hasMoreHistory is true starts loading the next older
            // page.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    val position = layoutManager.findFirstVisibleItemPosition()
                    if (hasMoreHistory && position == 0) {
                        hasMoreHistory = false
                        pageIndex += 1
                        loadMode = 1
                        loadConversation(pageIndex)
                    }
                }
            }
        })

        // 点其他区域让键盘下移
        findViewById<RecyclerView>(R.id.swipe_target)
            ?.setOnTouchListener { v: View?, event ->
                when (event.action) {
                    // Any touch on the list hides the keyboard and takes focus off the input. The
                    // hide call is posted so that it runs after the current touch event.
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_MOVE -> {
                        findViewById<RecyclerView>(R.id.swipe_target)?.post {
                            val imm = getSystemService(
                                Context.INPUT_METHOD_SERVICE
                            ) as InputMethodManager?
                            imm?.hideSoftInputFromWindow(
                                findViewById<EditText>(R.id.edit_content)
                                    .windowToken,
                                0
                            )
                        }
                        findViewById<EditText>(R.id.edit_content)?.clearFocus()
                    }

                    else -> {}
                }
                // Returning false lets the list still handle the touch, so scrolling keeps
                // working.
                false
            }
        registerKeyboardListener()
    }

    // </editor-fold>

    // <editor-fold desc="数据加载">

    /** 加载会话消息列表 */
    private fun loadConversation(pageIndex: Int) {
        // Requests one page for this conversation. The callback updates the title and user fields
        // on every reply, then merges the messages according to loadMode.
        ChatApi.getInstance().getConversation(
            pageIndex, toUserId,
            object : HttpCallBack<ChatConversationResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: ChatConversationResponse?, code: Int) {
                    // A null reply changes nothing. After a failed history request, hasMoreHistory
                    // stays false, so no further automatic load happens.
                    response ?: return
                    userHead = response.userHead
                    userName = response.userName
                    pageTitle = response.userName
                    this@ChatActivity.setBarTitle(response.userName)
                    val messageBeans = response.data
                    // An empty page ends history loading in every mode. Only a user-started
                    // history load (mode 1) shows the "no more history" toast.
                    if (messageBeans.isNullOrEmpty()) {
                        if (loadMode == 1) {
                            ToastUtils.show("暂无更多历史记录~")
                        }
                        hasMoreHistory = false
                        headLayout?.visibility = View.GONE
                    } else if (loadMode == 2) {
                        // 实时刷新：只添加新消息
                        if (dataList.isNotEmpty()) {
                            // Polling reloads the newest page, so only messages with ids above the
                            // current last one are added. Example: the last id is 41 and the page
                            // holds 36 to 45, so 42 to 45 are added in the page's order.
                            val lastMessage = dataList[dataList.size - 1]
                            var hasNewMessages = false
                            for (i in messageBeans.indices) {
                                if (messageBeans[i].id > lastMessage.id) {
                                    dataList.add(messageBeans[i])
                                    if (messageBeans[i].contentType == "IMG") {
                                        val messageInfo = messageBeans[i].content
                                        if (messageInfo != null && !TextUtils.isEmpty(
                                                messageInfo.imgUrl
                                            )
                                        ) {
                                            imageUrls.add(messageInfo.imgUrl)
                                        }
                                    }
                                    hasNewMessages = true
                                }
                            }
                            // The list scrolls to the bottom only when at least one new message
                            // arrived, so a poll with nothing new leaves the user's scroll
                            // position alone.
                            if (hasNewMessages && dataList.size > 0) {
                                findViewById<RecyclerView>(R.id.swipe_target)?.scrollToPosition(
                                    dataList.size
                                )
                            }
                        } else {
                            // Nothing was loaded yet, so the whole page is taken as it is.
                            dataList.addAll(messageBeans)
                            collectImageUrls(dataList)
                            if (dataList.size > 0) {
                                findViewById<RecyclerView>(R.id.swipe_target)?.scrollToPosition(
                                    dataList.size
                                )
                            }
                        }
                    } else {
                        // 首次加载或加载更多历史
                        dataList.addAll(0, messageBeans)
                        // A first or history page is inserted at the front of dataList, which
                        // keeps the list oldest-first.
                        collectImageUrls(ArrayList(messageBeans))
                        // Exactly 10 messages is taken to mean more pages may exist. A final page
                        // of exactly 10 therefore causes one more request, which comes back empty
                        // and hides the header.
                        if (messageBeans.size == 10) {
                            hasMoreHistory = true
                            headLayout?.visibility = View.VISIBLE
                        } else {
                            hasMoreHistory = false
                            headLayout?.visibility = View.GONE
                        }
                    }
                    // For a history load, only the inserted range is announced. The scroll to
                    // messageBeans.size moves the view near the messages that were on screen
                    // before the insert, instead of jumping to the bottom.
                    if (loadMode == 1) {
                        if (!messageBeans.isNullOrEmpty()) {
                            findViewById<RecyclerView>(R.id.swipe_target)?.adapter?.notifyItemRangeInserted(
                                1,
                                messageBeans.size
                            )
                            findViewById<RecyclerView>(R.id.swipe_target)?.scrollToPosition(
                                messageBeans.size
                            )
                        }
                    } else {
                        // The first load and polling refresh the whole list.
                        findViewById<RecyclerView>(R.id.swipe_target)?.adapter?.notifyDataSetChanged()
                    }
                    // Only the first load fetches the labels and banner state and jumps to the
                    // newest message.
                    if (loadMode == 0) {
                        applyUserLabels(response.userLabels)
                        if (dataList.size > 0) {
                            findViewById<RecyclerView>(R.id.swipe_target)?.scrollToPosition(
                                dataList.size
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Gathers the URLs of IMG messages in list order and inserts them as one block at the front of
     * imageUrls, so the block keeps its order. Messages whose content is null or whose URL is
     * empty are skipped.
     */
    private fun collectImageUrls(messageBeans: ArrayList<ChatConversationResponse.ChatMessageBean>) {
        val tempPoints = ArrayList<String>()
        for (messageBeans in messageBeans) {
            if (messageBeans.contentType == "IMG") {
                val messageInfo = messageBeans.content
                if (messageInfo != null && !TextUtils.isEmpty(
                        messageInfo.imgUrl
                    )
                ) {
                    tempPoints.add(messageInfo.imgUrl)
                }
            }
        }
        if (tempPoints.isNotEmpty()) {
            imageUrls.addAll(0, tempPoints)
        }
    }

    /**
     * An "observer" label wins at once and ends the loop. An "adviser" label is only remembered,
     * and the loop keeps looking for observer. Example: [adviser, observer] gives "observer".
     */
    private fun applyUserLabels(userLabels: List<LabelsBean>?) {
        // A holder object, so the callback below reads the same label identity that was worked out
        // here.
        val userIdentity = Ref.ObjectRef<String>()
        userIdentity.element = ""
        if (userLabels != null) {
            for (i in userLabels.indices) {
                val labelsBean = userLabels[i]
                if (labelsBean.key == "observer") {
                    userIdentity.element = "observer"
                    break
                } else if (labelsBean.key == "adviser") {
                    userIdentity.element = "adviser"
                }
            }
        }
        this@ChatActivity.userIdentity = userIdentity.element

        // The second identity comes from the current user's own profile: isAdviser == 1 maps to
        // "adviser", anything else to empty.
        CoreApi.getInstance().getUserInformation(object : HttpCallBack<UserInformationResponse>() {
            override fun onResponse(userInfoBean: UserInformationResponse?, code: Int) {
                if (userInfoBean != null) {
                    val identity = if (userInfoBean.isAdviser == 1) "adviser" else ""
                    updateUpgradeBanner(userIdentity.element, identity)
                }
            }
        })
    }

    /** The tracking bean that UserInfoCallback fills. */
    fun getTrackingBean() = filterBean

    /** Takes the role that UserInfoCallback worked out from the user's labels; a given jump URL stands for it. */
    fun initChatInfo(jumpUrl: String?, role: String?) {
        userIdentity = if (TextUtils.isEmpty(jumpUrl)) role else jumpUrl
    }

    /** 更新版本升级引导 */
    fun updateUpgradeBanner(userIdentityInfo: String, userIdentity: String?) {
        // The first argument is the other user's label identity and the second is the current
        // user's. Observer on either side hides the banner. If the current user is an adviser, the
        // add button is hidden and a different notice is shown. If only the other user is an
        // adviser, the add button is shown. Anything else hides the banner.
        if (userIdentityInfo == "observer" || userIdentity == "observer") {
            findViewById<LinearLayout>(R.id.ly_boom_add)?.visibility = View.GONE
        } else if (userIdentity == "adviser" || userIdentityInfo == "adviser") {
            findViewById<LinearLayout>(R.id.ly_boom_add)?.visibility = View.VISIBLE
            if (userIdentity == "adviser") {
                findViewById<TextView>(R.id.tv_add)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_boom_des)?.text =
                    "版本升级，后续聊天将引导用户添加顾问的企业微信"
            } else {
                findViewById<TextView>(R.id.tv_add)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_boom_des)?.text = "版本升级，请添加顾问企业微信进行咨询，"
            }
        } else {
            findViewById<LinearLayout>(R.id.ly_boom_add)?.visibility = View.GONE
        }
    }

    /**
     * Marks this conversation read with its tracking bean. The reply is ignored.
     */
    private fun markAsRead() {
        ChatApi.getInstance().markMessageRead(
            toUserId,
            filterBean,
            object : HttpCallBack<String?>() {
                override fun onResponse(response: String?, code: Int) {
                }
            }
        )
    }
    // </editor-fold>

    // <editor-fold desc="键盘处理">

    /** 注册键盘监听，动态调整布局间距 */
    private fun registerKeyboardListener() {
        val window = window
        val decorView = window.decorView
        layoutListener = createLayoutListener(decorView)
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * The first layout pass records the visible height as the full-screen baseline. After that,
     * any other height is taken as keyboard space. Example: baseline 2000 and visible height 1200
     * give keyboardHeight 800, and the root gets 800 of bottom padding. When the height returns to
     * 2000, the padding is reset to 0.
     */
    private fun createLayoutListener(decorView: View): ViewTreeObserver.OnGlobalLayoutListener {
        return ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            decorView.getWindowVisibleDisplayFrame(r)
            val availableHeight = r.height()
            if (screenHeight == 0) {
                screenHeight = availableHeight
            } else if (screenHeight != availableHeight) {
                keyboardHeight = screenHeight - availableHeight
            }
            if (screenHeight == availableHeight) {
                // 键盘收起，还原布局
                keyboardShown = false
                findViewById<RelativeLayout>(R.id.rl_parent)?.setPadding(0, 0, 0, 0)
            } else if (!keyboardShown) {
                // 键盘弹出，上抬布局
                keyboardShown = true
                if (dataList.size > 0) {
                    findViewById<RecyclerView>(R.id.swipe_target)?.scrollToPosition(dataList.size)
                }
                findViewById<RelativeLayout>(R.id.rl_parent)?.setPadding(0, 0, 0, keyboardHeight)
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="发送消息">

    private fun onPhotosSelected(photos: ArrayList<PointImageBean>) {
        // The loading indicator is dismissed only when uploadImageAt runs past the end of the
        // list. The only caller passes a non-empty list.
        showLoading()
        pendingImageCount = photos.size
        if (photos.size > 0) {
            uploadImageAt(0, photos)
        }
    }

    /**
     * Uploads image number item and then moves on. A failed credential request skips ahead to item
     * + 1. On success, the chain continues through postImageOSS and sendMessage, which passes
     * index and list to UploadCallback. When item reaches the list size, the loading indicator is
     * dismissed.
     */
    fun uploadImageAt(item: Int, imgList: ArrayList<PointImageBean>) {
        if (item < imgList.size) {
            val imageBean = imgList[item]
            // The file name is the current time in milliseconds, then 15 random characters, then
            // ".jpg", so two picks in the same millisecond still get different names.
            val fileName = "" + System.currentTimeMillis() + TimeUtils.randomString(15) + ".jpg"
            // Asks the server for upload credentials for this file name and size.
            CoreApi.getInstance().postImageFile(fileName, imageBean.fileSize,
                object : HttpCallBack<PostFileAuthResponse>() {
                    override fun onResponse(postFileAuthResponse: PostFileAuthResponse?, code: Int) {
                        val postFileAuth = postFileAuthResponse?.data
                        if (postFileAuth != null) {
                            postImageOSS(postFileAuth, fileName, item, imageBean, imgList)
                        } else {
                            uploadImageAt(item + 1, imgList)
                            ToastUtils.showError("图片上传失败，请重新选择图片")
                        }
                    }

                    @SuppressLint("NotifyDataSetChanged")
                    override fun onError(call: Call?, e: Exception?, code: Int) {
                        super.onError(call, e, code)
                        // Skips to the next image before the toast, so one failure does not stop
                        // the rest of the batch.
                        uploadImageAt(item + 1, imgList)
                        ToastUtils.showError("图片上传失败，请重新选择图片")
                    }
                })
        } else {
            dismissLoading()
        }
    }

    /**
     * Uploads one image with the temporary STS credentials returned by the server. A new OSS
     * client is built for each image because every image gets its own credentials.
     */
    private fun postImageOSS(
        authDataBean: PostFileAuthResponse.AuthBean,
        fileName: String, index: Int,
        imageBean: PointImageBean,
        imgList: ArrayList<PointImageBean>
    ) {
        val ossStsPovider = OSSStsTokenCredentialProvider(
            authDataBean.accessKeyId,
            authDataBean.accessKeySecret,
            authDataBean.securityToken
        )
        val conf = ClientConfiguration()
        // 15-second connection and socket timeouts, up to 9 concurrent requests and 2 retries for
        // each upload.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 9
        conf.maxErrorRetry = 2
        val oss = OSSClient(applicationContext, authDataBean.endpoint, ossStsPovider, conf)
        // The object key is the server-given folder plus the generated name. The local file is
        // read from imageBean.path.
        val objectName = authDataBean.filePath + "/" + fileName
        val putObjectRequest = PutObjectRequest(authDataBean.bucketName, objectName, imageBean.path)
        // Progress is only written to the log; the loading indicator stays as it is.
        putObjectRequest.progressCallback =
            OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
                Log.d(
                    "PutObject",
                    "currentSize: $currentSize totalSize: $totalSize"
                )
            }
        oss.asyncPutObject(putObjectRequest,
            object :
                OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    Log.e("PutObject", "UploadSuccess")
                    val chatMessageRequest = ChatMessageRequest()
                    chatMessageRequest.contentType = "IMG"
                    chatMessageRequest.toUserGid = toUserId
                    val messageInfo = ChatConversationResponse.MessageInfo()
                    // The message refers to the uploaded file by the server host followed by the
                    // object key.
                    messageInfo.imgUrl = authDataBean.host + objectName
                    chatMessageRequest.content = messageInfo
                    sendMessage(chatMessageRequest, index, imgList)
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onFailure(
                    request: PutObjectRequest?,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    serviceException?.let {
                        Log.e("ErrorCode", it.errorCode)
                        Log.e("RequestId", it.requestId)
                        Log.e("HostId", it.hostId)
                        Log.e("RawMessage", it.rawMessage)
                    }
                    // The failure callback moves to the UI thread through post before it shows the
                    // toast and starts the next upload.
                    findViewById<RecyclerView>(R.id.swipe_target)?.post {
                        ToastUtils.showError("图片上传失败，请重新选择图片")
                        uploadImageAt(index + 1, imgList)
                    }
                }
            })
    }

    private fun sendMessage(
        chatMessageRequest: ChatMessageRequest,
        index: Int,
        imgList: ArrayList<PointImageBean>?
    ) {
        // Every outgoing message, text or image, carries this screen's origin_spm.
        chatMessageRequest.spm = filterBean.origin_spm
        ChatApi.getInstance().sendMessage(
            chatMessageRequest,
            UploadCallback(imgList, this, index)
        )
    }

    // </editor-fold>

    // <editor-fold desc="生命周期">

    override fun onDestroy() {
        // The conversation is marked read only when some messages were loaded.
        if (!dataList.isEmpty()) {
            markAsRead()
        }
        super.onDestroy()
        // 移除键盘监听
        if (layoutListener != null && window != null && window.decorView != null && window.decorView.viewTreeObserver != null) {
            window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
        // Stops polling, if it was started.
        disposable?.dispose()
        // When the application reports that neither the main page nor the splash screen is open,
        // the welcome route is opened as this screen closes.
        if (!DramerexApplication.getInstance().mainPageIsOpen && !DramerexApplication.getInstance().splashIsOpen) {
            ARouter.getInstance().build("/app/welcome").navigation(this)
        }
    }

    // </editor-fold>

    // <editor-fold desc="实时刷新">

    /** 启动轮询刷新，每 5 秒拉取一次新消息 */
    fun startPolling() {
        // Any earlier polling is disposed first, so only one timer runs. With no initial delay,
        // the first refresh starts at once. take(60) stops after 60 ticks, about 295 seconds. The
        // mapped countdown (300, 299, …) is not read by onNext.
        disposable?.dispose()
        Observable.interval(
            0L, 5L,
            TimeUnit.SECONDS
        ).take(60L)
            .map(object : Function<Long, Long> {
                override fun apply(aLong: Long): Long {
                    return 300 - aLong
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                @SuppressLint("SetTextI18n")
                override fun onNext(aLong: Long) {
                    // Each tick switches to refresh mode and requests page 1, so only messages
                    // newer than the last one are added.
                    loadMode = 2
                    loadConversation(1)
                    Log.e("Observable", "====onNext")
                }

                override fun onError(e: Throwable) {
                    disposable?.dispose()
                }

                override fun onComplete() {
                    disposable?.dispose()
                }
            })
    }

    // </editor-fold>

    // <editor-fold desc="页面追踪">

    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Builds the page-view properties from the loaded user name, the identity and the origin id.
     * initIntentData sets that id to toUserId, and toUserId is also the fallback. The bean goes
     * through fastjson and is parsed back into a JSONObject.
     */
    override fun getTrackProperties(): JSONObject {
        val pageBean = AppViewScreenBean()
        pageBean.page_type = "详情页"
        pageBean.business_module = "聊天"
        if (!TextUtils.isEmpty(pageTitle)) {
            pageBean.`set$title`(pageTitle)
        }
        if (!TextUtils.isEmpty(userName)) {
            pageBean.item_title = userName
        }
        if (!TextUtils.isEmpty(filterBean.origin_id)) {
            pageBean.item_id = filterBean.origin_id
        } else {
            pageBean.item_id = toUserId
        }
        if (!TextUtils.isEmpty(userIdentity)) {
            pageBean.item_type = userIdentity
        }
        jumpBean?.let { OriginTracker.fillViewScreenOrigin(pageBean, it) }
        return JSONObject(JSON.toJSONString(pageBean, true))
    }

    // </editor-fold>

    // <editor-fold desc="Activity Result">

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only this screen's album request when it succeeds; a cancelled pick does
        // nothing.
        if (requestCode == photoRequestCode && RESULT_OK == resultCode) { // 选择图片回调
            if (data != null) {
                val resultPhotos = data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")!!
                if (!resultPhotos.isEmpty()) {
                    val imageList = ArrayList<PointImageBean>()
                    for (i in resultPhotos.indices) {
                        val photo = resultPhotos[i]
                        val bean = PointImageBean()
                        bean.path = photo.path
                        // Every picked photo becomes a bean with its path and file size, which the
                        // upload credential request needs.
                        bean.fileSize = BitmapUtils.getFileSize(File(photo.path))
                        imageList.add(bean)
                    }
                    onPhotosSelected(imageList)
                }
            }
        }
    }

    // </editor-fold>
}
