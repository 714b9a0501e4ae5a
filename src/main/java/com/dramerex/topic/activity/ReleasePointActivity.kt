/*
 * Lets the user compose a topic post of up to 300 characters with up to nine images and publish it
 * under a chosen topic. The topic comes from the intent, from an inline horizontal list, or from a
 * separate list screen whose result comes back through onActivityResult. Publishing runs
 * trySubmit, then uploadPendingImages, then requestUploadAuth for each image. That call gets
 * temporary storage credentials, and uploadImageToOss then puts the file. A success stores the
 * image URL in uploadedUrls and a failure adds the image's index to errorIndexes, both keyed by
 * position in imageList. Once every image has a URL, submitRelease posts the text, the URLs and
 * topicId, and canSubmit keeps that post from being sent twice.
 */
package com.dramerex.topic.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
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
import com.dramerex.arouter.JumpRouter
import com.dramerex.topic.adapter2.TopicImageAdapter
import com.dramerex.topic.adapter2.TopicReleaseSelectAdapter
import com.dramerex.topic.network.TopicApi
import com.dramerex.lib_common.decoration.GridSpacingDecoration
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.PermissionUtils
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.PointImageBean
import com.dramerex.lib_coremodel.bean.data.response.PostFileAuthResponse
import com.dramerex.lib_coremodel.bean.data.response.ReleasePointResponse
import com.dramerex.lib_coremodel.bean.data.response.TopicDetailResponse
import com.dramerex.lib_coremodel.bean.data.response.TopicListResponse
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.dramerex.lib_coremodel.dialog.ConfirmDialog
import com.dramerex.lib_coremodel.dialog.PhotoAccreditDialog
import com.dramerex.lib_coremodel.dialog.ReleasePointWarnDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.imageloader.GlideImageLoader
import com.dramerex.lib_coremodel.util.KeyboardLayoutHelper
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.utils.BitmapUtils
import com.example.dramerex.R
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import okhttp3.Call

import org.json.JSONObject

/**
 * 话题圈----发布观点
 */
@Route(path = "/topic/releasepoint")
class ReleasePointActivity : BaseActivity() {

    /**
     * Attached in initView to rl_parent and rl_boom_menu, and detached in onDestroy.
     */
    private var boomMenu: KeyboardLayoutHelper? = null

    /**
     * 是否能够发布观点
     */
    private var postEnabled = false

    /**
     * 默认可输入300字符
     */
    private var maxContentLength = 300

    /**
     * 选中的话题
     */
    private var topicDetail: TopicDetailResponse? = null
    /**
     * Id of the chosen topic; 0 means none is chosen. It is set from the intent topic, an inline
     * list click or the list screen's result, reset to 0 by img_delete, and sent unchanged to
     * postTopicPoint.
     */
    private var topicId = 0

    /**
     * 话题列表
     */
    private val topicList = ArrayList<TopicInfo>()

    /**
     * Selected images in display order. The same list instance is handed to TopicImageAdapter, so
     * changes appear after notifyDataSetChanged. Positions here are the keys used by uploadedUrls
     * and errorIndexes, and addImage keeps the size at nine or less.
     */
    private val imageList = ArrayList<PointImageBean>()

    /**
     * 保存上传出错的图片
     */
    private val errorIndexes = ArrayList<Int>()

    /**
     * 保存图片上传成功的url
     */
    private val uploadedUrls = HashMap<Int, String>()

    /**
     * 选择话题的requestcode
     */
    private val topicRequestCode = 1

    /**
     * 选择图片的requestcode
     */
    private val photoRequestCode = 1001

    /**
     * The first visible-frame height seen by layoutListener, taken as the height with no keyboard
     * shown.
     */
    private var windowHeight = 0
    /**
     * windowHeight minus the current visible height. For example, 2000 minus 1200 gives 800 px
     * while the keyboard is open.
     */
    private var keyboardHeight = 0

