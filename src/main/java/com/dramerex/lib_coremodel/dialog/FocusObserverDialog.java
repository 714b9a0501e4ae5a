package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.view.View;

/**
 * Asks the reader to follow the author; the follow button runs the listener set through
 * setOnFocusClickListener after the dialog is dismissed.
 */
public class FocusObserverDialog extends FocusObserversDialog {

    public FocusObserverDialog(Context context) {
        super(context, "关注作者，第一时间获取更新", "关注");
    }

    public void setOnFocusClickListener(View.OnClickListener listener) {
        setSettingClickListener(listener);
    }
}
