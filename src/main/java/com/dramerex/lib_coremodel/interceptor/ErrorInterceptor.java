/*
 * Records failed HTTP calls for later reporting. Any response outside the 2xx range becomes an api
 * error record holding its status code and URL, which is serialized to JSON and inserted into the
 * local error table. The response itself is always passed through unchanged, so callers see no
 * difference.
 */
package com.dramerex.lib_coremodel.interceptor;

import android.util.Log;

import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_coremodel.bean.data.response.ErrorBugResponse;
import com.dramerex.lib_coremodel.bean.db.DBErrorInfo;
import com.dramerex.lib_coremodel.db.DatabaseManager;
import com.dramerex.lib_coremodel.report.ErrorBugHelper;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 描述：接口拦截器
 */
public class ErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response originalResponse = chain.proceed(originalRequest);
        if (!originalResponse.isSuccessful()) {
            Log.e("ErrorIntercepter", "code-------------" + originalResponse.code());
            Log.e("ErrorIntercepter", "url-------------" + originalRequest.url().toString());
            // Starts from the helper's base record; only the topic and the api code and url are
            // set here.
            ErrorBugResponse errorInfo = ErrorBugHelper.create();
            ErrorBugResponse.DataBean data=new ErrorBugResponse.DataBean();
            ErrorBugResponse.ApiBean api=new ErrorBugResponse.ApiBean();
            api.setCode(originalResponse.code());
            api.setUrl(originalRequest.url().toString());
            data.setApi(api);
            errorInfo.setTopic("api");
            errorInfo.setData(data);
            DBErrorInfo dbErrorInfo=new DBErrorInfo();
            dbErrorInfo.setErrorJson(JsonUtils.toJsonString(errorInfo));
            // The insert runs synchronously on the interceptor's thread, so database time adds to
            // the latency of each failed call.
            DatabaseManager.getInstance().getDaoSession().getDBErrorInfoDao().insert(dbErrorInfo);
        }
        return originalResponse;
    }

}
