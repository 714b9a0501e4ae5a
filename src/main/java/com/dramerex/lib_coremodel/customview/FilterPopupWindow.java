/*
 * Sets up a full-width popup holding a vertical RecyclerView; callers supply the list content
 * later with setAdapter.
 */
package com.dramerex.lib_coremodel.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_coremodel.R;

/**
 * A drop-down list of filter options under a filter bar; a touch outside closes it.
 */
public class FilterPopupWindow extends PopupWindow {

    private final RecyclerView recyclerView;

    public FilterPopupWindow(Activity activity) {
        super(activity);
        // Inflated with a null parent, so the layout's root is returned as the RecyclerView and
        // its own layout params are not applied; the root must be a RecyclerView or the cast
        // fails.
        recyclerView = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout.popup_filter_list, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background lets the outside-touch and focus settings below close the popup
        // when the user touches outside it or presses back.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Until this is called the list has no adapter and shows no rows.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }
}
