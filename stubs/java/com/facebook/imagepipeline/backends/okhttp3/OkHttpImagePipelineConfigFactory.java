// Stand-in for Fresco's imagepipeline-okhttp3 OkHttpImagePipelineConfigFactory (the registry serves Fresco 2.6.0 but
// not this module): builds Fresco's pipeline config. Images are fetched by Fresco's own network fetcher; the given
// OkHttp client is not used.
package com.facebook.imagepipeline.backends.okhttp3;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public class OkHttpImagePipelineConfigFactory {
    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return ImagePipelineConfig.newBuilder(context);
    }
}
