package com.dramerex.lib_common.widgets;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a TagFlowLayout: one view per item, made by getView.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> preselected = new HashSet<>();
    private Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Marks the tags at these positions selected; the layout applies it when it shows the tags. */
    public void setSelectedList(Integer... positions) {
        preselected.clear();
        preselected.addAll(Arrays.asList(positions));
        notifyDataChanged();
    }

    Set<Integer> getPreselected() {
        return preselected;
    }

    /** Makes the layout showing these tags build them again. */
    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