    /**
     * Source information read from the intent and passed to OriginTracker in getTrackProperties.
     */
    private var jumpUrl: JumpUrlBean? = null
    /**
     * Given the same module and page codes in readIntentExtras that getTrackProperties reports.
     */
    private var trackJumpUrl: JumpUrlBean = JumpUrlBean()

    /**
     * Ensures only one postTopicPoint call is in flight. submitRelease clears it before posting,
     * and it becomes true again when that call fails or gets no success status, or through
     * setCanSubmit.
     */
    private var canSubmit = true

    /**
     * readIntentExtras must run before initView, because initView branches on topicDetail. The
     * RxBus registration is paired with unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_point)
        RxBus.getInstance().register(this)
        readIntentExtras();
        initListener();
        initView();
    }

    /**
     * Both extras are cast as nullable, so a missing extra leaves the field null instead of
     * throwing.
     */
    private fun readIntentExtras() {
        topicDetail = intent.getSerializableExtra("topicBean") as TopicDetailResponse?
        jumpUrl = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        trackJumpUrl.origin_module = "b52"
        // These codes match the business_module and page_type set in getTrackProperties.
        trackJumpUrl.origin_page = "p3"
    }

    /**
     * Called only when no topic came with the intent. It replaces topicList's contents in place,
     * so the adapter built over that same list shows the new topics. A null response or null data
     * leaves the list as it was.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        TopicApi.instance.getTopicList(1, object : HttpCallBack<TopicListResponse>() {
            override fun onResponse(response: TopicListResponse?, i: Int) {
                if (response != null) {
                    val data = response.data
                    if (data != null) {
                        topicList.clear()
                        topicList.addAll(data)
                        findViewById<RecyclerView>(R.id.recy_topic)?.adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Tracks keyboard height from the visible display frame. On the first call, a height of 2000
     * is stored as windowHeight and view_boom stays hidden. If the keyboard then brings the height
     * to 1200, keyboardHeight becomes 800 and view_boom is shown 800 px tall. A height larger than
     * the first one, such as 2100, gives -100, so the 20 dp fallback is used. When the height
     * returns to 2000, view_boom is hidden again.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        val height = r.height()
        if (windowHeight == 0) {
            windowHeight = height
        } else if (windowHeight != height) {
            keyboardHeight = windowHeight - height
        }
        if (windowHeight == height) {
            findViewById<View>(R.id.view_boom).visibility = View.GONE
        } else {
            findViewById<View>(R.id.view_boom).visibility = View.VISIBLE
            val layoutParams = findViewById<View>(R.id.view_boom).layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            if (keyboardHeight > 0) {
                layoutParams.height = keyboardHeight
            } else {
                layoutParams.height = DensityUtils2.dpToPx(this@ReleasePointActivity, 20f)
            }
        }
    }

    /**
     * The listener is removed again in onDestroy, so it does not stay on the decor view after the
     * activity is gone.
     */
    private fun initListener() {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Wires every control. It also chooses between showing the inline topic picker, which loads
     * topics, and locking the topic passed in the intent.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {

        findViewById<ImageView>(R.id.imageback).setOnClickListener {
            confirmExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        // A click counts only when more than 1000 ms have passed since the last accepted one, so a
        // double tap triggers one trySubmit, and only once something is typed.
        findViewById<TextView>(R.id.tv_post).let { it.setOnClickListener(DebouncedClickListener(it, 1000, this)) }

        findViewById<EditText>(R.id.edit_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                val content = findViewById<EditText>(R.id.edit_content).text.toString().trim()
                if (content.isNotEmpty()) {
                    postEnabled = true
                    findViewById<TextView>(R.id.tv_post).setBackgroundResource(R.drawable.c1_conner20_bg)
                    findViewById<EditText>(R.id.edit_content).hint = ""
                } else {
                    postEnabled = false
                    findViewById<TextView>(R.id.tv_post).setBackgroundResource(R.drawable.shape_c6_cor20)
                    findViewById<EditText>(R.id.edit_content).hint = resources.getString(R.string.app_topic_release_hint)
                }
                // If the trimmed text is longer than the limit, for example 305 characters, it is
                // cut to its first 300. Calling setText makes this watcher run again, and that
                // second pass sees exactly 300 and shows "300/300" in c1color. The shortened text
                // also loses any leading or trailing whitespace.
                if (content.length > getMaxContentLength()) {
                    //超出字数限制
                    ToastUtils.showWarning("超出字数限制，请少于" + getMaxContentLength() + "个字符")
                    val subContent = content.substring(0, getMaxContentLength())
                    findViewById<EditText>(R.id.edit_content).setText(subContent)
                    findViewById<EditText>(R.id.edit_content).setSelection(subContent.length)//调准光标位置
                    findViewById<TextView>(R.id.tv_content_size).text = getMaxContentLength().toString() + "/" + getMaxContentLength()
                    findViewById<TextView>(R.id.tv_content_size).setTextColor(ContextCompat.getColor(this@ReleasePointActivity, R.color.c1color))
                } else {
                    findViewById<TextView>(R.id.tv_content_size).text = content.length.toString() + "/" + getMaxContentLength()
                    // The counter turns c1color only when the limit is reached exactly. Any
                    // shorter length uses c5color.
                    if (content.length == getMaxContentLength()) {
                        findViewById<TextView>(R.id.tv_content_size).setTextColor(ContextCompat.getColor(this@ReleasePointActivity, R.color.c1color))
                    } else {
                        findViewById<TextView>(R.id.tv_content_size).setTextColor(ContextCompat.getColor(this@ReleasePointActivity, R.color.c5color))
                    }
                }
            }
        })

        //选择图片
        findViewById<ImageView>(R.id.img_selectimage).setOnClickListener {
            addImage(it)
        }

        //查看全部添加的话题
        findViewById<TextView>(R.id.tv_alltopic).setOnClickListener {
            // Opens the full topic list. Its result comes back to onActivityResult under
            // topicRequestCode.
            ARouter.getInstance().build("/topic/listselect").navigation(this@ReleasePointActivity, topicRequestCode)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Without a topic from the intent, the inline selector is shown and filled by initData. A
        // click sets topicId and shows the title, and it also hides the selector.
        if (topicDetail == null) {
            //显示话题列表选择
            findViewById<LinearLayout>(R.id.ly_topic_select).visibility = View.VISIBLE
            val recyTopic = findViewById<RecyclerView>(R.id.recy_topic)
            recyTopic.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val topicAdapter = TopicReleaseSelectAdapter(this@ReleasePointActivity, topicList)
            recyTopic.adapter = topicAdapter
            topicAdapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    //选择某个话题
                    val topicInfo = topicList[position]
                    topicId = topicInfo.id
                    findViewById<LinearLayout>(R.id.ly_topic_select).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_topic_title).text = topicInfo.title
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })

