/*
 * Lets a user write and publish a community post made of a title, a rich body with inline images,
 * and an optional topic, and sends it as one multipart request. Images come from three sources:
 * the system camera (through a FileProvider file on Android N and up), GalleryFinal's camera, or
 * GalleryFinal multi-select. Each image path is inserted into the RichTextEditor. On submit, the
 * editor blocks are flattened into postText with numbered picture placeholders, and the images are
 * compressed into picturePaths in the same order; submitPost then signs the user credentials and
 * uploads everything. The canSubmit flag allows only one submission at a time. Touch handlers on
 * the title and body keep isTextFocused and the toolbar icons in step, and images can only be
 * inserted while the body has focus.
 */
package com.dramerex.community.controller.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.customview.richtexteditor.RichTextEditor;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.utils.Md5Util;
import com.dramerex.lib_common.utils.EncryptUtil;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.PageStayTracker;
import com.dramerex.mine.controller.activity.RealNmaeActivity;
import com.dramerex.old.PreviewPhotoActivity;
import com.dramerex.utils.BitmapUtils;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import customview.ActionSheetDialog;
import customview.ConfirmDialogHelper;

import com.dramerex.lib_coremodel.share.ShareDialog;
import app.dialog.TitleDialog;
import app.dialog.LoadingDialog;

import https.HttpHelper;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.MediaType;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;

/**
 * 发帖
 */
public class RelesePostActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RichTextEditor.OnScrollChangeListener, OnPermissionCallback {

    TextView topicTitleView;
    ImageView cancelImageView;
    LinearLayout topicLayout;
    private RichTextEditor richEditor;
    private EditText titleEdit;
    private EditText contentEdit;


    /**
     * Camera results come back through onActivityResult only when the system camera intent is
     * used. GalleryFinal calls reuse the camera and gallery codes but report through
     * galleryCallback instead.
     */
    private final int requestCodeCamera = 1000;
    private final int requestCodeGallery = 1001;
    private final int requestCodeTopic = 1002;
    /**
     * -1 means "none" for all three ids. initialTopicId is fixed from the intent and decides
     * whether the topic is preset and locked. topicId is the value actually submitted, and it
     * changes when a topic is picked or cancelled.
     */
    private int circleId = -1;
    private int initialTopicId = -1;
    private int topicId = -1;
    /**
     * Backs onItemClick, where its size decides whether a tap opens the source dialog or the
     * preview screen.
     */
    private ArrayList<cn.finalteam.galleryfinal.model.PhotoInfo> selectedPhotos = new ArrayList<>();
    /**
     * photoPath is the file the system camera writes into: createImageFile sets it and
     * onActivityResult reads it back. The three credential fields are captured once in onCreate
     * and used for the multipart form parts and the sign.
     */
    private String photoPath, orchardTag, openId, deviceId, loginToken, topicTitle;
    private static final MediaType imagePngType = MediaType.get("image/png");
    /**
     * Compressed image paths for the current submit, in editor order. Index i is uploaded as part
     * picture_(i+1), which matches the number in the placeholder written at that point in
     * postText. The list is cleared at the start of every submit.
     */
    private List<String> picturePaths = new ArrayList();
    private Dialog exitDialog;
    private boolean isTitleFocused = true;
    /**
     * Decremented for each inserted image. The chooser adds the editor's delete count back before
     * testing the limit, so the room left is 20 minus inserted plus deleted.
     */
    private int remainingPhotoCount = 20; // 最多选择20张图片
    private ShareDialog menuPopup;
    TextView topicTextView, photoTextView, emojiTextView;
    TextView guideTopicView;
    ImageView topicImageView, photoImageView, emojiImageView;
    /**
     * False while a submit is being validated or is in flight. It is restored on every validation
     * failure, on network error and after the response is handled.
     */
    private boolean canSubmit = true;
    // 按下后未滑动时为true，抬起时才弹出软键盘
    boolean isTouchWithoutMove = true;

    /**
     * Read from the "filterBean" extra and used only to fill the origin fields of the tracking
     * properties.
     */
    private JumpUrlBean jumpUrlBean;

