/*
 * Holds one popup menu entry, an icon resource id and its label text; neither can change after
 * construction.
 */
package com.dramerex.lib_coremodel.widget.popup;

/**
 * 描述：弹窗菜单项
 */
public class PopupItem  {


    private int icon;
    private String text;

    public PopupItem() {
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public PopupItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

}
