// Stand-in for Sensors Focus's PopupListener (no registry serves it).
package com.sensorsdata.sf.ui.listener;

import com.sensorsdata.sf.ui.view.SensorsFocusActionModel;

public interface PopupListener {
    void onPopupClose(String planId);

    void onPopupClick(String planId, SensorsFocusActionModel actionModel);

    void onPopupLoadFailed(String planId, int errorCode, String errorMessage);

    void onPopupLoadSuccess(String planId);
}
