package com.pelvador.android.exoplayer2.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.pelvador.android.exoplayer2.C;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): helpers. */
public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    public static Looper getLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    /** HLS for .m3u8 (or the given extension), DASH for .mpd, SmoothStreaming for .ism, else a progressive file. */
    public static int inferContentType(Uri uri, String overrideExtension) {
        String path = overrideExtension != null ? "." + overrideExtension : String.valueOf(uri.getLastPathSegment());
        path = path.toLowerCase();
        if (path.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (path.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (path.endsWith(".ism") || path.endsWith(".isml")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }
}
