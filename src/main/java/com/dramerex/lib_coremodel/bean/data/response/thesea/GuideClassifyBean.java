/*
 * Plain serialisable holder for one guide category, filled through its setters and read through
 * its getters with no logic between them. Categories nest because child holds further
 * GuideClassifyBean objects, so a tab can carry its own child tabs, and each of those has its own
 * list of GuideInfoBean and its own count.
 */
package com.dramerex.lib_coremodel.bean.data.response.thesea;

import java.io.Serializable;
import java.util.List;

/**
 * A category of guides (a tab of the guide home, or one of its child tabs): its first guides in list,
 * count of all of them, and the user's subscription to the category group.
 */
public class GuideClassifyBean implements Serializable {
    private int id;
    private String title;
    private String categoryKey;
    private String coverImg;
    private String indexStyleM;
    /**
     * count is stored apart from list, and nothing here ties it to list.size(), so the two can
     * differ.
     */
    private int count;
    private List<GuideInfoBean> list;
    /**
     * Each child is this same type, so every field, including its own child, applies one level
     * down. The list is null until set.
     */
    private List<GuideClassifyBean> child;
    private boolean haveSubscribe;
    private String cancelId;
    /**
     * selectChildTab is a plain int and is 0 until set. Nothing here checks it against the size of
     * child.
     */
    private int selectChildTab;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getIndexStyleM() {
        return indexStyleM;
    }

    public void setIndexStyleM(String indexStyleM) {
        this.indexStyleM = indexStyleM;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GuideInfoBean> getList() {
        return list;
    }

    public void setList(List<GuideInfoBean> list) {
        this.list = list;
    }

    public List<GuideClassifyBean> getChild() {
        return child;
    }

    public void setChild(List<GuideClassifyBean> child) {
        this.child = child;
    }

    public boolean isHaveSubscribe() {
        return haveSubscribe;
    }

    public void setHaveSubscribe(boolean haveSubscribe) {
        this.haveSubscribe = haveSubscribe;
    }

    public String getCancelId() {
        return cancelId;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
    }

    public int getSelectChildTab() {
        return selectChildTab;
    }

    public void setSelectChildTab(int selectChildTab) {
        this.selectChildTab = selectChildTab;
    }
}
