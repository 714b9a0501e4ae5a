/*
 * Data-binding adapter that rebuilds a vertical list of benefit rows inside a LinearLayout
 * whenever the bound addItem list changes. Each row is a horizontal LinearLayout with a weighted
 * title on the left and an expiration text on the right, stacked with a top margin.
 */
package com.dramerex.module_personal.binding;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipLegalRightBean;

import java.util.List;

public class BenefitsBinding {
    /**
     * Bound from layouts through the addItem attribute; every call clears the container first, so
     * rebinding the same list never duplicates rows and a null list leaves it empty.
     */
    @BindingAdapter("addItem")
    public static void addBenefits(LinearLayout linearLayout, List<VipLegalRightBean.BenefitsBean> benefitsBeans) {
        linearLayout.removeAllViews();
        if (benefitsBeans==null){
            return;
        }
        for (VipLegalRightBean.BenefitsBean benefitsBean : benefitsBeans) {
            LinearLayout linearLayout1 = new LinearLayout(linearLayout.getContext());
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
            // Width 0 with weight 1 lets the title take all the space the expiration text leaves,
            // pushing the date to the right edge.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;

            TextView textView = new TextView(linearLayout.getContext());
            textView.setText(benefitsBean.getTitle());
            textView.setTextSize(14);
            textView.setTextColor(linearLayout.getContext().getResources().getColor(R.color.c4color));
            linearLayout1.addView(textView,params);


            TextView textViewDate = new TextView(linearLayout.getContext());
            textViewDate.setTextSize(12);
            textViewDate.setTextColor(linearLayout.getContext().getResources().getColor(R.color.c5color));
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewDate.setText(benefitsBean.getExpiration());
            linearLayout1.addView(textViewDate,params2);

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // 12 dp is converted to pixels for the current density and used as the gap above each
            // row, the first one included.
            params3.setMargins(0,DensityUtils2.dp2px(linearLayout.getContext(),12),0,0);
            linearLayout.addView(linearLayout1,params3);
        }
    }
}
