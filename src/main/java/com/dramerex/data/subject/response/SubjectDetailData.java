package com.dramerex.data.subject.response;

import com.dramerex.subject.adapter.itemtype2.SubjectItemType;

/**
 * One row of a subject page: the kind of row, and what it shows (a column, or the related subjects).
 */
public class SubjectDetailData {

    private final SubjectItemType key;
    private final Object content;

    public SubjectDetailData(SubjectItemType key, Object content) {
        this.key = key;
        this.content = content;
    }

    public SubjectItemType getKey() {
        return key;
    }

    public Object getContent() {
        return content;
    }
}
