/*
 * Collects settings for a form-encoded POST request through chained setters, each returning this
 * builder, and build() wraps them in an IVHNetRequestConfig. The built object holds no copies of
 * its own: each getter reads the builder's current field, so a setter called after build() still
 * changes what an earlier config returns, and getHeaders hands back the builder's own map. Method,
 * content type and accept have no setters here, so every config from this class reports POST, a
 * form-urlencoded body and a JSON accept type.
 */
package com.pelvador.httpclient.impl.builder;

import com.pelvador.httpclient.core.IVHNetLogCallback;
import com.pelvador.httpclient.core.IVHNetRequestConfig;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class PostFormBuilder {
    private Proxy mProxy;
    /**
     * Headers keyed by name; calling addHeader again with a name already present replaces its
     * value, so each name carries one value.
     */
    private Map<String,String> mHeaders = new HashMap<>();
    /**
     * The three timeouts start at 60000 and are passed through build() as they are; the setters
     * store whatever int they receive.
     */
    private int mConnectTimeOut = 60000;
    private int mReadTimeOut = 60000;
    private int mWriteTimeOut = 60000;
    /**
     * Default log sink that discards every message, so getLogReporter returns a non-null callback
     * unless setLogReporter was given null.
     */
    private IVHNetLogCallback mLogCallback =  new IVHNetLogCallback() {
        @Override
        public void log(String logTag, String msg) {
        }
    };
    private String mMethod = IVHNetRequestConfig.Method.POST.name();
    private String mContentType =  "application/x-www-form-urlencoded";
    private String mCharset = "UTF_8";
    private String mAccept = "application/json";
    /**
     * The SSL socket factory, trust manager and hostname verifier stay null until their setters
     * are called, and the built config then reports null for them.
     */
    private SSLSocketFactory mSslSocketFactory = null;
    private X509TrustManager mTrustManager = null;
    private HostnameVerifier mHostnameVerifier = null;



    public PostFormBuilder addHeader(String key,String value) {
        this.mHeaders.put(key,value);
        return this;
    }

    public PostFormBuilder addCookies(String key,String value) {
        return this;
    }


    public IVHNetRequestConfig build() {
        // Anonymous inner class bound to this builder instance, so the builder stays reachable for
        // as long as the returned config is held.
        return new IVHNetRequestConfig() {
            @Override
            public String getAccept() {
                return mAccept;
            }

            @Override
            public String getCharset() {
                return mCharset;
            }

            @Override
            public int getConnectTimeOut() {
                return mConnectTimeOut;
            }

            @Override
            public String getContentType() {
                return mContentType;
            }

            @Override
            public Map<String, String> getHeaders() {
                return mHeaders;
            }

            @Override
            public HostnameVerifier getHostnameVerifier() {
                return mHostnameVerifier;
            }

            @Override
            public IVHNetLogCallback getLogReporter() {
                return mLogCallback;
            }

            @Override
            public String getMethod() {
                return mMethod;
            }

            @Override
            public Proxy getProxy() {
                return mProxy;
            }

            @Override
            public int getReadTimeOut() {
                return mReadTimeOut;
            }

            @Override
            public SSLSocketFactory getSslSocketFactory() {
                return mSslSocketFactory;
            }

            @Override
            public X509TrustManager getTrustManager() {
                return mTrustManager;
            }

            @Override
            public int getWriteTimeOut() {
                return mWriteTimeOut;
            }

            @Override
            public Map<String, String> getCookies() {
                return null;
            }
        };
    }
    public PostFormBuilder setCharset(String charset){
        this.mCharset = charset;
        return this;
    }
    public PostFormBuilder setConnectTimeOut(int mConnectTimeOut) {
        this.mConnectTimeOut = mConnectTimeOut;
        return this;
    }

    public PostFormBuilder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.mHostnameVerifier = hostnameVerifier;
        return this;
    }

    /**
     * Replaces the no-op default; passing null makes the built config report a null log reporter.
     */
    public PostFormBuilder setLogReporter(IVHNetLogCallback logReporter) {
        this.mLogCallback = logReporter;
        return this;
    }

    public PostFormBuilder setProxy(Proxy proxy) {
        this.mProxy = proxy;
        return this;
    }

    public PostFormBuilder setReadTimeOut(int mReadTimeOut) {
        this.mReadTimeOut = mReadTimeOut;
        return this;
    }

    public PostFormBuilder setSSLSocketFactory(SSLSocketFactory sSLSocketFactory) {
        this.mSslSocketFactory = sSLSocketFactory;
        return this;
    }

    public PostFormBuilder setTrustManager(X509TrustManager trustManager) {
        this.mTrustManager = trustManager;
        return this;
    }

    public PostFormBuilder setWriteTimeOut(int wTimeOut) {
        this.mWriteTimeOut = wTimeOut;
        return this;
    }
}
