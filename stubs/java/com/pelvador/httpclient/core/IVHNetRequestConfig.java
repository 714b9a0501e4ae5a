package com.pelvador.httpclient.core;

import java.net.Proxy;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/** Stand-in for the live-video SDK's HTTP client settings (vendor code, not in the tree). */
public interface IVHNetRequestConfig {
    enum Method { GET, POST }

    String getAccept();

    String getCharset();

    int getConnectTimeOut();

    String getContentType();

    Map<String, String> getHeaders();

    HostnameVerifier getHostnameVerifier();

    IVHNetLogCallback getLogReporter();

    String getMethod();

    Proxy getProxy();

    int getReadTimeOut();

    SSLSocketFactory getSslSocketFactory();

    X509TrustManager getTrustManager();

    int getWriteTimeOut();

    Map<String, String> getCookies();
}
