/*
 * Builds and immediately shows a bottom comment input dialog as soon as the object is constructed.
 * The dialog wires together a text box, a character counter and a submit button. Typing runs
 * through a text watcher that trims the text, caps it at maxLength, and keeps the hasContent flag
 * and the submit button background in step. The submit handler reads that flag. On a valid submit
 * the dialog closes and either the external click listener runs or the text is copied into the
 * given request and posted through CommunityApi, which on success shows a toast and posts a
 * PostCommentEvent on RxBus.
 */
package app.dialog;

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

import com.dramerex.api.CommunityApi;
import com.dramerex.data.account.request.PostCommentRequest;
import com.dramerex.data.account.response.PostCommentResponse;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.PostCommentListener;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述: 评论弹窗
 */
public class CommentDialog {
    private final JumpUrlBean jumpBean;
    /**
     * Upper limit on trimmed characters. The watcher truncates anything longer, and the counter
     * uses it as the denominator, e.g. "0/200" for a limit of 200.
     */
    private final int maxLength;
    private View.OnClickListener externalSubmitListener;
    /**
     * 草稿
     */
    private String draft;
    /**
     * hint提示
     */
    private String hint;
    private final Activity activity;
    private final PostCommentRequest request;
    /**
     * Written only by the text watcher. It is true when the trimmed text is non-empty, so
     * whitespace-only input counts as empty and submit just shows the empty-content toast.
     */
    private boolean hasContent;

    /**
     * @param hint      提示信息
     * @param maxLength 最大输入长度
     */
    public CommentDialog(final Activity activity,
                         final String hint,
                         final int maxLength,
                         final PostCommentRequest request,
                         final JumpUrlBean jumpBean) {
        this.activity = activity;
        this.hint = hint;
        this.maxLength = maxLength;
        this.request = request;
        this.jumpBean = jumpBean;
        // Fields are assigned before this call because showDialog reads activity, maxLength and
        // hint. Constructing the object is what shows the dialog, so the activity must be able to
        // host a window at that moment.
        showDialog();
    }

    /**
     * 描述: 焦点获取和显示键盘
     */
    private void focusAndShowKeyboard(EditText et_content) {
        // Runs from a delayed post, so the activity or the input service may be unavailable;
        // either one missing makes this a no-op.
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        et_content.requestFocus();
        // toggleSoftInput flips the keyboard state. Since the dialog window starts with the
        // keyboard hidden, the toggle after focusing brings it up for the text box.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 描述: 提交按钮点击事件
     */
    @SensorsDataInstrumented
    private void onSubmitClick(Dialog dialog, EditText et_content, View view) {
        // Submitting requires text. The dialog is dismissed before the listener or the network
        // call runs, and with no external listener and a null request it just closes without
        // posting.
        if (hasContent) {
            dialog.dismiss();
            if (externalSubmitListener != null) {
                externalSubmitListener.onClick(view);
            } else if (request != null) {
                // The posted content is the field text as it stands, not the trimmed copy used for
                // the empty check. The field holds trimmed text only after the watcher has
                // truncated it.
                request.setContent(et_content.getText().toString());
                CommunityApi.getInstance().postComment(request, jumpBean, new HttpCallBack<PostCommentResponse>() {
                    @Override
                    public void onResponse(PostCommentResponse response, int id) {
                        ToastUtils.showToast("评论成功");
                        RxBus.getInstance().post(new PostCommentListener.PostCommentEvent());
                    }
                });
            }
        } else {
            ToastUtils.showToast("内容不能为空");
        }
        // Click tracking runs on every path, including the empty-content rejection.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 描述: 隐藏键盘
     */
    @SensorsDataInstrumented
    private void hideKeyboardAndDismiss(EditText et_content, Dialog dialog, View view) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hides the keyboard bound to the edit text's window before the dialog is
                // dismissed.
                imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
            }
        }
        dialog.dismiss();//取消弹窗
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @SuppressLint("SetTextI18n")
    protected void showDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_postcomment, null);
        Dialog dlg_comment = new Dialog(activity, com.pelvador.uilibs.R.style.evaluationdialogWindowStyle);
        dlg_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams m_Params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dlg_comment.setContentView(view, m_Params);
        Window dlg_window = dlg_comment.getWindow();
        if (dlg_window != null) {
            // ADJUST_RESIZE lets the window shrink above the keyboard instead of being covered,
            // and STATE_HIDDEN keeps the keyboard from opening on its own. The keyboard is instead
            // raised by the 150 ms delayed focusAndShowKeyboard call after show.
            dlg_window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            dlg_window.setWindowAnimations(com.pelvador.uilibs.R.style.main_menu_animstyle); // 添加动画
            WindowManager.LayoutParams params = dlg_window.getAttributes();
            params.x = 0;
            // Places the window with x 0 and y equal to the display height, at full width and
            // wrap-content height. These attributes take effect through onWindowAttributesChanged.
            params.y = dlg_window.getWindowManager().getDefaultDisplay().getHeight();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dlg_comment.onWindowAttributesChanged(params);
            dlg_comment.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        }
        dlg_comment.show();//显示对话框
        TextView tv_post = view.findViewById(com.pelvador.uilibs.R.id.tv_post);
        TextView tv_szie = view.findViewById(com.pelvador.uilibs.R.id.tv_szie);
        EditText et_content = view.findViewById(com.pelvador.uilibs.R.id.edit_content);
        // Views are looked up after show, and the counter starts at "0/" followed by maxLength.
        tv_szie.setText("0/" + maxLength);

        /*
          描述：显示对话框后延迟150ms再弹出键盘
         */
        tv_post.postDelayed(() -> focusAndShowKeyboard(et_content), 150);

        tv_post.setOnClickListener(v -> onSubmitClick(dlg_comment, et_content, v));

        // Tapping the rl_hint area hides the keyboard and dismisses without submitting. Outside
        // touches do nothing because canceled-on-touch-outside is false.
        view.findViewById(com.pelvador.uilibs.R.id.rl_hint).setOnClickListener(v -> hideKeyboardAndDismiss(et_content, dlg_comment, v));

        //设置输入框字数监听
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // The watcher works on the trimmed text, so leading and trailing spaces never
                // count toward emptiness or toward the limit.
                String msg = et_content.getText().toString().trim();
                if (msg.length() > 0) {
                    hasContent = true;
                    tv_post.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner2_bg);
                } else {
                    hasContent = false;
                    tv_post.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c7_conner4_bg);
                }

                // Example with maxLength 5: the trimmed text "abcdefg" is cut to "abcde", written
                // back with the cursor at the end, and the counter is set to "5/5". That setText
                // fires this watcher again, which now takes the else branch and writes "5/5" once
                // more.
                if (msg.length() > maxLength) {
                    ToastUtils.showWarning("超出字数限制，请少于" + maxLength + "个字符");
                    msg = msg.substring(0, maxLength);
                    et_content.setText(msg);
                    et_content.setSelection(msg.length());
                    tv_szie.setText(maxLength + "/" + maxLength);
                } else {
                    tv_szie.setText(msg.length() + "/" + maxLength);
                }
            }
        });
        // A non-empty hint takes precedence. The stored draft is restored, with the cursor at its
        // end, only when no hint was given.
        if (!TextUtils.isEmpty(this.hint)) {
            et_content.setHint(this.hint);
        } else {
            if (!TextUtils.isEmpty(draft)) {
                et_content.setText(draft);
                et_content.setSelection(draft.length());
            }
        }

    }

    public void release() {

    }
}
