package com.dramerex.module_servicemarket.api;

import com.dramerex.lib_coremodel.AppConfig;

public interface ApiUrls {


    /**
     * Chosen once when the interface is initialised, so flipping isTestEnv later has no effect on
     * this constant.
     */
    public static final String BASE_URL = AppConfig.isTestEnv?"https://test.api.app.example/":"https://api.app.example/";



}
