// Stand-in for Sensors Focus's SFConfigOptions (no registry serves it): holds the options the app sets.
package com.sensorsdata.sf.core;

import com.sensorsdata.sf.ui.listener.PopupListener;

public class SFConfigOptions {
    final String apiBaseUrl;
    boolean popup;
    PopupListener popupListener;

    public SFConfigOptions(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public SFConfigOptions enablePopup(boolean enable) {
        popup = enable;
        return this;
    }

    public SFConfigOptions setPopupListener(PopupListener listener) {
        popupListener = listener;
        return this;
    }
}
