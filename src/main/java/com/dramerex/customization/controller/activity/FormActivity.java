/*
 * loadForm fetches the form and passes its question list to FormDataBuilder, which fills questions
 * and the maps this activity keeps, indexed by question position. The public getters and setters
 * expose those maps and the shared request to code holding this activity. validateAndSubmit reads
 * the same maps, so it only makes sense once the form has loaded. A single FormInfoRequest gathers
 * the fixed step and origin, the old phone, the code, the notify address and the answers before it
 * is posted.
 */
package com.dramerex.customization.controller.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramerex.data.platform.response.PhoneCodeResponse;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.dramerex.lib_coremodel.util.FormDataBuilder;
import com.dramerex.platform.adapter.QuestionAdapter;
import com.dramerex.platform.api.PlatformApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the form whose id the "formId" extra gives, with the form delegates of QuestionAdapter,
 * and posts the answers. The delegates count rows from one, so the list has a header row.
 */
@Route(path = "/app/formdemo")
public class FormActivity extends BaseBarActivity {

    private int formId;
    private final List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions = new ArrayList<>();
    private final HashMap<String, String> stringValueMap = new HashMap<>();
    /**
     * This map holds the answer per question index. A missing entry means unanswered, which both
     * the check and the answer list rely on.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, FormInfoRequest.FormData> formDataMap = new HashMap<>();
    /**
     * This map records whether the question at an index is required. An index with no entry counts
     * as required when the form is checked.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, Boolean> requiredFlags = new HashMap<>();
    /**
     * Only the size of this list is read here: any entry means the form has a phone check and
     * needs a code.
     */
    private final List<Boolean> phoneChecks = new ArrayList<>();
    /**
     * This one request object lives as long as the activity. onCreate, loadForm and the public
     * setters all fill it before it is posted.
     */
    private final FormInfoRequest formRequest = new FormInfoRequest();
    private HeaderFooterAdapter<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> formAdapter;
    private JSONObject userData;
    private boolean hasVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_form_demo);
        setBarTitle("表单");
        // With no extra the id is 0, and that value is passed to getForm as it is.
        formId = getIntent().getIntExtra("formId", 0);
        formRequest.setStep(3);
        formRequest.setOrigin("app");
        RecyclerView recyclerView = findViewById(com.example.dramerex.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        formAdapter = new HeaderFooterAdapter<>(new QuestionAdapter(this, questions));
        // The empty header View shifts the questions down one row, so question i sits at adapter
        // position i + 1.
        formAdapter.addHeaderView(new View(this));
        recyclerView.setAdapter(formAdapter);
        findViewById(com.example.dramerex.R.id.tv_post).setOnClickListener(v -> validateAndSubmit());
        loadForm();
    }

    private void loadForm() {
        PlatformApi.getInstance().getForm(formId, new HttpCallBack<FormBean>() {
            @Override
            public void onResponse(FormBean response, int id) {
                // Without data or jsonData nothing is filled, and the questions list stays as it
                // was.
                if (response == null || response.getData() == null || response.getData().getJsonData() == null) {
                    return;
                }
                FormBean.DataBean data = response.getData();
                if (data.getUserData() != null) {
                    // userData goes through a JSON string so that getUserDataValue can read any
                    // field by key.
                    userData = JSON.parseObject(JsonUtils.toJsonString(data.getUserData()));
                }
                String telephone = getUserDataValue("telephone");
                // Only a non-empty saved telephone sets the old number; otherwise the request
                // keeps whatever it had.
                if (!TextUtils.isEmpty(telephone)) {
                    formRequest.setOldTelPhone(telephone);
                }
                questions.clear();
                FormDataBuilder.fillFormData(data.getJsonData().getList(), questions, stringValueMap, requiredFlags, formDataMap, userData, phoneChecks);
                // A code is required when FormDataBuilder added any phone check. setHasVerifyCode
                // can change this later.
                hasVerifyCode = phoneChecks.size() > 0;
                formAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The first required question without an answer stops the post with its placeholder, or
     * "请填写" and its name; a changed phone number also needs its code.
     */
    private void validateAndSubmit() {
        // Questions are checked in order, and the first one found missing ends the loop. Example:
        // flags {0: true, 2: false} with only question 0 answered stop at question 1, because its
        // absent flag counts as required.
        for (int i = 0; i < questions.size(); i++) {
            Boolean required = requiredFlags.get(i);
            if ((required == null || required) && formDataMap.get(i) == null) {
                FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question = questions.get(i);
                String placeholder = question.getOptions() == null ? null : question.getOptions().getPlaceholder();
                ToastUtils.show(TextUtils.isEmpty(placeholder) ? "请填写" + question.getName() : placeholder);
                return;
            }
        }
        // The code is checked only when a phone check exists, and its value comes from
        // setValidateCode.
        if (hasVerifyCode && TextUtils.isEmpty(formRequest.getValidateCode())) {
            ToastUtils.show("请输入验证码");
            return;
        }
        // Answers are gathered in question order, and optional questions without an answer are
        // skipped.
        List<FormInfoRequest.FormData> answers = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            if (formDataMap.get(i) != null) {
                answers.add(formDataMap.get(i));
            }
        }
        formRequest.setFormData(answers);
        PlatformApi.getInstance().postForm(formId, formRequest, null, new HttpCallBack<PhoneCodeResponse>() {
            @Override
            public void onResponse(PhoneCodeResponse response, int id) {
                // Only a true result closes the form. Otherwise the activity stays open with the
                // answers in place.
                if (response != null && response.isResult()) {
                    ToastUtils.show("提交成功");
                    finish();
                }
            }
        });
    }

    public HashMap<Integer, FormInfoRequest.FormData> getFormDataMap() {
        return formDataMap;
    }

    public HashMap<String, String> getStringValueMap() {
        return stringValueMap;
    }

    /** The user's saved value of a field, empty before the form has loaded. */
    public String getUserDataValue(String key) {
        return userData != null ? userData.getString(key) : "";
    }

    /** The e-mail answer is where the result is sent. */
    public void updateNotifyUrl(String email) {
        formRequest.setNotifyurl(email);
    }

    public void setValidateCode(String code) {
        formRequest.setValidateCode(code);
    }

    public void setHasVerifyCode(boolean hasVerifyCode) {
        this.hasVerifyCode = hasVerifyCode;
    }

    /**
     * The position given is an adapter position, so a question's row is its index plus one for the
     * header.
     */
    public void notifyItemChangedAt(int position) {
        formAdapter.notifyItemChanged(position);
    }
}
