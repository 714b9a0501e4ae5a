/*
 * Square card view measured like SMCardView but with 45dp taken off the screen width instead of
 * 60dp, so each card comes out slightly larger. The parent's measure specs are replaced by exact
 * sizes.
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
 * Description: 商品使用的CardView(只关注宽度,高度等于宽度)
 */
public class SMProductCardView extends CardView {


    public SMProductCardView(@NonNull Context context) {
        super(context);
    }

    public SMProductCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SMProductCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, if dp2px returns 135px, a 1080px-wide screen gives (1080 - 135) / 2 = 472px
        // per side. The half pixel is dropped by integer division.
        int side = (ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(getContext(), 45.0F)) / 2;
        // Width and height get the same EXACTLY size, which keeps the card square whatever layout
        // params it is given.
        super.onMeasure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
    }
}
