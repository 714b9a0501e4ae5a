/*
 * Collects a close-request form for one work order and then closes that order. It fetches a form
 * definition by formTypeId, and FormDataBuilder fills the question list, answer maps and required
 * flags from it and the user's data. A QuestionAdapter inside a header wrapper renders the
 * questions. The public getters and setters expose the answer maps and the validation code to code
 * that edits answers. On submit, required answers and, when needed, the validation code are
 * checked; the form is posted, and only a successful post leads to the close call, an RxBus event,
 * result code 10 and finish.
 */
package com.dramerex.platform.controller.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramerex.data.platform.response.PhoneCodeResponse;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.AppConfig;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.dramerex.lib_coremodel.events.UpdateOrderSuccessListener;
import com.dramerex.lib_coremodel.util.FormDataBuilder;
import com.dramerex.platform.adapter.QuestionAdapter;
import com.dramerex.platform.api.PlatformApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import org.json.JSONException;

@Route(path = "/app/closeopenshop")
public class CloseOpenShopActivity extends BaseBarActivity {

    /**
     * Both branches give 3491, so debug and release builds use the same form type.
     */
    public int formTypeId = AppConfig.isDebug ? 3491 : 3491;

    private HeaderFooterAdapter questionAdapter;
    /**
     * Question at index i corresponds to key i in formDataMap and answerValidity.
     */
    private final List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions = new ArrayList<>();
    /**
     * Filled by FormDataBuilder; a non-empty list marks the validation code as required.
     */
    private final List<Boolean> requiredFlags = new ArrayList<>();
    private final HashMap<String, String> textAnswers = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, FormInfoRequest.FormData> formDataMap = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, Boolean> answerValidity = new HashMap<>();

    // 是否需要手机验证码
    private boolean requiresValidateCode;

    private FormInfoRequest formRequest;
    private int worksheetId;
    private JSONObject userInfoJson;
    private int requestId;


