// Stand-in for vivo push's UPSRegisterCallback (no registry serves it).
package com.vivo.push.ups;

public interface UPSRegisterCallback {
    void onResult(TokenResult result);
}
