/*
 * A pop-up panel that lists quality choices, highlights the current one and reports the user's
 * pick. setQuality supplies the items and the selected value, and the adapter draws a row for each
 * item, marking the row whose value matches currentQuality. Tapping a row closes the panel, stores
 * that row's value, passes the item to the listener and redraws the list. A touch outside the
 * list, while the panel is shown, only closes it.
 */
package com.pelvador.uilibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;
import com.pelvador.uilibs.interactive.bean.PelvadorQualityBean;

import java.util.List;

/**
 * Starts hidden; showAtTop makes it visible and hide (or a tap) closes it again.
 */
public class PelvadorQualityView extends FrameLayout {
    private ListView mListView;
    private LinearLayout ly_content;
    private List<PelvadorQualityBean> mQualityItems;
    /**
     * Compared with each item's getQualityValue to choose the highlighted row; setQuality and a
     * row tap replace it.
     */
    private String currentQuality = "720p";
    private OnQualityClickListener mOnQualityClickListener;
    private BaseAdapter mAdapter;
    private boolean isMtsSource = false;

    public PelvadorQualityView(@NonNull Context context) {
        super(context);
        init();
    }

    public PelvadorQualityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PelvadorQualityView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaches the layout to this frame, so the findViewById calls below find its list and
        // container.
        LayoutInflater.from(getContext()).inflate(R.layout.pelvador_view_quality, this, true);
        mListView = findViewById(R.id.quality_view);
        ly_content = findViewById(R.id.ly_content);
        // Single-choice mode lets only one row be checked at a time.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        mAdapter = new QualityAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closing first means the listener gets onQualityShow from hide before it gets
                // onQualityClick for the same tap.
                hide();
                if (mOnQualityClickListener != null && mQualityItems != null) {
                    // Set before the redraw so the tapped row is the one highlighted; with no
                    // listener or no items, a tap only closes the panel.
                    currentQuality = mQualityItems.get(position).getQualityValue();
                    mOnQualityClickListener.onQualityClick(mQualityItems.get(position));
                    mAdapter.notifyDataSetChanged();
                }
                // The analytics call runs on every tap, with or without a listener.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // A new view is VISIBLE, so this sets it to GONE; no listener exists yet, so no callback
        // fires.
        hide();
    }

    public void hide() {
        // Only acts while the panel is visible, so repeated calls do not report onQualityShow
        // again; the listener hears about the close only when it and the list are both set.
        if (mListView != null && getVisibility() == VISIBLE) {
            setVisibility(View.GONE);
            if (mOnQualityClickListener != null && mQualityItems != null) {
                mOnQualityClickListener.onQualityShow();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the list leaves unhandled come to this frame; while the panel is shown they
        // close it and are marked as handled.
        if (mListView.getVisibility() == VISIBLE) {
            hide();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setIsMtsSource(boolean mtsSource) {
        isMtsSource = mtsSource;
    }

    public void setOnQualityClickListener(OnQualityClickListener onQualityClickListener) {
        this.mOnQualityClickListener = onQualityClickListener;
    }

    public void setQuality(List<PelvadorQualityBean> qualityBeans, String quality) {
        // The list is kept by reference; null leaves the panel empty because getCount then returns
        // 0.
        mQualityItems = qualityBeans;
        currentQuality = quality;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showAtTop(View view) {
        // Only makes the panel visible; the listener hears nothing until the panel closes through
        // hide.
        this.setVisibility(View.VISIBLE);
    }

    private class QualityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mQualityItems != null ? mQualityItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mQualityItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and its root is cast, so the ratetype_item
            // layout must have a TextView as its root.
            TextView quality = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.ratetype_item, null);
            if (mQualityItems != null) {
                PelvadorQualityBean qualityListItem = mQualityItems.get(position);
                String qualityTitle = qualityListItem.getQualityTitle();
                String qualityValue = qualityListItem.getQualityValue();
                quality.setText(qualityTitle);
                // Yellow text on a yellow background marks the current value; every other row gets
                // white text on a transparent background.
                if (qualityValue.equals(currentQuality)) {
                    quality.setTextColor(ContextCompat.getColor(getContext(), R.color.text_yellow));
                    quality.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.menu_yellow));
                } else {
                    quality.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    quality.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                }
            }
            return quality;
        }
    }

    public interface OnQualityClickListener {
        /**
         * Gets the tapped item after currentQuality already holds its value.
         */
        void onQualityClick(PelvadorQualityBean quality);

        /**
         * Called from hide whenever a visible panel closes while both the listener and the item
         * list are set.
         */
        void onQualityShow();
    }

}
