/*
 * Sends the app's API calls as signed GET, JSON DELETE/PATCH/PUT/POST, form and file-upload
 * requests, each built from a BasicRequest and reported to an HttpCallBack. Every sender follows
 * the same path. It reads the request path and may append the user's spm to its spm query value.
 * It then hashes the body and puts that hash, the URL path and the common header values into an
 * ordered sign map. That map is joined to key=value text, hashed, encrypted and Base64-encoded as
 * the signature. buildHeaders then places the signature, with the signed time and nonce, into the
 * request headers. Any exception while building or starting a request goes to callback.onError
 * with a null call and id 0 instead of propagating.
 */
package com.dramerex.lib_coremodel.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dramerex.lib_common.utils.Base64Util;
import com.dramerex.lib_common.utils.EncryptUtil;
import com.dramerex.lib_common.utils.Md5Util;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.builder.GetBuilder;
import com.dramerex.lib_common.http.client.builder.PostBuilder;
import com.dramerex.lib_common.http.client.builder.PostFormBuilder;
import com.dramerex.lib_common.http.client.builder.PostStringBuilder;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_coremodel.bean.CustomHeaderBean;
import com.dramerex.lib_coremodel.util.RequestHeaderBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ApiRequests {


    private static HashMap<String, List<HttpCallBack>> pendingCallbacks = new HashMap<>();


    /**
     * Sends the request as JSON through HttpClientManager.delete(). The signed body hash is taken
     * from $getObjectString(), while the body sent is JsonUtils.toJsonString(requestBase).
     */
    public static void postRequestBody(BasicRequest requestBase, HttpCallBack callback) {
        try {
            String requestPath = getRequestPath(requestBase);
            // Parsed before the spm rewrite below, so getPath() and getQueryParameter("spm") read
            // the unmodified URL.
            Uri data = Uri.parse(requestPath);

            String userSpm = UserManager.getInstance().getSpm();
            // The spm rewrite runs only when the path has an spm= key and the user has an spm. An
            // empty value is filled: with user spm u1, ?spm= becomes ?spm=u1. A value without .r
            // gets the user spm appended: ?spm=a.b becomes ?spm=a.b.u1. A value containing .r is
            // left as it is. String.replace changes every occurrence of the matched text in the
            // whole path.
            if (!TextUtils.isEmpty(requestPath) && requestPath.contains("spm=")) {
                if (!TextUtils.isEmpty(userSpm)) {
                    String queryParameter = data.getQueryParameter("spm");
                    if (TextUtils.isEmpty(queryParameter)) {
                        requestPath = requestPath.replace("spm=", "spm=" + userSpm);
                        Log.e("tobeEncryptStr", "post---requestPath-------" + requestPath);
                    } else {
                        if (!queryParameter.contains(".r")) {
                            requestPath = requestPath.replace("spm=" + queryParameter, "spm=" + queryParameter + "." + userSpm);
                            Log.e("tobeEncryptStr", "delete---requestPath-------" + requestPath);
                        }
                    }

                }

            }

            String bodyParamJsonStr = requestBase.$getObjectString();

            // The uppercase MD5 of the body text becomes the body entry of the sign map; a null
            // body string throws here and ends up in onError.
            String requestParam_body = Md5Util.md5(bodyParamJsonStr.getBytes()).toUpperCase();

            // Only the path part of the URL is signed, without scheme, host or query.
            String requestPath_path = data.getPath();

            HashMap<String, String> paramsMap = buildSignMap(requestParam_body, requestPath_path);
            String tobeEncryptStr = joinParams(paramsMap); // 待加密的字符串

            // Signature chain: the joined sign map, its uppercase MD5, EncryptUtil.encrypt of that
            // hex text, then Base64 of the encrypted string's bytes. Each sender repeats these
            // steps, so a change to the scheme has to be made in every method.
            byte[] plainBytes = tobeEncryptStr.getBytes();
            String md5Str = Md5Util.md5(plainBytes).toUpperCase();
            String aesCipherText = EncryptUtil.encrypt(md5Str);
            byte[] cipherBytes = aesCipherText.getBytes();

            String sign = Base64Util.encode(cipherBytes);//每次请求的签名


            String body = JsonUtils.toJsonString(requestBase);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

            // The URL is the spm-rewritten path; headers and the JSON body are attached before
            // build().
            PostBuilder postBuilder = HttpClientManager.delete().url(requestPath);          //请求url
            HashMap<String, String> hashMap = buildHeaders(paramsMap, sign);
            postBuilder.headers(hashMap);
            postBuilder.requestBody(requestBody);

            // execute hands the response or the failure of the call to callback; exceptions thrown
            // before this point are caught below.
            postBuilder.build().execute(callback);

        } catch (Exception e) {
            callback.onError(null, e, 0);
        }
    }


    /**
     * Sends a signed GET whose fields become params. The body entry of the sign map is the empty
     * string, and the URL is the raw request path with no spm rewrite.
     */
    public static void get(BasicRequest requestBase, HttpCallBack callback) {
        try {
            Uri uri = Uri.parse(getRequestPath(requestBase));
            String requestParam_body = "";

            String requestPath_path = uri.getPath();
            HashMap<String, String> paramsMap = buildSignMap(requestParam_body, requestPath_path);
            String tobeEncryptStr = joinParams(paramsMap); // 待加密的字符串

            byte[] plainBytes = tobeEncryptStr.getBytes();
            String md5Str = Md5Util.md5(plainBytes).toUpperCase();
            String aesCipherText = EncryptUtil.encrypt(md5Str);
            byte[] cipherBytes = aesCipherText.getBytes();

            String sign = Base64Util.encode(cipherBytes);

            // getRequestPath is read a second time, giving the same path that was signed.
            GetBuilder getBuilder = HttpClientManager.get().url(getRequestPath(requestBase));
            getBuilder.headers(buildHeaders(paramsMap, sign));
            // Only non-null fields without @PathOnly are sent; list fields are expanded by index
            // in collectParams.
            HashMap<String, String> hashMap = collectParams(requestBase);
            getBuilder.params(hashMap);

            getBuilder.build().execute(callback);

        } catch (Exception e) {
            Log.e("tobeEncryptStr", "get---Exception------");
            callback.onError(null, e, 0);
        }
    }


    /**
     * Builds the values to sign in a LinkedHashMap so joinParams emits them in insertion order,
     * which here is alphabetical by key: body, device, nonce, path, salt, time, token, version.
     * device, nonce, time and token come from one getCommonHeaders call, version comes from its
     * appVersion entry, and salt is a fixed string.
     */
    private static HashMap<String, String> buildSignMap(String body, String path) {

        HashMap<String, String> headers = getCommonHeaders();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("body", body);
        map.put("device", headers.get("device"));
        map.put("nonce", headers.get(RequestHeaderBuilder.nonce));
        map.put("path", path);       //创建请求签名时不带域名
        map.put("salt", "YOUR_SIGN_SALT");
        map.put("time", headers.get(RequestHeaderBuilder.time));
        map.put("token", headers.get("token"));
        map.put("version", headers.get("appVersion"));

        return map;
    }

    /**
     * Joins entries as key=value pairs separated by &, in the map's iteration order, writing a
     * null value as the text null. Example: {body=AB, device=d1} gives body=AB&device=d1. The
     * trailing & is cut only when something was appended, so an empty map yields an empty string.
     */
    private static String joinParams(HashMap<String, String> hashMap) {

        StringBuilder stringBuilder = new StringBuilder();

        for (String key : hashMap.keySet()) {
            stringBuilder.append(key)
                    .append("=")
                    .append(hashMap.get(key))
                    .append("&");
        }

        String str = stringBuilder.toString();

        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }


    //签名算法所需的公共参数
    public static HashMap<String, String> getCommonHeaders() {
        // Returns RequestHeaderBuilder's map; buildSignMap and buildHeaders each call this
        // separately and get their own map.
        return RequestHeaderBuilder.buildHeaders();
    }


    /**
     * Starts from a fresh getCommonHeaders map and overwrites time and nonce with the values from
     * signMap. This way the headers carry the same time and nonce that went into the signature,
     * not whatever the second call returned. The signature header is set from sign.
     */
    private static HashMap<String, String> buildHeaders(HashMap<String, String> signMap, String sign) {//参数是验签参数
        HashMap<String, String> headerMap = getCommonHeaders();

        headerMap.put(RequestHeaderBuilder.time, signMap.get("time"));
        headerMap.put(RequestHeaderBuilder.signature, sign);
        headerMap.put(RequestHeaderBuilder.nonce, signMap.get("nonce"));

        return headerMap;
    }


    private static String getRequestPath(BasicRequest requestBase) {
        return requestBase.$getHttpRequestPath();
    }


    private static HashMap<String, String> collectParams(Object object) {
        HashMap<String, String> hashMap = new HashMap<>();

        Field[] fields = object.getClass().getDeclaredFields();

        for (Field field : fields) {//反射获取实体类中所有字段
            PathOnly pathOnly = field.getAnnotation(PathOnly.class);
            if (pathOnly != null) continue;//对于添加注解为@PathOnly 的不做添加

            // Needed to read private fields; without it field.get throws IllegalAccessException,
            // the catch swallows it and the field is dropped.
            field.setAccessible(true);//获取访问权限

            try {
                if (field.get(object) != null) {
                    if (field.get(object) instanceof List) {
                        List data = (List) field.get(object);
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                hashMap.put(field.getName() + "[" + i + "]", data.get(i).toString());
                            }
                        }
                    } else {
                        String value = field.get(object) + "";
                        if (!value.equals("null"))
                            hashMap.put(field.getName(), value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hashMap;
    }


    /**
     * Signed JSON send through HttpClientManager.patch(). The hashed text and the sent body are
     * the same JsonUtils.toJsonString output.
     */
    public static void patch(BasicRequest requestBase, HttpCallBack callback) {
        try {
            String requestPath = getRequestPath(requestBase);
            Uri data = Uri.parse(requestPath);

            String userSpm = UserManager.getInstance().getSpm();
            // Same spm rewrite as postRequestBody.
            if (!TextUtils.isEmpty(requestPath) && requestPath.contains("spm=")) {
                if (!TextUtils.isEmpty(userSpm)) {
                    String queryParameter = data.getQueryParameter("spm");
                    if (TextUtils.isEmpty(queryParameter)) {
                        requestPath = requestPath.replace("spm=", "spm=" + userSpm);
                        Log.e("tobeEncryptStr", "post---requestPath-------" + requestPath);
                    } else {
                        if (!queryParameter.contains(".r")) {
                            requestPath = requestPath.replace("spm=" + queryParameter, "spm=" + queryParameter + "." + userSpm);
                            Log.e("tobeEncryptStr", "patch---requestPath-------" + requestPath);
                        }
                    }

                }

            }

            String body = JsonUtils.toJsonString(requestBase);
            byte[] bytes = body.getBytes();


            //签名

            String requestParam_body = Md5Util.md5(bytes).toUpperCase();

            String requestPath_path = data.getPath();

            HashMap<String, String> paramsMap = buildSignMap(requestParam_body, requestPath_path);
            String tobeEncryptStr = joinParams(paramsMap); // 待加密的字符串

            byte[] plainBytes = tobeEncryptStr.getBytes();
            String md5Str = Md5Util.md5(plainBytes).toUpperCase();
            String aesCipherText = EncryptUtil.encrypt(md5Str);
            byte[] cipherBytes = aesCipherText.getBytes();

            String sign = Base64Util.encode(cipherBytes);//每次请求的签名

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

            PostBuilder postBuilder = HttpClientManager.patch().url(requestPath);          //请求url
            HashMap<String, String> hashMap = buildHeaders(paramsMap, sign);
            postBuilder.headers(hashMap);
            postBuilder.requestBody(requestBody);

            postBuilder.build().execute(callback);

        } catch (Exception e) {
            callback.onError(null, e, 0);
        }
    }

    /**
     * Sends the request's fields as form params. The body entry of the sign map is the uppercase
     * MD5 of those params joined by joinParams, or empty when there are none. Because
     * collectParams returns a HashMap, the joined order is that map's iteration order.
     */
    public static void postForm(BasicRequest requestBase, HttpCallBack callback) {

        try {


            String requestPath = getRequestPath(requestBase);
            Uri data = Uri.parse(requestPath);

            String userSpm = UserManager.getInstance().getSpm();
            if (!TextUtils.isEmpty(requestPath) && requestPath.contains("spm=")) {
                if (!TextUtils.isEmpty(userSpm)) {
                    String queryParameter = data.getQueryParameter("spm");
                    if (TextUtils.isEmpty(queryParameter)) {
                        requestPath = requestPath.replace("spm=", "spm=" + userSpm);
                        Log.e("tobeEncryptStr", "post---requestPath-------" + requestPath);
                    } else {
                        if (!queryParameter.contains(".r")) {
                            requestPath = requestPath.replace("spm=" + queryParameter, "spm=" + queryParameter + "." + userSpm);
                            Log.e("tobeEncryptStr", "post---requestPath-------" + requestPath);
                        }
                    }

                }

            }

            HashMap<String, String> paramHashMap = collectParams(requestBase);

            // Example: params {a=1} hash the text a=1, while an empty map signs an empty body
            // value.
            String requestParam_body = paramHashMap.size() > 0 ? Md5Util.md5(joinParams(paramHashMap).getBytes()).toUpperCase() : "";

            String requestPath_path = data.getPath();

            HashMap<String, String> paramsMap = buildSignMap(requestParam_body, requestPath_path);
            Log.e("tobeEncryptStr", "signHashMap--大小----" + paramsMap.size());
            String tobeEncryptStr = joinParams(paramsMap); // 待加密的字符串

            byte[] plainBytes = tobeEncryptStr.getBytes();
            String md5Str = Md5Util.md5(plainBytes).toUpperCase();
            String aesCipherText = EncryptUtil.encrypt(md5Str);
            byte[] cipherBytes = aesCipherText.getBytes();

            String sign = Base64Util.encode(cipherBytes);//每次请求的签名

            // The URL is the spm-rewritten path, while the signed path came from the original one.
            PostFormBuilder postFormBuilder = HttpClientManager.postForm().url(requestPath)
                    .headers(buildHeaders(paramsMap, sign));
            postFormBuilder.params(paramHashMap);

            postFormBuilder.build().execute(callback);

        } catch (Exception e) {
            Log.e("tobeEncryptStr", "post---Exception-------");
            callback.onError(null, e, 0);
        }
    }


    /**
     * Posts a form with the request's fields plus file under the form name key, signed like
     * postForm. No spm rewrite is applied; the signed path and the URL both come from the raw
     * request path.
     */
    public static void uploadFile(File file, String key, BasicRequest requestBase, HttpCallBack callback) {

        try {

            Uri data;
            String signPath = getRequestPath(requestBase);
            data = Uri.parse(signPath);
            HashMap<String, String> paramHashMap = collectParams(requestBase);

            String requestParam_body = paramHashMap.size() > 0 ? Md5Util.md5(joinParams(paramHashMap).getBytes()).toUpperCase() : "";

            //签名

            String requestPath_path = data.getPath();

            HashMap<String, String> paramsMap = buildSignMap(requestParam_body, requestPath_path);
            String tobeEncryptStr = joinParams(paramsMap); // 待加密的字符串

            byte[] plainBytes = tobeEncryptStr.getBytes();
            String md5Str = Md5Util.md5(plainBytes).toUpperCase();
            String aesCipherText = EncryptUtil.encrypt(md5Str);
            byte[] cipherBytes = aesCipherText.getBytes();

            String sign = Base64Util.encode(cipherBytes);//每次请求的签名


            PostFormBuilder postFormBuilder = HttpClientManager.postForm().url(getRequestPath(requestBase))
                    .headers(buildHeaders(paramsMap, sign));

            postFormBuilder.params(paramHashMap);
            // The second argument is always the fixed text .jpg, whatever the file's actual type.
            postFormBuilder.addFile(key, ".jpg", file);

            postFormBuilder.build().execute(callback);

        } catch (Exception e) {
            callback.onError(null, e, 0);
        }

    }

    /**
     * Posts $getObjectString() as an application/json string body to the spm-rewritten URL. An
     * empty body string signs as an empty body value instead of an MD5. A non-empty mpName from
     * customHeader is added as the client header after the signed headers are built, so it is not
     * part of the signature.
     */
    private static void postStringInternal(BasicRequest requestBase, CustomHeaderBean customHeader, HttpCallBack callback) {
        try {

            String requestPath = requestBase.$getHttpRequestPath();

            String userSpm = UserManager.getInstance().getSpm();
            if (!TextUtils.isEmpty(requestPath) && requestPath.contains("spm=")) {
                if (!TextUtils.isEmpty(userSpm)) {
                    Uri data = Uri.parse(requestPath);
                    String queryParameter = data.getQueryParameter("spm");
                    if (TextUtils.isEmpty(queryParameter)) {
                        requestPath = requestPath.replace("spm=", "spm=" + userSpm);
                        Log.e("tobeEncryptStr", "postString---requestPath-------" + requestPath);
                    } else {
                        if (!queryParameter.contains(".r")) {
                            requestPath = requestPath.replace("spm=" + queryParameter, "spm=" + queryParameter + "." + userSpm);
                            Log.e("tobeEncryptStr", "postString---requestPath-------" + requestPath);
                        }
                    }

                }

            }

            String bodyParamJsonStr = requestBase.$getObjectString();

            // The signed path comes from a fresh getRequestPath call, so it ignores the spm
            // rewrite above.
            Uri data;
            String signPath = getRequestPath(requestBase);
            data = Uri.parse(signPath);

            String requestParam_body = !TextUtils.isEmpty(bodyParamJsonStr) ? Md5Util.md5(bodyParamJsonStr.getBytes()).toUpperCase() : "";

            String requestPath_path = data.getPath();

            HashMap<String, String> paramsMap = buildSignMap(requestParam_body, requestPath_path);
            String tobeEncryptStr = joinParams(paramsMap); // 待加密的字符串

            byte[] plainBytes = tobeEncryptStr.getBytes();
            String md5Str = Md5Util.md5(plainBytes).toUpperCase();
            String aesCipherText = EncryptUtil.encrypt(md5Str);
            byte[] cipherBytes = aesCipherText.getBytes();

            String sign = Base64Util.encode(cipherBytes);//每次请求的签名


            PostStringBuilder postStringBuilder = HttpClientManager.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(requestPath);
            HashMap<String, String> headerMap = buildHeaders(paramsMap, sign);
            if (null !=customHeader){
                String mpName = customHeader.getMpName();
                if (!TextUtils.isEmpty(mpName)){
                    headerMap.put("client",mpName);
                }
            }
            postStringBuilder.headers(headerMap);
            postStringBuilder.content(bodyParamJsonStr);

            postStringBuilder.build().execute(callback);

        } catch (Exception e) {
            Log.e("tobeEncryptStr", "postString---Exception-------"+e.getMessage());
            callback.onError(null, e, 0);
        }
    }

    /**
     * postStringInternal with no custom header.
     */
    public static void postString(BasicRequest requestBase, HttpCallBack callback) {
        postStringInternal(requestBase, null, callback);
    }

    /** A DELETE with a JSON body, as postRequestBody sends it. */
    public static void delete(BasicRequest requestBase, HttpCallBack callback) {
        postRequestBody(requestBase, callback);
    }

    /** The names that callers give the GET. */
    public static void fetch(BasicRequest requestBase, HttpCallBack callback) {
        get(requestBase, callback);
    }

    /** The names that callers give the POST of a JSON body. */
    public static void post(BasicRequest requestBase, HttpCallBack callback) {
        postString(requestBase, callback);
    }

    /**
     * Same as postString; the like and comment-like senders below also delegate to it.
     */
    public static void submit(BasicRequest requestBase, HttpCallBack callback) {
        postString(requestBase, callback);
    }

    public static void postLike(BasicRequest requestBase, HttpCallBack callback) {
        postString(requestBase, callback);
    }

    public static void sendLike(BasicRequest requestBase, HttpCallBack callback) {
        postString(requestBase, callback);
    }

    public static void sendCommentLike(BasicRequest requestBase, HttpCallBack callback) {
        postString(requestBase, callback);
    }

    /** The old subject list is posted as a form, with the device and login of the request. */
    public static void requestOldSubjectList(BasicRequest requestBase, HttpCallBack callback) {
        postForm(requestBase, callback);
    }

    /**
     * postString variant in which customHeader may add a client header.
     */
    public static void postStringWithBean(BasicRequest requestBase, CustomHeaderBean customHeader, HttpCallBack callback) {
        postStringInternal(requestBase, customHeader, callback);
    }


    /**
     * Signed JSON PUT. The body is JsonUtils.toJsonString(requestBase), and its uppercase MD5 is
     * the signed body value, so the hashed text and the sent text are identical.
     */
    public static void put(BasicRequest requestBase, HttpCallBack callback) {
        try {


            String requestPath = getRequestPath(requestBase);
            Uri data = Uri.parse(requestPath);

            String userSpm = UserManager.getInstance().getSpm();
            // Same spm rewrite as postRequestBody.
            if (!TextUtils.isEmpty(requestPath) && requestPath.contains("spm=")) {
                if (!TextUtils.isEmpty(userSpm)) {
                    String queryParameter = data.getQueryParameter("spm");
                    if (TextUtils.isEmpty(queryParameter)) {
                        requestPath = requestPath.replace("spm=", "spm=" + userSpm);
                        Log.e("tobeEncryptStr", "post---requestPath-------" + requestPath);
                    } else {
                        if (!queryParameter.contains(".r")){
                            requestPath = requestPath.replace("spm="+queryParameter, "spm=" + queryParameter+"." + userSpm);
                            Log.e("tobeEncryptStr", "put---requestPath-------" + requestPath);
                        }
                    }

                }

            }


            String body = JsonUtils.toJsonString(requestBase);
            byte[] bytes = body.getBytes();


            //签名

            String requestParam_body = Md5Util.md5(bytes).toUpperCase();

            String requestPath_path = data.getPath();

            HashMap<String, String> paramsMap = buildSignMap(requestParam_body, requestPath_path);
            String tobeEncryptStr = joinParams(paramsMap); // 待加密的字符串

            byte[] plainBytes = tobeEncryptStr.getBytes();
            String md5Str = Md5Util.md5(plainBytes).toUpperCase();
            String aesCipherText = EncryptUtil.encrypt(md5Str);
            byte[] cipherBytes = aesCipherText.getBytes();

            String sign = Base64Util.encode(cipherBytes);//每次请求的签名

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

            PostBuilder postBuilder = HttpClientManager.put().url(requestPath);
            HashMap<String, String> hashMap = buildHeaders(paramsMap, sign);
            postBuilder.headers(hashMap);
            postBuilder.requestBody(requestBody);

            postBuilder.build().execute(callback);

        } catch (Exception e) {
            callback.onError(null, e, 0);
        }
    }


}
