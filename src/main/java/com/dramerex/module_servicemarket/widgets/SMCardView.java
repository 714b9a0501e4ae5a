/*
 * Card view that ignores the sizes its parent offers and measures itself as a square. The side is
 * half of the screen width after 60dp is taken off, so two cards plus 60dp of other space fill the
 * screen width.
 */
package com.dramerex.module_servicemarket.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.widgets.ScreenUtils;

/**
 * Description: 服务超市使用的CardView(只关注宽度,高度等于宽度)
 */
public class SMCardView extends CardView {


    public SMCardView(@NonNull Context context) {
        super(context);
    }

    public SMCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SMCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, if dp2px returns 180px, a 1080px-wide screen gives (1080 - 180) / 2 = 450px
        // per side. Integer division drops any odd pixel.
        int side = (ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(getContext(), 60.0F)) / 2;
        // Both specs are EXACTLY, so the incoming specs are never read and the parent cannot
        // shrink or stretch the card.
        super.onMeasure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
    }
}
