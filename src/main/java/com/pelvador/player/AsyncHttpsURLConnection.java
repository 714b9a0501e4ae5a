/*
 * Sends one HTTP or HTTPS GET or POST on a newly started thread and reports the result to a
 * VhHttpsURLCallBack on that same background thread. get and post set the shared method and
 * message fields, then start a thread that runs sendHttpsMessage. That method opens the connection
 * by URL scheme, writes the body for POST and reads the whole response when the code is 200.
 * Because the fields are shared, a second call on the same object can change what an earlier
 * thread sends.
 */
package com.pelvador.player;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class AsyncHttpsURLConnection {
    /**
     * Used for both the connect timeout and the read timeout.
     */
    private static final int HTTP_TIMEOUT_MS = 5000;
    private String contentType;
    private String method;
    private String message;
    private String url;
    public interface VhHttpsURLCallBack {
        void onSuccess(String result);
        void onError(int errorCode, String errorDescription);
    }
    private VhHttpsURLCallBack vhHttpsURLCallBack;

    public AsyncHttpsURLConnection(String url, VhHttpsURLCallBack vhHttpsURLCallBack){
        this.url=url;
        this.vhHttpsURLCallBack = vhHttpsURLCallBack;
    }
    private void sendHttpsMessage() {
        HttpURLConnection connection = null;
        // Set just before each callback is called, and read only in the catch block.
        boolean answered = false;
        try {
            URL remoteUrl = new URL(url);
            // The check is made on the URL's scheme.
            if ("https".equalsIgnoreCase(remoteUrl.getProtocol())) {
                connection = (HttpsURLConnection) remoteUrl.openConnection();
            } else {
                connection = (HttpURLConnection) remoteUrl.openConnection();
            }
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            connection.setRequestMethod(method);
            // Only POST opens an output stream; a GET never writes a body.
            boolean doOutput = false;
            if (method.equals("POST")) {
                doOutput = true;
                connection.setDoOutput(true);
                // Fixed length uses the UTF-8 byte count of the body.
                connection.setFixedLengthStreamingMode(message.getBytes("UTF-8").length);
            }
            if(contentType!=null){
                connection.setRequestProperty("content-Type",contentType);
            }
            connection.setRequestProperty("Content-Type","application/json");
            connection.setRequestProperty("isTree","true");
            connection.setRequestProperty("isLastPage","true");

            // Send POST request.
            if (doOutput && message.length() > 0) {
                OutputStream outStream = connection.getOutputStream();
                OutputStreamWriter out = new OutputStreamWriter(outStream, "UTF-8");
                out.write(message);
                out.close();
            }
            // Get response.
            int responseCode = connection.getResponseCode();
            // Any code other than 200 goes to onError, even other 2xx codes such as 204, with the
            // value of getHeaderField(null) as the description.
            if (responseCode != 200) {
                answered = true;
                if(null!=vhHttpsURLCallBack){
                    vhHttpsURLCallBack.onError(responseCode,connection.getHeaderField(null));
                }
                connection.disconnect();
                return;
            }
            InputStream responseStream = connection.getInputStream();
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(responseStream));
            StringBuilder responseOutput = new StringBuilder();
            String line;
            // readLine drops line breaks, so a body of two lines a and b reaches onSuccess as ab.
            while ((line = streamReader.readLine()) != null) {
                responseOutput.append(line);
            }
            answered = true;
            if(null!=vhHttpsURLCallBack){
                vhHttpsURLCallBack.onSuccess(responseOutput.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A callback that throws is not answered a second time.
            if(null!=vhHttpsURLCallBack && !answered){
                vhHttpsURLCallBack.onError(-1,e.toString());
            }
        }finally {
            if (connection != null) {
                connection.disconnect();
            }

        }
    }

    /**
     * Each call starts a new thread, and nothing waits for it or keeps a handle to it.
     */
    public void get(){
        method="GET";

        Runnable runHttpsMessage = new Runnable() {
            @Override
            public void run() {
                sendHttpsMessage();
            }
        };
        Thread httpsMessage = new Thread(runHttpsMessage);
        httpsMessage.start();

    }
    /**
     * A null jsPackage makes getBytes throw inside the try block, and that is reported as
     * onError(-1, ...).
     */
    public void post(String jsPackage){
        method="POST";
        message=jsPackage;
        Runnable runHttpsMessage = new Runnable() {
            @Override
            public void run() {
                sendHttpsMessage();
            }
        };
        Thread httpsMessage = new Thread(runHttpsMessage);
        httpsMessage.start();
    }
}
