/*
 * Holds search results: a list of matching QuestAnswerInfo items paired with a list of
 * QuestTagBean topics. Both lists are stored by reference and are null until set.
 */
package com.dramerex.data.questanswer.response;

import java.io.Serializable;
import java.util.List;

/**
 *  @功能描述:搜索关键字返回
 */
public class QuestSearchKeyResponse implements Serializable {


    private List<QuestAnswerInfo> data;
    private List<QuestAnswerDetailResponse.QuestTagBean> tags;

    public List<QuestAnswerInfo> getData() {
        return data;
    }

    public List<QuestAnswerDetailResponse.QuestTagBean> getTags() {
        return tags;
    }

    public void setData(List<QuestAnswerInfo> data) {
        this.data = data;
    }

    public void setTags(List<QuestAnswerDetailResponse.QuestTagBean> tags) {
        this.tags = tags;
    }
}
