/*
 * Lets the user write either a new question (questionType 1) or a reply, attach up to three
 * images, and send it through ObserverApi. A tap on the post button goes through
 * ReplyClickListener, which drops rapid repeats and checks canSubmit before calling submitQuestion
 * or submitReply. Those methods check the text, then either post at once or start uploading the
 * images. Each image gets upload credentials from CoreApi and is then put to OSS. selectedImages,
 * uploadedUrls and failedIndexes hold the state of each slot, and the upload that completes the
 * set triggers postQuestion or postReply.
 */
package com.dramerex.observers.controller.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.PermissionUtils
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.data.response.PointImageBean
import com.dramerex.lib_coremodel.bean.data.response.PostFileAuthResponse
import com.dramerex.lib_coremodel.dialog.PhotoAccreditDialog
import com.dramerex.lib_coremodel.events.AskQuestionSuccessListener
import com.dramerex.lib_coremodel.events.ReplyQuestionSuccessListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.imageloader.GlideImageLoader
import com.dramerex.lib_coremodel.util.KeyboardLayoutHelper
import com.dramerex.observers.api.ObserverApi
import com.dramerex.utils.BitmapUtils
import com.example.dramerex.R
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import okhttp3.Call

import java.io.File
import java.lang.ref.WeakReference

import org.json.JSONObject
import android.widget.Checkable
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import customview.click.ClickDebounceUtil

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/observers/questionreply")
class ReplyQuestionActivity : BaseActivity() {
    /**
     * Sent with the reply so the server knows which answer is being replied to; it is read only
     * from the launching intent.
     */
    private var answerId: String? = null
    /**
     * Defaults to 0 when the intent omits it, and is passed as-is to postReplyQuestion.
     */
    private var questionId = 0
    /**
     * 1 selects the ask-a-question flow (title, submit and post target); any other value selects
     * the reply flow.
     */
    var questionType = 0
    /**
     * Prefilled into the editor when non-empty, and carried in the ReplyQuestionSuccessEvent after
     * a reply succeeds.
     */
    private var normalContent: String? = null
    private var observerKey: String? = null
    /**
     * Text for the tv_toast banner; when the intent leaves it empty, initView falls back to the
     * observer_replay_toast string.
     */
    private var replayToast: String? = null
    /**
     * Attached in initView and detached in onDestroy, so it lives only as long as the activity's
     * views.
     */
    private var toastHelper: KeyboardLayoutHelper? = null
    /**
     * Only forwarded to the answer-detail screen after a question is posted, through
     * shouldShowAdDialog.
     */
    private var showAdDialog = false
    /**
     * Request code for the image picker; onActivityResult acts on a result only when the code
     * matches.
     */
    private val pickRequestCode = 1001
    /**
     * Ordered image slots: position 0, 1 and 2 map to img_content1, img_content2 and img_content3.
     * The same positions are the keys of uploadedUrls and the values in failedIndexes.
     */
    private val selectedImages = arrayListOf<PointImageBean>()
    /**
     * Slot positions whose credential request or OSS put failed. A non-empty list blocks
     * submitting, and its size counts toward the check for whether all uploads have settled.
     */
    private val failedIndexes = arrayListOf<Int>()
    /**
     * Maps a slot position to the final URL (host plus object path) after a successful OSS put.
     * Submitting posts once its size equals the number of selected images.
     */
    private val uploadedUrls = HashMap<Int, String>()
    /**
     * Set to false by ReplyClickListener when a submit starts. Every exit path sets it back to
     * true: validation failure, upload failure, network error or response.
     */
    var canSubmit = true
    /**
     * Stored in a field so the same listener instance can be registered on the root layout's view
     * tree.
     */
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        onKeyboardLayoutChanged()
    }

    /**
     * Must run before initView, because initView branches on questionType and uses normalContent
     * and replayToast.
     */
    private fun readIntentExtras() {
        questionType = intent.getIntExtra("questionType", 0)
        questionId = intent.getIntExtra("questionId", 0)
        observerKey = intent.getStringExtra("observerKey")
        answerId = intent.getStringExtra("answerId")
        normalContent = intent.getStringExtra("norContent")
        replayToast = intent.getStringExtra("replayToast")
        showAdDialog = intent.getBooleanExtra("showAdDialog", false)
    }

    private fun initView() {
        // Question mode keeps the layout's default hint. Reply mode swaps both the hint and the
        // title.
        if (questionType == 1) {
            findViewById<TextView>(R.id.tv_title).text = "发布提问"
        } else {
            findViewById<EditText>(R.id.edit_content).hint = "请填写回答内容~"
            findViewById<TextView>(R.id.tv_title).text = "回复"
        }
        findViewById<ImageView>(R.id.img_cancel).setOnClickListener {
            finish()
        }
        // The button gets a debounced listener with a 1000 ms window instead of a plain lambda.
        findViewById<TextView>(R.id.tv_post).setOnClickListener(ReplyClickListener(findViewById(R.id.tv_post), 1000L, this))
        val spannableString = SpannableString("最多上传3张图")
        // Colours only the character at index 4, which is the digit 3 in this string.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#ff6600")), 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.img_count).text = spannableString
        // The three slot listeners open the picker only when the slot tapped is the first empty
        // one. For example, with one image chosen, only img_content2 (size == 1) reacts, and taps
        // on a filled slot do nothing.
        findViewById<ImageView>(R.id.img_content1).setOnClickListener {
            if (selectedImages.isEmpty()) {
                pickImages()
            }
        }
        findViewById<ImageView>(R.id.img_content2).setOnClickListener {
            if (selectedImages.size == 1) {
                pickImages()
            }
        }
        findViewById<ImageView>(R.id.img_content3).setOnClickListener {
            if (selectedImages.size == 2) {
                pickImages()
            }
        }
        // Removing the first image shifts the rest down one position in selectedImages, and
        // refreshImageViews then redraws every slot from the list.
        findViewById<ImageView>(R.id.img_delete1).setOnClickListener {
            if (selectedImages.isNotEmpty()) {
                selectedImages.removeAt(0)
                failedIndexes.remove(0)
                shiftSlotState(0)
                refreshImageViews()
            }
        }
        findViewById<ImageView>(R.id.img_delete2).setOnClickListener {
            if (selectedImages.size > 1) {
                selectedImages.removeAt(1)
                failedIndexes.remove(1)
                shiftSlotState(1)
                refreshImageViews()
            }
        }
        findViewById<ImageView>(R.id.img_delete3).setOnClickListener {
            if (selectedImages.size > 2) {
                selectedImages.removeAt(2)
                failedIndexes.remove(2)
                shiftSlotState(2)
                refreshImageViews()
            }
        }
        if (!TextUtils.isEmpty(normalContent)) {
            findViewById<EditText>(R.id.edit_content).setText(normalContent)
        }
        // The cursor is placed at the end of any prefilled text, and the window asks for the soft
        // keyboard to be always visible.
        findViewById<EditText>(R.id.edit_content).requestFocus()
        findViewById<EditText>(R.id.edit_content).setSelection(findViewById<EditText>(R.id.edit_content).text.toString().length)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        if (TextUtils.isEmpty(replayToast)) {
            replayToast = getString(R.string.observer_replay_toast)
        }
        findViewById<TextView>(R.id.tv_toast).text = replayToast
        toastHelper = KeyboardLayoutHelper(this)
        // The helper gets the root layout and the toast banner, and is detached again in
        // onDestroy.
        toastHelper?.attach(findViewById<RelativeLayout>(R.id.rl_parentlayout), findViewById<LinearLayout>(R.id.ly_toast))
        findViewById<ImageView>(R.id.img_delete).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_boom_toast).visibility = View.GONE
        }
        findViewById<EditText>(R.id.edit_content).addTextChangedListener(object :
            TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The count uses trimmed text, so leading and trailing spaces do not count toward
                // the 1000 limit.
                val trimCharSequence = findViewById<EditText>(R.id.edit_content).text.toString().trim()
                if (trimCharSequence.length > 1000) {
                    ToastUtils.showToast("超出字数限制，请少于1000个字符")
                    // Calling setText here fires this watcher again. On that second pass the text
                    // is short enough to take the else branch, so the recursion stops after one
                    // level. The outer call then writes the counter last.
                    val s = trimCharSequence.substring(0, 999)
                    findViewById<EditText>(R.id.edit_content).setText(s)
                    findViewById<EditText>(R.id.edit_content).setSelection(s.length)
                    findViewById<TextView>(R.id.tv_count).text = "1000/1000"
                } else {
                    findViewById<TextView>(R.id.tv_count).text = trimCharSequence.length.toString() + "/1000"
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
        // Every layout pass of the root view calls onKeyboardLayoutChanged, which toggles
        // view_boom.
        findViewById<RelativeLayout>(R.id.rl_parentlayout).viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(findViewById<EditText>(R.id.edit_content), InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Compares the height of the visible window frame with the decor view's height to tell whether
     * something covers the lower part of the screen. For example, a 2000 px decor view with 1200
     * px visible gives 0.6, which is below 0.7, so view_boom is shown and the editor takes focus
     * again. With 1900 px visible the ratio is 0.95 and view_boom is hidden.
     */
    private fun onKeyboardLayoutChanged() {
        val r = Rect()
        val decorView = window.decorView
        decorView.getWindowVisibleDisplayFrame(r)
        val rate = (r.bottom - r.top).toDouble() / decorView.height
        if (rate < 0.7) {
            findViewById<View>(R.id.view_boom).visibility = View.VISIBLE
            findViewById<EditText>(R.id.edit_content).requestFocus()
        } else {
            findViewById<View>(R.id.view_boom).visibility = View.GONE
        }
    }

    /**
     * Called only from ReplyClickListener after it has set canSubmit to false, so each early
     * return sets it back to true. With images selected, the post is not sent from here; the last
     * successful upload callback sends it.
     */
    fun submitQuestion() {
        val title: String = findViewById<EditText>(R.id.edit_content).text.toString().trim()
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showMessage("问题不能为空")
            canSubmit = true
            return
        }
        showLoading()
        if (selectedImages.isNotEmpty()) {
            // A slot that already failed must be removed and picked again before a submit is
            // allowed.
            if (failedIndexes.isEmpty()) {
                uploadPendingImages()
            } else {
                dismissLoading()
                ToastUtils.showErrorMessage("图片上传失败，请重新选择图片")
                canSubmit = true
                return
            }
        } else {
            postQuestion()
        }
    }

    /**
     * Only slots without a stored URL are uploaded, so images that succeeded on an earlier attempt
     * are not sent again.
     */
    private fun uploadPendingImages() {
        if (postIfAllUploaded()) {
            return
        }
        for (index in selectedImages.indices) {
            if (TextUtils.isEmpty(uploadedUrls[index])) {
                uploadImage(index)
            }
        }
    }

    /**
     * Uploads one image to OSS with the temporary STS credentials from the auth response. The
     * object key is bean.filePath + "/" + name, and the public URL recorded on success is
     * bean.host + that key. options is the slot position, which keys uploadedUrls and
     * failedIndexes.
     */
    private fun uploadImageToOss(bean: PostFileAuthResponse.AuthBean, name: String?, options: Int, data: PointImageBean) {
        val credentialProvider = OSSStsTokenCredentialProvider(bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken())
        val conf = ClientConfiguration().apply {
            connectionTimeout = 15 * 1000 // 连接超时15秒
            socketTimeout = 15 * 1000 // socket超时15秒
            maxConcurrentRequest = 9
            maxErrorRetry = 2
        }
        // A new client is built for every image, each using the credentials and endpoint from its
        // own auth response.
        val oss = OSSClient(applicationContext, bean.endpoint, credentialProvider, conf)
        // 构造上传请求
        val path = bean.filePath + "/" + name
        val put = PutObjectRequest(bean.bucketName, path, data.path)
        put.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                // 设置进度条回调，currentSize已上传的大小，totalSize待上传的总大小
                Log.d("PutObject",
                    "currentSize: " + currentSize + " totalSize: " + totalSize)
            }
        }
        // Both callbacks hand their UI work to tv_post.post, so the view changes and the
        // completion checks run on the UI thread.
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Log.e("PutObject", "UploadSuccess")
                Log.e("ETag", result.eTag)
                Log.e("RequestId", result.requestId)
                findViewById<TextView>(R.id.tv_post)?.post(Runnable {
                    // The URL is stored before the completion check inside the posted runnable, so the
                    // last image to finish is counted.
                    uploadedUrls[options] = bean.host + path
                    failedIndexes.remove(options)
                    data.isError = false
                    refreshImageViews()
                    postIfAllUploaded()
                })
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                // 请求异常
                clientExcepion?.printStackTrace()
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode())
                    Log.e("RequestId", serviceException.getRequestId())
                    Log.e("HostId", serviceException.getHostId())
                    Log.e("RawMessage", serviceException.getRawMessage())
                }
                findViewById<TextView>(R.id.tv_post)?.post(Runnable {
                    ToastUtils.showErrorMessage("图片上传失败，请重新选择图片")
                    failedIndexes.add(options)
                    data.isError = true
                    refreshImageViews()
                    // All uploads have settled once successes plus failures cover every slot. For
                    // example, two stored URLs plus one failure equals three images, so loading
                    // ends and submitting is allowed again. The post itself is not sent.
                    if (uploadedUrls.size + failedIndexes.size == selectedImages.size) {
                        dismissLoading()
                        canSubmit = true
                    }
                })
            }
        })
    }

    /**
     * Called directly when no images are selected, or from the upload callback once every slot has
     * a URL. URLs are collected in slot order, so they match the order of the images shown.
     */
    private fun postQuestion() {
        val questionTitle = findViewById<EditText>(R.id.edit_content).text.toString().trim()
        val imgUrlList = ArrayList<String>()
        if (uploadedUrls.isNotEmpty()) {
            for (index in selectedImages.indices) {
                val url = uploadedUrls[index]
                if (!url.isNullOrEmpty()) {
                    imgUrlList.add(url)
                }
            }
        }
        ObserverApi.getInstance().askQuestion(observerKey, questionTitle, imgUrlList, object :
            HttpCallBack<String?>() {

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                canSubmit = true
                dismissLoading()
            }

            // canSubmit is set back and loading ends for any non-null response. The answer-detail
            // screen opens and the activity finishes only when the body is non-empty. The body is
            // read as an integer answer id.
            override fun onResponse(response: String?, id: Int) {
                if (response != null) {
                    canSubmit = true
                    dismissLoading()
                    if (!TextUtils.isEmpty(response)) {
                        ToastUtils.showMessage("提问成功,等待审核")
                        ARouter.getInstance()
                            .build("/observers/answerdetail")
                            .withInt("answerId", response.toInt())
                            .withString("observerKey", observerKey)
                            .withBoolean("showNotify", true)
                            .withBoolean("showAdDialog", shouldShowAdDialog())
                            .navigation(this@ReplyQuestionActivity)
                        // Other screens subscribed on RxBus are told a question was posted before
                        // this activity finishes.
                        RxBus.getInstance().post(AskQuestionSuccessListener.AskQuestionSuccessEvent())
                        finish()
                    } else {
                        ToastUtils.showErrorMessage("提问失败，请重试")
                    }
                }
            }
        })
    }

    /**
     * Mirrors submitQuestion for the reply flow, with the same canSubmit rules and the same
     * requirement that no slot has failed.
     */
    fun submitReply() {
        val title: String = findViewById<EditText>(R.id.edit_content).text.toString().trim()
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showMessage("回复内容不能为空")
            canSubmit = true
            return
        }
        showLoading()
        if (selectedImages.isNotEmpty()) {
            if (failedIndexes.isEmpty()) {
                uploadPendingImages()
            } else {
                ToastUtils.showErrorMessage("图片上传失败，请重新选择图片")
                dismissLoading()
                canSubmit = true
                return
            }
        } else {
            postReply()
        }
    }

    /**
     * Builds the URL list the same way as postQuestion and sends it with questionId and answerId.
     * The fourth argument is always null here.
     */
    private fun postReply() {
        val title = findViewById<EditText>(R.id.edit_content).text.toString().trim()
        val imgUrlList = ArrayList<String>()
        if (uploadedUrls.isNotEmpty()) {
            for (index in selectedImages.indices) {
                val url = uploadedUrls[index]
                if (!url.isNullOrEmpty()) {
                    imgUrlList.add(url)
                }
            }
        }
        ObserverApi.getInstance().postReplyQuestion(questionId, answerId, title, null, imgUrlList, object : HttpCallBack<String?>() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                canSubmit = true
                dismissLoading()
            }

            // Any response, including a null one, counts as success. The activity sets result code
            // 11 for its caller, sends the RxBus event and finishes.
            override fun onResponse(response: String?, id: Int) {
                canSubmit = true
                dismissLoading()
                ToastUtils.showMessage("回复成功,等待审核")
                RxBus.getInstance().post(ReplyQuestionSuccessListener.ReplyQuestionSuccessEvent(normalContent))
                setResult(11)
                finish()
            }
        })
    }

    /**
     * Sends only when every slot has a URL. For example, with three images the post goes out on
     * the third success (3 == 3), while the first two successes only refresh the views.
     */
    private fun postIfAllUploaded(): Boolean {
        if (uploadedUrls.size != selectedImages.size) {
            return false
        }
        if (questionType == 1) {
            postQuestion()
        } else {
            postReply()
        }
        return true
    }

    private fun shiftSlotState(removed: Int) {
        uploadedUrls.remove(removed)
        val urls = uploadedUrls.toList()
        uploadedUrls.clear()
        for ((index, url) in urls) {
            uploadedUrls[if (index > removed) index - 1 else index] = url
        }
        val failed = failedIndexes.map { if (it > removed) it - 1 else it }
        failedIndexes.clear()
        failedIndexes.addAll(failed)
    }

    /**
     * 刷新图片展示
     */
    private fun refreshImageViews() {
        // Shows one more slot than there are images, with the add icon in the next empty slot and
        // delete buttons only on filled slots. For example, with one image, slot 2 is visible with
        // the add icon and slot 3 is gone. With three images, all three delete buttons show.
        if (selectedImages.isEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_imgcontent2).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_imgcontent3).visibility = View.GONE
            findViewById<ImageView>(R.id.img_delete1).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.img_delete2).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.img_delete3).visibility = View.INVISIBLE
            GlideManager.with(this).load(com.pelvador.uilibs.R.mipmap.icon_image_add)
                .centerCrop().into(findViewById(R.id.img_content1))
        } else if (selectedImages.size == 1) {
            findViewById<RelativeLayout>(R.id.rl_imgcontent2).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_delete1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_delete2).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.img_delete3).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.rl_imgcontent3).visibility = View.GONE
            GlideManager.with(this).load(com.pelvador.uilibs.R.mipmap.icon_image_add)
                .centerCrop().into(findViewById(R.id.img_content2))
        } else {
            findViewById<RelativeLayout>(R.id.rl_imgcontent2).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_imgcontent3).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_delete1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_delete2).visibility = View.VISIBLE
            if (selectedImages.size == 2) {
                GlideManager.with(this).load(com.pelvador.uilibs.R.mipmap.icon_image_add)
                    .centerCrop().into(findViewById(R.id.img_content3))
                findViewById<ImageView>(R.id.img_delete3).visibility = View.INVISIBLE
            } else {
                findViewById<ImageView>(R.id.img_delete3).visibility = View.VISIBLE
            }
        }
        // After the layout is set, the filled slots are drawn from the list. Their positions match
        // the indexes used by the click handlers.
        for (index in selectedImages.indices) {
            val imgData = selectedImages[index]
            when (index) {
                0 -> {
                    bindImageView(imgData, findViewById(R.id.img_content1))
                }
                1 -> {
                    bindImageView(imgData, findViewById(R.id.img_content2))
                }
                2 -> {
                    bindImageView(imgData, findViewById(R.id.img_content3))
                }
            }
        }
    }

    /**
     * An image marked with isError shows the failure placeholder instead of its file. Both cases
     * use 8 px rounded corners.
     */
    private fun bindImageView(pointImageBean: PointImageBean, imageView: ImageView) {
        if (pointImageBean.isError) {
            GlideManager.with(this).load(R.mipmap.icon_bitmap_fail).transform(CenterCrop(), RoundedCorners(8)).into(imageView)
        } else {
            GlideManager.with(this).load(pointImageBean.path).centerCrop().transform(CenterCrop(), RoundedCorners(8)).into(imageView)
        }
    }

    /**
     * Both branches start the same builder chain. They pass the picker request code and 3 -
     * selectedImages.size, for example 2 when one image is already chosen. Without the storage
     * permission, PhotoAccreditDialog is shown first and the chain runs only from its OK listener.
     */
    private fun pickImages() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPhotos
                .createAlbum(this, false, false, GlideImageLoader.getInstance())
                .setFileProviderAuthority("com.example.dramerex.FileProvider")
                .setCount(3 - selectedImages.size)
                .setGif(false)
                .setVideo(false)
                .start(pickRequestCode)
        } else {
            PhotoAccreditDialog(this).apply {
                setOkListener {
                    EasyPhotos
                        .createAlbum(this@ReplyQuestionActivity, false, false, GlideImageLoader.getInstance())
                        .setFileProviderAuthority("com.example.dramerex.FileProvider")
                        .setCount(3 - selectedImages.size)
                        .setGif(false)
                        .setVideo(false)
                        .start(pickRequestCode)
                }
                show()
            }
        }
    }

    /**
     * Asks CoreApi to authorise an upload for one slot, then passes the credentials to
     * uploadImageToOss. The object name is the current time in milliseconds, plus 15 characters
     * from TimeUtils.randomString, plus ".jpg".
     */
    private fun uploadImage(options: Int) {
        val pointImageBean = selectedImages[options]
        val path = pointImageBean.path
        val splitArr = path.split("/")
        if (splitArr.isNotEmpty()) {
            val name = "" + System.currentTimeMillis() + TimeUtils.randomString(15) + ".jpg"
            CoreApi.getInstance().postImageFile(name, pointImageBean.fileSize, object : HttpCallBack<PostFileAuthResponse?>() {
                override fun onResponse(response: PostFileAuthResponse?, id: Int) {
                    if (response != null) {
                        val data = response.data
                        // A null response or a null data field marks this slot as failed, the
                        // same way onError does.
                        if (data != null) {
                            uploadImageToOss(data, name, options, pointImageBean)
                            return
                        }
                    }
                    markFailed()
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    markFailed()
                }

                private fun markFailed() {
                    // Marking the bean and the slot as failed makes refreshImageViews show the
                    // failure icon. The count check matches the one in the OSS failure path.
                    pointImageBean.isError = true
                    failedIndexes.add(options)
                    refreshImageViews()
                    if (uploadedUrls.size + failedIndexes.size == selectedImages.size) {
                        ToastUtils.showErrorMessage("图片上传失败，请重新选择图片")
                        dismissLoading()
                        canSubmit = true
                    }
                }
            })
        }
    }

    /**
     * Read by postQuestion to carry the intent's showAdDialog flag on to the answer-detail screen.
     */
    fun shouldShowAdDialog(): Boolean {
        return showAdDialog
    }

    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Each picked photo becomes a PointImageBean with its path and file size, appended after the
     * existing slots, and the views are redrawn once for the whole batch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (pickRequestCode == requestCode && RESULT_OK == resultCode && data != null) {
            val photos = data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")!!
            if (photos.isNotEmpty()) {
                for (photo in photos) {
                    val imgData = PointImageBean()
                    imgData.setPath(photo.path)
                    imgData.setFileSize(BitmapUtils.getFileSize(File(photo.path)))
                    selectedImages.add(imgData)
                }
                refreshImageViews()
            }
        }
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }

    /**
     * setContentView must come before any findViewById call in initView, and the intent extras
     * must be read before initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reply_question)
        readIntentExtras()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper that initView attached to the root layout and toast banner.
        toastHelper?.detach()
    }
}

/**
 * Guards the submit button of ReplyQuestionActivity against repeated taps, using a per-view time
 * debounce plus the activity's canSubmit flag, then submits either a question or a reply. The
 * activity is held through a WeakReference, so the listener does not keep a finished activity
 * alive.
 * 提交回复按钮的防重复点击监听
 */
class ReplyClickListener(private val target: View, private val intervalMillis: Long, activity: ReplyQuestionActivity) : View.OnClickListener {
    private val weakReference: WeakReference<ReplyQuestionActivity> = WeakReference(activity)

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Checkable targets skip the time check; other targets pass only when more than
        // intervalMillis has passed since the last recorded click. For example, with a 1000 ms
        // window, taps at 0 ms and 400 ms keep only the first.
        if (now - ClickDebounceUtil.getLastClickTime(target) > intervalMillis || target is Checkable) {
            // The click time is recorded before the canSubmit check, so a tap rejected because a
            // submit is running still restarts the window.
            ClickDebounceUtil.setLastClickTime(target, now)

            val view = target as TextView

            val activity = weakReference.get()
            if (activity != null && activity.canSubmit) {
                // canSubmit is cleared before the submit method runs, so later clicks do nothing
                // until canSubmit is true again. Each path in submitQuestion, submitReply and the
                // upload and network callbacks later sets it back to true. questionType 1 submits
                // a question, and any other value submits a reply.
                activity.canSubmit = false
                if (activity.questionType == 1) {
                    activity.submitQuestion()
                } else {
                    activity.submitReply()
                }
            }
        }
        // Tracked on every click, including ignored ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
