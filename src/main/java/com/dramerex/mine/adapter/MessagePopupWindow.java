package com.dramerex.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.dramerex.R;

/**
 * The message list's menu (mark all read, delete all), dropped down under the title bar's button.
 */
public class MessagePopupWindow extends PopupWindow {

    private final View menuView;

    public MessagePopupWindow(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuView = LayoutInflater.from(context).inflate(R.layout.popup_message_menu, null);
        setContentView(menuView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public View getMenuView() {
        return menuView;
    }

    /**
     * Shows the menu under the anchor, or closes it when it is showing.
     */
    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }
}
