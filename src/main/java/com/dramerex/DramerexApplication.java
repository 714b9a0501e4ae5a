package com.dramerex;

import android.app.Application;
import android.graphics.Bitmap;

import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.main.controller.AppInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * The app's Application: holds the app-wide state that the screens share (which tab module is open, whether the
 * splash and main screens are open, the pending WeChat share type, the app config fetched by the main screen) and
 * the shared image-loader options. The SDKs start once the privacy agreement is stored: SplashActivity starts them
 * right after the user agrees, and this class on every later launch.
 */
public class DramerexApplication extends Application {
    public static DramerexApplication instance;

    public String moduleName = "";
    public boolean mainPageIsOpen;
    public boolean splashIsOpen;
    public boolean isGuideLogin;
    public boolean bindWechat;
    public String weiChatType;
    public int liveType;
    public int liuziType;
    public int closeUniTime;
    public AppUpdateResponse appConfigResponse;

    private DisplayImageOptions options;
    private DisplayImageOptions nullOptions;
    private DisplayImageOptions cornerOptions;
    private DisplayImageOptions itemOptions;

    public static DramerexApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        if (UserManager.getInstance().getBoolean("importantagreed", false)) {
            AppInitializer.getInstance().initAppSdks(this);
            AppInitializer.getInstance().init(this);
            AppInitializer.getInstance().initArouter(this);
        }
    }

    /** Marks that the login now under way started from the guide screen. */
    public void setValue(boolean guideLogin) {
        isGuideLogin = guideLogin;
    }

    public void setWeiChatShareType(String type) {
        weiChatType = type;
    }

    public ImageLoader getImageLoder() {
        return ImageLoader.getInstance();
    }

    public DisplayImageOptions getOptions() {
        if (options == null) {
            options = cached().build();
        }
        return options;
    }

    public DisplayImageOptions getNullOptions() {
        if (nullOptions == null) {
            nullOptions = new DisplayImageOptions.Builder().build();
        }
        return nullOptions;
    }

    public DisplayImageOptions getCornerOptions() {
        if (cornerOptions == null) {
            cornerOptions = cached().displayer(new RoundedBitmapDisplayer(10)).build();
        }
        return cornerOptions;
    }

    public DisplayImageOptions getitemOptions() {
        if (itemOptions == null) {
            itemOptions = cached().resetViewBeforeLoading(true).build();
        }
        return itemOptions;
    }

    private static DisplayImageOptions.Builder cached() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
    }
}
