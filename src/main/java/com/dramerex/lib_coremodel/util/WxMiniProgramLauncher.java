package com.dramerex.lib_coremodel.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.PublicData;
import com.dramerex.lib_coremodel.link.MiniProgramConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens pages of the WeChat mini programs through the WeChat SDK: a path of a mini program, the
 * sign-in page, an adviser's page, or a web link inside the mini program. Where the user came
 * from (origin, spm, utm) goes along as query parameters. The WeChat app id comes from the system
 * property "dramerex.wx.app.id".
 */
public class WxMiniProgramLauncher {
    private static final String WX_APP_ID = System.getProperty("dramerex.wx.app.id", "");
    private static IWXAPI api;

    public static void init(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static IWXAPI getApi() {
        return api;
    }

    /** Opens the path of the mini program (its original id); returns whether WeChat took it. */
    public static boolean launchPath(String path, String miniProgramId, JumpUrlBean from) {
        if (api == null || TextUtils.isEmpty(miniProgramId)) return false;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = from == null ? path : withQuery(path, "origin", from.getOrigin(), "spm", from.getOrigin_spm(), "utm", from.getUtm());
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }

    public static boolean launchLogin(PublicData data) {
        String path = withQuery("pages/login/login", "origin", data.getOrigin(), "spm", data.getSpm(), "utm", data.getUtm(),
                "anonymousId", data.getAnonymousId());
        return launchPath(path, MiniProgramConfig.appId, null);
    }

    public static boolean launchAdviser(String gid, JumpUrlBean from) {
        return launchPath("pages/adviser/adviser?gid=" + gid, MiniProgramConfig.appId, from);
    }

    public static boolean launchAdviserDetail(String gid, JumpUrlBean from) {
        return launchPath("pages/adviser/detail?gid=" + gid, MiniProgramConfig.appId, from);
    }

    /** Opens the web link in the mini program's web page. */
    public static boolean launchFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return launchPath("pages/html/html?url=" + Uri.encode(url), MiniProgramConfig.appId, null);
    }

    private static String withQuery(String path, String... pairs) {
        StringBuilder sb = new StringBuilder(path == null ? "" : path);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (TextUtils.isEmpty(pairs[i + 1])) continue;
            sb.append(sb.indexOf("?") >= 0 ? '&' : '?').append(pairs[i]).append('=').append(Uri.encode(pairs[i + 1]));
        }
        return sb.toString();
    }
}
