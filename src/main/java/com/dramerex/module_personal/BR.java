package com.dramerex.module_personal;

/**
 * The data-binding variable ids that this module's bindings use, with the values the app's
 * merged id table (com.example.dramerex.DataBinderMapperImpl) gives them.
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 4;
    public static final int bottomData = 7;
    public static final int data = 9;
    public static final int headImageUrl = 12;
    public static final int infoAdapter = 15;
    public static final int layoutManager = 16;
    public static final int mContext = 18;
    public static final int moreClickListener = 20;
    public static final int onClickListener = 23;
    public static final int phone = 24;
    public static final int userName = 32;
    public static final int vipImageUrl1 = 35;
    public static final int vipImageUrl2 = 36;
    public static final int vipImageUrl3 = 37;
}
