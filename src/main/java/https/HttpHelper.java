package https;

import com.dramerex.lib_common.http.client.RequestCall;
import com.dramerex.lib_common.http.client.callback.StringCallback;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts a prepared body to the old endpoints. The map that built the body is sent as HTTP headers
 * too; entries with a null value are left out of them.
 */
public class HttpHelper {

    public static <T> void post(String url, RequestBody body, Map<String, String> headers, StringCallback<T> callback) {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    headerBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).headers(headerBuilder.build()).post(body).build();
        new RequestCall(request).execute(callback);
    }

    /** A form body posted as above. */
    public static <T> void postForm(String url, RequestBody body, Map<String, String> headers, StringCallback<T> callback) {
        post(url, body, headers, callback);
    }

    /** The same post, named for the calls that change data. */
    public static <T> void request(String url, RequestBody body, Map<String, String> headers, StringCallback<T> callback) {
        post(url, body, headers, callback);
    }
}
