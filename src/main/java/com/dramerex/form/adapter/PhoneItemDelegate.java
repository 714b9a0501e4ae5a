/*
 * Binds the form row for an input question whose relation key is "telephone": a digits-only field
 * capped at 11 characters, plus a verification-code row that is shown while the entered number
 * differs from the user's stored telephone. convert fills the field from the saved answer in the
 * host activity's form-data map, or else from the user's stored value, then attaches a
 * PhoneTextWatcher. That watcher writes each edit back into the map, keyed by adapter position
 * minus one, and switches both the code row and the host's need-code flag. The code field's
 * watcher passes non-empty codes to the host. The verify button checks the number, requests a
 * code, and runs a 60-second countdown on the button. The form map, the user values and the code
 * setters are all reached by casting the context to InformationRegistActivity,
 * CloseOpenShopActivity or FormActivity.
 */
package com.dramerex.form.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerex.customization.controller.activity.FormActivity;
import com.dramerex.data.platform.response.PhoneCodeResponse;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.dramerex.platform.controller.activity.CloseOpenShopActivity;
import com.dramerex.platform.controller.activity.InformationRegistActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;

/**
 * 表单——输入框（单行文本），手机号
 */

public class PhoneItemDelegate implements ItemViewDelegate<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> {


    /**
     * Host activity; every lookup below tests it against the three host types in the same order.
     */
    private Context context;
    /**
     * Answers keyed by question index, which is the adapter position minus one; it stays null when
     * the context is none of the three hosts.
     */
    private HashMap<Integer, FormInfoRequest.FormData> formData;
    /**
     * One flag for the whole delegate, not per row: PhoneTextWatcher sets it from the latest
     * comparison with the stored telephone, and convert reads it on every later bind to show or
     * hide the code row.
     */
    private boolean codeRequired = false;
    /**
     * Questions indexed by adapter position minus one; the watcher uses it to find the question
     * for the row being edited at the moment of the edit.
     */
    private List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions;

    /**
     * Takes the form-data map from whichever host the context is; the context is kept so later
     * calls can reach that host's user values and code setters.
     */
    public PhoneItemDelegate(Context con, List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions) {
        this.context = con;
        this.questions = questions;
        if(con instanceof InformationRegistActivity) {
            formData = ((InformationRegistActivity) con).getFormDataMap();
        }else if(con instanceof CloseOpenShopActivity) {
            formData = ((CloseOpenShopActivity) con).getFormDataMap();
        }else if(con instanceof FormActivity) {
            formData = ((FormActivity) con).getFormDataMap();
        }
    }

    @Override
    public int getLayoutId() {
        // 表单里面类型为输入框，内容为手机号
        return com.example.dramerex.R.layout.item_informationregist_content;
    }

    @Override
    public boolean isForViewType(FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        // Claims only "input" rows whose relation key is "telephone"; TextItemDelegate rejects
        // that key, so the two delegates never both match the same row.
        return item.getType().equals("input") && item.getReleationKey()!=null && item.getReleationKey().equals("telephone");
    }



