package com.dramerex.lib_coremodel.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;

import java.util.HashMap;
import java.util.List;

/**
 * Lays out a form that the server sent for a screen to fill in. Each question gets the next
 * index; under that index stand whether it must be answered and, where the user's saved data has
 * the question's field (its releationKey), the answer filled in from it, which is also cached by
 * field. A phone question ("telephone") makes the form ask for a verification code: it adds an
 * entry to phoneChecks.
 */
public class FormDataBuilder {

    public static void fillFormData(List<FormBean.DataBean.JsonDataBean.ListBean> pages,
                                    List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions,
                                    HashMap<String, String> inputValues,
                                    HashMap<Integer, Boolean> requiredFlags,
                                    HashMap<Integer, FormInfoRequest.FormData> formDataMap,
                                    JSONObject userData,
                                    List<Boolean> phoneChecks) {
        if (pages == null) return;
        for (FormBean.DataBean.JsonDataBean.ListBean page : pages) {
            if (page == null || page.getQuestions() == null) continue;
            for (FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question : page.getQuestions()) {
                int index = questions.size();
                questions.add(question);
                FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX options = question.getOptions();
                requiredFlags.put(index, options != null && options.isRequired());
                String field = question.getReleationKey();
                if ("telephone".equals(field)) {
                    phoneChecks.add(true);
                }
                String saved = userData == null || TextUtils.isEmpty(field) ? null : userData.getString(field);
                if (!TextUtils.isEmpty(saved)) {
                    inputValues.put(field, saved);
                    FormInfoRequest.FormData answer = new FormInfoRequest.FormData();
                    answer.setKey(question.getKey());
                    answer.setReleationKey(field);
                    answer.setValue(saved);
                    formDataMap.put(index, answer);
                }
            }
        }
    }
}
