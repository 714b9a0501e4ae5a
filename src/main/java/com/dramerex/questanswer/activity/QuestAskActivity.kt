/*
 * Lets the user write and publish a question with a title, an optional description and up to nine
 * images. As the title changes, matching questions are looked up and listed. The post button goes
 * through ThrottledClickListener to submitQuestion. If there are no images, or all of them are
 * already uploaded, it calls publishQuestion. Otherwise uploadImages gets upload credentials for
 * each image, uploadToOss puts the file and records its URL or failure by image index, and the
 * last upload triggers publishing. A global layout listener, added in onCreate and removed in
 * onDestroy, tracks the visible window height to size a spacer above the keyboard.
 */
package com.dramerex.questanswer.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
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
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dramerex.arouter.JumpRouter
import com.dramerex.topic.adapter2.TopicImageAdapter
import com.dramerex.data.questanswer.response.QuestAnswerInfo
import com.dramerex.data.questanswer.response.QuestPublishResponse
import com.dramerex.data.questanswer.response.QuestSearchKeyResponse
import com.dramerex.lib_common.decoration.GridSpacingDecoration
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.PermissionUtils
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.PointImageBean
import com.dramerex.lib_coremodel.bean.data.response.PostFileAuthResponse
import com.dramerex.lib_coremodel.dialog.ConfirmDialog
import com.dramerex.lib_coremodel.dialog.PhotoAccreditDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.imageloader.GlideImageLoader
import com.dramerex.lib_coremodel.util.KeyboardLayoutHelper
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.questanswer.adapter.QuestSearchHotAdapter
import com.dramerex.questanswer.api.QuestAnswerApi
import com.dramerex.utils.BitmapUtils
import com.example.dramerex.R
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo

import dialog.QuestAskGuideDialog

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * 问答中心：发布提问
 **/
@Route(path = "/questanswer/userask")
class QuestAskActivity : BaseActivity() {

    /**
     * Set by the title watcher: true only while the trimmed title is non-empty.
     * ThrottledClickListener checks it for the post button only. It starts true, so a tap before
     * any typing still reaches submitQuestion, whose eight-character check then rejects it.
     */
    var canPost = true
    /**
     * Upper bound on the trimmed description length, enforced by the description watcher and shown
     * as the denominator of the counter.
     */
    var contentMaxLength = 1000
        private set
    /**
     * Passed to the photo album when it opens and matched in onActivityResult to pick out its
     * result.
     */
    private val pickImageRequestCode = 1001
    private var boomMenuHelper: KeyboardLayoutHelper? = null

    /**
     * Selected images in display order. The same list instance is handed to TopicImageAdapter, so
     * the grid must be notified after changes. The position in this list is the key used by
     * uploadedImageUrls and failedImageIndexes.
     */
    private val imageList = ArrayList<PointImageBean>()
    /**
     * Indexes whose credential request or storage upload failed. The test uploadedImageUrls.size +
     * failedImageIndexes.size == imageList.size means every image has finished one way or the
     * other.
     */
    private val failedImageIndexes = ArrayList<Int>()
    /**
     * Image index mapped to its uploaded URL (host plus object path). Publishing starts once its
     * size equals imageList.size.
     */
    private val uploadedImageUrls = HashMap<Int, String>()
    private var jumpBean: JumpUrlBean? = null
    /**
     * Once cleared by tapping tv_recome, title edits stop calling searchRecommend for the rest of
     * this screen's life.
     */
    var recommendEnabled =true
        private set
    /**
     * Last measured keyboard height: the baseline window height minus the current visible height.
     */
    private var keyboardHeightDiff = 0
    /**
     * The first non-zero visible window height. After it is set it is never updated, so every
     * later height is compared against it.
     */
    private var lastWindowHeight = 0
    /**
     * Ensures publishQuestion sends only one request at a time. It is set false when a request is
     * sent and back to true on any response or error.
     */
    private var canSubmit = true
    /**
     * Backing list shared with QuestSearchHotAdapter. It is cleared and refilled in place so the
     * adapter sees the new results.
     */
    private val recommendQuestions = ArrayList<QuestAnswerInfo>()
    var questAdapter: QuestSearchHotAdapter? = null
        private set
    /**
     * Receives fixed origin_module and origin_page values in initIntentData.
     */
    private var originBean = JumpUrlBean()

