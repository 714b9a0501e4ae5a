/*
 * Shows a bottom-placed list of coupons in an AppCompatDialog and reports the tapped coupon back
 * to the host activity. All views are built in onCreate: the layout is inflated, the window is
 * sized to full width and placed with y at the display height, and a RecyclerView gets a
 * CouponAdapter over the given list and position. Tapping an item calls selectCoupon on the
 * hosting RightsOrderActivity with the tapped index and closes the dialog. The nulllayout view and
 * outside touches also close it.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.discount.adapter.CouponAdapter;

import com.dramerex.data.rightspackage.response.RightsOrderResponse;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.rightspackage.controller.activity.RightsOrderActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

public class CouponSelectDialog extends AppCompatDialog {

    private List<RightsOrderResponse.Coupons> coupons;
    Context context;
    /**
     * Handed to the adapter unchanged. The item-click callback has its own position parameter,
     * which shadows this field.
     */
    private int position;

    public CouponSelectDialog(Context context, List<RightsOrderResponse.Coupons> coupons, int position) {
        super(context, R.style.sharedialogWindowStyle);
        this.context = context;
        this.coupons = coupons;
        this.position = position;
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View mCustomView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_discount, null);
        ViewGroup.LayoutParams m_Params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(mCustomView, m_Params);

        Window dlg_window = getWindow();
        if (dlg_window != null) {
            dlg_window.setWindowAnimations(com.example.dramerex.R.style.sharedialogAnimation); // 添加动画
            WindowManager.LayoutParams params = dlg_window.getAttributes();
            params.x = 0;
            params.y = dlg_window.getWindowManager().getDefaultDisplay().getHeight();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(params);
        }
        setCanceledOnTouchOutside(true);// 设置点击屏幕Dialog消失

        // The nulllayout view acts as a close target alongside outside touches.
        mCustomView.findViewById(R.id.nulllayout).setOnClickListener(view -> {
            onCloseClick(view);
        });

        RecyclerView recyclerView = mCustomView.findViewById(com.dramerex.module.channel.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With a null list no adapter is attached, so the list stays empty and no item can be
        // picked.
        if (coupons != null) {
            BaseRecyclerAdapter2<RightsOrderResponse.Coupons> adapter = new CouponAdapter(context, coupons, position);
            recyclerView.setAdapter(adapter);
            // The click handler casts the context to RightsOrderActivity, so the dialog must be
            // created with that activity as its context, or a tap throws ClassCastException.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    ((RightsOrderActivity) context).selectCoupon(position);
                    dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Long clicks are not consumed.
                    return false;
                }
            });
        }

    }
}
