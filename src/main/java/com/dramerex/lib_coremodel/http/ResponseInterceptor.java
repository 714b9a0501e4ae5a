/*
 * Inspects every response as it comes back from the network and reacts to its status code and
 * headers: session loss, login requirement, version updates and error pages trigger delayed UI
 * actions on the main thread. For readable bodies it reads the content once and posts login-state
 * checks driven by the loginStatus and isRemoteLogin headers. It toasts a server message for
 * unhandled codes and hands back a response rebuilt around the buffered content. Non-readable
 * bodies, missing content types and any exception during body handling return the original
 * response.
 */
package com.dramerex.lib_coremodel.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.update.request.UpdateRequestManager;
import com.dramerex.lib_coremodel.bean.AppErrorInfo;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.update.controller.UpdateActivity;
import com.dramerex.lib_coremodel.util.ErrorPageConfig;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class ResponseInterceptor implements Interceptor {

    private boolean isReadableType(MediaType mediaType) {
        if ((mediaType.type() != null && mediaType.type().equals("text"))) {
            return true;
        }
        if (mediaType.subtype() != null && (mediaType.subtype().equals("json")
                || mediaType.subtype().equals("xml")
                || mediaType.subtype().equals("html")
                || mediaType.subtype().equals("webviewhtml"))) {
            return true;
        }
        return false;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        // The copy shares the original's body object, so reading it later consumes the original's
        // stream too.
        Response response = originalResponse.newBuilder().build();


        ResponseBody body = response.body();
        Headers headers = response.headers();
        HttpUrl url = request.url();
        int code = response.code();
        String message = response.message();
        // Code 200 needs no action here; the body checks further down still run.
        if (code == 200 || url == null) {
            //成功
        } else if (code == 402) {
            //被踢
            Log.i("interfacenotify", "402--" + "-----");
            final String finalMessage = message;
            // Posted to the main looper with a 500 ms delay because navigation is UI work and must
            // run on the main thread. The login check inside keeps repeated 402 responses from
            // logging out twice, and the message passed on is the HTTP reason phrase.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().logout();
                    RxBus.getInstance().post(LoginStateChangeListener.LoginState.LOGINEXIT);
                    ARouter.getInstance().build("/app/distancelogin").withString("message", finalMessage).navigation();
                }
            }, 500);
        } else if (code == 401) {
            //未登录
            Log.i("interfacenotify", "401--" + "-----");
            // Opens the login screen only if no user is logged in once the delay has passed.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation();
                }
            }, 500);

        } else if (code == 416) {
            //版本更新
            Log.i("interfacenotify", "416--" + "-----");
            // Asks the update service for version info and shows the update dialog only for the
            // force or prompt upgrade modes.
            UpdateRequestManager.getInstance().checkUpdate(new HttpCallBack<AppUpdateResponse>() {
                @Override
                public void onResponse(final AppUpdateResponse response, int id) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUpdateResponse.VersionConfigBean info=response.getVersionConfig();
                            if (info != null) {
                                if (!TextUtils.isEmpty(info.getUpgradeMode()) && (info.getUpgradeMode().equals("force")
                                        || info.getUpgradeMode().equals("prompt"))) {
                                    UpdateActivity.showUpdateDialog(response);
                                }
                            }
                        }
                    }, 500);
                }
            });
        } else if (code == 404) {
            boolean isShow = false;
            // Shows the error page when the request URL contains any configured fragment, matched
            // as a plain substring.
            for (String errorPageUrl : ErrorPageConfig.urls) {
                if (url.toString().contains(errorPageUrl)) {
                    isShow = true;
                    break;
                }
            }
            if (isShow) {
                ARouter.getInstance().build("/app/error").navigation();
            }

        }

        if (body != null) {
            try {
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    // Returns before body.string(), so binary or unknown content is never
                    // buffered.
                    if (!isReadableType(mediaType)) {
                        return originalResponse;
                    }
                    // string() reads the whole body and closes it, which is why a new body is
                    // created from content below.
                    final String content = body.string();
                    final String loginStatus = headers.get("loginStatus");
                    final String isRemoteLogin=headers.get("isRemoteLogin");
                    Log.e("接口拦截器httpmanger","----------------loginStatus="+loginStatus+"  isRemoteLogin="+isRemoteLogin);



                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // A loginStatus of 0 logs out only a logged-in user, while an
                        // isRemoteLogin of 1 logs out and opens the remote-login page regardless
                        // of the current state.
                        if (!TextUtils.isEmpty(loginStatus) && loginStatus.equals("0")) {
                            if (UserManager.getInstance().isLogin()) {
                                UserManager.getInstance().logout();
                                RxBus.getInstance().post(LoginStateChangeListener.LoginState.LOGINEXIT);
                            }
                        }

                        if (!TextUtils.isEmpty(isRemoteLogin)&&isRemoteLogin.equals("1")){
                            UserManager.getInstance().logout();
                            RxBus.getInstance().post(LoginStateChangeListener.LoginState.LOGINEXIT);
                            ARouter.getInstance().build("/app/distancelogin").navigation();
                        }

                    }, 500);

                    ResponseBody newResponseBody = ResponseBody.create(mediaType, content);
                    // These codes are already handled above, so the body is passed on without a
                    // toast.
                    if (code == 200 || code == 416 || code == 401 || code == 402) {
                        response = originalResponse.newBuilder()
                                .body(newResponseBody)
                                .build();
                        return response;
                    } else {
                        // Other codes, such as 404 or 500, get a toast with the server's message
                        // field. It falls back to the status code when no info object or no
                        // message comes back.
                        AppErrorInfo info = JsonUtils.parseClass(content, AppErrorInfo.class);
                        new Handler(Looper.getMainLooper()).post(() -> {

                            if (info != null) {
                                String messageStr = info.getMessage();
                                if (!TextUtils.isEmpty(messageStr)) {
                                    ToastUtils.show(messageStr);
                                } else {
                                    ToastUtils.show("请求错误:" + code);
                                }
                            } else {
                                ToastUtils.show("请求错误:" + code);
                            }
                        });
                        response = originalResponse.newBuilder()
                                .body(newResponseBody)
                                .build();
                        return response;
                    }
                }
            } catch (Exception e) {
            }
        }
        // Reached when there is no body, when its content type is null, or when an exception was
        // swallowed.
        return originalResponse;
    }
}
