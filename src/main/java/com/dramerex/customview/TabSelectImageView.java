package com.dramerex.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Tab icon that can show a remote image (a gif too) for each state: on a change of selection it
 * loads the URL of the new state. Without URLs it behaves as a plain image view, so a state-list
 * drawable set on it switches by itself.
 */
public class TabSelectImageView extends AppCompatImageView {

    private String selectIconUrl;
    private String unselectIconUrl;

    public TabSelectImageView(Context context) {
        super(context);
    }

    public TabSelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelectIconUrl(String selectIconUrl) {
        this.selectIconUrl = selectIconUrl;
        if (isSelected()) {
            loadIcon();
        }
    }

    public void setUnselectIconUrl(String unselectIconUrl) {
        this.unselectIconUrl = unselectIconUrl;
        if (!isSelected()) {
            loadIcon();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        boolean changed = selected != isSelected();
        super.setSelected(selected);
        if (changed) {
            loadIcon();
        }
    }

    private void loadIcon() {
        String url = isSelected() ? selectIconUrl : unselectIconUrl;
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).centerInside().into(this);
        }
    }
}
