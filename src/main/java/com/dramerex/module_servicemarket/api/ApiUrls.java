package com.dramerex.module_servicemarket.api;

import com.dramerex.lib_coremodel.link.UrlConfig;

public interface ApiUrls {


    /**
     * The app's base URL (UrlConfig.BASE_URL, the system property dramerex.base.url).
     */
    public static final String BASE_URL = UrlConfig.BASE_URL;



}
