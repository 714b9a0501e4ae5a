/*
 * Builds a TLS socket factory that verifies servers with the given trust managers and a fresh
 * SecureRandom; if getting or initialising the context throws, the exception is dropped and null
 * is returned.
 */
package com.pelvador.httpclient.utils;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * 获取SSL socket 工厂
 */
public class NetWorkUtils {
    public static SSLSocketFactory createSSLSocketFactory(TrustManager[] trustManagers) {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sSLSocketFactory;
    }
}
