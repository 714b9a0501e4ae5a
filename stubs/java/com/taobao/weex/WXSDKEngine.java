// Stand-in for Weex's WXSDKEngine (no registry serves it): keeps the modules registered by name for the mini-program runtime.
package com.taobao.weex;

import io.dcloud.feature.uniapp.common.UniException;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends UniModule>> MODULES = new HashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends UniModule> moduleClass) throws UniException {
        MODULES.put(moduleName, moduleClass);
        return true;
    }
}
