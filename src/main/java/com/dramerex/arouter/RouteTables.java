package com.dramerex.arouter;

import android.content.Context;

import com.alibaba.android.arouter.utils.Consts;
import com.alibaba.android.arouter.utils.PackageUtils;

import java.util.HashSet;

/**
 * ARouter finds its route tables by scanning the APK's dex files, which a run on the JVM does not have. When the
 * app's version is unchanged it reads the same list of table classes from its cache instead: this writes the
 * tables of the app and of ARouter's own services there, to call before ARouter.init.
 */
public final class RouteTables {
    private static final String[] TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi", "ARouter$$Root$$app", "ARouter$$Providers$$app"};

    private RouteTables() {
    }

    public static void register(Context context) {
        HashSet<String> tables = new HashSet<>();
        for (String table : TABLES) {
            tables.add(Consts.ROUTE_ROOT_PAKCAGE + "." + table);
        }
        if (PackageUtils.isNewVersion(context)) {
            PackageUtils.updateVersion(context);
        }
        context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables).commit();
    }
}
