/*
 * Builds one child view per adapter item and tracks the selected positions in a set kept beside
 * the views. setAdapter links the adapter back to showTags, so the adapter's notifyDataChanged and
 * setSelectedList rebuild every tag. Each rebuild restarts the selection from the adapter's
 * preselected positions.
 */
package com.dramerex.lib_common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. Tapping a tag toggles it selected (View.setSelected)
 * and then tells the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // Without this link the adapter's change calls would run nothing.
        adapter.setOnDataChanged(this::showTags);
        selected.clear();
        showTags();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** A tap on the layout outside every tag; the tags take their own taps. */
    public void setOnTagParentClickListener(OnTagParentClickListener listener) {
        setOnClickListener(v -> listener.onTagParentClick(this));
    }

    /** Positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers who change the returned set do not alter the layout's
        // selection.
        return new HashSet<>(selected);
    }

    private void showTags() {
        removeAllViews();
        // Taps made since the last rebuild are dropped here; only the adapter's preselected
        // positions survive.
        selected.clear();
        selected.addAll(adapter.getPreselected());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = makeTag(adapter, i);
            if (tag == null) {
                continue; // an adapter whose page is gone makes no tag
            }
            // Copied into an effectively final local so the lambda below can capture it.
            int position = i;
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(v -> {
                // A toggle: remove returns false when the position is absent, so it is added
                // instead. Tapping tag 2 twice gives {2} and then {}.
                if (!selected.remove(position)) {
                    selected.add(position);
                }
                v.setSelected(selected.contains(position));
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    /**
     * The generic helper binds the wildcard adapter to one T, so getItem's result can be passed to
     * getView.
     */
    private <T> View makeTag(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagParentClickListener {
        boolean onTagParentClick(FlowLayout parent);
    }
}
