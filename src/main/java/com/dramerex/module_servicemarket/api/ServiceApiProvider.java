/*
 * Lazily builds one shared ServiceApi for the base URL with double-checked locking; the volatile
 * field lets every thread see the finished instance.
 */
package com.dramerex.module_servicemarket.api;

import com.dramerex.lib_common.http.client.retrofit.RetrofitServiceFactory;

public class ServiceApiProvider {
    private static volatile ServiceApi service;

    private ServiceApiProvider(){

    }

    public static ServiceApi getService(){
        if (service == null) {
            synchronized (ServiceApiProvider.class) {
                if (service == null){
                    service = RetrofitServiceFactory.create(ApiUrls.BASE_URL, ServiceApi.class);
                }
            }
        }
        return service;
    }
}
