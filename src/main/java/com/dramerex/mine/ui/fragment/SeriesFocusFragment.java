package com.dramerex.mine.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.mine.response.MineFocusResponse;
import com.dramerex.mine.adapter.FocusSeriesAdapter;

import java.util.List;

/**
 * Lists the activity series the user follows (the "theme" follows of kind "series"), as
 * ColumnFocusFragment lists columns.
 */
public class SeriesFocusFragment extends ColumnFocusFragment {

    @Override
    protected String getSmallType() {
        return "series";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<MineFocusResponse> list) {
        return new FocusSeriesAdapter(getActivity(), list);
    }
}
