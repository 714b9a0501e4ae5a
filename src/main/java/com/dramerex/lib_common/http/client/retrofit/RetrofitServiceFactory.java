/*
 * Creates Retrofit service proxies for a base URL. Bodies are converted with Gson, and calls are
 * returned as RxJava 2 types.
 */
package com.dramerex.lib_common.http.client.retrofit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services: JSON bodies through Gson, calls as RxJava 2 observables.
 */
public class RetrofitServiceFactory {

    /**
     * One OkHttpClient is shared by every service created here, so they share its connections. A
     * new Retrofit instance is still built on each create call.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
