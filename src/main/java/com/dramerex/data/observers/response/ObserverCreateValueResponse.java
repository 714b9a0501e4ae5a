/*
 * Holds a list of score entries with a count, a total score string and a link. getData and
 * getScoreUrl replace missing values with an empty list or "", so callers can iterate or display
 * without null checks. Unlike most holders in this package, it does not implement Serializable.
 */
package com.dramerex.data.observers.response;

import android.text.TextUtils;

import com.dramerex.lib_common.base.bean.ListItemType;

import java.util.ArrayList;
import java.util.List;

public class ObserverCreateValueResponse
{

    /**
     * count and scoreCount are Strings, so any arithmetic on them needs parsing first.
     */
    private String count;
    private String scoreCount;
    private String scoreUrl;
    /**
     * Package-private, so code in this package can read the field directly and see the null that
     * getData would hide.
     */
    List<CreatValueBean> data;

    public String getCount() {
        return count;
    }

    public List<CreatValueBean> getData() {
        // The empty fallback is new on each call and is not stored.
        return data == null ? new ArrayList<>() : data;
    }

    public String getScoreCount() {
        return scoreCount;
    }

    public String getScoreUrl() {
        return TextUtils.isEmpty(scoreUrl) ? "" : scoreUrl;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setData(List<CreatValueBean> data) {
        this.data = data;
    }

    public void setScoreCount(String scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setScoreUrl(String scoreUrl) {
        this.scoreUrl = scoreUrl;
    }


    /**
     * Extends ListItemType, so entries can be passed wherever that type is expected.
     */
    public static class CreatValueBean extends ListItemType {


        private String createTime;
        // 获得积分
        private int score;

        private String title;

        public String getCreateTime() {
            return createTime;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