    /**
     * 权限
     */
    static final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 照相机相册回调
     */
    private GalleryFinal.OnHanlderResultCallback galleryCallback = new GalleryFinal.OnHanlderResultCallback() {
        // Every photo in the result is inserted in order, and the count drops by the batch size.
        // For example, picking 3 photos with 20 remaining leaves 17. A null result list changes
        // nothing.
        @Override
        public void onHanlderSuccess(int reqeustCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    insertImage(resultList.get(i).getPhotoPath());
                }
                remainingPhotoCount -= resultList.size();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtils.show(errorMsg);
        }
    };
    /**
     * Created in onCreate. onCameraClick and onPermissionNeedExplanation use it, and it only
     * receives results because onRequestPermissionsResult forwards them.
     */
    private PermissionHelper permissionHelper;

    /**
     * Starts false, so the image chooser stays closed until the body has been touched at least
     * once.
     */
    boolean isTextFocused;
    /**
     * 获取权限成功回调
     */

    @Override
    @SuppressLint("WrongConstant")
    public void onPermissionGranted(@NonNull String[] permissions) {

        // On Android N and up, the system camera is launched with a FileProvider URI and the
        // picture returns through onActivityResult. Older versions use GalleryFinal's camera,
        // which reports through galleryCallback. The keyboard is hidden from the body field in
        // both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCamera();
        } else {
            GalleryFinal.openCamera(requestCodeCamera, galleryCallback);
        }
        InputMethodManager inputMethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodmanager != null) {
            inputMethodmanager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissions) {

    }


    @Override
    public void onPermissionNeedExplanation(@NonNull String permission) {
        // Re-requests straight away without showing any rationale to the user.
        permissionHelper.requestAfterExplanation(permission);
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permission) {

    }

    /**
     * 获取权限失败又不想再次提醒之后，并点击了不再提醒的回调
     */
    @Override
    public void onPermissionReallyDeclined(@NonNull String permission) {
        // Reached after the user ticked "don't ask again"; only a toast pointing to system
        // settings is shown.
        ToastUtils.show("您已拒绝再次提醒，请到设置中设置允许权限");
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onNoPermissionNeeded() {
        // Same as the granted path, except it always uses GalleryFinal's camera whatever the
        // Android version.
        GalleryFinal.openCamera(requestCodeCamera, galleryCallback);
        InputMethodManager inputMethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodmanager != null) {
            inputMethodmanager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_relese_post);
        // Must exist before any click, since the camera button and the permission callbacks call
        // into it.
        permissionHelper = PermissionHelper.getInstance(this);
        //获取圈子Id
        Intent intent = getIntent();
        circleId = intent.getIntExtra("circleID", -1);
        // Both ids start from the same "topicId" extra. They are read before initViews, which uses
        // initialTopicId and topicTitle to decide how the topic row looks.
        topicId = initialTopicId = intent.getIntExtra("topicId", -1);
        topicTitle = intent.getStringExtra("topicTitle");
        String tagname = intent.getStringExtra("tagname");
        jumpUrlBean = (JumpUrlBean) intent.getSerializableExtra("filterBean");
        // A missing "tagname" extra becomes an empty string, so the orchardTag form part is never
        // null.
        if (tagname == null) {
            orchardTag = "";
        } else {
            orchardTag = tagname;
        }

        openId = UserManager.getInstance().getOpenId();
        deviceId = UserManager.getInstance().getDeviceId();
        loginToken = UserManager.getInstance().getLoginToken();
        // initViews must run before initRichEditor because the rich-editor touch handlers change
        // toolbar views that initViews looks up.
        initViews();
        initRichEditor();
        //初始化对话框
        initExitDialog();
    }

    /**
     * 初始化对话框
     */
    private void initExitDialog() {
        // The three views come from different resource packages. If any is absent from the dialog
        // layout, findViewById returns null and the following setText throws.
        exitDialog = ConfirmDialogHelper.createDialog(this);
        TextView exitDialog_ok = exitDialog.findViewById(com.pelvador.uilibs.R.id.ok);
        TextView exitDialog_cancel = exitDialog.findViewById(com.taobao.weex.R.id.cancel);
        TextView exitDialog_title = exitDialog.findViewById(io.dcloud.base.R.id.dialog_title);
        exitDialog_title.setText("是否放弃本次编辑");
        exitDialog_ok.setText("确定");
        //点击确定
        exitDialog_ok.setOnClickListener(v -> onExitConfirm(v));
        exitDialog_cancel.setOnClickListener(v -> onExitCancel(v));
    }

    /**
     * 返回键退出发帖
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. A first press with content shows the exit dialog, while an
        // empty draft finishes at once; repeats and key-up events are swallowed. Only the first
        // block returned by buildEditData is checked, and at least one block is assumed to exist.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                //拿到标题
                String title = titleEdit.getText().toString().trim();
                //拿到图片、文字信息
                List<RichTextEditor.EditData> editList = richEditor.buildEditData();
                Log.e("内容", "-------------------1" + editList.size());
                //是否退出发帖
                if (title.isEmpty() && (editList.get(0).inputStr == null || editList.get(0).inputStr.isEmpty()) && editList.get(0).imagePath == null) {
                    finish();
                } else {
                    exitDialog.show();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化控件
     */
    @SuppressLint("WrongConstant")
    private void initViews() {

        findViewById(com.example.dramerex.R.id.titleleft).setOnClickListener(this);
        //初始化发帖按钮
        TextView titleRightView = findViewById(com.example.dramerex.R.id.titlerightpost);
        titleRightView.setOnClickListener(this);
        titleRightView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.yellow));
        //标题
        titleEdit = findViewById(com.example.dramerex.R.id.edittitle);
        //添加话题
        topicLayout = findViewById(com.example.dramerex.R.id.topictitlelayout);
        topicTitleView = findViewById(com.example.dramerex.R.id.topictitleview);
        topicTextView = findViewById(com.example.dramerex.R.id.textview_topic);
        photoTextView = findViewById(com.example.dramerex.R.id.textview_photo);
        emojiTextView = findViewById(com.example.dramerex.R.id.textview_emoji);
        guideTopicView = findViewById(com.example.dramerex.R.id.guide_topic);
        guideTopicView.setOnClickListener(this);
        topicImageView = findViewById(com.example.dramerex.R.id.image_topic);
        photoImageView = findViewById(com.example.dramerex.R.id.image_photo);
        emojiImageView = findViewById(com.example.dramerex.R.id.image_emoji);
        cancelImageView = findViewById(com.pelvador.uilibs.R.id.cancelview);
        cancelImageView.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        // With no preset topic, the topic row stays hidden until a topic is chosen and the topic
        // tool looks active. A one-time guide bubble is shown, and the "topicGuide" flag is
        // committed immediately so it appears on the first visit only. With a preset topic, the
        // row shows its title, the cancel icon is hidden so the topic cannot be removed, and the
        // topic tool is greyed.
        if (initialTopicId == -1) {
            topicLayout.setVisibility(View.GONE);
            topicImageView.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.mipmap.ic_emoji_topic));
            topicTextView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.text_black));
            //首次发帖引导
            SharedPreferences sp = UserManager.getInstance().getPreferences();
            if (!sp.getBoolean("topicGuide", false)) {
                guideTopicView.setVisibility(View.VISIBLE);
                SharedPreferences.Editor edit = UserManager.getInstance().getEditor();
                edit.putBoolean("topicGuide", true);
                edit.commit();
            }
        } else {
            topicLayout.setVisibility(View.VISIBLE);
            cancelImageView.setVisibility(View.GONE);
            topicImageView.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.mipmap.ic_emoji_topic_nor));
            topicTextView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.black_gray));
            topicTitleView.setText(topicTitle);
        }
        //发帖小按钮
        RelativeLayout button1 = findViewById(com.example.dramerex.R.id.button1);
        RelativeLayout button2 = findViewById(com.example.dramerex.R.id.button2);
        RelativeLayout button3 = findViewById(com.example.dramerex.R.id.button3);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        // Touching the title switches the toolbar to its title state; see onTitleTouch.
        titleEdit.setOnTouchListener((v, event) -> onTitleTouch(v, event));

        titleEdit.addTextChangedListener(new TextWatcher() {
            // Holds the text seen in onTextChanged so that afterTextChanged can measure it.
            CharSequence temp;
            private int editStart;
            private int editEnd;
            private boolean warned;

            @Override
            public void afterTextChanged(Editable editable) {
                editStart = titleEdit.getSelectionStart();
                editEnd = titleEdit.getSelectionEnd();
                // warned resets only once the title drops below 25 characters. At exactly 25 it
                // keeps its value, so the toast appears once per overflow episode.
                if (temp.length() < 25) {
                    warned = false;
                }
                if (temp.length() > 25) {
                    Log.e("afterTextChanged", "-----------------" + warned);
                    if (!warned) {
                        Toast.makeText(RelesePostActivity.this, "标题不能超过25个字", Toast.LENGTH_SHORT).show();

                    }
                    warned = true;
                    // Removes the one character before the cursor and writes the text back,
                    // trimming overflow one character at a time. Example: a 26-character title
                    // with the cursor at 26 has the range 25 to 26 removed.
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    titleEdit.setText(editable);
                    titleEdit.setSelection(tempSelection);


                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                temp = s;
            }
        });
    }

    /**
     * 绑定正文编辑框
     */
    private void bindContentEditText() {
        // Called after an image is inserted. It takes the editor's current edit text as
        // contentEdit and attaches onContentEditTouch, which shows the keyboard on every
        // finger-up, including after a drag.
        EditText edittext = richEditor.getEdittext();
        contentEdit = edittext;
        contentEdit.setOnTouchListener((v, event) -> onContentEditTouch(edittext, v, event));

    }

    private boolean onContentEditTouch(EditText edittext, View v, MotionEvent event) {
        // Only finger-up is handled. It marks the body as focused, which enables the image
        // chooser, and gives the emoji and photo tools their active look. Returning false lets the
        // EditText handle the touch as usual.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                isTitleFocused = false;
                isTextFocused = true;
                emojiImageView.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.mipmap.ic_emoji_bg));
                photoImageView.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.mipmap.ic_emoji_photo));
                emojiTextView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.text_black));
                photoTextView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.text_black));
                guideTopicView.setVisibility(View.GONE);
                contentEdit = edittext;
                InputMethodManager inputMethodmanager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodmanager != null) {
                    // The flag value 2 is InputMethodManager.SHOW_FORCED.
                    inputMethodmanager.showSoftInput(contentEdit, 2);
                }
                Log.e("curEdittext", "---------------OnTouch---" + isTitleFocused);
        }

        return false;
    }

    /**
     * 点击小图标插入图片
     */
    public void showImageChooser(List permissions, boolean allGranted) {
        // Public entry point that simply delegates to the popup builder below.
        showImageChooserPopup(permissions, allGranted);
    }

    /**
     * 弹出小图标图片选择 (从相册上传/拍照)
     */
    private void showImageChooserPopup(final List permissions, boolean allGranted) {
        // Does nothing unless every permission was granted and the body, not the title, has focus.
        // Limit example: with 20 images inserted and none deleted, 0 + 0 == 0 shows the limit
        // toast; with 2 deleted the sum is 2 and the chooser opens. The popup is built once, and
        // its buttons are rebound on every show so the gallery button gets the current delete
        // count.
        if (allGranted) {
            guideTopicView.setVisibility(View.GONE);
            if (!isTextFocused) {
                return;
            }
            int deleCount = richEditor.getDeleteCounts();
            if (remainingPhotoCount + deleCount == 0) {
                ToastUtils.show("最多只能选择20张图片");
                return;
            }
            InputMethodManager inputMethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodmanager != null) {
                inputMethodmanager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            }
            if (menuPopup == null) {
                menuPopup = new ShareDialog(this, com.example.dramerex.R.layout.circletotoplayout);
            }
            bindPopupButtons(menuPopup.getContentView(), deleCount);
            menuPopup.show();
        }
    }

    /**
     * 拍照
     */
    private void openCamera() {
        try {
            File photoFile = createImageFile();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri outImgUri;
            // The authority string must match a provider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException. On IOException photoPath becomes
            // empty, and onActivityResult then inserts nothing.
            outImgUri = FileProvider.getUriForFile(RelesePostActivity.this,
                    "com.example.dramerex.FileProvider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outImgUri);
            startActivityForResult(takePictureIntent, requestCodeCamera);
        } catch (IOException ex) {
            photoPath = "";
            ex.printStackTrace();
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */ storageDir      /* directory */);

        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * 发帖
     */
    private void submitPost(StringBuffer stringBufferContent, String title) {

        // The sign is the MD5 of a fixed-order query string of device, loginToken, openid and a
        // token, passed through EncryptUtil.encrypt. If encryption throws, the stack trace is
        // printed and an empty sign is sent.
        String md5Content = Md5Util.getMd5(("device=" + deviceId + "&loginToken=" + loginToken + "&openid=" + openId + "&token=YOUR_SIGN_TOKEN").getBytes());
        String desSign = "";
        try {
            desSign = EncryptUtil.encrypt(md5Content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("sign", "-------------------" + md5Content);
        // circleId and topicId are sent as decimal strings, so an unset value goes out as "-1".
        MultipartBody.Builder postBuilder = (new MultipartBody.Builder()).setType(MultipartBody.FORM)
                .addFormDataPart("openid", openId)
                .addFormDataPart("loginToken", loginToken)
                .addFormDataPart("device", deviceId)
                .addFormDataPart("circleId", circleId + "")
                .addFormDataPart("topicId", topicId + "")
                .addFormDataPart("postTitle", title)
                .addFormDataPart("sign", desSign)
                .addFormDataPart("orchardTag", orchardTag)
                .addFormDataPart("postText", stringBufferContent.toString());
        // Each picture part's file name is its full local path followed by "post.png", and every
        // part is typed image/png.
        if (picturePaths.size() > 0) {
            for (int i = 0; i < picturePaths.size(); i++) {
                String picturePath = picturePaths.get(i);
                // Parts are named picture_1, picture_2 and so on, in insertion order. They must
                // match the {[dramerex]}picture_N{[/dramerex]} placeholders written into postText
                // while the content was being built.
                postBuilder.addFormDataPart("picture_" + (i + 1), picturePath + "post.png", RequestBody.create(imagePngType, new File(picturePath)));
            }
        }
        MultipartBody multipartBody = postBuilder.build();
        // Mirrors the form fields in the same order but re-reads the credentials from UserManager
        // rather than using the values cached in onCreate. It is passed to HttpHelper.post
        // alongside the body.
        Map<String, String> paramsMap = new LinkedHashMap<String, String>();
        paramsMap.put("openid", UserManager.getInstance().getOpenId());
        paramsMap.put("loginToken", UserManager.getInstance().getLoginToken());
        paramsMap.put("device", UserManager.getInstance().getDeviceId());
        paramsMap.put("circleId", circleId + "");
        paramsMap.put("topicId", topicId + "");
        paramsMap.put("postTitle", title);
        paramsMap.put("sign", desSign + "");
        paramsMap.put("orchardTag", orchardTag);
        paramsMap.put("postText", stringBufferContent.toString());

        HttpHelper.post(UrlConfig.publishPostUrl, multipartBody, paramsMap, new StringCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) {
                // Returns null without reading the response body.
                return null;
            }

            @Override
            public void onResponse(String response, int id) {
                onPostResult(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Runs on the UI thread. It closes the loading dialog and restores canSubmit so
                // the user can retry.
                runOnUiThread(() -> {
                    LoadingDialog.dismissLoading();
                    Log.e("releasepostact", "onError---------------------" + e.getMessage());
                    ToastUtils.show("上传失败");
                    canSubmit = true;
                });

            }

        });
    }

    /**
     * 发帖回调
     */
    private void onPostResult(String result) {

        Log.e("getPostResult", "---------------------" + result);
        // handlePostResponse touches dialogs and views, so it is posted to the UI thread.
        runOnUiThread(() -> handlePostResponse(result));

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRichEditor() {
        // contentEdit starts as the editor's first edit text. The listener on it decides when the
        // keyboard appears, and the listener on the editor sends taps on empty space into the
        // body.
        richEditor = (RichTextEditor) findViewById(com.example.dramerex.R.id.richEditor);
        EditText edittext = richEditor.getEdittext();
        contentEdit = edittext;
        contentEdit.setOnTouchListener((v, event) -> onContentTouch(edittext, v, event));
        //点击编辑器时聚焦正文编辑框
        richEditor.setOnTouchListener((v, event) -> onEditorTouch(v, event));
    }

    private boolean onContentTouch(EditText edittext, View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // ACTION_DOWN hides the keyboard and starts a tap; any ACTION_MOVE turns it into a
            // drag.
            case MotionEvent.ACTION_DOWN:
                isTouchWithoutMove = true;
                Log.e("ACTION_DOWN", "---------------OnTouch" + isTitleFocused);
                contentEdit = edittext;
                InputMethodManager inputMethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodmanager != null) {
                    inputMethodmanager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                }
                break;
            //手指滑动按键处理
            case MotionEvent.ACTION_MOVE:
                isTouchWithoutMove = false;
                Log.e("ACTION_MOVE", "---------------OnTouch");
                break;
            //手指抬起按键处理
            case MotionEvent.ACTION_UP:
                isTitleFocused = false;
                isTextFocused = true;
                emojiImageView.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.mipmap.ic_emoji_bg));
                photoImageView.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.mipmap.ic_emoji_photo));
                emojiTextView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.text_black));
                photoTextView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.text_black));
                guideTopicView.setVisibility(View.GONE);
                contentEdit = edittext;
                Log.e("ACTION_UP", "false" + "---------------OnTouch");
                // The keyboard is shown only for a tap without movement, so scrolling the body
                // does not raise it. Returning false leaves cursor placement and scrolling to the
                // EditText.
                if (isTouchWithoutMove) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(contentEdit, 2);
                    }
                    Log.e("ACTION_UP", "true" + "---------------OnTouch");
                }
                break;
        }
        return false;
    }

    private boolean onEditorTouch(View v, MotionEvent event) {
        // Taps on the editor outside an edit text focus contentEdit, show the keyboard and switch
        // the toolbar to the body state. Nothing happens while contentEdit is null.
        if (contentEdit != null) {
            contentEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(contentEdit, 2);
            }
            isTitleFocused = false;
            isTextFocused = true;
            emojiImageView.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.mipmap.ic_emoji_bg));
            photoImageView.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.mipmap.ic_emoji_photo));
            emojiTextView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.text_black));
            photoTextView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.text_black));
            guideTopicView.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * The parameter receives the editor's delete count from showImageChooserPopup, not the field
     * of the same name. The gallery button adds the two, so with 15 remaining and 3 deleted it
     * allows 18 picks.
     */
    private void bindPopupButtons(View view, int remainingPhotoCount) {
        TextView galleryButton = view.findViewById(com.pelvador.uilibs.R.id.totopview);
        galleryButton.setText("从相册上传");
        galleryButton.setOnClickListener(v -> onGalleryPick(remainingPhotoCount, v));
        TextView cameraButton = view.findViewById(com.pelvador.uilibs.R.id.cancelfocusview);
        cameraButton.setText("拍照");
        cameraButton.setOnClickListener(v -> onCameraClick(v));
        view.findViewById(com.pelvador.uilibs.R.id.cancelview).setOnClickListener(v -> onPopupCancel(v));
    }

    private void showPhotoSourceDialog(int remainingPhotoCount) {
        // The first item opens GalleryFinal's camera through openGallery. The second opens
        // multi-select capped at the given count. The item index "which" is ignored by both.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("打开照相机", ActionSheetDialog.SheetItemColor.Blue, which -> openGallery(which))
                .addSheetItem("从手机相册获取", ActionSheetDialog.SheetItemColor.Blue, which -> openGalleryMultiple(remainingPhotoCount, which))
                .show();
    }

    /**
     * 从相册多选图片
     */
    private void openGalleryMultiple(int remainingPhotoCount, int which) {

        // Results land in galleryCallback, which inserts the images and lowers
        // remainingPhotoCount.
        GalleryFinal.openGalleryMuti(requestCodeGallery, remainingPhotoCount, galleryCallback);

    }

    /**
     * 打开照相机获取图片
     */
    private void openGallery(int which) {
        GalleryFinal.openCamera(requestCodeCamera, galleryCallback);
    }

    /**
     * 插入图片
     */
    @SuppressLint("ClickableViewAccessibility")
    private void insertImage(String path) {
        // After the editor inserts the picture, contentEdit is re-read from the editor one second
        // later and given the onContentEditTouch listener.
        richEditor.insertImage(path, this);
        richEditor.postDelayed(() -> bindContentEditText(), 1000);
    }

    /**
     * 发帖回显
     */
    private void handlePostResponse(String response) {
        try {
            // The loading dialog is dismissed before parsing, so it closes even for malformed
            // JSON. A missing "message" or "state" throws JSONException, which only logs and
            // restores canSubmit.
            LoadingDialog.dismissLoading();
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            int state = jsonObject.getInt("state");
            // State 1 is success: it shows a toast, sets the "result" and "showNotify" extras, and
            // finishes with result code 0, which is the value of RESULT_CANCELED.
            if (state == 1) {
                ToastUtils.show(message);
                Intent intent = new Intent();
                intent.putExtra("result", 1);
                intent.putExtra("showNotify", true);
                setResult(0, intent);
                finish();
            } else if (state == 3) {
                // State 3 shows a TitleDialog built from the server's message and notice button
                // text and URL; the draft stays open.
                String noticeButtonText = jsonObject.getString("noticeButtonText");
                String noticeButtonUrl = jsonObject.getString("noticeButtonUrl");

                TitleDialog.create(RelesePostActivity.this);
                TitleDialog.setContent(message, noticeButtonText, noticeButtonUrl);

            } else if (state == 502) {
                // State 502 opens RealNmaeActivity on top of the draft. Every other state only
                // shows the message, and all non-finishing branches restore canSubmit.
                ToastUtils.show(message);
                startActivity(new Intent(RelesePostActivity.this, RealNmaeActivity.class));
            } else {
                ToastUtils.show(message);
            }
            canSubmit = true;
        } catch (JSONException e) {
            Log.e("JSONException", "---------------------" + e.getMessage());
            canSubmit = true;
            e.printStackTrace();
        }
    }

    /**
     * 点击退出发帖
     */
    @SensorsDataInstrumented
    private void onExitConfirm(View view) {
        // The dialog is dismissed before finishing so no window is left attached to the closing
        // activity.
        exitDialog.dismiss();
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 取消退出，继续编辑
     */
    @SensorsDataInstrumented
    private void onExitCancel(View view) {
        exitDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 取消弹框
     */
    @SensorsDataInstrumented
    private void onPopupCancel(View view) {
        // menuPopup is non-null here, because these listeners are bound only after the popup has
        // been created.
        menuPopup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 小图标相机
     */
    @SensorsDataInstrumented
    private void onCameraClick(View view) {
        // On Android M and up, camera and storage are requested through permissionHelper, whose
        // callbacks launch the camera. Older versions open GalleryFinal's camera directly. The
        // popup is dismissed either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionHelper.setForceAccepting(false).request(permissions);
        } else {
            GalleryFinal.openCamera(requestCodeCamera, galleryCallback);
        }
        menuPopup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 从相册上传
     */
    @SensorsDataInstrumented
    private void onGalleryPick(int remainingPhotoCount, View view) {
        // galleryCallback later subtracts the number picked from the field only, not from the
        // delete count.
        GalleryFinal.openGalleryMuti(requestCodeGallery, remainingPhotoCount + this.remainingPhotoCount, galleryCallback);
        menuPopup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击标题事件
     */
    private boolean onTitleTouch(View v, MotionEvent event) {
        Log.e("发帖", "-----------onTouch");
        // Title focus greys the emoji and photo tools and clears isTextFocused. That makes
        // showImageChooserPopup return early, so images cannot be inserted while the title has
        // focus.
        isTitleFocused = true;
        isTextFocused = false;
        emojiImageView.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.mipmap.ic_emoji_nor));
        photoImageView.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.mipmap.ic_emoji_photo_nor));
        emojiTextView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.black_gray));
        photoTextView.setTextColor(getResources().getColor(com.pelvador.uilibs.R.color.black_gray));
        guideTopicView.setVisibility(View.GONE);
        return false;
    }

    /**
     * 点击最后一项选择图片，否则进入预览模式
     */

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the last position opens the source dialog, and only while fewer than 10 photos are
        // selected. Example: with 3 selected, position 2 opens it with a limit of 7. Any other
        // position opens PreviewPhotoActivity at that index with the whole list.
        if (selectedPhotos.size() < 10 && i == selectedPhotos.size() - 1) {
            showPhotoSourceDialog(10 - selectedPhotos.size());
        } else {
            Intent intent = new Intent(RelesePostActivity.this, PreviewPhotoActivity.class);
            intent.putExtra("photo_list", selectedPhotos);
            intent.putExtra("whichphoto", i);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    /**
     * 点击事件
     */
    @SuppressLint("WrongConstant")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.example.dramerex.R.id.button1:
                guideTopicView.setVisibility(View.GONE);
                break;
            case com.example.dramerex.R.id.button2:

                // Asks XXPermissions for storage and camera; PostPermissionCallback receives the
                // outcome.
                XXPermissions.with(RelesePostActivity.this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.CAMERA)
                        .request(new PostPermissionCallback(this));
                break;
            case com.example.dramerex.R.id.button3:
                //跳转到话题列表
                if (initialTopicId == -1) {
                    // The topic picker opens only when no topic was preset. The current topicId
                    // and circleId go with it, and the choice comes back under requestCodeTopic.
                    InputMethodManager inputMethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodmanager != null) {
                        inputMethodmanager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                    }
                    startActivityForResult(new Intent(RelesePostActivity.this, SelectTopicActivity.class).putExtra("topicId", topicId).putExtra("circleId", circleId), requestCodeTopic);
                }
                guideTopicView.setVisibility(View.GONE);

                break;
            //后退
            case com.example.dramerex.R.id.titleleft:
                // The same emptiness test as the back key, written as its negation.
                String title = titleEdit.getText().toString().trim();
                List<RichTextEditor.EditData> editList = richEditor.buildEditData();
                Log.e("内容", "-------------------1" + editList.size());
                if (!title.isEmpty() || (editList.get(0).inputStr != null && !editList.get(0).inputStr.isEmpty()) || editList.get(0).imagePath != null) {
                    exitDialog.show();
                } else {
                    finish();
                }
                break;
            //发帖
            case com.example.dramerex.R.id.titlerightpost:
                guideTopicView.setVisibility(View.GONE);
                //点击发帖 编辑框失去焦点 键盘隐藏起来
                InputMethodManager inputMethodmanager3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodmanager3 != null) {
                    inputMethodmanager3.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                }
                //判断是否能提交
                if (canSubmit) {
                    Log.e("提交", "-----" + canSubmit);
                    // Cleared before validation. Each early exit below sets it back, and the
                    // network callbacks restore it after a send.
                    canSubmit = false;
                    // Cleared so picture numbering restarts at 1 for this submit.
                    picturePaths.clear();
                    StringBuffer stringBufferContent = new StringBuffer();
                    List<RichTextEditor.EditData> editBlocks = richEditor.buildEditData();
                    String postTitle = titleEdit.getText().toString().trim();
                    if (postTitle.isEmpty()) {
                        ToastUtils.show("取个标题吧");
                        canSubmit = true;
                    } else {
                        if (postTitle.length() < 2) {
                            ToastUtils.show("标题不能少于2个字");
                            canSubmit = true;
                        } else if (editBlocks.size() == 1 && editBlocks.get(0).imagePath == null && editBlocks.get(0).inputStr.isEmpty()) {
                            ToastUtils.show("正文不能少于2个字");
                            canSubmit = true;
                        } else {
                            Log.e("editList", "----------------------" + editBlocks.size());
                            // Counts text characters across all blocks; images add nothing. For
                            // example, "a", an image, then "b" gives 2 and passes, but one image
                            // with a single character is rejected.
                            int contentCount = 0;
                            //找出输入框内的文字
                            for (int i = 0; i < editBlocks.size(); i++) {
                                String inputStr = editBlocks.get(i).inputStr;
                                if (inputStr != null) {

                                    contentCount += inputStr.length();
                                }
                            }
                            if (contentCount < 2) {
                                ToastUtils.show("正文不能少于2个字");
                                canSubmit = true;
                            } else {
                                //已指定话题但话题未选择
                                if (initialTopicId != -1 && topicId == -1) {
                                    // A preset topic that has since been cleared must be chosen
                                    // again before posting.
                                    MyToast.makeText(RelesePostActivity.this, "请选择一个话题", Toast.LENGTH_SHORT).show();
                                    canSubmit = true;
                                } else {
                                    //解析数据
                                    LoadingDialog.showLoading(this, "努力发布中...");
                                    // Builds postText in editor order. Text is appended as-is, and
                                    // each image is compressed at quality 80 and replaced by a
                                    // numbered placeholder. For example, text, image, text gives
                                    // "abc{[dramerex]}picture_1{[/dramerex]}def".
                                    for (int i = 0; i < editBlocks.size(); i++) {
                                        RichTextEditor.EditData editData = editBlocks.get(i);
                                        String inputStr = editData.inputStr;
                                        if (inputStr != null) {
                                            stringBufferContent.append(inputStr);
                                        } else {
                                            String imagePath = editData.imagePath;
                                            if (imagePath != null && !imagePath.isEmpty()) {
                                                // The compressed copy's path is what gets uploaded,
                                                // not the original image.
                                                String bitmapPath = BitmapUtils.compressImage(imagePath, "", 80);
                                                picturePaths.add(bitmapPath);
                                                // The placeholder written here is
                                                // "{[cifnews]}picture_N{[/cifnews]}", where N is the
                                                // new size of picturePaths and so equals the part
                                                // number used in submitPost.
                                                stringBufferContent.append("{[cifnews]}picture_" + picturePaths.size() + "{[/cifnews]}");
                                            } else {
                                                // A block with neither text nor an image path stops
                                                // the submit. The click is tracked here because the
                                                // return skips the tracking call at the end of
                                                // onClick.
                                                MyToast.makeText(RelesePostActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                                                canSubmit = true;
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                return;
                                            }
                                        }
                                    }
                                    Log.e("stringBufferContent", "-------------------" + stringBufferContent);
                                    submitPost(stringBufferContent, postTitle);
                                }
                            }
                        }
                    }
                }
                break;
            case com.pelvador.uilibs.R.id.cancelview:
                // Reachable only when no topic was preset, since the cancel icon is hidden
                // otherwise. initialTopicId is left unchanged.
                topicLayout.setVisibility(View.GONE);
                topicId = -1;
                break;
            case com.example.dramerex.R.id.topictitlelayout:
                guideTopicView.setVisibility(View.GONE);
                // Same rule as button3: a preset topic cannot be changed from here.
                if (initialTopicId == -1) {
                    startActivityForResult(new Intent(RelesePostActivity.this, SelectTopicActivity.class).putExtra("topicId", topicId).putExtra("circleId", circleId), requestCodeTopic);
                }
                break;
            case com.example.dramerex.R.id.guide_topic:
                guideTopicView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a system camera result, the compressed copy is inserted when compression returns a
        // path, otherwise the original file is, and the count drops by one. Non-OK results insert
        // nothing, and GalleryFinal's camera never reports here.
        if (requestCode == requestCodeCamera && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(photoPath)) {
                String bitmapPath = BitmapUtils.compressImage(photoPath, "", 80);

                if (!TextUtils.isEmpty(bitmapPath)) {
                    insertImage(bitmapPath);
                } else {
                    insertImage(photoPath);
                }

                remainingPhotoCount--;
            }
        }
        // Applied whenever data is present, whatever the result code. A missing "topicId" extra
        // sets -1 while the row is still shown.
        if (requestCodeTopic == requestCode && data != null) {
            String topicTitle = data.getStringExtra("topicTitle");
            topicId = data.getIntExtra("topicId", -1);
            topicTitleView.setText(topicTitle);
            topicLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required; without it permissionHelper never calls the granted or declined
        // callbacks.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Stored in seconds; onStop reports the stay time measured from this moment.
        startTime = System.currentTimeMillis() / 1000;
    }

    private long startTime;

    @Override
    protected void onStop() {
        super.onStop();
        String moduleName = DramerexApplication.getInstance().moduleName;
        // Uses circleId when it is set, otherwise initialTopicId, which may itself be -1.
        int circleset = circleId == -1 ? initialTopicId : circleId;
        PageStayTracker.trackStayTime(moduleName, "publishPost", startTime, circleset, "");
    }


    @Override
    public String getScreenUrl() {
        // Fixed page URL used to identify this screen in tracking.
        return "cifnewsdata://page/community/releasepost?id=9000088";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Screen properties have their origin filled from jumpUrlBean. They are serialized with
        // fastjson and re-parsed into an org.json JSONObject.
        AppViewScreenBean viewScreenBean = new AppViewScreenBean();
        viewScreenBean.set$title("发帖");
        viewScreenBean.setPage_type("其他");
        viewScreenBean.setBusiness_module("社区");
        OriginTracker.fillViewScreenOrigin(viewScreenBean, jumpUrlBean);
        return new JSONObject(JSON.toJSONString(viewScreenBean, true));
    }

    /**
     * 编辑器滚动回调
     */
    @Override
    public void onScrollChanged(RichTextEditor editText, int l, int t, int oldL, int oldT) {
        // Scroll changes are only logged.
        Log.e("onScrollChanged", "---------------");
    }
}