    @Override
    public void convert(ViewHolder holder, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        TextView tvTitle = holder.getView(com.dramerex.lib_common.R.id.tv_title);
        RelativeLayout lyCode = holder.getView(com.example.dramerex.R.id.ly_code);
        TextView tvIndicator = holder.getView(com.dramerex.lib_common.R.id.tv_indicator);
        TextView tvVerifyCode = holder.getView(com.example.dramerex.R.id.tv_verify_code);
        EditText etContent = holder.getView(com.example.dramerex.R.id.et_content);
        // The last watcher is kept in the view tag and detached before the field is refilled;
        // otherwise setText on a recycled view would fire the previous row's watcher and store
        // this row's text as that row's answer.
        if(etContent.getTag() instanceof TextWatcher) {
            etContent.removeTextChangedListener((TextWatcher) etContent.getTag());
        }
        // Limits input to 11 characters and a numeric keyboard, matching the length the verify
        // step checks.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        EditText etCode = holder.getView(com.example.dramerex.R.id.et_code);
        tvTitle.setText(item.getName());
        FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX options = item.getOptions();
        if(options != null) {
            etContent.setHint(options.getPlaceholder());
            if(options.isRequired())
                tvIndicator.setVisibility(View.VISIBLE);
            else
                tvIndicator.setVisibility(View.GONE);
        }
        String releationKey = item.getReleationKey();
        // The code row is visible only for a telephone question, and only while the last watcher
        // comparison found a mismatch.
        if(!TextUtils.isEmpty(releationKey) && releationKey.equals("telephone")) {
            if(codeRequired) {
                lyCode.setVisibility(View.VISIBLE);
            }else {
                lyCode.setVisibility(View.GONE);
            }
        }else {
            lyCode.setVisibility(View.GONE);
        }
        // Saved answers sit one below the adapter position; for example, the row at position 3
        // reads entry 2.
        FormInfoRequest.FormData value = formData.get(position-1);
        if(value != null) {
            // Stored values are read back as String, which is what the watcher writes.
            String strValue = (String) value.getValue();
            if(!TextUtils.isEmpty(strValue))
                etContent.setText(strValue);
            else
                etContent.setText("");
        }else {
            // 没有保存数据
            if(!TextUtils.isEmpty(releationKey)) {
                // 关联模型
                String data = "";
                // With no saved answer, the field is prefilled from the user's stored value for
                // the relation key; CloseOpenShopActivity names that accessor getUserValue, while
                // the other two hosts use getUserDataValue.
                if(context instanceof InformationRegistActivity) {
                    data = ((InformationRegistActivity) context).getUserDataValue(releationKey);
                }else if(context instanceof CloseOpenShopActivity) {
                    data = ((CloseOpenShopActivity) context).getUserValue(releationKey);
                }else if(context instanceof FormActivity) {
                    data = ((FormActivity) context).getUserDataValue(releationKey);
                }
                if(TextUtils.isEmpty(data)) {
                    etContent.setText("");
                }else {
                    etContent.setText(data);
                }
            }
        }
        // The previous bind's watcher was removed before the field was filled; each one writes by
        // the holder's current position.
        PhoneTextWatcher phoneWatcher = new PhoneTextWatcher(holder, formData, lyCode);
        // Attaching the watcher only after the text is set means prefilling does not itself write
        // an answer or toggle the code row.
        etContent.addTextChangedListener(phoneWatcher);
        etContent.setTag(phoneWatcher);
        // The code field gets the same detach-then-attach treatment so a reused view carries only
        // this bind's watcher.
        if(etCode.getTag() instanceof TextWatcher) {
            etCode.removeTextChangedListener((TextWatcher) etCode.getTag());
        }
        TextWatcher codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-empty code reaches the host. Clearing the field therefore leaves the
                // host holding the last code it received.
                if(releationKey.equals("telephone")) {
                    if (s.length() > 0) {
                        if(context instanceof InformationRegistActivity) {
                            ((InformationRegistActivity) context).setValidateCode(s.toString().trim());
                        }else if(context instanceof CloseOpenShopActivity) {
                            ((CloseOpenShopActivity) context).setValidateCode(s.toString().trim());
                        }else if(context instanceof FormActivity) {
                            ((FormActivity) context).setValidateCode(s.toString().trim());
                        }
                    }
                }
            }
        };
        etCode.addTextChangedListener(codeWatcher);
        etCode.setTag(codeWatcher);
        // The click handler reads the phone field's current text when clicked, not the text that
        // was there at bind time.
        tvVerifyCode.setOnClickListener(v->{
            onVerifyClick(etContent, tvVerifyCode, v);
        });
    }

    /**
     * 表单输入框 TextWatcher
     */
    public class PhoneTextWatcher implements TextWatcher {

        /**
         * Used for its current adapter position at edit time, so the answer lands on the right row
         * even after the list shifts.
         */
        private ViewHolder holder;

        private HashMap<Integer, FormInfoRequest.FormData> formData;

        private RelativeLayout codeLayout;

        PhoneTextWatcher(ViewHolder holder, HashMap<Integer, FormInfoRequest.FormData> formData, RelativeLayout code) {
            this.holder = holder;
            this.formData = formData;
            codeLayout = code;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Edits are ignored when there is no holder or no form-data map, which happens when
            // the host was not one of the three types.
            if(holder != null && formData!=null) {
                // getAdapterPosition can return -1 (RecyclerView.NO_POSITION) while a layout is
                // pending. The check below skips any position that maps to no question.
                int position = holder.getAdapterPosition();
                if(questions!=null && position > 0 && questions.size()>position-1) {
                    // 获取当前选项模型
                    FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question = questions.get(position-1);
                    // Trimmed non-empty text replaces the entry with a fresh FormData carrying the
                    // question's model key and relation key; blank text removes the entry, so an
                    // emptied field saves no answer.
                    if (s.toString().trim().length() > 0) {
                        FormInfoRequest.FormData data = new FormInfoRequest.FormData();
                        data.setKey(question.getModel());
                        data.setReleationKey(question.getReleationKey());
                        data.setValue(s.toString().trim());
                        formData.put(position-1, data);
                    } else {
                        formData.remove(position-1);
                    }
                    // 检查内容是否跟关联关系中手机号一致
                    String telephone = "";
                    // Each edit is compared with the stored telephone. For example, typing the
                    // first digit of the stored number already differs from it, so the code row
                    // shows until the full number matches again.
                    if(question.getReleationKey().equals("telephone")) {
                        if(context instanceof InformationRegistActivity) {
                            telephone = ((InformationRegistActivity) context).getUserDataValue("telephone");
                        }else if(context instanceof CloseOpenShopActivity) {
                            telephone = ((CloseOpenShopActivity) context).getUserValue("telephone");
                        }else if(context instanceof FormActivity) {
                            telephone = ((FormActivity) context).getUserDataValue("telephone");
                        }
                        // An empty stored telephone means every non-matching entry, including an
                        // empty one, requires a code.
                        if(TextUtils.isEmpty(telephone) || !telephone.equals(s.toString().trim())) {
                            // Recorded for later binds, alongside the row visibility change that
                            // is made directly here.
                            codeRequired = true;
                            codeLayout.setVisibility(View.VISIBLE);
                            // Each host has its own setter for the need-code flag:
                            // setNeedValidateCode, setValidateRequired or setHasVerifyCode.
                            if(context instanceof InformationRegistActivity) {
                                ((InformationRegistActivity) context).setNeedValidateCode(true);
                            }else if(context instanceof CloseOpenShopActivity) {
                                ((CloseOpenShopActivity) context).setValidateRequired(true);
                            }else if(context instanceof FormActivity) {
                                ((FormActivity) context).setHasVerifyCode(true);
                            }
                        }else {
                            // 手机号跟关联关系中手机号一致
                            codeRequired = false;
                            codeLayout.setVisibility(View.GONE);
                            if(context instanceof InformationRegistActivity) {
                                ((InformationRegistActivity) context).setNeedValidateCode(false);
                            }else if(context instanceof CloseOpenShopActivity) {
                                ((CloseOpenShopActivity) context).setValidateRequired(false);
                            }else if(context instanceof FormActivity) {
                                ((FormActivity) context).setHasVerifyCode(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取验证码
     */
    @SensorsDataInstrumented
    private void onVerifyClick(EditText etPhone, TextView tv, View v) {
        // The raw untrimmed text is used. An empty field, or a number that AppUtils.isPhoneNumber
        // rejects, only shows a toast and sends no request.
        String account = etPhone.getText().toString();
        if(!TextUtils.isEmpty(account)) {
            if(AppUtils.isPhoneNumber(account, "")) {
                requestVerifyCode(account, tv);
            }else {
                ToastUtils.showToast("请输入正确的手机号");
            }
        }else {
            ToastUtils.showToast("请输入手机号");
        }
        // The click is recorded by SensorsDataAutoTrackHelper in every branch, including the ones
        // that only show a toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Asks PlatformApi for a code. The countdown starts only on a non-null response whose isResult
     * is true; other responses and errors leave the button unchanged.
     */
    private void requestVerifyCode(String account, TextView tv) {
        PlatformApi.getInstance().getPhoneCode(account, new HttpCallBack<PhoneCodeResponse>() {
            @Override
            public void onResponse(PhoneCodeResponse response, int id) {
                if(response != null) {
                    if(response.isResult()) {
                        // The button keeps the c4color background for the whole countdown, until
                        // onFinish restores c1color.
                        tv.setBackgroundResource(R.color.c4color);
                        // Runs for 60000 ms with a tick every 1000 ms; a new timer is created for
                        // every successful request.
                        CodeCountDownTimer countDownTimer = new CodeCountDownTimer(60000, 1000, tv);
                        countDownTimer.start();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * Drives the verify button's countdown text and keeps the button unclickable until the
     * countdown ends.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        private TextView textView;

        CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
            textView = tv;
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes clickable again with retry text, so
            // another code can be requested.
            textView.setText("重新获取");
            textView.setClickable(true);
            textView.setBackgroundResource(R.color.c1color);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is switched off on every tick. Remaining time is shown in whole seconds
            // by integer division: 59000 ms shows "59秒", and 58999 ms shows "58秒".
            textView.setClickable(false);
            textView.setText(millisUntilFinished/1000 + "秒");
        }

    }

}
