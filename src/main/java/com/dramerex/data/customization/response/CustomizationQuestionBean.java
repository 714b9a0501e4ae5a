/*
 * Serializable holder for a type string, a list of form question entries and a list of integers,
 * each stored and read as given.
 */
package com.dramerex.data.customization.response;

import com.dramerex.lib_coremodel.bean.FormBean;

import java.io.Serializable;
import java.util.List;

public class CustomizationQuestionBean implements Serializable {
    private String type;
    /**
     * The setters store the caller's list reference without copying, so a change made through a
     * getter's result is seen by every holder of this bean.
     */
    private List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questionList;
    /**
     * Nothing here checks this list against questionList; its length and meaning are left to the
     * code that fills it.
     */
    private List<Integer> selectList;

    public List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> getQuestionList() {
        return questionList;
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    public String getType() {
        return type;
    }

    public void setQuestionList(List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questionList) {
        this.questionList = questionList;
    }

    public void setSelectList(List<Integer> selectList) {
        this.selectList = selectList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