    /**
     * 弹窗点击事件元素埋点
     */
    fun trackPopupClick(element_name: String) {
        // Every popup click event has the same module, page type and title. Only the element name
        // changes, as in the call from the "how to ask" link.
        val adBean = SystemAdBean()
        adBean.business_module = "问答"
        adBean.page_type = "提问弹窗"
        adBean.`$title` = "提问"
        adBean.`$element_name` = element_name
        AnalyticsTracker.getInstance().trackAdClick(adBean)
    }

    /**
     * initIntentData must run before initView, because initView passes jumpBean to the
     * recommendation adapter. initData runs last so the first-visit guide dialog opens over a
     * fully built screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quest_ask)

        initIntentData()
        initListener()
        initView()
        initData()
    }

    /**
     * 发布按钮防多次点击，1秒内只响应首次
     */
    class ThrottledClickListener(private val view: View, private val delay: Long, private val activity: QuestAskActivity) : View.OnClickListener {
        /**
         * Per-listener latch. It is cleared when a click is accepted and restored by a runnable
         * posted `delay` milliseconds later.
         */
        private var clickable = true
        override fun onClick(v: View?) {
            // Only the post button is gated by canPost. A tap dropped here does not start the
            // throttle window.
            if (view.id == R.id.tv_post) {
                if (!activity.canPost) {
                    return
                }
            }

            if (clickable) {
                clickable = false
                // With delay 1000, a second tap 300 ms after the first is ignored, and a tap after
                // 1000 ms is accepted. Repeated sends during a long upload are held back
                // separately by canSubmit in publishQuestion.
                view.postDelayed({ clickable = true }, delay)
                activity.submitQuestion()
            }
        }
    }

