package com.dramerex.lib_common.base.bean;

/**
 * Base of list items: an item whose typeNoMore is NOMOREDATA is the closing "no more" row of its
 * list and is drawn by NoMoreDelegate.
 */
public class ListItemType {

    public static final String NOMOREDATA = "NOMOREDATA";

    private String typeNoMore;

    public String getTypeNoMore() {
        return typeNoMore;
    }

    public void setTypeNoMore(String typeNoMore) {
        this.typeNoMore = typeNoMore;
    }
}
