package com.dramerex.lib_common.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dramerex.lib_common.base.LoadingCover;
import com.dramerex.lib_common.utils.DeviceInfo;
import com.dramerex.lib_common.utils.PermissionUtils;
import com.dramerex.lib_common.utils.StatusBarUtil;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.Unbinder;

/**
 * The app's screens. Setting the layout binds the screen's ButterKnife fields; the screen registers
 * itself on RxBus where it listens. Offers a loading cover over the content, a loading dialog (closed with the
 * cover, or by Back) and an error cover whose click retries.
 */
public class BaseActivity extends AppCompatActivity implements ScreenAutoTracker {

    private Unbinder unbinder;
    private LoadingCover cover;
    private Dialog loadingDialog;
    private View.OnClickListener retryListener;
    private PermissionCallback permissionCallback;

    private static final int PERMISSION_REQUEST_CODE = 0x502;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    private void bindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = bind(this, getWindow().getDecorView());
        cover = null;
    }

    /**
     * What ButterKnife.bind does: runs the generated X_ViewBinding of the nearest class that has one.
     */
    static Unbinder bind(Object target, View source) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            try {
                Class<?> binding = Class.forName(c.getName() + "_ViewBinding", true, c.getClassLoader());
                return (Unbinder) binding.getConstructor(c, View.class).newInstance(target, source);
            } catch (ClassNotFoundException e) {
                // no binding for this class: try its superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot bind " + c.getName(), e);
            }
        }
        return Unbinder.EMPTY;
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    public Activity getActivityContext() {
        return this;
    }

    public boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** A transparent status bar over the content, with dark icons. */
    public void initStatusBar() {
        StatusBarUtil.with(this).init();
    }

    // Runtime permissions.

    /** Hears whether the permissions asked for with {@link #requestPermission} were granted. */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /** Asks for the permissions that are not granted yet; the callback hears at once when all are. */
    public void requestPermission(PermissionCallback callback, String... permissions) {
        if (PermissionUtils.hasPermissions(this, permissions)) {
            callback.onGranted();
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        if (grantResults.length > 0) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /** Devices on which the player's immersive full screen is left out. */
    public boolean isStrangePhone() {
        return DeviceInfo.isSpecialDevice();
    }

    // Sensors analytics: the page's address and properties.

    @Override
    public String getScreenUrl() {
        return getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    /** Whether the page view is reported; a screen that reports its own returns false. */
    public boolean shouldTrackPage() {
        return true;
    }

    // The cover over the content: loading or error.

    private LoadingCover cover() {
        if (cover == null) {
            cover = new LoadingCover(findViewById(android.R.id.content));
            cover.setRetryListener(retryListener);
        }
        return cover;
    }

    public void showLoadingWithBackground(@ColorInt int color) {
        cover().showLoading(color);
    }

    public void showLoading(@ColorRes int backgroundColor) {
        showLoadingWithBackground(ContextCompat.getColor(this, backgroundColor));
    }

    public void showLoading() {
        showLoadingWithBackground(Color.WHITE);
    }

    public void showLoadingView(@ColorInt int background) {
        showLoadingWithBackground(background);
    }

    public void showLoadingView() {
        showLoading();
    }

    /** The loading cover over a background of the given colour (0: the content stays visible under it). */
    public void showProgress(@ColorInt int background) {
        showLoadingWithBackground(background);
    }

    public void showErrorView(@DrawableRes int image, @DrawableRes int background) {
        cover().showError(image, background);
    }

    public void showErrorView() {
        showErrorView(android.R.drawable.ic_menu_rotate, android.R.color.white);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryListener = listener;
        if (cover != null) {
            cover.setRetryListener(listener);
        }
    }

    /** The content shown: the loading cover and the loading dialog closed. */
    public void showContentView() {
        dismissLoadingDialog();
        if (cover != null) {
            cover.hide();
        }
    }

    public void hideLoading() {
        showContentView();
    }

    public void dismissLoading() {
        showContentView();
    }

    public void dismissLoadingView() {
        showContentView();
    }

    public void hideLoadingView() {
        showContentView();
    }

    public void closeLoading() {
        showContentView();
    }

    // The loading dialog.

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCanceledOnTouchOutside(false); // Back still closes it, where a failed request leaves it up
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void baseShowDialog() {
        showLoadingDialog();
    }

    public void ShowLoadingDialog() {
        showLoadingDialog();
    }

    public void DismissLoadingDialog() {
        dismissLoadingDialog();
    }

    public void baseDismissDialog() {
        dismissLoadingDialog();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
