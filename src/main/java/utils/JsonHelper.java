package utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dramerex.lib_common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared handling of the old JSON endpoints: the check of a reply and the screen state after a
 * failed load.
 */
public class JsonHelper {

    /**
     * True when the reply is a JSON object that can be read; otherwise tells the user that the
     * server gave no usable answer and returns false.
     */
    public static boolean getResult(Context context, String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                new JSONObject(json);
                return true;
            } catch (JSONException ignored) {
            }
        }
        if (context != null) {
            MyToast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * After a failed load: stops the loading animation, hides the loading layout and shows the
     * no-network view. Any of them may be null.
     */
    public static void postFaild(Context context, AnimationDrawable loadingAnimation, View loadingLayout, View noWifiView) {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (noWifiView != null) {
            noWifiView.setVisibility(View.VISIBLE);
        }
        if (context != null) {
            MyToast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    public static void postFaild(Context context, AnimationDrawable loadingAnimation, View loadingLayout) {
        postFaild(context, loadingAnimation, loadingLayout, null);
    }

    /**
     * As above, and the pull-to-refresh layout is hidden from view as well.
     */
    public static void postFaild(Context context, AnimationDrawable loadingAnimation, View loadingLayout, View refreshLayout, View noWifiView) {
        if (refreshLayout != null && noWifiView != null) {
            refreshLayout.setVisibility(View.GONE);
        }
        postFaild(context, loadingAnimation, loadingLayout, noWifiView);
    }

    /**
     * Called when a web page says that this version of the app is too old for it.
     */
    public static void checkUpdate() {
        ToastUtils.show("当前版本过低，请升级到最新版本后使用");
    }
}
