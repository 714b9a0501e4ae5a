package com.example.module_unimp;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;

import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * Opens the uni mini program that a link names (the "filterbean" JumpUrlBean's uniAppId) in the DCloud runtime and
 * closes; when the runtime can't run it, its answer shows as a toast.
 */
@Route(path = "/unimp/filter")
public class UniMpFilterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpUrlBean jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra(JumpRouter.filterBeanKey);
        if (jumpUrl != null) {
            try {
                DCUniMPSDK.getInstance().openUniMP(this, jumpUrl.getUniAppId());
            } catch (Exception e) {
                ToastUtils.show(e.getMessage());
            }
        }
        finish();
    }
}