    /**
     * 根据关键词搜索推荐问题
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun searchRecommend(keyword: String) {
        // A null response leaves the panel as it is. An empty or null data list hides the panel. A
        // non-empty list shows it and replaces the shared list's contents.
        QuestAnswerApi.instance.searchByKeyword(keyword, object : HttpCallBack<QuestSearchKeyResponse>() {
            override fun onResponse(response: QuestSearchKeyResponse?, id: Int) {
                if (keyword != findViewById<EditText>(R.id.edit_title).text.toString().trim()) return
                response?.let {
                    val data = it.data
                    if (data != null && data.isNotEmpty()) {
                        findViewById<RelativeLayout>(R.id.rl_recome_quest).visibility = View.VISIBLE
                        recommendQuestions.clear()
                        recommendQuestions.addAll(data)
                        questAdapter?.keyword = keyword//设置搜索关键词
                        questAdapter?.notifyDataSetChanged()
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_recome_quest).visibility = View.GONE
                    }
                }
            }
        })
    }

    private fun initIntentData(){
        // Null when the intent carries no such extra. It is later passed to the recommendation
        // adapter and to OriginTracker.
        jumpBean = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        originBean.origin_module = "b38"//模块ID q&a
        originBean.origin_page = "p3"

    }
    private fun initData() {
        // The flag defaults to true, so the guide appears on the first visit only. After that it
        // is stored as false, and the guide opens again only through tv_howtoask.
        if (UserManager.getInstance().getBoolean("questAnswerDialog", true)) {
            QuestAskGuideDialog(this).show()
            UserManager.getInstance().putBoolean("questAnswerDialog", false)
        }
    }

    /**
     * 键盘弹出监听
     */
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        adjustBoomLayout()
    }

    private fun initListener() {
        // The decor view's observer fires on every layout pass, including when the soft keyboard
        // opens or closes, and each pass recalculates the spacer.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    private fun initView() {
        // The back arrow and the hardware back key (see onKeyDown) both lead to the same discard
        // check.
        findViewById<ImageView>(R.id.imageback).setOnClickListener {
            showDiscardDialog()
        }

        // The listener gets the view itself, so it can tell the post button by id and post its
        // re-enable runnable on that view.
        findViewById<TextView>(R.id.tv_post).setOnClickListener(ThrottledClickListener(findViewById(R.id.tv_post), 1000, this))

        findViewById<EditText>(R.id.edit_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Trimmed text decides the state. A non-empty title turns the button green, clears
                // the hint and, unless disabled, searches. An empty title greys the button,
                // restores the hint and hides the recommendation panel.
                var content = findViewById<EditText>(R.id.edit_title).text.toString().trim()
                if (content.isNotEmpty()) {
                    canPost = true
                    findViewById<TextView>(R.id.tv_post).setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_green_cor20)
                    findViewById<TextView>(R.id.tv_post).setTextColor(Color.parseColor("#FFFFFF"))
                    findViewById<EditText>(R.id.edit_title).hint = ""
                    // 查询推荐标题,
                    if (recommendEnabled){
                        searchRecommend(content)
                    }

                } else {
                    canPost = false
                    findViewById<TextView>(R.id.tv_post).setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c8_cor20)
                    findViewById<TextView>(R.id.tv_post).setTextColor(Color.parseColor("#999999"))
                    findViewById<EditText>(R.id.edit_title).hint = resources.getString(R.string.app_quest_ask_title_hint)
                    findViewById<RelativeLayout>(R.id.rl_recome_quest).visibility = View.GONE
                }
                // setText re-enters this watcher with 40 characters, which passes the check, so
                // the truncation runs once. For example, if 45 characters are pasted, a search
                // runs on the 45 characters, then the inner call searches on the first 40, and the
                // cursor is placed at the end. Leading and trailing spaces are lost because the
                // trimmed text is written back.
                if (content.length > 40) {
                    ToastUtils.showToast("超出字数限制，请少于40个字符")
                    content = content.substring(0, 40)
                    findViewById<EditText>(R.id.edit_title).setText(content)
                    findViewById<EditText>(R.id.edit_title).setSelection(content.length)
                }
            }

        })

        findViewById<EditText>(R.id.edit_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the trimmed length. With a maximum of 1000, 998 characters
                // show "998/1000" in c5color, and exactly 1000 switches to c1color. Above 1000 the
                // text is cut, which re-enters this watcher once with a length of 1000.
                var content = findViewById<EditText>(R.id.edit_content).text.toString().trim()
                if (content.length > contentMaxLength) {
                    ToastUtils.showToast("超出字数限制，请少于" + contentMaxLength + "个字符")
                    content = content.substring(0, contentMaxLength)
                    findViewById<EditText>(R.id.edit_content).setText(content)
                    findViewById<EditText>(R.id.edit_content).setSelection(content.length)
                    findViewById<TextView>(R.id.tv_content_size).text = contentMaxLength.toString() + "/" + contentMaxLength
                    findViewById<TextView>(R.id.tv_content_size).setTextColor(ContextCompat.getColor(this@QuestAskActivity, com.pelvador.uilibs.R.color.c1color))
                } else {
                    findViewById<TextView>(R.id.tv_content_size).text = content.length.toString() + "/" + contentMaxLength
                    if (content.length == contentMaxLength) {
                        findViewById<TextView>(R.id.tv_content_size).setTextColor(ContextCompat.getColor(this@QuestAskActivity, com.pelvador.uilibs.R.color.c1color))
                    } else {
                        findViewById<TextView>(R.id.tv_content_size).setTextColor(ContextCompat.getColor(this@QuestAskActivity, com.pelvador.uilibs.R.color.c5color))
                    }
                }
            }

        })

        findViewById<ImageView>(R.id.img_selectimage).setOnClickListener {
            // Nine is the cap. pickImages also asks the album for only the remaining number of
            // slots.
            if (imageList.size == 9) {
                ToastUtils.showToast("已选9张图片，请删除后再添加")
                return@setOnClickListener
            }

            pickImages()
        }

        // Three-column image grid with 10dp gaps. The adapter holds imageList itself, not a copy.
        findViewById<RecyclerView>(R.id.recy_img).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recy_img).addItemDecoration(GridSpacingDecoration(DensityUtils2.dip2px(this, 10f), DensityUtils2.dip2px(this, 10f), Color.WHITE, false))
        findViewById<RecyclerView>(R.id.recy_img).adapter = TopicImageAdapter(this, imageList)
        // Attached to the root and bottom menu layouts here and detached in onDestroy.
        boomMenuHelper = KeyboardLayoutHelper(this)
        boomMenuHelper?.attach(findViewById(R.id.rl_parent), findViewById(R.id.rl_boom_menu))

        findViewById<EditText>(R.id.edit_title).requestFocus()

        findViewById<TextView>(R.id.tv_howtoask).setOnClickListener {
            QuestAskGuideDialog(this).show()
            trackPopupClick("如何提问")
        }

        // 查询推荐标题
        findViewById<RecyclerView>(R.id.recyclerview_quest).layoutManager = LinearLayoutManager(this)
        questAdapter = QuestSearchHotAdapter(this, recommendQuestions,jumpBean,true)
        findViewById<RecyclerView>(R.id.recyclerview_quest).adapter = questAdapter

        findViewById<TextView>(R.id.tv_recome).setOnClickListener {
            // Hides the panel and turns off further searches for this screen.
            recommendEnabled = false
            findViewById<RelativeLayout>(R.id.rl_recome_quest).visibility = View.GONE
        }
    }

    /**
     * Example: the first pass measures 2000 px, which becomes the baseline, and the spacer stays
     * hidden. When the keyboard opens and the visible height is 1200, the difference of 800
     * becomes the spacer height. When it closes and the height is 2000 again, the spacer is
     * hidden. If the height differs but the difference is not positive (the window grew), the
     * spacer falls back to 20dp.
     */
    private fun adjustBoomLayout(){
        val r = Rect()
        // 获取当前窗口的可见区域的大小
        window.decorView.getWindowVisibleDisplayFrame(r)
        val currentWindowHeight = r.height()

        // 如果上一次窗口高度是0（第一次初始化），则把获取到的窗口高度赋值给上一次窗口高度（这里没有做横竖屏切换监听，所以不考虑横竖屏切换的情况）
        if (lastWindowHeight == 0) {
            lastWindowHeight = currentWindowHeight
        } else if (lastWindowHeight != currentWindowHeight) {

            // 如果上一次的窗口高度不等于当前的窗口高度，则更新键盘的高度
            keyboardHeightDiff = lastWindowHeight - currentWindowHeight
        }
        if (lastWindowHeight == currentWindowHeight ) {
            findViewById<View>(R.id.view_boom).visibility = View.GONE
        }else{
            findViewById<View>(R.id.view_boom).visibility = View.VISIBLE
            val heightLayoutParams = findViewById<View>(R.id.view_boom).layoutParams
            heightLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            if (keyboardHeightDiff > 0) {
                heightLayoutParams.height = keyboardHeightDiff
            } else {
                // 默认20dp
                heightLayoutParams.height = DensityUtils2.dip2px(this, 20f)
            }
        }


    }
    private fun showDiscardDialog() {
        // Only the title and the image list count as edits. Text only in the description exits
        // without asking.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_title).text.toString().trim()) && imageList.isEmpty()) {
            finish()
        } else {
            val k = ConfirmDialog(this, "确定是否放弃本次编辑", "确定")
            k.setOkListener {
                finish()
            }
            k.show()
        }
    }

    private fun pickImages() {
        // With storage permission the album opens at once. Otherwise PhotoAccreditDialog is shown
        // and the album opens only from its OK button. Both paths pass 9 - imageList.size, so with
        // 4 images already picked, at most 5 more can be chosen. The result arrives in
        // onActivityResult.
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val album = EasyPhotos.createAlbum(this, false, false, GlideImageLoader.getInstance())
            album.setFileProviderAuthority("com.example.sampleapp.FileProvider")
                .setCount(9 - imageList.size)//配置选择数量
                .setGif(false)
                .setVideo(false)
                .start(pickImageRequestCode)
        } else {
            val v = PhotoAccreditDialog(this)
            v.setOkListener {
                val album = EasyPhotos.createAlbum(this, false, false, GlideImageLoader.getInstance())
                album.setFileProviderAuthority("com.example.sampleapp.FileProvider")
                    .setCount(9 - imageList.size)//配置选择数量
                    .setGif(false)
                    .setVideo(false)
                    .start(pickImageRequestCode)
            }
            v.show()
        }
    }

    /**
     * Called from publishQuestion's callbacks to allow another publish attempt.
     */
    fun updateCanSubmit(canSubmit: Boolean) {
        this.canSubmit = canSubmit
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeImage(index: Int) {
        imageList.removeAt(index)
        uploadedImageUrls.remove(index)
        failedImageIndexes.remove(index)
        val shiftedUrls = uploadedImageUrls.mapKeys { if (it.key > index) it.key - 1 else it.key }
        uploadedImageUrls.clear()
        uploadedImageUrls.putAll(shiftedUrls)
        for (i in failedImageIndexes.indices) {
            if (failedImageIndexes[i] > index) failedImageIndexes[i] = failedImageIndexes[i] - 1
        }
    }

    /**
     * The activity's class name relative to its package serves as the screen identifier for
     * tracking.
     */
    override fun getScreenUrl(): String {
        return this.localClassName

    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.business_module = "问答"
        bean.page_type = "提问弹窗"
        bean.`$title` = "提问"
        OriginTracker.fillViewScreenOrigin(bean, jumpBean)
        return JSONObject(JSON.toJSONString(bean, true))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes, cancelled results and empty results are ignored.
        if (requestCode == pickImageRequestCode && RESULT_OK == resultCode && data != null) {
            val resultPhotos = data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")!!
            if (resultPhotos != null && resultPhotos.isNotEmpty()) {
                // Each picked photo is appended with its path and file size. The size is sent
                // later when requesting upload credentials. New entries have no URL yet, so the
                // next submit uploads them.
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

    /**
     * The trimmed title must have at least 8 characters. With images: if all are uploaded,
     * publish; if any failure is recorded, stop with a toast until the failed image is removed;
     * otherwise upload only the missing ones. For example, with 3 images, 2 uploaded and no
     * failures, only index 2 is uploaded.
     */
    fun submitQuestion() {
        if (findViewById<EditText>(R.id.edit_title).text.toString().trim().length < 8) {
            ToastUtils.showToast("标题需要超过8个字")
            return
        }
        if (imageList.isNotEmpty()) {
            // 两种可能：已经上传完毕，已经上传过了有图片上传失败的情况
            if (uploadedImageUrls.size == imageList.size) {
                publishQuestion()
            } else if (failedImageIndexes.isNotEmpty()) {
                dismissLoadingDialog()
                ToastUtils.showToast("图片上传失败，请重新选择图片")
            } else {
                uploadImages()
            }
        } else {
            publishQuestion()
        }
    }

    /**
     * The object name is the current time in milliseconds, 15 random characters and ".jpg",
     * whatever the original file was called. Credentials are requested with this name and the file
     * size, and a successful response continues to uploadToOss with the same index.
     */
    private fun uploadImage(index: Int) {
        val info = imageList[index]
        val imagePath = info.path
        val imagePathParts = imagePath.split("/")
        if (imagePathParts.isNotEmpty()) {
            val filename = "" + System.currentTimeMillis() + TimeUtils.getRandomString(15) + ".jpg"
            CoreApi.getInstance().postImageFile(filename, info.fileSize, object : HttpCallBack<PostFileAuthResponse>() {
                override fun onResponse(response: PostFileAuthResponse?, id: Int) {
                    val data = response?.data
                    if (data != null) uploadToOss(data, filename, index, info) else markImageFailed(index, info)
                }

                override fun onError(e: okhttp3.Call?, error: Exception?, id: Int) {
                    super.onError(e, error, id)
                    markImageFailed(index, info)
                }
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun markImageFailed(index: Int, info: PointImageBean) {
        info.isError = true
        failedImageIndexes.add(index)
        findViewById<RecyclerView>(R.id.recy_img)?.adapter?.notifyDataSetChanged()
        if (uploadedImageUrls.size + failedImageIndexes.size == imageList.size) {
            ToastUtils.showToast("图片上传失败，请重新选择图片")
            dismissLoadingDialog()
        }
    }

    /**
     * Builds a temporary-token credential provider from the returned key id, secret and token. The
     * client is created per image with 15-second timeouts, up to 9 concurrent requests and 2
     * retries. The object key is filePath/fileName in the returned bucket. It returns early if any
     * credential part is empty.
     */
    private fun uploadToOss(auth: PostFileAuthResponse.AuthBean, fileName: String, index: Int, info: PointImageBean) {
        if (TextUtils.isEmpty(auth.accessKeyId) || TextUtils.isEmpty(auth.accessKeySecret)
            || TextUtils.isEmpty(auth.securityToken)
        ) {
            markImageFailed(index, info)
            return
        }
        val credentialProvider = OSSStsTokenCredentialProvider(auth.accessKeyId, auth.accessKeySecret, auth.securityToken)
        val conf: ClientConfiguration = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时，15秒
        conf.socketTimeout = 15 * 1000 // socket超时，15秒
        conf.maxConcurrentRequest = 9 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        val oss = OSSClient(applicationContext, auth.endpoint, credentialProvider, conf)
        val path = auth.filePath + "/" + fileName

        // 构造上传请求
        val put = PutObjectRequest(auth.bucketName, path, info.path)

        // 异步上传时可以设置进度回调
        put.setProgressCallback { _, currentSize, totalSize ->
            Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
        }

        // The SDK reports completion through these callbacks. Grid updates and the completion
        // checks are posted to the RecyclerView so they run on the main thread.
        val task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.e("PutObject", "UploadSuccess")
                Log.e("ETag", result.eTag)
                Log.e("RequestId", result.requestId)

                // The URL is host followed directly by the object path. A successful retry of an
                // index removes it from the failure list.
                findViewById<RecyclerView>(R.id.recy_img)?.post {
                    uploadedImageUrls[index] = auth.host + path
                    failedImageIndexes.remove(index)
                    info.isError = false
                    findViewById<RecyclerView>(R.id.recy_img)?.adapter?.notifyDataSetChanged()
                    // After the last success, if every image has a URL the question is published.
                    // If every image has finished but some failed, the loading dialog is closed so
                    // the user can act.
                    if (uploadedImageUrls.size == imageList.size) {
                        publishQuestion()
                    } else if (uploadedImageUrls.size + failedImageIndexes.size == imageList.size) {
                        dismissLoadingDialog()
                    }
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                clientException?.printStackTrace()
                // 请求异常
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.errorCode)
                    Log.e("RequestId", serviceException.requestId)
                    Log.e("HostId", serviceException.hostId)
                    Log.e("RawMessage", serviceException.rawMessage)
                }
                // Each failed image shows its own toast, is marked in its bean and its index, and
                // closes the loading dialog once all images have finished.
                findViewById<RecyclerView>(R.id.recy_img)?.post {
                    ToastUtils.showToast("图片上传失败，请重新选择图片")
                    failedImageIndexes.add(index)
                    info.isError = true
                    findViewById<RecyclerView>(R.id.recy_img)?.adapter?.notifyDataSetChanged()
                    if (uploadedImageUrls.size + failedImageIndexes.size == imageList.size) {
                        dismissLoadingDialog()
                    }
                }
            }
        })
    }

    /**
     * Starts every missing upload at once. Completion is not awaited here; it is detected by the
     * count checks in the upload callbacks, which then publish or close the loading dialog.
     */
    private fun uploadImages() {
        showLoadingDialog()
        val imageCount = imageList.size
        for (i in 0 until imageCount) {
            if (TextUtils.isEmpty(uploadedImageUrls[i]))
                uploadImage(i)
        }
    }


    /**
     * The title is trimmed but the description is sent as typed. Image URLs are collected in index
     * order from 0 to the list size, skipping indexes without a URL. The content type is sent as
     * "question".
     */
    private fun publishQuestion() {
        if (!canSubmit){
            return
        }
        canSubmit = false
        val title = findViewById<EditText>(R.id.edit_title).text.toString().trim()
        val desc = findViewById<EditText>(R.id.edit_content).text.toString()
        val images = ArrayList<String>()
        if (uploadedImageUrls.isNotEmpty()) {
            for (i in 0 until imageList.size) {
                val url = uploadedImageUrls[i]
                if (!TextUtils.isEmpty(url))
                    images.add(url!!)
            }
        }
        QuestAnswerApi.instance.publishQuest(title,desc,"question",images,object : HttpCallBack<QuestPublishResponse>(){
            override fun onResponse(response: QuestPublishResponse?, id: Int) {
                response?.let {
                    // SUCCESS shows the message and opens the detail page. WARN opens the detail
                    // page and passes the warning message. Any other non-empty status only shows
                    // the message. Every non-empty status closes this screen. An empty status
                    // shows the message or "发布失败", and a null response shows "发布失败". Every outcome
                    // reopens canSubmit.
                    if (!TextUtils.isEmpty(it.status)){
                        if (it.status == "SUCCESS"){
                            ToastUtils.showToast(it.message)
                            ARouter.getInstance()
                                .build("/questanswer/askdetails")
                                .withInt("questAnswerId",it.id)//问答ID
                                .withBoolean("isFormMineQuest",true)
                                .withBoolean("showPushNotify",true)
                                .navigation(this@QuestAskActivity)
                        } else if (it.status == "WARN"){
                            ARouter.getInstance()
                                .build("/questanswer/askdetails")
                                .withInt("questAnswerId",it.id)//问答ID
                                .withString("questWarnMessage",it.message)
                                .withBoolean("showPushNotify",true)
                                .withBoolean("isFormMineQuest",true)
                                .navigation(this@QuestAskActivity)
                        }else{
                            ToastUtils.showToast(it.message)
                        }
                        finish()

                    }else{
                        if (TextUtils.isEmpty(it.message)) {
                            ToastUtils.showToast("发布失败")
                        } else {
                            ToastUtils.showToast(it.message)
                        }
                    }
                }?:kotlin.run { ToastUtils.showToast("发布失败") }
                dismissLoadingDialog()
                updateCanSubmit(true)
            }

            // A network error closes the loading dialog and allows another attempt, while the
            // screen stays open.
            override fun onError(e: okhttp3.Call?, error: Exception?, id: Int) {
                super.onError(e, error, id)
                dismissLoadingDialog()
                updateCanSubmit(true)
            }
        })
    }

    /**
     * Only the first down event of the back key opens the discard check. Returning true for the
     * back key means the default back handling never finishes this screen; only the discard check can.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK != keyCode) {
            return super.onKeyDown(keyCode, event)
        }
        event?.let {
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                showDiscardDialog()
            }
        }

        return true
    }

    /**
     * Undoes the two registrations made during setup: the keyboard layout helper and the global
     * layout listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        boomMenuHelper?.detach()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    }
}
