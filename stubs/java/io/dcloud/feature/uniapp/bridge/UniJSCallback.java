// Stand-in for the DCloud uni-app SDK's UniJSCallback (no registry serves it): answers a mini program's call.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
