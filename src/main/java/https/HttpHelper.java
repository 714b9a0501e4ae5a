package https;

import com.dramerex.lib_common.http.client.RequestCall;
import com.dramerex.lib_common.http.client.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts a prepared body to the old endpoints. The map that built the body is sent as HTTP headers
 * too; entries with a null value are left out of them. The callback's onResponse gets the answer's
 * text.
 */
public class HttpHelper {

    public static <T> void post(String url, RequestBody body, Map<String, String> headers, StringCallback<T> callback) {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    headerBuilder.addUnsafeNonAscii(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).headers(headerBuilder.build()).post(body).build();
        // The callers' parseNetworkResponse returns null: onResponse gets the body's text itself.
        new RequestCall(request).execute(new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(call, e, id);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String text, int id) {
                callback.onResponse((T) text, id);
            }
        });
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
