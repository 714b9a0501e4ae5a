// Stand-in for vivo push's UPSTurnCallback (no registry serves it).
package com.vivo.push.ups;

public interface UPSTurnCallback {
    void onResult(CodeResult result);
}
