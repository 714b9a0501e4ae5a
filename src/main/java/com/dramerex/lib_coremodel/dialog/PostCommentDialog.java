/*
 * Bottom-sheet comment input built on a plain Dialog, which every constructor creates and shows at
 * once, opening the keyboard 150 ms later. A text watcher counts the trimmed text, switches the
 * post button's look and the hasContent flag, and cuts input longer than maxLength. Posting
 * dismisses the dialog and then either hands control to the send listener or, when a request was
 * given, sends it through CoreApi.postComment. A successful response shows a toast, possibly an
 * OpenPushSuccessDialog with tracking, and posts a PostCommentEvent on RxBus.
 */
package com.dramerex.lib_coremodel.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.CommentResponse;
import com.dramerex.lib_coremodel.bean.CommentSuccessBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest;
import com.dramerex.lib_coremodel.events.PostCommentListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCommentDialog {

    /**
     * Owner of the Dialog and source of the input-method service.
     */
    private final Activity activity;
    private Dialog dialog;
    private String hint;
    private final int maxLength;
    private final PostCommentRequest request;
    /**
     * Written only by the text watcher: true exactly when the trimmed input is non-empty; it gates
     * posting.
     */
    private boolean hasContent;
    /**
     * When set, it replaces the built-in request entirely, even if a request was passed in.
     */
    private View.OnClickListener postClickListener;
    private EditText inputView;
    private final JumpUrlBean jumpUrlBean;
    /**
     * Only the last constructor sets it; when it is null, success just shows the default toast.
     */
    private CommentSuccessBean successBean;
    /**
     * 0 means no custom background, so the default enabled style c1_conner2_bg is used.
     */
    private int postButtonBackground = 0;

    /**
     * Every constructor assigns its fields before createDialog, because createDialog and its
     * watcher read maxLength, hint and postButtonBackground.
     */
    public PostCommentDialog(Activity activity, String hint, int maxLength, PostCommentRequest request, JumpUrlBean jumpUrlBean) {
        this.activity = activity;
        this.hint = hint;
        this.maxLength = maxLength;
        this.request = request;
        this.jumpUrlBean = jumpUrlBean;
        createDialog();
    }

    /** A dialog that posts nothing itself: the send listener reads the text with getInputText. */
    public PostCommentDialog(Activity activity, String hint) {
        // Default limit of 300 characters, with no request and no jump bean.
        this(activity, hint, 300, null, null);
    }

    public PostCommentDialog(Activity activity, String hint, int maxLength, PostCommentRequest request, JumpUrlBean jumpUrlBean, int postButtonBackground) {
        this.activity = activity;
        this.hint = hint;
        this.maxLength = maxLength;
        this.request = request;
        this.jumpUrlBean = jumpUrlBean;
        this.postButtonBackground = postButtonBackground;
        createDialog();
    }

    public PostCommentDialog(Activity activity, String hint, int maxLength, PostCommentRequest request, JumpUrlBean jumpUrlBean, CommentSuccessBean successBean) {
        this.activity = activity;
        this.hint = hint;
        this.maxLength = maxLength;
        this.request = request;
        this.jumpUrlBean = jumpUrlBean;
        this.successBean = successBean;
        createDialog();
    }

    /**
     * toggleSoftInput flips the keyboard's current state, so this depends on the keyboard being
     * hidden, which SOFT_INPUT_STATE_HIDDEN on the window provides at open.
     */
    private void showKeyboard(EditText editText) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                editText.requestFocus();
                //强制显示输入法
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    protected void createDialog() {
        // Inflated without a parent, so the root's XML layout params are dropped; setContentView
        // supplies MATCH_PARENT by WRAP_CONTENT instead.
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.general_dialog_postcomment, null);
        dialog = new Dialog(activity, R.style.evaluationdialogWindowStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window win = dialog.getWindow();
        if (win != null) {
            // ADJUST_RESIZE shrinks the window so the input stays above the keyboard; STATE_HIDDEN
            // keeps the keyboard closed until showKeyboard runs.
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            win.setWindowAnimations(R.style.main_menu_animstyle);

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.x = 0;
            // A y offset of the full display height pushes the window toward the bottom edge; the
            // final position also depends on the window's gravity.
            lp.y = win.getWindowManager().getDefaultDisplay().getHeight();  //设置y坐标
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.onWindowAttributesChanged(lp);
            // Only outside taps are ignored; the back key can still cancel, because setCancelable
            // is never called.
            dialog.setCanceledOnTouchOutside(false);
        }
        // The dialog is shown inside the constructor; the view lookups below run after it is
        // already on screen.
        dialog.show();

        TextView tvPost = contentView.findViewById(R.id.tv_post);
        TextView tvLimit = contentView.findViewById(R.id.tv_szie);
        EditText editText = contentView.findViewById(R.id.edit_content);
        inputView = editText;
        tvLimit.setText("0/" + maxLength);
        // Deferred 150 ms through the post button's handler, so the keyboard request comes after
        // show has had a chance to attach the window.
        tvPost.postDelayed(() -> {
            showKeyboard(editText);
        }, 150);

        tvPost.setOnClickListener(v -> onPostClick(editText, v));

        contentView.findViewById(R.id.rl_hint).setOnClickListener(v -> {
            onHintClick(editText, v);
        });

        editText.addTextChangedListener(new TextWatcher() {

            //输入框内容输入之后
            @Override
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                // Length is measured after trimming, so spaces alone count as empty and "  ab "
                // counts as 2.
                String content = editText.getText().toString().trim();

                if (content.length() > 0) {
                    hasContent = true;
                    if (postButtonBackground != 0)
                        tvPost.setBackgroundResource(postButtonBackground);
                    else
                        tvPost.setBackgroundResource(R.drawable.c1_conner2_bg);
                } else {
                    hasContent = false;
                    tvPost.setBackgroundResource(R.drawable.shape_c7_conner4_bg);
                }

                // With maxLength 300 and 305 trimmed characters pasted, a warning appears, the
                // text is cut to its first 300, and the cursor moves to the end. setText fires
                // this watcher again; the second pass sees 300 and shows "300/300". The cut text
                // is the trimmed one, so edge spaces are lost.
                if (content.length() > maxLength) {
                    ToastUtils.showWarning("超出字数限制，请少于" + maxLength + "个字符");
                    String truncated = content.substring(0, maxLength);
                    editText.setText(truncated);
                    editText.setSelection(truncated.length());

                    tvLimit.setText(maxLength + "/" + maxLength);
                } else {
                    tvLimit.setText(content.length() + "/" + maxLength);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // An empty or null hint keeps the hint defined in the layout.
        if (!TextUtils.isEmpty(this.hint)) {
            editText.setHint(this.hint);
        }
    }

    @SensorsDataInstrumented
    private void onPostClick(EditText editText, View v) {
        // Empty input only shows "内容不能为空" and leaves the dialog open.
        if (hasContent) {
            // The dialog closes before either posting path runs, so a failed request does not
            // reopen it.
            dialog.dismiss();
            if (postClickListener != null) {
                postClickListener.onClick(v);
            } else {
                // With neither a listener nor a request, the dialog just closes and nothing is
                // sent.
                if (request != null) {
                    // The raw, untrimmed text is sent, not the trimmed text that was checked.
                    request.setContent(editText.getText().toString());
                    CoreApi.getInstance().postComment(request, jumpUrlBean, new HttpCallBack<CommentResponse>() {
                        @Override
                        public void onResponse(CommentResponse commentResponse, int id) {
                            // 评论成功
                            if (successBean != null) {
                                if (!TextUtils.isEmpty(successBean.getSuccessMessage())) {
                                    ToastUtils.show(successBean.getSuccessMessage());
                                } else {
                                    ToastUtils.show("评论成功");
                                }

                                // The push prompt appears only when system notifications are off
                                // or the stored "OpenPushMessage" setting, which defaults to true,
                                // is false.
                                if (successBean.isShowNotify()) {
                                    boolean isNotification = PushNotificationHelper.isNotificationEnabled(activity);
                                    boolean openPush = UserManager.getInstance().getBoolean("OpenPushMessage", true);
                                    // 未开启或设置了不开启推送
                                    if (!isNotification || !openPush) {
                                        String title = "提交成功,开启回复提醒";
                                        if (!TextUtils.isEmpty(successBean.getPushDialogTitle())) {
                                            title = successBean.getPushDialogTitle();
                                        }

                                        String content = "开启提醒，及时提醒您问答有新的回复";
                                        if (!TextUtils.isEmpty(successBean.getPushDialogContent())) {
                                            content = successBean.getPushDialogContent();
                                        }
                                        OpenPushSuccessDialog openPushSuccessDialog;
                                        // The two branches differ only in the fourth constructor
                                        // argument: false when system notifications are off, true
                                        // when only the app setting is off.
                                        if (!isNotification) {
                                            openPushSuccessDialog = new OpenPushSuccessDialog(activity,
                                                    title,
                                                    content,
                                                    false,
                                                    false);
                                        } else {
                                            // 用户未设置推送，展示提醒
                                            openPushSuccessDialog = new OpenPushSuccessDialog(activity,
                                                    title,
                                                    content,
                                                    true,
                                                    false);
                                        }

                                        openPushSuccessDialog.show();
                                        // 神策埋点
                                        trackCommentSuccess(successBean);
                                    }
                                }
                            } else {
                                ToastUtils.show("评论成功");
                            }
                            // Posted after every successful response, with or without successBean,
                            // so subscribers can refresh their comment lists.
                            RxBus.getInstance().post(new PostCommentListener.PostCommentEvent());
                        }
                    });
                }
            }
        } else {
            ToastUtils.show("内容不能为空");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHintClick(EditText editText, View v) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 评论埋点
     */
    private void trackCommentSuccess(CommentSuccessBean successBean) {
        JumpUrlBean appViewBean = successBean.getAppViewBean();
        // Without page information no tracking event is sent.
        if (appViewBean == null) return;
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is printed and the fields added so far are still tracked.
        try {
            jsonObject.put("business_module", appViewBean.getBusiness_module());
            jsonObject.put("page_type", appViewBean.getPage_type());
            if (!TextUtils.isEmpty(appViewBean.getTitle())) {
                jsonObject.put("$title", appViewBean.getTitle());
            }
            if (!TextUtils.isEmpty(appViewBean.getProject_name())) {
                jsonObject.put("project_name", appViewBean.getProject_name());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Passes a null URL and sends the page fields as screen-view properties.
        SensorsDataAPI.sharedInstance().trackViewScreen(null, jsonObject);
    }

    /**
     * Shows the dialog again after it was dismissed; construction already shows it once.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setOnSendClickListener(View.OnClickListener listener) {
        postClickListener = listener;
    }

    /**
     * Returns the raw, untrimmed text; since every constructor runs createDialog, it is non-null
     * after construction.
     */
    public String getInputText() {
        return inputView == null ? null : inputView.getText().toString();
    }

    /**
     * Same as show: it only reopens a dialog that has been dismissed.
     */
    public void showDialog() {
        show();
    }

    public void dismissIfShowing() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {


    }
}
