/*
 * Fills DirectoryActivity.cardBageList by parsing the "cardbage" string extra into a list of
 * CanReceiveCardBageResponse through ARouter's SerializationService. When no such service is
 * found, the field is left untouched and an error is logged.
 */
package com.dramerex.platform.controller.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.CanReceiveCardBageResponse;

import java.util.List;

public class DirectoryActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is looked up again on every inject call, and a null result sends control to
        // the logging branch.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DirectoryActivity substitute = (DirectoryActivity)target;
        if (null != serializationService) {
            substitute.cardBageList = serializationService.parseObject(substitute.getIntent().getStringExtra("cardbage"),
                    new TypeWrapper<List<CanReceiveCardBageResponse>>() {}.getType());
        } else {
            Log.e("ARouter::",
                    "You want automatic inject the field 'bageResponseArrayList' in class 'DirectoryActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
