/*
 * Downloads images from the network for Universal Image Loader, opening HTTPS addresses with a
 * TLSv1.2 socket factory and the platform hostname check. getStreamFromNetwork parses the URI and,
 * for HTTPS, installs that factory as the process-wide default before opening the connection. It
 * then applies the connect and read timeouts and returns the response wrapped in buffering and
 * FlushedInputStream. A URI that cannot be parsed yields null instead of a stream.
 */
package com.telberia;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/**
 * UIL图片加载时修改tls版本支持https
 */

public class TlsImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
    public static final String TAG = "com.telberia.b";

    /**
     * 5000 ms connect and 20000 ms read timeouts, stored by the base class in the fields used
     * below.
     */
    public TlsImageDownloader(Context context) {
        this(context, 5000, 20000);
    }

    public TlsImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);

    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url=null;
        HttpURLConnection connection = null;

        try {
            // A malformed URI is only logged. url stays null, no connection is opened, and the
            // method returns null.
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        if (com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.ofUri(imageUri)
                == com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.HTTPS) {
            // Runs before openConnection, because a new HttpsURLConnection takes the default
            // socket factory when it is created. It runs again for each HTTPS image.
            installTls12SocketFactory();
            if(url!=null) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
                connection = httpsConnection;
                httpsConnection.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                connection.connect();
            }
        } else if (url != null) {
            // No explicit connect here; getInputStream below opens the connection.
            connection = (HttpURLConnection) url.openConnection();
        }
        InputStream imageStream=null;
        if (connection != null) {
            // For plain HTTP these are the timeouts in force when getInputStream connects.
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // The buffered response stream is wrapped in FlushedInputStream before it is handed back to the
            // loader.
            imageStream =new FlushedInputStream(new BufferedInputStream(connection.getInputStream()));
        }
        return imageStream;
    }

    /**
     * Installs a TLSv1.2 socket factory that validates against the system's trusted certificates.
     */
    private static void installTls12SocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            // Null key and trust managers make the context use the platform defaults, so server
            // certificates are checked against the system's trusted authorities.
            sc.init(null, null, new SecureRandom());
            // Replaces the default for every HttpsURLConnection created afterwards in the process,
            // not only for this downloader.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates each check to the platform's default verifier, so host names are matched as for
     * any other HTTPS connection.
     */
    final static HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

}