            // Runs after the adapter is attached, so notifyDataSetChanged in the callback reaches
            // it.
            initData()
        } else {
            // With a topic from the intent, the delete icon is hidden, so that topic cannot be
            // cleared on this screen.
            topicId = topicDetail!!.id
            findViewById<LinearLayout>(R.id.ly_topic_select).visibility = View.GONE
            findViewById<ImageView>(R.id.img_delete).visibility = View.GONE
            findViewById<TextView>(R.id.tv_topic_title).text = topicDetail!!.title
        }

        //删除选中的话题
        findViewById<ImageView>(R.id.img_delete).setOnClickListener {
            // Clearing a topic reopens the selector and sets topicId back to 0.
            findViewById<LinearLayout>(R.id.ly_topic_select).visibility = View.VISIBLE
            topicId = 0
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        val recyImg = findViewById<RecyclerView>(R.id.recy_img)
        // A three-column grid with 10 dp spacing. The adapter reads imageList directly.
        recyImg.layoutManager = GridLayoutManager(this, 3)
        recyImg.addItemDecoration(GridSpacingDecoration(DensityUtils2.dpToPx(this, 10f), DensityUtils2.dpToPx(this, 10f), -1, false))
        val imageAdapter = TopicImageAdapter(this, imageList)
        recyImg.adapter = imageAdapter

        boomMenu = KeyboardLayoutHelper(this)
        boomMenu?.attach(findViewById<RelativeLayout>(R.id.rl_parent), findViewById<RelativeLayout>(R.id.rl_boom_menu))

        findViewById<EditText>(R.id.edit_content).requestFocus()

        // The publish guide appears only on the first visit without an intent topic. The flag is
        // saved before the guide is shown. The guide hides itself after 3000 ms, or sooner on the
        // first finger lift through dispatchTouchEvent.
        if (topicDetail == null) {
            //发布引导只显示一次
            if (!UserManager.getInstance().getBoolean("showPublishGuide", false)) {
                UserManager.getInstance().putBoolean("showPublishGuide", true)
                findViewById<LinearLayout>(R.id.ly_toast).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ly_toast).postDelayed({
                    findViewById<LinearLayout>(R.id.ly_toast).visibility = View.GONE
                }, 3000)
            }
        }

    }

    /**
     * Any ACTION_UP anywhere hides the guide before the event is passed on normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_UP) {
            findViewById<LinearLayout>(R.id.ly_toast)?.visibility = View.GONE
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * 判断是否能够发布观点
     */
    fun isPostEnabled(): Boolean {
        return postEnabled
    }

    /**
     * 获取最大输入字符串为300个字符
     */
    fun getMaxContentLength(): Int {
        return maxContentLength;
    }

    /**
     * 获取话题详情
     */
    fun getTopicDetail(): TopicDetailResponse? {
        return topicDetail
    }

    /**
     * 弹窗确认是否需要退出
     */
    private fun confirmExit() {
        // Leaves at once when the trimmed text is empty and no image is selected. Otherwise the
        // user must confirm giving up the edit.
        val content = findViewById<EditText>(R.id.edit_content).text.toString().trim()
        //没有输入内容和图片时直接退出
        if (TextUtils.isEmpty(content) && !(imageList.isNotEmpty())) {
            finish()
        } else {
            val confirmDialog = ConfirmDialog(this@ReleasePointActivity, "确定是否放弃本次编辑", "确定")
            confirmDialog.setOkListener(View.OnClickListener { view ->
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })
            confirmDialog.show()
        }
    }


    /**
     * 添加图片
     * @param v
     */
    private fun addImage(v: View) {

        // Nine is the image cap. When storage permission is missing, PhotoAccreditDialog is shown
        // first and the picker opens from its OK button. The value 9 - imageList.size is the
        // number of free slots, so with 4 images the value 5 is passed.
        if (imageList.size == 9) {
            ToastUtils.showWarning("已选9张图片，请删除后再添加")
        } else if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //已有存储权限
            EasyPhotos.createAlbum(this, false, false, GlideImageLoader.getInstance()).setFileProviderAuthority("com.example.dramerex.FileProvider")
                    .setCount(9 - imageList.size)
                    .setGif(false)
                    .setVideo(false)
                    .start(photoRequestCode)
        } else {
            val photoAccreditDialog = PhotoAccreditDialog(this)
            photoAccreditDialog.setOkListener(View.OnClickListener {
                EasyPhotos.createAlbum(this, false, false, GlideImageLoader.getInstance()).setFileProviderAuthority("com.example.dramerex.FileProvider")
                        .setCount(9 - imageList.size)
                        .setGif(false)
                        .setVideo(false)
                        .start(photoRequestCode)
            })
            photoAccreditDialog.show()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A topic result is applied whenever it carries topicData, whatever the resultCode is.
        if (requestCode == topicRequestCode) {
            //选择话题回来
            if (data != null) {
                val topicInfo = data.getSerializableExtra("topicData") as TopicInfo?
                if (topicInfo != null) {
                    topicId = topicInfo.id
                    findViewById<LinearLayout>(R.id.ly_topic_select).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_topic_title).text = topicInfo.title
                }
            }
        } else if (requestCode == photoRequestCode) {
            //图片回来
            if (Activity.RESULT_OK == resultCode) {
                // Only RESULT_OK is accepted. Each returned photo is added to the end with its
                // path and file size, so it takes the next free index and has no entry yet in
                // uploadedUrls or errorIndexes.
                if (data != null) {
                    val resultPhotos: ArrayList<Photo>? =
                            data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")!!
                    if (resultPhotos != null && resultPhotos.isNotEmpty()) {
                        resultPhotos.forEach {
                            val bean = PointImageBean()
                            bean.path = it.path
                            bean.fileSize = BitmapUtils.getFileSize(File(it.path))
                            imageList.add(bean)
                        }
                        findViewById<RecyclerView>(R.id.recy_img)?.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * 拦截返回键，确认是否退出编辑
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes through confirmExit only on its first ACTION_DOWN, so key repeats are
        // ignored. The back key always returns true, so the default back handling never runs and
        // the screen closes only through finish. Other keys get the default handling.
        if (event != null) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                    //执行事件
                    confirmExit()
                }
            }
        }

        return KeyEvent.KEYCODE_BACK == keyCode || super.onKeyDown(keyCode, event)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeImage(position: Int) {
        imageList.removeAt(position)
        uploadedUrls.remove(position)
        errorIndexes.remove(position)
        val shiftedUrls = HashMap<Int, String>()
        for ((key, url) in uploadedUrls) {
            shiftedUrls[if (key > position) key - 1 else key] = url
        }
        uploadedUrls.clear()
        uploadedUrls.putAll(shiftedUrls)
        for (i in errorIndexes.indices) {
            if (errorIndexes[i] > position) errorIndexes[i] = errorIndexes[i] - 1
        }
    }

    /**
     * 尝试提交
     */
    fun trySubmit() {
        // With three images, two uploaded and no errors, only the missing one is uploaded, and the
        // chain then calls submitRelease. Any recorded error stops the attempt with a warning. An
        // entry leaves errorIndexes only through a later upload success or removeImage.
        if (imageList.isNotEmpty()) {//存在需要上传的图片
            if (uploadedUrls.size == imageList.size) {
                //说明已经全部上传
                submitRelease()
            } else {
                if (errorIndexes.isEmpty()) {
                    //有图片需要重新先上传
                    uploadPendingImages()
                } else {
                    //有图片上传失败
                    DismissLoadingDialog()
                    ToastUtils.showWarning("图片上传失败，请重新选择图片")
                }
            }
        } else {
            //无需上传图片，直接提交
            submitRelease()
        }
    }

    /**
     * 上传选中的图片列表
     */
    private fun uploadPendingImages() {
        // Starts one credential request for each position that has no URL. The requests run at the
        // same time and each finishes on its own callback.
        ShowLoadingDialog()
        imageList.forEachIndexed { index, imagePath ->
            if (TextUtils.isEmpty(uploadedUrls[index])) {
                //进行上传
                requestUploadAuth(index)
            }
        }
    }

    /**
     * 请求上传文件的认证
     */
    private fun requestUploadAuth(index: Int) {
        // The object name is the current time in milliseconds plus 15 random characters plus
        // ".jpg". This name and the file size are sent to get upload credentials. A response
        // carrying data goes on to uploadImageToOss.
        val imageBean = imageList[index]
        val split = imageBean.path.split("/")
        if (split.isNotEmpty()) {
            val suffix = "" + System.currentTimeMillis() + TimeUtils.randomString(15) + ".jpg"
            CoreApi.getInstance()
                    .postImageFile(suffix, imageBean.fileSize, object : HttpCallBack<PostFileAuthResponse>() {
                        override fun onResponse(response: PostFileAuthResponse?, i: Int) {
                            val uploadFileAuthResponse = response?.data
                            if (uploadFileAuthResponse != null) {
                                uploadImageToOss(uploadFileAuthResponse, suffix, index, imageBean)
                            } else {
                                markUploadFailed(index, imageBean)
                            }
                        }

                        override fun onError(call: Call?, e: java.lang.Exception?, i: Int) {
                            super.onError(call, e, i)
                            markUploadFailed(index, imageBean)
                        }
                    })
        }
    }

    /**
     * 发布观点
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun submitRelease() {

        // Guards against a second post, for example when the upload chain and the post button both
        // reach this method.
        if (!canSubmit) return

        canSubmit = false

        ShowLoadingDialog()

        val content = findViewById<EditText>(R.id.edit_content).text.toString().trim()

        // Collects URLs in imageList order and skips positions without one, so the post's image
        // order follows the screen order.
        val list = ArrayList<String>()
        if (uploadedUrls.isNotEmpty()){
            imageList.forEachIndexed { index, imagePath ->
                val url = uploadedUrls[index]
                if (!TextUtils.isEmpty(url)){
                    list.add(url!!)
                }
            }
        }

        TopicApi.instance.postTopicPoint(topicId, content, list, object : HttpCallBack<ReleasePointResponse>() {
            override fun onResponse(response: ReleasePointResponse?, i: Int) {
                if (response != null) {
                    if (!TextUtils.isEmpty(response.status)) {
                        if (response.status == "SUCCESS") {
                            //成功
                            ToastUtils.showToast("发布成功")
                            // The result code 1 with postResult is set only when the screen was
                            // opened with a topic.
                            if (getTopicDetail() != null) {
                                val intent = Intent()
                                intent.putExtra("postResult", true)
                                setResult(1, intent)
                            }
                            DismissLoadingDialog()
                            finish()
                        } else if (response.status == "WARN") {
                            //警告
                            val releasePointWarnDialog = ReleasePointWarnDialog(this@ReleasePointActivity, response.message)
                            releasePointWarnDialog.setConfirmListener(View.OnClickListener { view ->
                                finish()
                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                            })
                            releasePointWarnDialog.show()
                        }
                    } else {
                        ToastUtils.showToast("发布失败")
                    }
                } else {
                    ToastUtils.showToast("发布失败")
                }
                if (response?.status != "SUCCESS") {
                    DismissLoadingDialog()
                    canSubmit = true
                }
            }

            // A network error also re-enables submitting and closes the loading dialog.
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                super.onError(call, e, id)
                DismissLoadingDialog()
                canSubmit = true
            }
        })
    }

    /**
     * 上传文件到ali的oss对象存储上
     */
    private fun uploadImageToOss(authData: PostFileAuthResponse.AuthBean, suffix: String, index: Int, imageBean: PointImageBean) {
        // Goes ahead only when the key id, the secret and the security token are all non-empty. A
        // new client is built for each image with 15 s timeouts and 2 retries.
        if (!TextUtils.isEmpty(authData.accessKeyId) && !TextUtils.isEmpty(authData.accessKeySecret) && !TextUtils.isEmpty(authData.securityToken)
        ) {
            val credentialProvider = OSSStsTokenCredentialProvider(authData.accessKeyId,
                    authData.accessKeySecret, authData.securityToken)
            val conf = ClientConfiguration()
            conf.connectionTimeout = 15 * 1000 // 连接超时15秒
            conf.socketTimeout = 15 * 1000 // socket超时15秒
            conf.maxConcurrentRequest = 9 // 最大并发请求数
            conf.maxErrorRetry = 2 // 失败后最大重试次数
            val oss = OSSClient(applicationContext, authData.endpoint, credentialProvider, conf)
            // The object key is filePath + "/" + name. The stored URL is authData.host followed
            // directly by that key.
            val imgUrl = authData.filePath + "/" + suffix
            val put = PutObjectRequest(authData.bucketName, imgUrl, imageBean.path)
            put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                //进度
                Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
            }
            oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    Log.e("PutObject", "UploadSuccess")

                    Log.e("ETag", result.eTag)
                    Log.e("RequestId", result.requestId)

                    // The bookkeeping and UI updates are posted to recy_img, so they run on the
                    // main thread rather than on the SDK callback thread.
                    findViewById<RecyclerView>(R.id.recy_img)?.post {
                        //保存成功图片
                        uploadedUrls[index] = authData.host + imgUrl
                        errorIndexes.remove(index)

                        imageBean.isError = false
                        findViewById<RecyclerView>(R.id.recy_img)?.adapter?.notifyDataSetChanged()
                        // The last image to succeed starts submitRelease automatically. If some
                        // images failed, the dialog closes once every image is accounted for.
                        if (uploadedUrls.size == imageList.size) {
                            //全部上传成功
                            submitRelease()
                        } else {
                            if (uploadedUrls.size + errorIndexes.size == imageList.size) {
                                DismissLoadingDialog()
                            }
                        }
                    }
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace()
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.errorCode)
                        Log.e("RequestId", serviceException.requestId)
                        Log.e("HostId", serviceException.hostId)
                        Log.e("RawMessage", serviceException.rawMessage)
                    }

                    // Records the failure on the main thread. Until the image is removed,
                    // trySubmit will refuse to post.
                    findViewById<RecyclerView>(R.id.recy_img)?.post {
                        ToastUtils.showWarning("图片上传失败，请重新选择图片")
                        errorIndexes.add(index)

                        imageBean.isError = true

                        findViewById<RecyclerView>(R.id.recy_img)?.adapter?.notifyDataSetChanged()
                        if (uploadedUrls.size + errorIndexes.size == imageList.size) {
                            DismissLoadingDialog()
                        }
                    }

                }
            })
        } else {
            markUploadFailed(index, imageBean)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun markUploadFailed(index: Int, imageBean: PointImageBean) {
        imageBean.isError = true
        //出错
        errorIndexes.add(index)
        findViewById<RecyclerView>(R.id.recy_img)?.adapter?.notifyDataSetChanged()

        // When every image is either uploaded or failed, the loading dialog
        // closes. For example, with 3 images, 2 uploaded and this failure, 2 +
        // 1 = 3.
        if (uploadedUrls.size + errorIndexes.size == imageList.size) {
            ToastUtils.showWarning("图片上传失败，请重新选择图片")
            DismissLoadingDialog()
        }
    }

    /**
     * Reports the activity's class name as the screen identifier.
     */
    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Builds the page-view properties with the same codes as readIntentExtras, fills in the source
     * from jumpUrl, and converts the fastjson string into an org.json object.
     */
    override fun getTrackProperties(): JSONObject {
        val pdsBean = AppViewScreenBean()
        pdsBean.business_module = "b52"
        pdsBean.page_type = "p3"
        pdsBean.`$title` = "发布观点"
        //来源触点填充
        OriginTracker.fillViewScreenOrigin(pdsBean, jumpUrl)
        return JSONObject(JSON.toJSONString(pdsBean, true))
    }

    /**
     * Undoes the registrations made in onCreate and initView: the RxBus subscription, the keyboard
     * helper and the layout listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)

        if (boomMenu != null) {
            boomMenu?.detach()
        }
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    fun setPostEnabled(postEnabled: Boolean) {
        this.postEnabled = postEnabled
    }

    fun setTopicId(topicId: Int) {
        this.topicId = topicId
    }

    /**
     * Lets outside code allow another post after canSubmit was cleared.
     */
    fun setCanSubmit(canSubmit: Boolean) {
        this.canSubmit = canSubmit
    }
}
