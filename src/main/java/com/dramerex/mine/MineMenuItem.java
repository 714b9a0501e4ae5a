/*
 * Fixed set of menu entries, each pairing a display label, a mipmap icon resource id and a route
 * string. Callers read these through the three getters, and values() returns the constants in the
 * order they are declared here.
 */
package com.dramerex.mine;

import com.example.dramerex.R;

public enum MineMenuItem {

    /**
     * 我的课程
     */
    YUKE("我的课程", R.mipmap.icon_yuke, "/mine/course"),

    /**
     * 我的动态
     */
    MINEPOST("我的动态", R.mipmap.icon_dynamic, "/mine/dynamic"),

    /**
     * 福利中心
     */
    WELFCENTER("福利中心", R.mipmap.icon_task_mine_bg, "/task/center"),

    /**
     * 直播
     */
    LIVE("直播", R.mipmap.mine_icon_video, "/mine/live"),


    /**
     * 提问
     */
    QUESTION("提问", R.mipmap.icon_tw, "/mine/question"),

    /**
     * 门票
     */
    TICKET("门票", R.mipmap.icon_mp, "/app/mytickets"),

    /**
     * 优惠券
     */
    YHQ("优惠券", R.mipmap.icon_yhq, "/mine/coupons"),

    /**
     * 订单
     */
    ORDER("订单", R.mipmap.icon_dd, "/app/service/myorder"),

    /**
     * 下载
     */
    DOWNLOAD("下载", R.mipmap.icon_down, "/personal/download");


    /**
     * Set once in the constructor and only read through getLabel; none of the three fields has a
     * setter.
     */
    private String label;

    private int iconRes;

    private String route;


    /**
     * Runs once per constant when the enum class is initialized, so each constant keeps these
     * values for the life of the process.
     */
    MineMenuItem(String label, int iconRes, String route) {
        this.label = label;
        this.iconRes = iconRes;
        this.route = route;
    }

    public String getLabel() {
        return label;
    }

    public String getRoute() {
        return route;
    }

    public int getIconRes() {
        return iconRes;
    }


}
