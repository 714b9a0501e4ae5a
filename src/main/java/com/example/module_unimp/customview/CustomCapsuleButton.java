package com.example.module_unimp.customview;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dramerex.lib_coremodel.bean.UniMpMenuBean;
import com.dramerex.lib_coremodel.dialog.UniMpMenuDialog;

/**
 * The capsule button that DramerexModule lays over a mini program's top bar: a "..." button at the right, in the
 * navigation colour of the menu, that opens the mini program's menu.
 */
public class CustomCapsuleButton extends FrameLayout {
    private final Activity activity;
    private final TextView button;
    private UniMpMenuBean menuBean;

    public CustomCapsuleButton(Activity activity) {
        super(activity);
        this.activity = activity;
        button = new TextView(activity);
        button.setText("···");
        button.setGravity(Gravity.CENTER);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        button.setOnClickListener(v -> {
            if (menuBean != null) {
                new UniMpMenuDialog(this.activity, menuBean).show();
            }
        });
    }

    public void setContentView(UniMpMenuBean menuBean) {
        this.menuBean = menuBean;
        UniMpMenuBean.Navigation navigation = menuBean == null ? null : menuBean.getNavigation();
        if (navigation != null && !TextUtils.isEmpty(navigation.getColor())) {
            button.setTextColor(Color.parseColor(navigation.getColor()));
        }
    }
}