    @Override
    public org.json.JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_close_open_shop);
        // Both extras default to 0 when the caller does not supply them.
        worksheetId = getIntent().getIntExtra("worksheetid", 0);
        requestId = getIntent().getIntExtra("requestId", 0);
        initView();
        initData();
    }

    @Override
    public String getScreenUrl() {
        return null;
    }


    private void submitClose() {
        PlatformApi.getInstance().closeOrder(worksheetId,requestId, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response, int id) {
                ToastUtils.show("关闭成功");
                RxBus.getDefault().post(new UpdateOrderSuccessListener.UpdateOrderSuccessEvent());
                // Result code 10 tells the launching screen that the order was closed.
                setResult(10);
                finish();
            }
        });
    }

    private void submitForm() {
        if(null != formDataMap){
            showLoadingWithBackground(getResources().getColor(R.color.half_transparency));
            List<FormInfoRequest.FormData> formData = new ArrayList<>();
            // Collects answers in index order from 0 up to answerValidity.size() - 1 and skips
            // unanswered ones. Example: entries at 0 and 2 out of 3 give a two-item list.
            for (int i = 0; i < answerValidity.size(); i++) {
                FormInfoRequest.FormData entry =  formDataMap.get(i);
                if(null != entry){
                    formData.add(entry);
                }
            }

            formRequest.setFormData(formData);
            PlatformApi.getInstance().postForm(formTypeId, formRequest,null, new HttpCallBack<PhoneCodeResponse>() {
                @Override
                public void onResponse(PhoneCodeResponse response, int id) {
                    // The close request is sent only after the form post reports success. A
                    // failed post, or a failed request, hides the loading view.
                    if(response.isResult()){
                       submitClose();
                    }else {
                       hideLoading();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }
            });
        }
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View v) {
        validateAndSubmit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 是否合法
     */
    private void validateAndSubmit() {
        if(null != formDataMap){
            // Stops at the first unanswered required question and toasts its placeholder, or "请填写"
            // plus its name when the placeholder is empty.
            for (int i = 0; i < answerValidity.size(); i++) {
                FormInfoRequest.FormData formData = formDataMap.get(i);
                Boolean aBoolean = answerValidity.get(i);
                // A null or true flag counts as required, so only an explicit false lets an index
                // stay unanswered.
                if ((null == aBoolean || aBoolean) && null == formData) {
                    FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean questionsBean = questions.get(i);
                    String placeholder = questionsBean.getOptions().getPlaceholder();
                    if(TextUtils.isEmpty(placeholder)){
                        ToastUtils.show("请填写" + questionsBean.getName());
                    }else {
                        ToastUtils.show(placeholder);
                    }
                    return;
                }
            }

            // The code is checked only when required; both branches then post the form.
            if(requiresValidateCode){
                if(TextUtils.isEmpty(formRequest.getValidateCode())){
                    ToastUtils.show("请输入验证码");
                    return;
                }

                submitForm();
            }else {
                submitForm();
            }
        }
    }


    /**
     * 初始化formRequest
     */
    private void createFormRequest() {
        // Created before the form request so the response callback can set the old telephone on
        // it; step 3 and origin "app" are fixed for every submission.
        formRequest = new FormInfoRequest();
        formRequest.setStep(3);
        formRequest.setOrigin("app");
    }

    /**
     * 表单数据拉取
     */
    private void initData() {
        createFormRequest();
        PlatformApi.getInstance().getForm(formTypeId, new HttpCallBack<FormBean>() {
            @Override
            public void onResponse(FormBean response, int id) {
                if (null != response) {
                    hideLoading();
                    questions.clear();
                    FormBean.DataBean data = response.getData();
                    if(null == data){
                       return;
                    }

                    Object userData = data.getUserData();

                    if (null != userData) {
                        // The user data is round-tripped through JSON into a fastjson JSONObject
                        // so getUserValue can read fields by key.
                        String jsonString = JsonUtils.toJsonString(userData);
                        userInfoJson = JSON.parseObject(jsonString);
                    }

                    String telephone = getUserValue("telephone");
                    if (!TextUtils.isEmpty(telephone)) {
                        formRequest.setOldTelPhone(telephone);
                    }

                    FormBean.DataBean.JsonDataBean jsonDataBean = data.getJsonData();
                    // Fills questions, textAnswers, answerValidity, formDataMap and requiredFlags
                    // from the definition, using userInfoJson for prefilled values.
                    FormDataBuilder.fillFormData(jsonDataBean.getList(), questions, textAnswers, answerValidity, formDataMap, userInfoJson, requiredFlags);
                    // Derived once per load; setValidateRequired can change it later.
                    requiresValidateCode = requiredFlags.size() > 0;
                    questionAdapter.notifyDataSetChanged();

                }
            }
        });
    }


    private void initView() {
        setBarTitle("关闭申请");
        RecyclerView rvQuestion = findViewById(com.dramerex.module.channel.R.id.recyclerView);
        rvQuestion.setLayoutManager(new LinearLayoutManager(this));

        QuestionAdapter adapter = new QuestionAdapter(this, questions);
        // The wrapper adds a header TextView above the questions; no text is set on it here.
        questionAdapter = new HeaderFooterAdapter<>(adapter);
        TextView tvNotice = new TextView(this);
        questionAdapter.addHeaderView(tvNotice);
        rvQuestion.setAdapter(questionAdapter);
        findViewById(R.id.tv_post).setOnClickListener((v) -> onSubmitClick(v));
    }

    /**
     * Ignored while formRequest is null, before createFormRequest has run.
     */
    public void setValidateCode(String code) {
        if (formRequest != null) {
            formRequest.setValidateCode(code);
        }
    }

    /**
     * Returns the live map, so changes made by the caller are seen by validation and submission.
     */
    public HashMap<String, String> getTextAnswers() {
        return textAnswers;
    }

    public HashMap<Integer, FormInfoRequest.FormData> getFormDataMap() {
        return formDataMap;
    }

    /**
     * Returns "" when no user data was loaded; fastjson's getString returns null for a missing
     * key.
     */
    public String getUserValue(String key) {
        if (userInfoJson != null) {
            return userInfoJson.getString(key);
        }
        return "";
    }

    /**
     * 设置验证码是否必传
     */
    public void setValidateRequired(boolean validateRequired) {
        requiresValidateCode = validateRequired;
    }


    /**
     * 刷新问题
     */
    public void refreshQuestions() {
        if(null != questionAdapter){
            questionAdapter.notifyDataSetChanged();
        }
    }


    /**
     * position is passed unchanged to the header wrapper adapter.
     */
    public void refreshQuestion(int position){
        if(null != questionAdapter){
            questionAdapter.notifyItemChanged(position);
        }
    }


}
